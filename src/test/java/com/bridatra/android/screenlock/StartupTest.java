/*
 * Checks where the splash sends a launch: to the guide on first run, to registration when no user
 * is saved, and to the home screen for a saved user on its bound device. A saved user bound to
 * another device gets a device-change dialog. With no network, or on an emulator, the splash stays
 * where it is. Each test starts from a fresh process with the server running, and stopRequests
 * runs after every test. The helpers write preferences and saved users before the splash opens,
 * because the splash reads them when it starts.
 */
package com.bridatra.android.screenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridatra.android.screenlock.activity.LoginActivity;
import com.bridatra.android.screenlock.activity.RegisterActivity;
import com.bridatra.android.screenlock.entity.User;
import com.bridatra.android.screenlock.support.DeviceInfo;
import com.bridatra.android.screenlock.support.PrefsUtil;
import com.bridatra.android.screenlock.util.store.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Start-up: the guide on first launch, the splash's routes and the device check.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private Context app;

    @Before
    public void setUp() {
        Device.freshProcess();
        Device.server();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopRequests() {
        // Runs after each test whether it passed or failed.
        Device.stopRequests();
    }

    /**
     * Marks the guide as already shown, so the splash skips it and takes one of its other routes.
     * The flag is written before open because the splash reads it at launch, as the first-launch
     * test shows by getting the guide without it.
     */
    private SplashActivity launchSeenGuide() {
        PrefsUtil.putPreference(app, "showguide", false);
        return Device.open(SplashActivity.class, null);
    }

    /**
     * Gives the class name of the next started activity, or null when nothing was started.
     * getNextStartedActivity removes the intent it returns, so a second call sees only a later
     * start.
     */
    private static String startedClass(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Saves a user of phone whose account is bound to imei. */
    private void savedUser(String phone, String password, String imei) {
        // Registers the account on the server first, then saves the same phone and password as the
        // session the splash signs in with. Passing an id other than this device's own leads to
        // the device-change dialog.
        Device.signUp(phone, password, imei);
        User user = new User();
        user.setPhone(phone);
        user.setPassword(password);
        UserSession.saveUser(user);
    }

    /**
     * Reports which drawable resource the dot at index was created from. Here the black dot marks
     * the current page and the white dots mark the others.
     */
    private static int dotResource(LinearLayout dots, int index) {
        return shadowOf(((ImageView) dots.getChildAt(index)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void firstLaunchShowsTheGuideOnceThenRegistration() {
        SplashActivity splash = Device.open(SplashActivity.class, null);
        GuideActivity guide = (GuideActivity) Device.follow(splash);
        assertTrue(splash.isFinishing());
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
        LinearLayout dots = (LinearLayout) guide.findViewById(R.id.guide_dots);
        // Four guide pages. The start button belongs to the last page only, so it is hidden while
        // page 0 shows.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(R.drawable.guide_dot_black, dotResource(dots, 0));
        assertFalse(guide.findViewById(R.id.guide_start).isShown());

        // Jumping to the last page (index 3) moves the black dot from 0 to 3 once the change has
        // been processed.
        pager.setCurrentItem(3);
        Device.advance(500);
        assertEquals(R.drawable.guide_dot_white, dotResource(dots, 0));
        assertEquals(R.drawable.guide_dot_black, dotResource(dots, 3));
        // The pager keeps several page views alive, and each has its own start button. The loop
        // keeps whichever one is visible, which should be the last page's.
        View start = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.guide_start);
            start = button.getVisibility() == View.VISIBLE ? button : start;
        }
        assertTrue(start.isShown());
        start.performClick();
        assertEquals(RegisterActivity.class.getName(), startedClass(guide));

        // A second launch after the guide skips it. With no saved user, the splash goes straight
        // to registration within 600 ms.
        SplashActivity second = Device.open(SplashActivity.class, null);
        Device.advance(600);
        assertEquals(RegisterActivity.class.getName(), startedClass(second));
    }

    @Test
    public void theSplashButtonsOpenLoginAndRegistration() {
        SplashActivity splash = launchSeenGuide();
        // Both buttons are clicked on the same splash. Each startedClass call consumes one intent,
        // so the second assertion sees only the register start.
        splash.findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), startedClass(splash));
        splash.findViewById(R.id.btn_register).performClick();
        assertEquals(RegisterActivity.class.getName(), startedClass(splash));
    }

    @Test
    public void withoutANetworkOnlyAToastAndNoRoute() {
        // A null active network makes the splash report no connection. After 2000 ms only the
        // toast has appeared and nothing has been started.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        SplashActivity splash = launchSeenGuide();
        Device.advance(2000);
        assertEquals("请检查您的网络连接是否正常！", ShadowToast.getTextOfLatestToast());
        assertNull(startedClass(splash));
    }

    @Test
    public void onAnEmulatorOnlyTheTwoButtons() {
        // Setting Build.MODEL to sdk makes the splash treat the device as an emulator. It neither
        // routes nor finishes and shows only its two buttons.
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "sdk");
        SplashActivity splash = launchSeenGuide();
        Device.advance(2000);
        assertNull(startedClass(splash));
        assertFalse(splash.isFinishing());
        assertEquals("[登录, 注册]", Device.texts(splash).toString());
    }

    @Test
    public void noSavedUserGoesToRegistrationAfterHalfASecond() {
        SplashActivity splash = launchSeenGuide();
        // 400 ms is too early and 600 ms is late enough, which pins the registration route to a
        // delay between the two.
        Device.advance(400);
        assertNull(startedClass(splash));
        Device.advance(200);
        assertEquals(RegisterActivity.class.getName(), startedClass(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSavedUserOnItsBoundDeviceReachesTheHomeScreen() {
        savedUser("13800000001", "secret1", DeviceInfo.getDeviceId());
        SplashActivity splash = launchSeenGuide();
        // Waits until the sign-in reply has posted message 4001 on the splash's handler. The home
        // route is timed from that point and must come between 1400 and 1600 ms later.
        Device.waitFor(() -> splash.handler.hasMessages(4001));
        Device.advance(1400);
        assertNull(startedClass(splash));
        Device.advance(200);
        assertEquals(LockMainActivity.class.getName(), startedClass(splash));
        assertTrue(splash.isFinishing());
    }

    /**
     * Set by changeDeviceDialog so that the two dialog tests can check afterwards that the splash
     * finished.
     */
    private SplashActivity splash;

    private Dialog changeDeviceDialog() {
        // The account is bound to a device id other than this one, which makes the splash ask
        // whether to change device.
        savedUser("13800000002", "secret2", "another-phone");
        splash = launchSeenGuide();
        Device.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否更换设备？",
                ((TextView) dialog.findViewById(R.id.confirm_title)).getText().toString());
        return dialog;
    }

    @Test
    public void anotherDeviceCanBeRefusedAndTheUserIsForgotten() {
        Dialog dialog = changeDeviceDialog();
        dialog.findViewById(R.id.btn_cancel).performClick();
        // Cancel closes the dialog, clears the saved user and finishes the splash without starting
        // any screen.
        assertFalse(dialog.isShowing());
        assertNull(UserSession.getUser());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anotherDeviceCanBeAcceptedAndLoginIsTheOnlyScreen() {
        Dialog dialog = changeDeviceDialog();
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Confirm also clears the saved user before login starts.
        assertNull(UserSession.getUser());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login start carries both flags, so the old task is cleared and login is the only
        // screen left.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void anotherErrorShowsTheServersMessage() {
        // The account exists on the server, but the saved session holds a different password.
        // Sign-in fails, the server's message shows as a toast, and nothing is routed even after
        // 2000 ms.
        Device.signUp("13800000003", "secret3", DeviceInfo.getDeviceId());
        User user = new User();
        user.setPhone("13800000003");
        user.setPassword("wrong-password");
        UserSession.saveUser(user);
        SplashActivity splash = launchSeenGuide();
        Device.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        Device.advance(2000);
        assertNull(startedClass(splash));
    }

    @Test
    public void theDialogButtonsDoNothingBeforeTheDialogExists() {
        savedUser("13800000004", "secret4", DeviceInfo.getDeviceId());
        SplashActivity splash = launchSeenGuide();
        // Calls onClick with a bare view that carries the cancel id before any dialog has been
        // shown. The splash must neither finish nor forget the saved user.
        View cancel = new View(splash);
        cancel.setId(R.id.btn_cancel);
        splash.onClick(cancel);
        assertFalse(splash.isFinishing());
        assertNotNull(UserSession.getUser());
    }
}
