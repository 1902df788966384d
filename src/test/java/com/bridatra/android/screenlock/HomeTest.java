/*
 * Drives the main activity in Robolectric against the server from Device.server(), checking tab
 * switching, what the earn tab shows from the server's reply, and what its banner, dialogs and
 * tiles open. Each test starts from Device.freshProcess() and a new server, and logs in a distinct
 * phone number through Device.loggedIn. It opens the activity through Device, or through an
 * ActivityController when a later intent must reach it with newIntent. Tests that change the
 * server's data or the api.base property undo it in a finally block. The helpers shown and text
 * only read the activity, while started also consumes the intent it reports.
 */
package com.bridatra.android.screenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bridatra.android.screenlock.activity.AppDetailActivity;
import com.bridatra.android.screenlock.activity.BrowserActivity;
import com.bridatra.android.screenlock.activity.NoviceTaskActivity;
import com.bridatra.android.screenlock.activity.UnionTaskActivity;
import com.bridatra.android.screenlock.activity.ZhuanTaskActivity;
import com.bridatra.android.screenlock.entity.BrowserObject;
import com.bridatra.android.screenlock.fragment.ApprenticeFragment;
import com.bridatra.android.screenlock.fragment.ExchangeFragment;
import com.bridatra.android.screenlock.fragment.LockZhuanFragment;
import com.bridatra.android.screenlock.fragment.UserCenterFragment;
import com.bridatra.android.screenlock.server.StandInServer;
import com.bridatra.android.screenlock.service.ScreenLockerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The home screen and its earn tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private StandInServer server;

    @Before
    public void setUp() {
        // Runs before the server is fetched, so each test begins from the state
        // Device.freshProcess sets up and then keeps the server the tests credit and inspect.
        Device.freshProcess();
        server = Device.server();
    }

    @After
    public void stopRequests() {
        // Runs after every test, pass or fail, through Device.stopRequests.
        Device.stopRequests();
    }

    /**
     * Returns the first non-null visible fragment in the manager's list, or null when none is
     * visible; the tab checks rely on one tab fragment being visible at a time.
     */
    private static Fragment shown(LockMainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    private static String text(LockMainActivity main, int id) {
        // The cast is unchecked, so id must name a TextView in the current layout, or the test
        // ends with an exception.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The home screen of a logged-in user, once its earn tab has the server's reply. */
    private LockMainActivity home(String phone) {
        Device.loggedIn(phone, "home01");
        LockMainActivity main = Device.open(LockMainActivity.class, null);
        // The invite code field starts empty and is filled from the reply, so a non-empty value
        // shows that the earn tab's request has finished.
        Device.waitFor(() -> text(main, R.id.task_current_value).length() > 0);
        return main;
    }

    private static String started(LockMainActivity main) {
        // getNextStartedActivity removes the intent it returns, so each call sees only activities
        // started since the last call; null means nothing was started.
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theTabsSwitchFromTheBottomBarAndTheLockServiceStarts() {
        LockMainActivity main = home("13500000001");
        assertTrue(shown(main) instanceof LockZhuanFragment);
        // tabs and fragments are parallel arrays: the click at index i must show the fragment at
        // index i. The earn tab comes last, so the loop also checks switching back to the tab
        // shown at launch.
        int[] tabs = { R.id.tab_apprentice, R.id.tab_exchange, R.id.tab_center, R.id.tab_zhuan };
        Class<?>[] fragments = { ApprenticeFragment.class, ExchangeFragment.class,
                UserCenterFragment.class, LockZhuanFragment.class };
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            assertEquals(fragments[i], shown(main).getClass());
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }
        // Opening the main activity is what starts ScreenLockerService; only the first service
        // recorded on the application is read.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ScreenLockerService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void theExtraIdOpensTheApprenticesOrExchangeTab() {
        Device.loggedIn("13500000002", "home01");
        // An extra id of 1 selects the apprentices tab when the activity is created, while id 2 is
        // delivered through newIntent to an activity already running and must switch it to the
        // exchange tab.
        Intent apprentices = new Intent().putExtra("id", 1);
        assertTrue(shown(Device.open(LockMainActivity.class, apprentices)) instanceof ApprenticeFragment);
        ActivityController<LockMainActivity> controller = Robolectric.buildActivity(LockMainActivity.class).setup();
        controller.newIntent(new Intent().putExtra("id", 2));
        assertTrue(shown(controller.get()) instanceof ExchangeFragment);
    }

    @Test
    public void theEarnTabShowsTheUsersAccountAsTheServerHasIt() {
        LockMainActivity main = home("13500000003");
        StandInServer.Account account = server.accounts.get("13500000003");
        assertEquals("邀请码:" + account.inviteCode, text(main, R.id.task_current_value));
        // A freshly logged-in account shows 5.0 both as balance and as today's figure, as the
        // server reports them.
        assertEquals("5.0", text(main, R.id.task_balance));
        assertEquals("5.0", text(main, R.id.task_today));
        assertEquals(server.data.optString("notice") + server.data.optString("title"),
                text(main, R.id.task_close));
        // The reply's uid is also saved under user_uid in the userInfo preferences (mode 0 is
        // private).
        assertEquals(String.valueOf(account.uid), main.getSharedPreferences("userInfo", 0)
                .getString("user_uid", null));
    }

    @Test
    public void theNotificationsReturnRefreshesTheBalance() {
        Device.loggedIn("13500000004", "home01");
        ActivityController<LockMainActivity> controller = Robolectric.buildActivity(LockMainActivity.class).setup();
        LockMainActivity main = controller.get();
        // Waiting for the first reply before crediting keeps the first fetch's 5.0 apart from the
        // refreshed value.
        Device.waitFor(() -> text(main, R.id.task_balance).equals("5.0"));
        server.creditTask("13500000004", 1.5, "天天消消乐");
        // A new intent carrying ups_main_type 3001 must refetch: 5.0 plus the 1.5 credited above
        // gives 6.5 for both balance and today.
        controller.newIntent(new Intent().putExtra("ups_main_type", 3001));
        Device.waitFor(() -> text(main, R.id.task_balance).equals("6.5"));
        assertEquals("6.5", text(main, R.id.task_today));
    }

    @Test
    public void theBannerTurnsAndATapOpensTheArticle() {
        LockMainActivity main = home("13500000005");
        View banner = main.findViewById(R.id.moudel_img_view);
        // The banner view holds its ViewPager as its first child, and the server's data gives it
        // two pages.
        ViewPager pager = (ViewPager) ((android.view.ViewGroup) banner).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // Advancing the clock 3100 ms is enough for one automatic turn from page 0 to page 1.
        Device.advance(3100);
        assertEquals(1, pager.getCurrentItem());
        // Clicking the pager's first child view must open BrowserActivity with a BrowserObject
        // that carries a website.
        pager.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(((BrowserObject) next.getSerializableExtra("browser_object")).getWebsite());
    }

    @Test
    public void theEventsPageShowsWhenTheServerAsksAndThePageClosesIt() throws Exception {
        // The events flag is set before the activity opens, so the first reply asks for the events
        // dialog; finally puts it back even when an assertion fails.
        server.data.getJSONObject("events").put("show", true);
        try {
            LockMainActivity main = home("13500000006");
            LockZhuanFragment earn = (LockZhuanFragment) shown(main);
            // The dialog is read by reflection from LockZhuanFragment's private field infoDialog,
            // so renaming that field breaks this test.
            Dialog events = ReflectionHelpers.getField(earn, "infoDialog");
            assertTrue(events.isShowing());
            WebView page = (WebView) events.findViewById(R.id.lock_screen_web_view);
            assertEquals(server.data.getJSONObject("events").getString("url"), shadowOf(page).getLastLoadedUrl());
            // The object registered as the page's JavaScript interface under lockscreen is called
            // by reflection with doSomething(int, int, JSONObject), as the page itself would call
            // it.
            Object bridge = shadowOf(page).getJavascriptInterface("lockscreen");
            // Code 102 comes from another thread, as a page call would, and the reload it triggers
            // is posted to the main looper: none happens until the clock advances 10 ms, then
            // exactly one.
            Thread page102 = new Thread(() -> {
                try {
                    bridge.getClass().getMethod("doSomething", int.class, int.class, org.json.JSONObject.class)
                            .invoke(bridge, 102, 0, null);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
            page102.start();
            page102.join();
            assertEquals(0, shadowOf(page).getReloadInvocations());
            Device.advance(10);
            assertEquals(1, shadowOf(page).getReloadInvocations());
            assertTrue(events.isShowing());
            // Code 103, sent from the test thread, closes the dialog at once without advancing the
            // clock.
            bridge.getClass().getMethod("doSomething", int.class, int.class, org.json.JSONObject.class)
                    .invoke(bridge, 103, 0, null);
            assertFalse(events.isShowing());
        } finally {
            server.data.getJSONObject("events").put("show", false);
        }
    }

    @Test
    public void theFirstLoginsBonusDialogLeadsToTheNoviceTasksOrJustCloses() {
        LockMainActivity main = home("13500000007");
        // The first login for this phone leaves the bonus dialog as the latest dialog once the
        // reply has arrived.
        Dialog bonus = ShadowDialog.getLatestDialog();
        assertEquals("去完成", ((TextView) bonus.findViewById(R.id.bonus_cancel_btn)).getText().toString());
        // The button with id bonus_cancel_btn carries the label asserted above, closes the dialog
        // and opens NoviceTaskActivity.
        bonus.findViewById(R.id.bonus_cancel_btn).performClick();
        assertFalse(bonus.isShowing());
        assertEquals(NoviceTaskActivity.class.getName(), started(main));

        // A second open must not show the bonus again: across both openings exactly one
        // ChoiceDialog was shown.
        LockMainActivity again = Device.open(LockMainActivity.class, null);
        Device.waitFor(() -> text(again, R.id.task_current_value).length() > 0);
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog instanceof com.bridatra.android.screenlock.view.ChoiceDialog).count());
    }

    @Test
    public void theBonusDialogsOtherButtonOnlyCloses() {
        LockMainActivity main = home("13500000008");
        Dialog bonus = ShadowDialog.getLatestDialog();
        // bonus_ok_btn closes the dialog and starts no activity, so started returns null.
        bonus.findViewById(R.id.bonus_ok_btn).performClick();
        assertFalse(bonus.isShowing());
        assertNull(started(main));
    }

    @Test
    public void theTilesOpenTheTaskScreensAndTheRecords() {
        LockMainActivity main = home("13500000009");
        // Parallel arrays again: each tile's click must start the screen at the same index, and
        // started consumes each intent, so one tile's start cannot satisfy the next check.
        int[] tiles = { R.id.common_task_layout, R.id.union_task_layout, R.id.new_task_layout, R.id.task_details };
        Class<?>[] screens = { ZhuanTaskActivity.class, UnionTaskActivity.class, NoviceTaskActivity.class,
                AppDetailActivity.class };
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), started(main));
        }
    }

    @Test
    public void theNotificationBroadcastReloadsTheInfos() {
        LockMainActivity main = home("13500000010");
        server.creditTask("13500000010", 2, "任务");
        // This broadcast action makes the activity reload its infos: 5.0 plus the 2 credited gives
        // 7.0.
        main.sendBroadcast(new Intent("jpush.notification.broadcast.action"));
        Device.waitFor(() -> text(main, R.id.task_balance).equals("7.0"));
    }

    @Test
    public void withoutTheServerTheEarnTabShowsTheLastStoredReply() {
        LockMainActivity first = home("13500000011");
        // The first open's reply is stored, so the code shown here is what the offline screen must
        // show again.
        String code = text(first, R.id.task_current_value);
        // Points api.base where requests fail, so the next open gets the network toast instead of
        // a reply.
        System.setProperty("api.base", "http://127.0.0.1:1");
        try {
            LockMainActivity offline = Device.open(LockMainActivity.class, null);
            Device.waitFor(() -> "网络不给力，请检查一下您的网络环境！".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(code, text(offline, R.id.task_current_value));
        } finally {
            // Device.server() runs in finally, so it is called even when the offline assertions
            // fail.
            Device.server();
        }
    }

    @Test
    public void withoutTheServerOrAStoredReplyTheEarnTabStaysEmpty() {
        Device.loggedIn("13500000012", "home01");
        System.setProperty("api.base", "http://127.0.0.1:1");
        try {
            LockMainActivity offline = Device.open(LockMainActivity.class, null);
            Device.waitFor(() -> "网络不给力，请检查一下您的网络环境！".equals(ShadowToast.getTextOfLatestToast()));
            // With no earlier reply stored for this user, the invite code field stays empty.
            assertEquals("", text(offline, R.id.task_current_value));
        } finally {
            Device.server();
        }
    }
}
