/*
 * Covers the union task list, novice tasks, the earnings records pager and the captcha screen. Two
 * adapters are also checked directly for how they reuse a row view. setUp keeps the server object
 * so tests can read its base address and edit its data. Tests that change that data or the
 * api.base property put it back in a finally block, so later tests get the usual setup. Screens
 * open through Device after a login, and the list helper waits for an adapter before any row is
 * checked.
 */
package com.bridatra.android.screenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridatra.android.screenlock.activity.AppDetailActivity;
import com.bridatra.android.screenlock.activity.BrowserActivity;
import com.bridatra.android.screenlock.activity.CheckActivity;
import com.bridatra.android.screenlock.activity.NoviceTaskActivity;
import com.bridatra.android.screenlock.activity.UnionTaskActivity;
import com.bridatra.android.screenlock.activity.ZhuanTaskActivity;
import com.bridatra.android.screenlock.adapter.AppDetailAdapter;
import com.bridatra.android.screenlock.adapter.UnionTaskAdapter;
import com.bridatra.android.screenlock.entity.AppDetailBean;
import com.bridatra.android.screenlock.entity.BrowserObject;
import com.bridatra.android.screenlock.entity.UnionTask;
import com.bridatra.android.screenlock.fragment.TaskListFragment;
import com.bridatra.android.screenlock.server.StandInServer;
import com.yql.dr.sdk.DRActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Union tasks, novice tasks, the earnings records and the captcha screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskListsTest {
    /**
     * Replaced in every setUp. Tests read its base address and edit its data through this field.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        Device.freshProcess();
        server = Device.server();
    }

    @After
    public void stopRequests() {
        Device.stopRequests();
    }

    /**
     * Waits only for the adapter to exist, not for a row count, so callers check counts
     * themselves.
     */
    private static ListView loaded(Activity screen, int id) {
        ListView list = (ListView) screen.findViewById(id);
        Device.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so repeated calls go through the
     * starts in order.
     */
    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void unionTasksListAndOpenTheirPageOrWall() {
        Device.loggedIn("12900000001", "list01");
        UnionTaskActivity union = Device.open(UnionTaskActivity.class, null);
        ListView list = loaded(union, R.id.task_list);
        assertEquals(3, list.getAdapter().getCount());
        assertFalse(union.findViewById(R.id.empty_view).isShown());
        // Row 2 opens the browser on the server's sign page, built from its base address. Rows 0
        // and 1 each open the wall activity.
        list.performItemClick(null, 2, 2);
        Intent web = shadowOf(union).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.base() + "/pages/sign",
                ((BrowserObject) web.getSerializableExtra("browser_object")).getWebsite());
        list.performItemClick(null, 0, 0);
        assertEquals(DRActivity.class.getName(), started(union));
        list.performItemClick(null, 1, 1);
        assertEquals(DRActivity.class.getName(), started(union));
    }

    @Test
    public void noUnionTasksShowTheEmptyView() throws Exception {
        // Swaps the server's union task list for an empty array. The finally block restores it
        // because the server is shared with later tests.
        JSONArray tasks = server.data.getJSONArray("unionTasks");
        server.data.put("unionTasks", new JSONArray());
        try {
            Device.loggedIn("12900000002", "list01");
            UnionTaskActivity union = Device.open(UnionTaskActivity.class, null);
            loaded(union, R.id.task_list);
            assertTrue(union.findViewById(R.id.empty_view).isShown());
        } finally {
            server.data.put("unionTasks", tasks);
        }
    }

    @Test
    public void closingTheUnionScreenStopsItsRewardProbe() {
        long running = Device.probeThreads();
        Robolectric.buildActivity(UnionTaskActivity.class).setup().destroy();
        Device.waitFor(() -> Device.probeThreads() <= running);
    }

    @Test
    public void noviceTasksOpenByTypeOnlyWhenOpen() {
        Device.loggedIn("12900000004", "list01");
        // The novice list opens after one posted unlock. Rows 0 and 2 then only show a toast,
        // while row 1 starts the hall and finishes this screen.
        Device.post("/unlock", "phone=12900000004&password=list01&token=" + Device.unlockToken("12900000004", "list01"));
        NoviceTaskActivity novice = Device.open(NoviceTaskActivity.class, null);
        ListView list = loaded(novice, R.id.task_list);
        assertEquals(4, list.getAdapter().getCount());
        // The empty view holds the server's notice text but stays hidden while there are rows.
        assertEquals(server.data.optString("noviceNotice"), ((TextView) novice.findViewById(R.id.empty_view)).getText().toString());
        assertFalse(novice.findViewById(R.id.empty_view).isShown());
        list.performItemClick(null, 0, 0);
        assertEquals("本项任务已经完成！", ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 2, 2);
        assertEquals("前面还有任务没有完成哦！", ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 1, 1);
        assertEquals(ZhuanTaskActivity.class.getName(), started(novice));
        assertTrue(novice.isFinishing());
    }

    @Test
    public void eachOpenNoviceTaskTypeGoesToItsScreen() {
        Device.loggedIn("12900000005", "list01");
        NoviceTaskActivity novice = Device.open(NoviceTaskActivity.class, null);
        loaded(novice, R.id.task_list);
        // Reads the screen's own task list and sets each item's item_statu to 1, so every type is
        // tried as open whatever the server returned. The expected screens follow list order.
        // Items from index 2 on also pass an id of index minus one, for example 1 for index 2 and
        // 2 for index 3.
        java.util.List<com.bridatra.android.screenlock.entity.NoviceTaskItem> tasks =
                ReflectionHelpers.getField(novice, "tasks");
        String[] screens = { BrowserActivity.class.getName(), ZhuanTaskActivity.class.getName(),
                LockMainActivity.class.getName(), LockMainActivity.class.getName() };
        for (int i = 0; i < tasks.size(); i++) {
            ReflectionHelpers.setField(tasks.get(i), "item_statu", 1);
            novice.onItemClick(null, null, i, i);
            Intent next = shadowOf(novice).getNextStartedActivity();
            assertEquals(screens[i], next.getComponent().getClassName());
            if (i >= 2) {
                assertEquals(i - 1, next.getIntExtra("id", 0));
            }
        }
        // Status 7 is used here as a value the screen rejects. The click shows a toast and starts
        // no screen.
        ReflectionHelpers.setField(tasks.get(0), "item_statu", 7);
        novice.onItemClick(null, null, 0, 0);
        assertEquals("任务状态非法，请退出重试！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Works like the hall's page helper, except that here key_task_type equals the page index
     * itself.
     */
    private static TaskListFragment recordsPage(AppDetailActivity records, int index) {
        ((ViewPager) records.findViewById(R.id.app_detail_viewpager)).setCurrentItem(index);
        Device.advance(10);
        for (Fragment fragment : records.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.getArguments().getInt("key_task_type") == index) {
                return (TaskListFragment) fragment;
            }
        }
        throw new AssertionError("no page " + index);
    }

    private static ListView rows(TaskListFragment page) {
        return (ListView) page.getView().findViewById(R.id.bonus_list_view);
    }

    @Test
    public void theRecordsShowWhatTheServerKeepsInFourTabs() {
        Device.loggedIn("12900000006", "list01");
        // Twelve unlocks are posted. The first load shows PAGE_SIZE rows, and one load-more brings
        // the total to twelve.
        for (int i = 0; i < 12; i++) {
            Device.post("/unlock", "phone=12900000006&password=list01&token=" + Device.unlockToken("12900000006", "list01"));
        }
        AppDetailActivity records = Device.open(AppDetailActivity.class, null);
        String[] titles = { "全部", "解锁", "任务", "徒弟" };
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], records.getSupportActionBar().getTabAt(i).getText().toString());
        }
        TaskListFragment unlocks = recordsPage(records, 1);
        ListView list = rows(unlocks);
        Device.waitFor(() -> list.getAdapter() != null);
        assertEquals(StandInServer.PAGE_SIZE, list.getAdapter().getCount());
        assertTrue(Device.texts(records).contains("解锁奖励"));

        // lastRequestTime is zeroed so that the time of the first load cannot hold back the
        // onLoadMore call that follows.
        ReflectionHelpers.setField(unlocks, "lastRequestTime", 0L);
        unlocks.onLoadMore();
        Device.waitFor(() -> list.getAdapter().getCount() == 12);

        // A thirteenth unlock followed by a refresh must replace the rows, not append to them. The
        // count is 13 and is still 13 after 500 ms.
        Device.post("/unlock", "phone=12900000006&password=list01&token=" + Device.unlockToken("12900000006", "list01"));
        unlocks.onRefresh();
        Device.waitFor(() -> list.getAdapter().getCount() == 13);
        Device.advance(500);
        assertEquals(13, list.getAdapter().getCount());

        TaskListFragment apprentices = recordsPage(records, 3);
        // The apprentice page has no records. Once a ViewStub is inflated, its id no longer finds
        // it, so a null means the empty view is in place and the no-data text shows.
        Device.waitFor(() -> apprentices.getView().findViewById(R.id.empty_stub) == null);
        assertTrue(Device.texts(records).contains("暂无数据"));
        // onCreateOptionsMenu is called directly, with null, before the custom action bar view is
        // used. That view's close button must finish the screen.
        records.onCreateOptionsMenu(null);
        records.getSupportActionBar().getCustomView().findViewById(R.id.app_detail_action_bar_close).performClick();
        assertTrue(records.isFinishing());
    }

    @Test
    public void offlineRecordsShowTheNetworkErrorAndStayOnRefresh() {
        Device.loggedIn("12900000007", "list01");
        // Pointing api.base at port 1 on the loopback address makes every request fail. The page
        // inflates its empty stub, refresh ends with loading false, and the screen stays open. The
        // finally block calls Device.server() again before later tests run.
        System.setProperty("api.base", "http://127.0.0.1:1");
        try {
            AppDetailActivity records = Device.open(AppDetailActivity.class, null);
            TaskListFragment all = recordsPage(records, 0);
            Device.waitFor(() -> all.getView().findViewById(R.id.empty_stub) == null);
            all.onRefresh();
            Device.waitFor(() -> !(Boolean) ReflectionHelpers.getField(all, "loading"));
            assertFalse(records.isFinishing());
        } finally {
            Device.server();
        }
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnAmountOrPoints() {
        // The first record has no amount and the second has one. Building row 1 from row 0's
        // reused view checks that the amount text is shown again, not left hidden.
        AppDetailBean none = new AppDetailBean();
        AppDetailBean paid = new AppDetailBean();
        paid.setAmount(1.5f);
        AppDetailAdapter records = new AppDetailAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<AppDetailBean>(Arrays.asList(none, paid)));
        View row = records.getView(1, records.getView(0, null, null), null);
        assertTrue(row.findViewById(R.id.amount_text).getVisibility() == View.VISIBLE);
        UnionTask pointed = new UnionTask();
        pointed.setTask_point(5);
        UnionTaskAdapter union = new UnionTaskAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<UnionTask>(Arrays.asList(pointed, new UnionTask())));
        // The union adapter is checked the other way round. A row built from one that showed
        // points must hide the points when its own task has none.
        View task = union.getView(1, union.getView(0, null, null), null);
        assertEquals(View.GONE, task.findViewById(R.id.tv_union_point).getVisibility());
    }

    @Test
    public void theCaptchaPassesTheRightDigitsAndFailsWrongOnes() {
        CheckActivity check = Device.open(CheckActivity.class, null);
        // Reads the digits the screen generated and joins them in order as the right answer. An
        // input of letters must then fail.
        int[] digits = ReflectionHelpers.getField(check, "checkNums");
        StringBuilder right = new StringBuilder();
        for (int digit : digits) {
            right.append(digit);
        }
        EditText input = (EditText) check.findViewById(R.id.check_input_numbers);
        input.setText(right);
        check.findViewById(R.id.check_buttton).performClick();
        assertEquals("通过", ShadowToast.getTextOfLatestToast());
        input.setText("abcd");
        check.findViewById(R.id.check_buttton).performClick();
        assertEquals("未通过", ShadowToast.getTextOfLatestToast());
    }
}
