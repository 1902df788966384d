package com.bridatra.android.screenlock.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.a.a_2;
import android.support.v7.a.b_2;
import android.support.v7.a.d;
import android.support.v7.a.e;
import android.support.v7.a.f;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.adapter.TaskPagerAdapter;
import com.bridatra.android.screenlock.support.AnalyticsHelper;

public class AppDetailActivity extends f implements e {

	private ViewPager viewPager;

	private TaskPagerAdapter pagerAdapter;
	private int offscreenPageLimit = 3;

	private void initViewPager() {
		pagerAdapter = new TaskPagerAdapter(getSupportFragmentManager(), this);
		viewPager = (ViewPager) findViewById(R.id.app_detail_viewpager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOffscreenPageLimit(offscreenPageLimit);
		viewPager.setOnPageChangeListener(new AppDetailPageListener(this));
	}

	private void initTabs() {
		a_2 actionBar = a();
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			actionBar.a(actionBar.b().a(pagerAdapter.getPageTitle(i)).a(this));
		}
	}

	/** 选中标签时切换到对应页面 */
	@Override
	public void a(d tab, FragmentTransaction transaction) {
		viewPager.setCurrentItem(tab.a());

	}

	@Override
	public void b(d tab, FragmentTransaction transaction) {

	}

	@Override
	public void c(d tab, FragmentTransaction transaction) {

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
		a_2 actionBar = a();
		actionBar.c(2);
		actionBar.b(true);
		actionBar.a(false);
		actionBar.b(16);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View customNav = inflater
				.inflate(R.layout.activity_app_detail_action_bar, null);
		b_2 layoutParams = new b_2(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.a = Gravity.CENTER_HORIZONTAL;
		actionBar.a(customNav, layoutParams);
		((ImageView) customNav.findViewById(R.id.app_detail_action_bar_close))
				.setOnClickListener(new AppDetailCloseClickListener(this));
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
