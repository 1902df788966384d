/*
 * Shows a set of pages in a ViewPager with matching action-bar tabs, and a custom action bar view
 * that holds a close button. onCreate builds the pager first and then adds one tab per adapter
 * page, so the tab count always equals the adapter count. Selecting a tab moves the pager, while
 * page swipes are reported to AppDetailPageListener. The action bar is switched to tab navigation
 * and given its custom view in onCreateOptionsMenu, and analytics are told of each pause and
 * resume.
 */
package com.bridatra.android.screenlock.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.adapter.TaskPagerAdapter;
import com.bridatra.android.screenlock.support.AnalyticsHelper;

public class AppDetailActivity extends ActionBarActivity implements ActionBar.TabListener {

	private ViewPager viewPager;

	private TaskPagerAdapter pagerAdapter;
	/**
	 * Number of pages kept alive on each side of the current one; with 3, up to 3 neighbours on
	 * each side stay built instead of being recreated on every swipe.
	 */
	private int offscreenPageLimit = 3;

	private void initViewPager() {
		pagerAdapter = new TaskPagerAdapter(getSupportFragmentManager(), this);
		viewPager = (ViewPager) findViewById(R.id.app_detail_viewpager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOffscreenPageLimit(offscreenPageLimit);
		viewPager.setOnPageChangeListener(new AppDetailPageListener(this));
	}

	private void initTabs() {
		ActionBar actionBar = getSupportActionBar();
		// Relies on initViewPager having run first, since pagerAdapter is null before it. Tab i
		// takes the title of page i, so tab positions line up with pager indices.
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			actionBar.addTab(actionBar.newTab().setText(pagerAdapter.getPageTitle(i)).setTabListener(this));
		}
	}

	/** 选中标签时切换到对应页面 */
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
		// A tab position maps straight to a pager index because the tabs were added in adapter
		// order.
		viewPager.setCurrentItem(tab.getPosition());

	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {

	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_detail);
		initViewPager();
		initTabs();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ActionBar actionBar = getSupportActionBar();
		// The tabs added in onCreate only appear once the navigation mode is set to tabs here.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		// setDisplayOptions replaces every display flag with just the custom-view flag, which also
		// leaves the title hidden.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View customNav = inflater
				.inflate(R.layout.activity_app_detail_action_bar, null);
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		actionBar.setCustomView(customNav, layoutParams);
		((ImageView) customNav.findViewById(R.id.app_detail_action_bar_close))
				.setOnClickListener(new CloseClickListener(this));
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.onResume(this);
	}
}
