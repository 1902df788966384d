/*
 * Exercises the me tab of LockMainActivity for a logged-in user. It covers the phone shown,
 * replacing the avatar from the gallery or the camera through a crop step, and the two log-out
 * buttons. It also covers the update check and download, and the FAQ, declaration and feedback
 * screens. Setup gives each test a fresh process and server, mounted external storage and the
 * media provider. Helpers open the main screen on the center tab, take started activities and find
 * the avatar popup. Results are checked against the server's accounts, avatars, feedback and
 * update data and against the session user.
 */
package com.bridatra.android.screenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridatra.android.screenlock.activity.DeclarationActivity;
import com.bridatra.android.screenlock.activity.FeedbackThreadActivity;
import com.bridatra.android.screenlock.activity.LoginActivity;
import com.bridatra.android.screenlock.activity.PasswordActivity;
import com.bridatra.android.screenlock.activity.QuestionsActivity;
import com.bridatra.android.screenlock.server.StandInServer;
import com.bridatra.android.screenlock.service.AppDownloadService;
import com.bridatra.android.screenlock.util.store.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The me tab: the user's phone and avatar, log-outs, updates, FAQ, declaration and feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    private StandInServer server;

    @Before
    public void setUp() {
        Device.freshProcess();
        server = Device.server();
        // Reporting storage as mounted lets the gallery test place its picture under
        // getExternalStorageDirectory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The media provider answers the scan that the camera flow makes of its file.
        PhoneContent.installMediaStore();
    }

    @After
    public void stopRequests() {
        Device.stopRequests();
    }

    /**
     * Logs the phone in with password mine01 and opens the main screen. It waits until
     * task_current_value has text, showing the first load has finished, and only then clicks
     * tab_center.
     */
    private LockMainActivity open(String phone) {
        Device.loggedIn(phone, "mine01");
        LockMainActivity main = Device.open(LockMainActivity.class, null);
        TextView code = (TextView) main.findViewById(R.id.task_current_value);
        Device.waitFor(() -> code.getText().length() > 0);
        main.findViewById(R.id.tab_center).performClick();
        return main;
    }

    /**
     * Consumes the next started activity, so each call returns a later start. It returns null when
     * nothing was started.
     */
    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Clicking the avatar opens a PopupWindow, which is found as the application's latest popup
     * and must already be showing.
     */
    private PopupWindow avatarPopup(LockMainActivity main) {
        main.findViewById(R.id.user_head_icon).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    @Test
    public void theTabShowsThePhone() {
        LockMainActivity main = open("13200000001");
        assertEquals("13200000001", ((TextView) main.findViewById(R.id.user_phone)).getText().toString());
    }

    @Test
    public void aPickedPictureIsCroppedUploadedShownAndKept() throws Exception {
        LockMainActivity main = open("13200000002");
        // A copy of stubs/server/placeholder.png is placed under DCIM, so the gallery result
        // points at a real file.
        File own = new File(Environment.getExternalStorageDirectory(), "DCIM/me.png");
        own.getParentFile().mkdirs();
        Files.copy(new File("stubs/server/placeholder.png").toPath(), own.toPath());

        avatarPopup(main).getContentView().findViewById(R.id.btn_pick_photo).performClick();
        Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The gallery answer leads to a crop request on that same file Uri, and the crop answers
        // with the file again.
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(own)));
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(own), crop.getData());
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(own)));

        // The upload is done when the session user's head_pics ends in /avatar/<uid>/1.png, the
        // account's first avatar. The source file must survive, and usericon.broadcast.action must
        // have been broadcast.
        StandInServer.Account account = server.accounts.get("13200000002");
        Device.waitFor(() -> UserSession.getUser().getHead_pics() != null
                && UserSession.getUser().getHead_pics().endsWith("/avatar/" + account.uid + "/1.png"));
        assertEquals(1, account.avatars.size());
        assertTrue(own.exists());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> "usericon.broadcast.action".equals(intent.getAction())));
    }

    /** The picture loaded into view, or null while it shows a resource. */
    private static Bitmap shown(ImageView view) {
        // getCreatedFromResId is -1 for a bitmap not built from a resource, so a default resource
        // image counts as null.
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable && shadowOf(drawable).getCreatedFromResId() == -1
                ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    @Test
    public void eachPhotoFromTheCameraIsCroppedUploadedAndShownOnBothTabs() {
        LockMainActivity main = open("13200000003");
        ImageView me = (ImageView) main.findViewById(R.id.user_head_icon);
        ImageView earn = (ImageView) main.findViewById(R.id.item_lock_scren_head);
        // Two rounds run. Each must put a new Bitmap on both the me view and the earn view,
        // compared by identity with the one before, so the second upload must replace the first on
        // screen.
        for (int upload = 1; upload <= 2; upload++) {
            Bitmap[] before = { shown(me), shown(earn) };
            avatarPopup(main).getContentView().findViewById(R.id.btn_take_photo).performClick();
            Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            // The camera returns no intent. The app must then request a crop of its own
            // temp_photo.jpg.
            shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
            Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
            assertTrue(crop.getData().getPath().endsWith("temp_photo.jpg"));
            // The crop answers with a 150 by 150 bitmap in the data extra instead of a file Uri.
            Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
            shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
            // The loop counter is copied because the lambda needs an effectively final variable.
            int uploads = upload;
            Device.waitFor(() -> server.accounts.get("13200000003").avatars.size() == uploads);
            Device.waitFor(() -> shown(me) != null && shown(me) != before[0]
                    && shown(earn) != null && shown(earn) != before[1]);
        }
    }

    @Test
    public void aCancelledPhotoStartsNoCrop() {
        LockMainActivity main = open("13200000013");
        avatarPopup(main).getContentView().findViewById(R.id.btn_take_photo).performClick();
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        // A cancelled camera result must not lead to any crop request.
        shadowOf(main).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void thePopupsCancelOnlyClosesIt() {
        LockMainActivity main = open("13200000004");
        PopupWindow popup = avatarPopup(main);
        // Cancel only dismisses the popup, and no activity is started for a result.
        popup.getContentView().findViewById(R.id.btn_cancel_photo).performClick();
        assertFalse(popup.isShowing());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void changePasswordOpensItsScreen() {
        LockMainActivity main = open("13200000005");
        main.findViewById(R.id.user_password).performClick();
        assertEquals(PasswordActivity.class.getName(), started(main));
    }

    @Test
    public void theTwoLogOutsForgetTheUserAndGoToTheSplashOrLogin() {
        LockMainActivity main = open("13200000006");
        // user_exit clears the session, shows the exit_app toast and starts SplashActivity.
        main.findViewById(R.id.user_exit).performClick();
        assertNull(UserSession.getUser());
        assertEquals(SplashActivity.class.getName(), started(main));
        assertEquals(main.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());

        // A second main screen for another phone tests user_exit_app. It also clears the session
        // but opens LoginActivity as a cleared new task.
        LockMainActivity again = open("13200000007");
        again.findViewById(R.id.user_exit_app).performClick();
        assertNull(UserSession.getUser());
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
    }

    @Test
    public void anUpdateNoNewerThanTheAppIsAlreadyTheNewest() {
        LockMainActivity main = open("13200000008");
        main.findViewById(R.id.user_offer_wall).performClick();
        // The server's default update data is no newer than the app, so only a toast appears and
        // no dialog is shown.
        Device.waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aNewerVersionIsDownloadedButNotInstalledWhenItDoesNotMatchTheApp() throws Exception {
        // The server's update version is raised to 2 for this test and set back to 1 in finally,
        // even if an assertion fails.
        server.data.getJSONObject("update").put("version", 2);
        try {
            LockMainActivity main = open("13200000009");
            main.findViewById(R.id.user_offer_wall).performClick();
            Device.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(server.data.getJSONObject("update").getString("message"),
                    shadowOf(dialog).getMessage().toString());
            // Accepting the dialog starts the download service. Device time is advanced so the
            // start is recorded.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Device.advance(10);
            Intent download;
            // Started services are consumed until AppDownloadService's intent turns up, skipping
            // any started before it. The loop expects that service to be among them.
            do {
                download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            } while (!download.getComponent().getClassName().equals(AppDownloadService.class.getName()));
            // The service is run by hand through handleIntent, and the file must then exist at the
            // path in its dest extra.
            Robolectric.buildIntentService(AppDownloadService.class, download).handleIntent();
            Device.advance(100);
            assertTrue(new File(download.getStringExtra("dest")).exists());
            // Neither the screen nor the application starts any activity after the download, so
            // nothing installs the mismatched file.
            assertNull(shadowOf(main).getNextStartedActivity());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            server.data.getJSONObject("update").put("version", 1);
        }
    }

    @Test
    public void theFaqShowsTheServersQuestionsAndAnswers() {
        LockMainActivity main = open("13200000010");
        main.findViewById(R.id.user_question).performClick();
        // Device.follow opens the screen that the click started. The list must show one row per
        // entry in the server's faq array, and the first answer's text must be on screen.
        QuestionsActivity faq = (QuestionsActivity) Device.follow(main);
        ListView list = (ListView) faq.findViewById(R.id.question_list);
        Device.waitFor(() -> list.getAdapter() != null);
        assertEquals(server.data.optJSONArray("faq").length(), list.getAdapter().getCount());
        assertTrue(Device.texts(faq).contains(server.data.optJSONArray("faq").optJSONObject(0).optString("answer")));
    }

    @Test
    public void theDeclarationShowsTheVersionAndTheDeclaration() {
        LockMainActivity main = open("13200000011");
        main.findViewById(R.id.user_delcare).performClick();
        DeclarationActivity declaration = (DeclarationActivity) Device.follow(main);
        // The title is compared with a fixed version string, and the body with the
        // declaration_text resource.
        assertEquals("版本：V1.0", ((TextView) declaration.findViewById(R.id.quick_entry_title)).getText().toString());
        assertTrue(Device.texts(declaration).contains(declaration.getString(R.string.declaration_text)));
    }

    @Test
    public void feedbackIsSentWithThePhoneAndKeptByTheServer() {
        LockMainActivity main = open("13200000012");
        main.findViewById(R.id.user_feedback).performClick();
        FeedbackThreadActivity feedback = (FeedbackThreadActivity) Device.follow(main);
        ((EditText) feedback.findViewById(R.id.feedback_input)).setText("解锁奖励太少了");
        feedback.findViewById(R.id.feedback_submit).performClick();
        Device.waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈！", ShadowToast.getTextOfLatestToast());
        // The newest feedback record holds the phone and the text. Only the text was typed, so the
        // phone comes from the logged-in user.
        String[] kept = server.feedback.get(server.feedback.size() - 1);
        assertEquals("13200000012", kept[0]);
        assertEquals("解锁奖励太少了", kept[1]);
    }
}
