/*
 * Pager adapter with exactly four pages. Each page is a TaskListFragment told its task type
 * through the "key_task_type" argument, which equals the page position. Fragments are built lazily
 * on first request and cached in fields, so repeated getItem calls for a page return the same
 * instance. getPageTitle reads each page's title from a fixed string resource.
 */
package com.bridatra.android.screenlock.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bridatra.android.screenlock.fragment.TaskListFragment;

public class TaskPagerAdapter extends FragmentPagerAdapter {

	private TaskListFragment taskFragment0;
	private TaskListFragment taskFragment1;
	private TaskListFragment taskFragment2;
	private TaskListFragment taskFragment3;

	private Context context;

	public TaskPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
	}

	/**
	 * Synchronized so that two callers cannot build two fragments for page 0; the other three
	 * providers follow the same pattern for their own pages.
	 */
	private synchronized TaskListFragment provideTaskFragment0() {
		if (taskFragment0 == null) {
			taskFragment0 = new TaskListFragment();
			Bundle args = new Bundle();
			args.putInt("key_task_type", 0);
			taskFragment0.setArguments(args);
		}
		return taskFragment0;
	}

	private synchronized TaskListFragment provideTaskFragment1() {
		if (taskFragment1 == null) {
			taskFragment1 = new TaskListFragment();
			Bundle args = new Bundle();
			args.putInt("key_task_type", 1);
			taskFragment1.setArguments(args);
		}
		return taskFragment1;
	}

	private synchronized TaskListFragment provideTaskFragment2() {
		if (taskFragment2 == null) {
			taskFragment2 = new TaskListFragment();
			Bundle args = new Bundle();
			args.putInt("key_task_type", 2);
			taskFragment2.setArguments(args);
		}
		return taskFragment2;
	}

	private synchronized TaskListFragment provideTaskFragment3() {
		if (taskFragment3 == null) {
			taskFragment3 = new TaskListFragment();
			Bundle args = new Bundle();
			args.putInt("key_task_type", 3);
			taskFragment3.setArguments(args);
		}
		return taskFragment3;
	}

	@Override
	public int getCount() {
		return 4;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment f = null;
		switch (position) {
		case 0:
			f = provideTaskFragment0();
			break;
		case 1:
			f = provideTaskFragment1();
			break;
		case 2:
			f = provideTaskFragment2();
			break;
		case 3:
			f = provideTaskFragment3();
			break;
		default:
			break;
		}

		return f;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		String title = null;
		switch (position) {
		case 0:
			title = context.getString(2131034221);
			break;
		case 1:
			title = context.getString(2131034224);
			break;
		case 2:
			title = context.getString(2131034222);
			break;
		case 3:
			title = context.getString(2131034223);
			break;
		}
		return title;
	}
}
