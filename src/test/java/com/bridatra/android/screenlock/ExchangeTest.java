/*
 * Robolectric tests of LockMainActivity's exchange tab (extra id 2), of CreditActivity's stack of
 * mall pages and of BrowserActivity. The tab tests run against the StandInServer with one phone
 * number each. The mall tests call CreditActivity's WebViewClient directly with marked URLs and
 * check which levels finish. The browser tests check its title, back handling, JavaScript bridge,
 * downloads and sharing.
 */
package com.bridatra.android.screenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridatra.android.screenlock.activity.BrowserActivity;
import com.bridatra.android.screenlock.activity.CreditActivity;
import com.bridatra.android.screenlock.entity.BrowserObject;
import com.bridatra.android.screenlock.server.StandInServer;
import com.bridatra.android.screenlock.util.store.UserSession;

import cn.sharesdk.framework.ShareSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The exchange tab, the points mall and the in-app browser.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {
    private StandInServer server;

    @Before
    public void setUp() {
        Device.freshProcess();
        server = Device.server();
        ShareSDK.shares.clear();
    }

    @After
    public void stopRequests() {
        Device.stopRequests();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private LockMainActivity open() {
        LockMainActivity main = Device.open(LockMainActivity.class, new Intent().putExtra("id", 2));
        // The options list gets its adapter once the server's reply is shown, which marks the tab
        // as loaded.
        Device.waitFor(() -> ((ListView) main.findViewById(R.id.list_exchanges)).getAdapter() != null);
        return main;
    }

    private static void tapOption(LockMainActivity main, int position) {
        ListView list = (ListView) main.findViewById(R.id.list_exchanges);
        // The row must already be laid out, since its child view is passed along with its
        // position.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void theTabShowsTheBalanceCodeNoticeAndOptions() {
        Device.loggedIn("13300000001", "swap01");
        LockMainActivity main = open();
        assertEquals("5.0", text(main, R.id.total_balance));
        assertEquals("邀请码:" + server.accounts.get("13300000001").inviteCode, text(main, R.id.user_uic));
        assertEquals(server.data.optString("exchangeNotice"), text(main, R.id.notice_text));
        // The notice shows on open, and tapping the icon hides it.
        assertTrue(main.findViewById(R.id.layout_notice).isShown());
        // Two options come back from the server: the mall at 0 and a browser page at 1.
        assertEquals(2, ((ListView) main.findViewById(R.id.list_exchanges)).getAdapter().getCount());
        main.findViewById(R.id.notice_icon).performClick();
        assertFalse(main.findViewById(R.id.layout_notice).isShown());
    }

    @Test
    public void withoutTheServerTheTabShowsTheLastStoredReply() {
        Device.loggedIn("13300000002", "swap01");
        open();
        // The balance is changed on the server side directly, so the second open must store the
        // new reply over the first.
        server.accounts.get("13300000002").balance = 7.5;
        assertEquals("7.5", text(open(), R.id.total_balance));
        // With requests cut off, seeing 7.5 rather than the first open's balance shows that the
        // latest reply is the one stored.
        System.setProperty("api.base", "http://127.0.0.1:1");
        try {
            LockMainActivity offline = open();
            assertEquals("7.5", text(offline, R.id.total_balance));
        } finally {
            Device.server();
        }
    }

    @Test
    public void theMallOpensOnlyOnceTheNoviceTasksAreDone() {
        Device.loggedIn("13300000003", "swap01");
        LockMainActivity main = open();
        tapOption(main, 0);
        // Before any tasks, the mall option only shows a toast and starts nothing.
        assertEquals("您还没有完成新手任务，无法进入兑换页面！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The account then gets an unlock with a fresh token, a credited task and an invited
        // apprentice. After these, a newly opened tab lets the mall open.
        Device.post("/unlock", "phone=13300000003&password=swap01&token="
                + Device.unlockToken("13300000003", "swap01"));
        server.creditTask("13300000003", 1, "任务");
        Device.signUp("13300000004", "pupil1", "p", server.accounts.get("13300000003").inviteCode);
        // A new tab is opened because the earlier one keeps the reply it loaded before the tasks.
        LockMainActivity done = open();
        tapOption(done, 0);
        Intent next = shadowOf(done).getNextStartedActivity();
        assertEquals(CreditActivity.class.getName(), next.getComponent().getClassName());
        // The mall URL and title go to CreditActivity as string extras.
        assertEquals(server.base() + "/pages/mall", next.getStringExtra("url"));
        assertEquals("积分商城", next.getStringExtra("title"));
    }

    @Test
    public void anyOtherOptionOpensItsPageInTheBrowser() {
        Device.loggedIn("13300000005", "swap01");
        LockMainActivity main = open();
        tapOption(main, 1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        BrowserObject page = (BrowserObject) next.getSerializableExtra("browser_object");
        assertEquals("支付宝提现", page.getTitle());
        // Any other option's title and URL arrive packed in a BrowserObject.
        assertEquals(server.base() + "/pages/alipay", page.getWebsite());
    }

    private ActivityController<CreditActivity> mall(String url) {
        Intent intent = new Intent().putExtra("url", url).putExtra("title", "积分商城");
        // setup() makes the activity the first mall level. freshProcess reset
        // CreditActivity.activityStack, so no level from an earlier test is counted.
        return Robolectric.buildActivity(CreditActivity.class, intent).setup();
    }

    private static boolean follow(CreditActivity mall, String url) {
        WebView page = (WebView) mall.findViewById(R.id.credit_webview);
        // Calls the WebView's client as if the page had navigated; true means the activity handled
        // the URL itself.
        return shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
    }

    @Test
    public void theMallOpensAndClosesLevelsAsItsLinksAreMarked() {
        CreditActivity root = mall("http://mall.example/index").get();
        assertEquals("积分商城", text(root, R.id.title_text));
        WebView page = (WebView) root.findViewById(R.id.credit_webview);
        // The mall page identifies itself with a suffix on the WebView's user agent.
        assertTrue(page.getSettings().getUserAgentString().endsWith(" Duiba/1.0"));

        follow(root, "http://mall.example/item?dbnewopen");
        Intent level = shadowOf(root).getNextStartedActivityForResult().intent;
        // A dbnewopen link starts a new level for result, with the marker replaced by none in its
        // URL.
        assertEquals("http://mall.example/item?none", level.getStringExtra("url"));
        // Levels are built here by hand from the started intent, and every later level reuses it.
        CreditActivity second = Robolectric.buildActivity(CreditActivity.class, level).setup().get();

        follow(second, "http://mall.example/item?dbback");
        // dbback finishes just the level it comes from.
        assertTrue(second.isFinishing());
        CreditActivity third = Robolectric.buildActivity(CreditActivity.class, level).setup().get();
        follow(third, "http://mall.example/list?dbbackrefresh");
        assertTrue(third.isFinishing());
        // dbbackrefresh also finishes its level and sets a result intent carrying the URL with the
        // marker replaced by none.
        assertEquals("http://mall.example/list?none", shadowOf(third).getResultIntent().getStringExtra("url"));

        CreditActivity fourth = Robolectric.buildActivity(CreditActivity.class, level).setup().get();
        fourth.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(fourth.isFinishing());
        // The back key finishes a level with result code 99.
        assertEquals(99, shadowOf(fourth).getResultCode());

        CreditActivity fifth = Robolectric.buildActivity(CreditActivity.class, level).setup().get();
        CreditActivity sixth = Robolectric.buildActivity(CreditActivity.class, level).setup().get();
        // dbbackroot finishes every open level above the root, here the fifth and sixth, and
        // leaves the root open.
        follow(sixth, "http://mall.example/index?dbbackroot");
        assertTrue(sixth.isFinishing());
        assertTrue(fifth.isFinishing());
        assertFalse(root.isFinishing());
    }

    @Test
    public void aLevelClosedByItsTitleBackLeavesTheOthersOpen() {
        CreditActivity closed = mall("http://mall.example/index").get();
        // The title's back button finishes this root level.
        closed.findViewById(R.id.back_button).performClick();
        assertTrue(closed.isFinishing());
        CreditActivity root = mall("http://mall.example/index").get();
        follow(root, "http://mall.example/item?dbnewopen");
        CreditActivity second = Robolectric.buildActivity(CreditActivity.class,
                shadowOf(root).getNextStartedActivityForResult().intent).setup().get();
        // dbbackroot from the new child finishes only that child, and the new root stays open.
        follow(second, "http://mall.example/index?dbbackroot");
        assertTrue(second.isFinishing());
        assertFalse(root.isFinishing());
    }

    @Test
    public void anApkLinkOpensOutsideAndOtherLinksStay() {
        CreditActivity root = mall("http://mall.example/index").get();
        // A link ending in .apk is handed to the system as an ACTION_VIEW intent and reported as
        // handled.
        assertTrue(follow(root, "http://mall.example/app.apk"));
        Intent outside = shadowOf(root).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(Uri.parse("http://mall.example/app.apk"), outside.getData());
        // Any other http link is loaded by the activity into the same WebView.
        assertTrue(follow(root, "http://mall.example/other"));
        assertEquals("http://mall.example/other",
                shadowOf((WebView) root.findViewById(R.id.credit_webview)).getLastLoadedUrl());
        // A tel: link is not handled, which leaves it to the WebView's default.
        assertFalse(follow(root, "tel:10086"));
    }

    private BrowserActivity browser(boolean canShare) {
        BrowserObject object = new BrowserObject();
        object.setTitle("锁屏赚钱攻略");
        object.setWebsite(server.base() + "/pages/guide");
        // The share flag decides whether the title bar's action button is shown.
        object.setIs_can_share(canShare);
        return Device.open(BrowserActivity.class, new Intent().putExtra("browser_object", object));
    }

    @Test
    public void theBrowserShowsThePageAndBackGoesBackInItsHistory() {
        BrowserActivity browser = browser(false);
        WebView page = (WebView) browser.findViewById(R.id.browser_webview);
        assertEquals("锁屏赚钱攻略", text(browser, R.id.title_text));
        assertEquals(server.base() + "/pages/guide", shadowOf(page).getLastLoadedUrl());
        // The page is not shareable, so the action button stays hidden.
        assertFalse(browser.findViewById(R.id.action_button).isShown());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, server.base() + "/pages/next");
        // setCanGoBack marks the shadow WebView as having a page to go back to.
        shadowOf(page).setCanGoBack(true);
        // With history, the back key steps the page back once instead of finishing.
        browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(browser.isFinishing());
    }

    @Test
    public void aBrowserOpenedWithoutAPageClosesOnBack() {
        BrowserActivity blank = Device.open(BrowserActivity.class, new Intent());
        blank.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Without a page, the back key falls through to the Activity's default, which finishes on
        // the key's release.
        blank.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(blank.isFinishing());
    }

    @Test
    public void thePagesBridgeClosesTheBrowserAndDownloadsGoToTheSystem() throws Exception {
        BrowserActivity browser = browser(false);
        WebView page = (WebView) browser.findViewById(R.id.browser_webview);
        // A download start opens the URL through an intent for the system rather than in the
        // WebView.
        shadowOf(page).getDownloadListener().onDownloadStart("http://x.example/a.apk", "ua", "", "apk", 10);
        assertEquals(Uri.parse("http://x.example/a.apk"), shadowOf(browser).getNextStartedActivity().getData());
        Object bridge = shadowOf(page).getJavascriptInterface("lockscreen");
        // The page's bridge is reached by reflection under the name lockscreen; action 103
        // finishes the browser.
        bridge.getClass().getMethod("doSomething", int.class, int.class, org.json.JSONObject.class)
                .invoke(bridge, 103, 0, null);
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aShareablePageSharesWithItsResultAndNeedsASavedUser() {
        BrowserActivity refused = browser(true);
        // No user is saved yet, so the share button only shows a toast.
        refused.findViewById(R.id.action_button).performClick();
        assertEquals("抱歉，当前无法分享.....", ShadowToast.getTextOfLatestToast());
        assertTrue(ShareSDK.shares.isEmpty());

        Device.loggedIn("13300000006", "swap01");
        assertNotNull(UserSession.getUser());
        BrowserActivity browser = browser(true);
        View share = browser.findViewById(R.id.action_button);
        assertEquals("分享", ((TextView) share).getText().toString());
        share.performClick();
        // The share result arrives as a posted task, so the clock is moved on for it to run.
        Device.advance(10);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The share goes to QQ with the page's URL.
        assertEquals("QQ " + server.base() + "/pages/guide", ShareSDK.shares.get(0));
    }
}
