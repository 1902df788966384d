/*
 * Holds four tab fragments, created once in onCreate, and shows one at a time through showTab,
 * which both the bottom-bar clicks and incoming intents drive. currentTab is the shared state: it
 * starts at -1 so the first showTab hides nothing, and afterwards names the visible fragment.
 * Fragments are added on first use and then only hidden and shown, so each keeps its state across
 * switches.
 */
package com.bridatra.android.screenlock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;

import com.bridatra.android.screenlock.fragment.ApprenticeFragment;
import com.bridatra.android.screenlock.fragment.ExchangeFragment;
import com.bridatra.android.screenlock.fragment.LockZhuanFragment;
import com.bridatra.android.screenlock.fragment.UserCenterFragment;
import com.bridatra.android.screenlock.service.ScreenLockerService;

/**
 * The home screen: four tabs (earn, apprentices, exchange, me) switched from the bottom bar. The
 * extra "id" selects the apprentices (1) or exchange (2) tab; the reward notification's
 * "ups_main_type" 3001 refreshes the earn tab. It starts the lock service.
 */
public class LockMainActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Index i in TAB_IDS is tab i in tabs; onClick and the selected-state loop both rely on this
     * pairing.
     */
    private static final int[] TAB_IDS = { R.id.tab_zhuan, R.id.tab_apprentice, R.id.tab_exchange,
            R.id.tab_center };
    private final Fragment[] tabs = new Fragment[4];
    /**
     * -1 means no tab is shown yet.
     */
    int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_main);
        tabs[0] = new LockZhuanFragment();
        tabs[1] = new ApprenticeFragment();
        tabs[2] = new ExchangeFragment();
        tabs[3] = new UserCenterFragment();
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        startService(new Intent(this, ScreenLockerService.class));
        // An intent without "id" opens tab 0. An out-of-range id is ignored by showTab, which
        // leaves nothing shown on first launch.
        showTab(getIntent().getIntExtra("id", 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() pointing at the newest intent for later reads.
        setIntent(intent);
        // Runs before the refresh check, so a 3001 intent without "id" also switches to tab 0. An
        // intent naming the current tab changes nothing here.
        showTab(intent.getIntExtra("id", 0));
        if (intent.getIntExtra("ups_main_type", 0) == 3001) {
            ((LockZhuanFragment) tabs[0]).refreshMainInfo();
        }
    }

    /** Shows tab index, adding its fragment the first time, and hides the one shown before. */
    void showTab(int index) {
        // Example: clicking the tab already shown returns here, so no empty transaction is
        // committed.
        if (index < 0 || index >= tabs.length || index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(tabs[currentTab]);
        }
        if (tabs[index].isAdded()) {
            transaction.show(tabs[index]);
        } else {
            transaction.add(R.id.main_content, tabs[index]);
        }
        transaction.commit();
        // Runs the commit now instead of later, so isAdded() is already true on the next call and
        // the fragment is attached before onNewIntent goes on to refreshMainInfo.
        getSupportFragmentManager().executePendingTransactions();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        currentTab = index;
    }

    @Override
    public void onClick(View v) {
        // The loop does not stop at the first match. A view id absent from TAB_IDS does nothing.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                showTab(i);
            }
        }
    }
}
