/*
 * Supplies the two pages of the task pager: position 0 is a ZhuanTaskFragment with task type 1 and
 * position 1 one with type 2. Each fragment is built lazily and cached in a field, so repeated
 * getItem calls return the same instance. Titles come from string resources in the same order.
 */
package com.bridatra.android.screenlock.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.fragment.ZhuanTaskFragment;

public class ZhuanTaskPagerAdapter extends FragmentPagerAdapter {
	private Context context;
	
	/**
	 * These are cached per adapter. FragmentPagerAdapter calls getItem only when the
	 * FragmentManager holds no fragment for that position yet.
	 */
	private ZhuanTaskFragment typeOneFragment;
	private ZhuanTaskFragment typeTwoFragment;
	
	public ZhuanTaskPagerAdapter(FragmentManager fm,Context context) {
		super(fm);
		this.context = context;
	}

	/**
	 * Built once and then reused. The fragment reads its task type from the "key_task_type"
	 * argument.
	 */
	private synchronized ZhuanTaskFragment getTypeTwoFragment() {
		if(typeTwoFragment==null){
			typeTwoFragment = new ZhuanTaskFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("key_task_type", 2);
			typeTwoFragment.setArguments(bundle);
		}
		return typeTwoFragment;
	}

	/**
	 * Synchronized on the adapter so two callers cannot both see null and build two fragments.
	 */
	private synchronized ZhuanTaskFragment getTypeOneFragment() {
		if(typeOneFragment==null){
			typeOneFragment = new ZhuanTaskFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("key_task_type", 1);
			typeOneFragment.setArguments(bundle);
		}
		return typeOneFragment;
	}

	@Override
	public int getCount() {
		// Fixed at two; a larger count needs new cases in getItem, which otherwise returns null,
		// and in getPageTitle.
		return 2;
	}

	@Override
	public Fragment getItem(int position) {
		ZhuanTaskFragment fragment = null;
		switch(position){
		case 0:
			fragment = getTypeOneFragment();
			break;
		case 1:
			fragment = getTypeTwoFragment();
			break;
		default:
			break;
		}
		return fragment;
	}

  /**
   * Titles follow the same order: the common tasks page, then the video tasks page.
   */
  @Override
  public CharSequence getPageTitle(int position) {
    CharSequence title = null;
    switch(position){
    case 0:
      title = context.getString(R.string.common_task);
      break;
    case 1:
      title = context.getString(R.string.video_task);
      break;
    default:
      // The base PagerAdapter title is null.
      title = super.getPageTitle(position);
      break;
    }
    return title;
  }
}
