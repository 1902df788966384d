/*
 * Checks the lock flow in Robolectric: ScreenLockerService reacting to the screen turning off and
 * to a call, BootReceiver after a reboot, and LockScreenActivity's wallpaper, slider and tasks
 * against the server from Device.server(). Several tests open LockScreenActivity more than once,
 * because the first open fetches the unlock task and wallpapers and only later opens show them;
 * lockScreen wraps that wait. The slider is driven by synthetic touch events through drag. Task
 * actions are also triggered by posting message codes to the activity's handler: 100 runs the left
 * task, 101 unlocks, and 3001 is sent to a screen that cannot reach the server.
 */
package com.bridatra.android.screenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridatra.android.screenlock.activity.BrowserActivity;
import com.bridatra.android.screenlock.activity.TaskDetailActivity;
import com.bridatra.android.screenlock.activity.ZhuanTaskActivity;
import com.bridatra.android.screenlock.entity.BrowserObject;
import com.bridatra.android.screenlock.entity.LockScreenTask;
import com.bridatra.android.screenlock.receiver.BootReceiver;
import com.bridatra.android.screenlock.server.StandInServer;
import com.bridatra.android.screenlock.service.ScreenLockerService;
import com.bridatra.android.screenlock.session.WallpaperManager;
import com.bridatra.android.screenlock.umsdk.os.df.AppSummaryObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The lock service and the lock screen: its wallpaper, its slider and what each side's task does.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() {
        // Each test begins from Device.freshProcess() with a new server; app is the Robolectric
        // application used for broadcasts, the telephony shadow and started intents.
        Device.freshProcess();
        server = Device.server();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopRequests() {
        Device.stopRequests();
    }

    /** A lock screen whose unlock task and articles have already been fetched. */
    private LockScreenActivity lockScreen() {
        // The first open starts the fetch and is finished straight away. Each poll then opens a
        // new screen, which shows the bare unlock label until the task has arrived, so the loop
        // ends once that label is replaced.
        Device.open(LockScreenActivity.class, null).finish();
        Device.waitFor(() -> !Device.texts(Device.open(LockScreenActivity.class, null)).contains("解锁"));
        return Device.open(LockScreenActivity.class, null);
    }

    private static void drag(LockScreenActivity lock, int targetId) {
        View slider = lock.findViewById(R.id.touch_earn_view);
        View center = lock.findViewById(R.id.center);
        // The drag starts at the centre of the center view and stays on one horizontal line.
        float fromX = center.getLeft() + center.getWidth() / 2f;
        float y = center.getTop() + center.getHeight() / 2f;
        float toX = fromX;
        if (targetId != 0) {
            View target = lock.findViewById(targetId);
            // The release point is the target's centre divided by 1.2: a target spanning x 300 to
            // 500 has its centre at 400, so the release lands near 333.3.
            toX = (target.getLeft() + target.getWidth() / 2f) / 1.2f;
        }
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // One move halfway between start and release comes before the up event, and all three
        // events share one timestamp.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, y, 0));
        // Advancing 10 ms lets the work the release posts run before the caller asserts.
        Device.advance(10);
    }

    private static int wallpaper(LockScreenActivity lock) {
        // getCreatedFromResId gives the resource the drawable came from, which tells the bundled
        // demo background apart from a wallpaper loaded from the server.
        return shadowOf(((ImageView) lock.findViewById(R.id.lock_wallpaper)).getDrawable()).getCreatedFromResId();
    }

    private static String text(LockScreenActivity lock, int id) {
        return ((TextView) lock.findViewById(id)).getText().toString();
    }

    @Test
    public void theScreenTurningOffOpensTheLockScreenAndACallClosesIt() {
        // The service must be created and started before the broadcast; ACTION_SCREEN_OFF only
        // reaches receivers registered at runtime.
        Robolectric.buildService(ScreenLockerService.class).create().startCommand(0, 0);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Device.advance(10);
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is required because the lock screen is started from outside an
        // activity.
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        LockScreenActivity screen = Device.open(LockScreenActivity.class, lock);
        // A ringing call must make the open lock screen finish once the posted work runs.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        Device.advance(10);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRebootStartsTheLockServiceOnlyForASavedUser() {
        // Before any login the receiver starts nothing; after Device.loggedIn saves a user, the
        // same broadcast starts ScreenLockerService.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app).getNextStartedService());
        Device.loggedIn("13100000001", "lock01");
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(ScreenLockerService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theLockScreenShowsTheServersWallpaperAndItsTwoTasks() {
        Device.loggedIn("13100000002", "lock01");
        LockScreenActivity first = Device.open(LockScreenActivity.class, null);
        // Until the server's wallpapers arrive, the screen shows the bundled lockscreen_bg_demo.
        assertEquals(R.drawable.lockscreen_bg_demo, wallpaper(first));
        Device.waitFor(() -> wallpaper(Device.open(LockScreenActivity.class, null)) != R.drawable.lockscreen_bg_demo);
        LockScreenActivity lock = Device.open(LockScreenActivity.class, null);
        // The right side shows the unlock reward of 0.02, and the left task is a detail task whose
        // app name fills the text view.
        assertEquals("解锁+0.02元", text(lock, R.id.right_text));
        LockScreenTask left = lock.taskGroup.getLeftTask();
        assertEquals(LockScreenTask.TASK_TYPE_DETAIL, left.getType());
        assertEquals(left.getAdSummaryObject().getAppName(), text(lock, R.id.text));
    }

    @Test
    public void aReloadAfterTenMinutesReplacesTheWallpapers() {
        Device.loggedIn("13100000009", "lock01");
        Device.open(LockScreenActivity.class, null);
        // The static list is read once, so both waits watch that same list object: refilled in
        // place, not replaced.
        List<Drawable> pictures = ReflectionHelpers.getStaticField(WallpaperManager.class, "pictures");
        Device.waitFor(() -> pictures.size() > 0 && pictures.size() == urls().size());
        Drawable old = pictures.get(0);
        // Zeroing lastRefreshAt makes the last refresh look long past, so the next open reloads at
        // once.
        ReflectionHelpers.setField(WallpaperManager.getInstance(app), "lastRefreshAt", 0L);
        Device.open(LockScreenActivity.class, null);
        // Done once the list is full again and no longer holds the first drawable, so every
        // picture was loaded anew.
        Device.waitFor(() -> pictures.size() == urls().size() && !pictures.contains(old));
    }

    private static List<String> urls() {
        return ReflectionHelpers.getStaticField(WallpaperManager.class, "picUrls");
    }

    @Test
    public void slidingRightUnlocksAndEarnsTheReward() throws Exception {
        Device.loggedIn("13100000003", "lock01");
        LockScreenActivity lock = lockScreen();
        drag(lock, R.id.right);
        assertTrue(lock.isFinishing());
        // The reward toast follows the server's reply, so it is awaited; the account goes from 5.0
        // to 5.02.
        Device.waitFor(() -> "恭喜获得0.02元".equals(ShadowToast.getTextOfLatestToast()));
        StandInServer.Account account = server.accounts.get("13100000003");
        assertEquals(5.02, account.balance, 0.001);
        // Posting to /qos with type=1 returns the account's records, and the first entry of d.list
        // must be the unlock reward.
        JSONObject records = new JSONObject(Device.post("/qos", "phone=13100000003&password=lock01&type=1"));
        assertEquals("解锁奖励", records.getJSONObject("d").getJSONArray("list").getJSONObject(0).getString("msg"));
    }

    @Test
    public void aSecondUnlockWithinTwoSecondsOnlyCloses() {
        Device.loggedIn("13100000004", "lock01");
        LockScreenActivity lock = lockScreen();
        // Two unlock messages are queued back to back. Only one toast may show and only one credit
        // land, so the balance is 5.02, not 5.04; the extra 500 ms gives a second toast time to
        // appear.
        lock.handler.sendEmptyMessage(101);
        lock.handler.sendEmptyMessage(101);
        Device.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        Device.advance(500);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(5.02, server.accounts.get("13100000004").balance, 0.001);
    }

    @Test
    public void releasingElsewhereSlidesBackAndKeepsTheScreen() {
        Device.loggedIn("13100000005", "lock01");
        LockScreenActivity lock = lockScreen();
        // Target 0 releases where the drag began, away from both sides.
        drag(lock, 0);
        // Two seconds lets the handle slide back before the screen and center view are checked.
        Device.advance(2000);
        assertFalse(lock.isFinishing());
        assertTrue(lock.findViewById(R.id.center).isShown());
        assertNull(shadowOf(lock).getNextStartedActivity());
    }

    @Test
    public void aCancelledDragSlidesBack() {
        Device.loggedIn("13100000010", "lock01");
        LockScreenActivity lock = lockScreen();
        View slider = lock.findViewById(R.id.touch_earn_view);
        View center = lock.findViewById(R.id.center);
        float x = center.getLeft() + center.getWidth() / 2f;
        float y = center.getTop() + center.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x + 20, y, 0));
        // ACTION_CANCEL ends the gesture after a 20-pixel move instead of an up event, and the
        // handle must come back just as after a release.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, x + 20, y, 0));
        Device.advance(2000);
        assertTrue(center.isShown());
        assertFalse(lock.isFinishing());
    }

    @Test
    public void slidingLeftOpensTheOffersDetail() {
        Device.loggedIn("13100000006", "lock01");
        LockScreenActivity lock = lockScreen();
        drag(lock, R.id.left);
        assertTrue(lock.isFinishing());
        Intent next = shadowOf(lock).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen receives the left task's AppSummaryObject under task_summary, compared
        // here by ad id.
        assertEquals(lock.taskGroup.getLeftTask().getAdSummaryObject().getAdId(),
                ((AppSummaryObject) next.getSerializableExtra("task_summary")).getAdId());
    }

    @Test
    public void eachOtherTaskTypeOpensItsScreen() {
        Device.loggedIn("13100000007", "lock01");
        LockScreenActivity lock = lockScreen();
        // types and screens are parallel arrays: list opens ZhuanTaskActivity, default opens
        // LockMainActivity and read opens BrowserActivity, each task carrying a BrowserObject for
        // the read case.
        int[] types = { LockScreenTask.TASK_TYPE_LIST, LockScreenTask.TASK_TYPE_DEFAULT,
                LockScreenTask.TASK_TYPE_READ };
        Class<?>[] screens = { ZhuanTaskActivity.class, LockMainActivity.class, BrowserActivity.class };
        for (int i = 0; i < types.length; i++) {
            LockScreenTask task = new LockScreenTask();
            task.setType(types[i]);
            task.setBrowserObject(new BrowserObject());
            lock.taskGroup.setLeftTask(task);
            // Message 100 runs the left task; each check consumes the started intent, so
            // iterations cannot see each other's starts.
            lock.handler.sendEmptyMessage(100);
            Device.advance(10);
            assertEquals(screens[i].getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        }
        // A task with no type set starts nothing but still finishes the lock screen.
        LockScreenTask none = new LockScreenTask();
        lock.taskGroup.setLeftTask(none);
        lock.handler.sendEmptyMessage(100);
        Device.advance(10);
        assertNull(shadowOf(lock).getNextStartedActivity());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void withoutTheServerTheUnlockShowsTheNetworkMessage() {
        Device.loggedIn("13100000008", "lock01");
        LockScreenActivity lock = lockScreen();
        // lock was loaded while the server answered; from here on requests fail, and finally calls
        // Device.server() even if an assertion fails.
        System.setProperty("api.base", "http://127.0.0.1:1");
        try {
            LockScreenActivity stays = Device.open(LockScreenActivity.class, null);
            // Message 3001 on a fresh screen shows the network message and leaves that screen
            // open.
            stays.handler.sendEmptyMessage(3001);
            Device.advance(10);
            assertEquals("网络异常，请检查您的网络！", ShadowToast.getTextOfLatestToast());
            assertFalse(stays.isFinishing());
            // Unlocking the earlier screen now fails at the server, which gives the second network
            // toast and leaves the balance at 5.0.
            drag(lock, R.id.right);
            Device.waitFor(() -> ShadowToast.shownToastCount() == 2);
            assertEquals("网络异常，请检查您的网络！", ShadowToast.getTextOfLatestToast());
            assertEquals(5.0, server.accounts.get("13100000008").balance, 0.001);
        } finally {
            Device.server();
        }
    }
}
