/*
 * Hosts a tabbed pager of task pages in an action-bar activity. The pager adapter supplies the
 * page count and titles and one tab is added per page; AppDetailPageListener selects the tab when
 * the page changes, and onTabSelected moves the pager when a tab is picked. onCreate also starts a
 * ProbeExecutor with a RewardNotifier over it, and both are stopped in onDestroy. A saved tip is
 * shown when one exists; otherwise ZhuanTaskLoadThread is started. loadLimitInfo reads the install
 * limit and count from DiyOfferWallManager and posts a success or failure code to
 * ZhuanTaskHandler.
 */
package com.bridatra.android.screenlock.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.adapter.ZhuanTaskPagerAdapter;
import com.bridatra.android.screenlock.support.AnalyticsHelper;
import com.bridatra.android.screenlock.support.probe.ProbeExecutor;
import com.bridatra.android.screenlock.support.probe.ProbeTimer;
import com.bridatra.android.screenlock.support.probe.RewardNotifier;
import com.bridatra.android.screenlock.umsdk.os.df.DiyOfferWallManager;
import com.bridatra.android.screenlock.umsdk.os.df.LimitModel;

public class ZhuanTaskActivity
    extends ActionBarActivity
    implements ActionBar.TabListener {

    private ZhuanTaskPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    TextView tipView;
    private ProbeExecutor taskLoader;
    private RewardNotifier taskDispatcher;
    /**
     * Set only by loadLimitInfo, and always before the success message is posted, so the handler
     * reads values that are already set.
     */
    int installLimit, installTimes;
    /**
     * Message codes loadLimitInfo posts: successWhat when limit data was read, failWhat when none
     * was available.
     */
    private final int successWhat = 1001;
    private final int failWhat = 1002;
    private Handler handler = new ZhuanTaskHandler(this);

    /**
     * On a null model only failWhat is posted, and installLimit and installTimes keep their
     * earlier values (0 on a fresh instance).
     */
    final void loadLimitInfo() {
        LimitModel limitModel = DiyOfferWallManager.getInstance(this).getLimitInfo();
        if (limitModel != null) {
            installLimit = limitModel.getInstallLimit();
            installTimes = limitModel.getInstallTimes();
            handler.sendEmptyMessage(successWhat);
        } else {
            handler.sendEmptyMessage(failWhat);
        }
    }

    /**
     * tipView is looked up here because onCreate uses it right after this call.
     */
    private void initViewPager() {
        pagerAdapter = new ZhuanTaskPagerAdapter(getSupportFragmentManager(), this);
        tipView = (TextView) findViewById(R.id.tip);
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new AppDetailPageListener(this));

    }

    /**
     * Needs pagerAdapter from initViewPager, so it must run after it. Tab i is added for page i,
     * which lets tab.getPosition() in onTabSelected map straight to a pager item.
     */
    private void addTabs() {
        ActionBar bar = getSupportActionBar();
        for (int i=0;i<pagerAdapter.getCount();i++) {
            CharSequence title = pagerAdapter.getPageTitle(i);
            ActionBar.Tab item = bar.newTab().setText(title).setTabListener(this);
            bar.addTab(item);
        }
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuan_task);

        taskLoader = new ProbeExecutor(0, 5);
        taskLoader.start();
        // On a fresh instance taskDispatcher is always null at this point, so the notifier is
        // created on every onCreate.
        if (taskDispatcher == null) {
            ProbeTimer probeTimer = new ProbeTimer(taskLoader);
            taskDispatcher = new RewardNotifier(probeTimer, this);
            taskDispatcher.start();
        }
        initViewPager();
        addTabs();

        SharedPreferences sharedPreferences = getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        int deepon = sharedPreferences.getInt("task_deepon", -1);
        String showmsg = sharedPreferences.getString("task_deepmsg", "");
        // The tip is shown only when deepon is 0 and the saved message is non-empty. A missing key
        // gives -1 or "", so the load thread runs instead.
        if (deepon == 0 && !"".equals(showmsg)) {
            tipView.setText(showmsg);
        }else{
            new ZhuanTaskLoadThread(this).start();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBar actionBar = getSupportActionBar();
        //设置为标签栏，默认是Mode_Normal
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        //使自定义菜单栏生效
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customNav = inflater.inflate(R.layout.actionbar_title_layout, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;

        actionBar.setCustomView(customNav, params);
        TextView headerTitleTxt = (TextView) customNav
                .findViewById(R.id.action_bar_title);
        headerTitleTxt.setText(getString(R.string.title_zhuan_task));
        View leftSymbolLayout = customNav.findViewById(R.id.action_bar_back);
        leftSymbolLayout
                .setOnClickListener(new CloseClickListener(this));
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the loader and the notifier started in onCreate; onCreate always sets them, so the
        // null checks only matter if onCreate failed early.
        if (taskLoader != null) {
            taskLoader.stop();
        }
        if (taskDispatcher != null) {
            taskDispatcher.stop();
        }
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
