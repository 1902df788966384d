/*
 * Exercises the task hall and the screens it leads to: the two pager pages of offers, walls and a
 * video row, the offer detail with its download control, and the zoomable screenshot pages. It
 * also covers the day task for an installed offer and the reward notification raised after an
 * offer is opened. Each test starts from a fresh process with the server running and stops
 * requests afterwards. The helpers chain together: hall logs in and stores the deep flag, page
 * selects a pager page and finds its fragment, loaded waits for a row count, and row and tap
 * locate and click rows by item type.
 */
package com.bridatra.android.screenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.bridatra.android.screenlock.activity.DayTaskActivity;
import com.bridatra.android.screenlock.activity.ImagePagerActivity;
import com.bridatra.android.screenlock.activity.TaskDetailActivity;
import com.bridatra.android.screenlock.activity.ZhuanTaskActivity;
import com.bridatra.android.screenlock.entity.ZhuanTaskItem;
import com.bridatra.android.screenlock.fragment.ZhuanTaskFragment;
import com.bridatra.android.screenlock.session.OfferWallCache;
import com.bridatra.android.screenlock.umsdk.os.df.AppSummaryObject;
import com.yql.dr.sdk.DRActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The task hall, offer details, day tasks, the video ad and the reward probe.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskHallTest {

    @Before
    public void setUp() {
        Device.freshProcess();
        Device.server();
    }

    @After
    public void stopRequests() {
        Device.stopRequests();
    }

    /**
     * Logs in, then stores task_deepon as 1 or -1 in the userInfo preferences before the hall
     * opens. The tests that read the daily page pass true. commit writes synchronously, so the
     * value is in place when the hall reads it.
     */
    private ZhuanTaskActivity hall(String phone, boolean deepon) {
        Device.loggedIn(phone, "hall01");
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit()
                .putInt("task_deepon", deepon ? 1 : -1).commit();
        return Device.open(ZhuanTaskActivity.class, null);
    }

    /**
     * Selects the page and lets the looper run briefly so its fragment exists. It then finds the
     * fragment by its key_task_type argument: page 0 holds type 1 and page 1 holds type 2. Null
     * entries in the manager's list are skipped, and no match fails the test.
     */
    private static ZhuanTaskFragment page(ZhuanTaskActivity hall, int index) {
        ViewPager pager = (ViewPager) hall.findViewById(R.id.pager);
        pager.setCurrentItem(index);
        Device.advance(10);
        for (Fragment fragment : hall.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.getArguments().getInt("key_task_type") == (index == 0 ? 1 : 2)) {
                return (ZhuanTaskFragment) fragment;
            }
        }
        throw new AssertionError("no page " + index);
    }

    private static ListView list(ZhuanTaskFragment page) {
        return (ListView) page.getView().findViewById(R.id.zhuan_task_list);
    }

    /** The page's rows once loaded, with the video row when one is expected. */
    private static ListView loaded(ZhuanTaskFragment page, int rows) {
        // Waits until the adapter exists and holds exactly rows items. A list that is still
        // filling, or one with an extra row, keeps the wait going.
        ListView list = list(page);
        Device.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    /**
     * Returns the first row whose item type matches, or null when none does. The tests use 101 for
     * an offer, 102 for a wall and 1011 for the video.
     */
    private static ZhuanTaskItem row(ListView list, int type) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ZhuanTaskItem item = (ZhuanTaskItem) list.getAdapter().getItem(i);
            if (item.getType() == type) {
                return item;
            }
        }
        return null;
    }

    /**
     * Clicks the row holding this exact item, matched by identity, and passes its position as both
     * the position and the id. An item that is not in the list clicks nothing.
     */
    private static void tap(ListView list, ZhuanTaskItem item) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == item) {
                list.performItemClick(null, i, i);
                return;
            }
        }
    }

    @Test
    public void theTwoPagesFollowTheirTabsAndTheTipShowsTodaysInstalls() {
        ZhuanTaskActivity hall = hall("13000000001", false);
        ViewPager pager = (ViewPager) hall.findViewById(R.id.pager);
        // Tabs and pager stay in step in both directions. Selecting tab 1 moves the pager, and
        // moving the pager back selects tab 0.
        assertEquals(2, hall.getSupportActionBar().getTabCount());
        hall.getSupportActionBar().getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        Device.advance(10);
        assertEquals(0, hall.getSupportActionBar().getSelectedNavigationIndex());
        TextView tip = (TextView) hall.findViewById(R.id.tip);
        // The tip is filled only after a request returns, so the test waits for any text before
        // checking the install count.
        Device.waitFor(() -> tip.getText().length() > 0);
        assertEquals("今日已安装0个应用，每日最多可安装5个", tip.getText().toString());
    }

    @Test
    public void theCommonPageListsTheOffersTheWallsAndTheVideo() {
        ZhuanTaskActivity hall = hall("13000000002", false);
        // The common page holds seven rows, and the loop below counts four walls among them by
        // type 102.
        ListView list = loaded(page(hall, 0), 7);
        assertEquals("天天消消乐", row(list, 101).getAppSummaryObject().getAppName());
        assertEquals("夏日饮品", row(list, 1011).getVideoInfoModel().name);
        int walls = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            walls += ((ZhuanTaskItem) list.getAdapter().getItem(i)).getType() == 102 ? 1 : 0;
        }
        assertEquals(4, walls);
    }

    @Test
    public void anExpiredOfferListIsFetchedAgainWithoutDuplicates() {
        ZhuanTaskActivity hall = hall("13000000012", false);
        loaded(page(hall, 0), 7);
        // Zeroing the fetch time in the shared offer cache makes the cached offers count as
        // expired, so the next hall fetches them again. Seeing the same seven rows shows the
        // fetched offers replaced the old ones instead of being appended.
        ReflectionHelpers.setField(OfferWallCache.getInstance(hall), "taskOffersFetchedAt", 0L);
        loaded(page(Device.open(ZhuanTaskActivity.class, null), 0), 7);
    }

    @Test
    public void closingTheHallStopsItsRewardProbe() {
        // Takes a baseline of probe threads before the hall opens. After destroy, the count only
        // needs to fall back to that baseline, not to zero.
        long running = Device.probeThreads();
        // No user is logged in here, so the test only waits for the adapter to exist before
        // destroying the hall.
        ActivityController<ZhuanTaskActivity> hall = Robolectric.buildActivity(ZhuanTaskActivity.class).setup();
        Device.waitFor(() -> list(page(hall.get(), 0)).getAdapter() != null);
        hall.destroy();
        Device.waitFor(() -> Device.probeThreads() <= running);
    }

    @Test
    public void closingTheHallBeforeItsListComesIsQuiet() {
        ActivityController<ZhuanTaskActivity> hall = Robolectric.buildActivity(ZhuanTaskActivity.class).setup();
        ZhuanTaskFragment common = page(hall.get(), 0);
        hall.destroy();
        // The hall is destroyed before its list arrives. The page must still finish its load:
        // loading turns false and a load time is recorded. The extra advance then lets any late
        // callbacks run, and none of them may crash.
        Device.waitFor(() -> !(Boolean) ReflectionHelpers.getField(common, "loading")
                && (Long) ReflectionHelpers.getField(common, "lastLoadTime") > 0);
        Device.advance(10);
    }

    @Test
    public void theDailyPageListsTheExtraTasksOfInstalledOffers() {
        ZhuanTaskActivity hall = hall("13000000003", true);
        // With the deep flag on, the daily page (index 1) has six rows. Its offer opens the day
        // task screen, not the offer detail.
        ListView list = loaded(page(hall, 1), 6);
        assertEquals("新闻快报", row(list, 101).getAppSummaryObject().getAppName());
        tap(list, row(list, 101));
        Intent next = shadowOf(hall).getNextStartedActivity();
        assertEquals(DayTaskActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pullToRefreshReloadsButTheTabDoesNotWithinThreeMinutes() {
        ZhuanTaskActivity hall = hall("13000000004", false);
        ZhuanTaskFragment page = page(hall, 0);
        loaded(page, 7);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) page.getView().findViewById(R.id.refresh_layout);
        // Making the page visible again shortly after a load must not start a refresh. Calling
        // onRefresh must start one, and the spinner must stop once the reload returns.
        page.setUserVisibleHint(true);
        Device.advance(300);
        assertFalse(refresh.isRefreshing());
        page.onRefresh();
        Device.waitFor(refresh::isRefreshing);
        Device.waitFor(() -> !refresh.isRefreshing());
    }

    @Test
    public void anOfferOpensItsDetailAndAWallOpensItsScreen() {
        ZhuanTaskActivity hall = hall("13000000005", false);
        ListView list = loaded(page(hall, 0), 7);
        ZhuanTaskItem offer = row(list, 101);
        tap(list, offer);
        Intent detail = shadowOf(hall).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(offer.getAppSummaryObject().getAdId(),
                ((AppSummaryObject) detail.getSerializableExtra("task_summary")).getAdId());
        tap(list, row(list, 102));
        assertEquals(DRActivity.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theVideoRowShowsItsCoverPlaysAndIsRemovedAfterwards() {
        ZhuanTaskActivity hall = hall("13000000006", false);
        ZhuanTaskFragment page = page(hall, 0);
        ListView list = loaded(page, 7);
        // Finds the video row's position by identity, then scrolls to it so its view is laid out.
        // The child index is taken relative to the first visible position.
        int video = 0;
        while (row(list, 1011) != list.getAdapter().getItem(video)) {
            video++;
        }
        list.setSelection(video);
        Device.advance(10);
        View shown = list.getChildAt(video - list.getFirstVisiblePosition());
        // The cover shows its play icon. After the tap, the video row is removed and the count
        // drops from seven to six.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.iv_play).getVisibility());
        tap(list, row(list, 1011));
        Device.waitFor(() -> list.getAdapter().getCount() == 6);
        assertEquals(null, row(list, 1011));
    }

    /**
     * Opens the hall, taps the first offer and follows into its detail. It waits until the
     * description has arrived, so callers get a loaded screen.
     */
    private TaskDetailActivity detail(String phone) {
        ZhuanTaskActivity hall = hall(phone, false);
        ListView list = loaded(page(hall, 0), 7);
        tap(list, row(list, 101));
        TaskDetailActivity detail = (TaskDetailActivity) Device.follow(hall);
        Device.waitFor(() -> ((TextView) detail.findViewById(R.id.text_desc)).getText().length() > 0);
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theDetailShowsTheOfferAndItsDownloadReportsEachStage() {
        TaskDetailActivity detail = detail("13000000007");
        assertEquals("天天消消乐", text(detail, R.id.app_name));
        // A positive width shows the name was laid out, not just set.
        assertTrue(detail.findViewById(R.id.app_name).getWidth() > 0);
        NetworkImageView icon = (NetworkImageView) detail.findViewById(R.id.app_icon);
        // The icon is a Volley NetworkImageView that loads asynchronously, so the test waits for
        // its drawable.
        Device.waitFor(() -> icon.getDrawable() != null);
        assertEquals("18.6M", text(detail, R.id.app_size));
        assertEquals("休闲益智，轻松消除", text(detail, R.id.ad_slogan));
        assertEquals("一款轻松的三消游戏，数百个关卡等你挑战。", text(detail, R.id.text_desc));
        assertEquals("任务可进行", text(detail, R.id.task_status));
        assertEquals("1.5元", text(detail, R.id.app_points));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.screen_shot_list)).getAdapter().getItemCount());
        View download = detail.findViewById(R.id.download_progress);
        // The download control's label is read from its currentText field. A click must carry it
        // through its stages until the label reads installed and offers to open the app.
        assertEquals("下载安装", ReflectionHelpers.getField(download, "currentText"));
        download.performClick();
        Device.waitFor(() -> "已安装成功,打开".equals(ReflectionHelpers.getField(download, "currentText")));
    }

    @Test
    public void aScreenshotOpensTheZoomablePagesWhichCountAndCloseOnATap() {
        TaskDetailActivity detail = detail("13000000008");
        // Clicking screenshot index 1 opens the pager on the second of two images, shown as 2/2.
        // Moving to page 0 changes the counter to 1/2.
        detail.onItemClick(1);
        Intent pages = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pages.getComponent().getClassName());
        ImagePagerActivity pager = Device.open(ImagePagerActivity.class, pages);
        assertEquals("2/2", text(pager, R.id.image_index));
        ((ViewPager) pager.findViewById(R.id.view_pager)).setCurrentItem(0);
        Device.advance(10);
        assertEquals("1/2", text(pager, R.id.image_index));
        View image = pager.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.image);
        Device.waitFor(() -> ((ImageView) image).getDrawable() != null);
        // A down and an up at the same point, 50 ms apart, make one tap. The tap must finish the
        // pager within 500 ms.
        long now = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Device.advance(500);
        assertTrue(pager.isFinishing());
    }

    @Test
    public void pullToRefreshReloadsTheDetail() {
        TaskDetailActivity detail = detail("13000000009");
        ((TextView) detail.findViewById(R.id.text_desc)).setText("");
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) detail.findViewById(R.id.refresh_layout);
        refresh.setRefreshing(true);
        detail.onRefresh();
        Device.waitFor(() -> text(detail, R.id.text_desc).length() > 0);
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void theDayTaskShowsTheInstalledOffersTaskAndOpensIt() {
        ZhuanTaskActivity hall = hall("13000000010", true);
        ListView list = loaded(page(hall, 1), 6);
        tap(list, row(list, 101));
        DayTaskActivity day = (DayTaskActivity) Device.follow(hall);
        assertEquals("你已经安装“新闻快报”", text(day, R.id.day_task_name));
        assertEquals("已安装，每日打开阅读1分钟", text(day, R.id.day_task_steps));
        assertEquals("完成当前任务+1.0元", text(day, R.id.day_task_daily_points));
        // Registers a launcher activity for the offer's package so the download button can find it
        // and start it. The wait for appDetail makes sure the screen's data has arrived before the
        // click.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.example.news");
        android.content.pm.ResolveInfo app = new android.content.pm.ResolveInfo();
        app.activityInfo = new android.content.pm.ActivityInfo();
        app.activityInfo.packageName = "com.example.news";
        app.activityInfo.name = "com.example.news.Main";
        shadowOf(day.getPackageManager()).addResolveInfoForIntent(launcher, app);
        Device.waitFor(() -> ReflectionHelpers.getField(day, "appDetail") != null);
        day.findViewById(R.id.day_task_download).performClick();
        assertEquals("com.example.news", shadowOf(day).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void aDayTaskWithoutItsDetailSaysSo() {
        // Opened with no intent, so no detail is passed in and the download button only shows a
        // toast.
        DayTaskActivity day = Device.open(DayTaskActivity.class, null);
        day.findViewById(R.id.day_task_download).performClick();
        assertEquals("没有找到下载链接，请退出重试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openingAnOfferInstalledFromItsDetailCreditsItsTaskWhichTheProbeNotifies() {
        // Runs the credit flow end to end. The balance must first reach 5.0, and the hall is
        // reached from the home screen. The named offer is looked for once any offer row has
        // loaded.
        Device.loggedIn("13000000011", "hall01");
        LockMainActivity main = Device.open(LockMainActivity.class, null);
        Device.waitFor(() -> text(main, R.id.task_balance).equals("5.0"));
        main.findViewById(R.id.common_task_layout).performClick();
        ZhuanTaskActivity hall = (ZhuanTaskActivity) Device.follow(main);
        ListView list = list(page(hall, 0));
        Device.waitFor(() -> list.getAdapter() != null && row(list, 101) != null);
        // Clicks every row whose offer has this name. Rows without an offer object, such as walls,
        // are skipped by the null check.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            AppSummaryObject offer = ((ZhuanTaskItem) list.getAdapter().getItem(i)).getAppSummaryObject();
            if (offer != null && offer.getAppName().equals("记账小助手")) {
                list.performItemClick(null, i, i);
            }
        }
        TaskDetailActivity detail = (TaskDetailActivity) Device.follow(hall);
        View download = detail.findViewById(R.id.download_progress);
        Device.waitFor(() -> "下载安装".equals(ReflectionHelpers.getField(download, "currentText")));
        // The first click downloads and installs the app. The second, made once it is installed,
        // opens the app.
        download.performClick();
        Device.waitFor(() -> "已安装成功,打开".equals(ReflectionHelpers.getField(download, "currentText")));
        download.performClick();

        // Opening the hall again lets the probe find the credited task and post notification 1000.
        // Its content intent carries type 3001, and opening it on the home screen shows the
        // balance raised from 5.0 to 7.0, matching the +2.0 in the text.
        Device.open(ZhuanTaskActivity.class, null);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Device.waitFor(() -> shadowOf(notifications).getNotification(1000) != null);
        Notification reward = shadowOf(notifications).getNotification(1000);
        assertEquals("恭喜赚取奖励", shadowOf(reward).getContentTitle().toString());
        assertEquals("记账小助手 +2.0元", shadowOf(reward).getContentText().toString());
        Intent open = shadowOf(reward.contentIntent).getSavedIntent();
        assertEquals(3001, open.getIntExtra("ups_main_type", 0));
        LockMainActivity earn = Device.open(LockMainActivity.class, open);
        Device.waitFor(() -> text(earn, R.id.task_balance).equals("7.0"));
    }
}
