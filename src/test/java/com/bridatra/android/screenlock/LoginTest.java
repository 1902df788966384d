/*
 * Drives the login, device-binding, password-reset and password-change screens through Robolectric
 * against the server that Device returns. Each test checks toasts, the next started activity, the
 * user saved in UserSession and the server's account records. Every test starts from
 * Device.freshProcess with its own server and an installed SMS inbox provider. Helpers type into
 * fields and click views as a user would. Replies come back asynchronously, so the tests wait with
 * Device.waitFor before asserting. Each test uses its own phone number, so the accounts it
 * registers on the server stay apart.
 */
package com.bridatra.android.screenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bridatra.android.screenlock.activity.LoginActivity;
import com.bridatra.android.screenlock.activity.LoginSmsCodeActivity;
import com.bridatra.android.screenlock.activity.PasswordActivity;
import com.bridatra.android.screenlock.activity.ResetPasswordActivity;
import com.bridatra.android.screenlock.entity.User;
import com.bridatra.android.screenlock.server.StandInServer;
import com.bridatra.android.screenlock.support.DeviceInfo;
import com.bridatra.android.screenlock.support.PrefsUtil;
import com.bridatra.android.screenlock.util.store.UserSession;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Login, binding a new device, resetting and changing the password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Read by the tests to check accounts, issued SMS codes and the smsSent records after the
     * screens act.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        Device.freshProcess();
        server = Device.server();
        PhoneContent.installSmsInbox();
    }

    @After
    public void stopRequests() {
        Device.stopRequests();
    }

    /**
     * Sets the text directly, with no key events. Only text-change listeners on the field see the
     * change.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so a second call returns
     * the activity started after it. The result is null when nothing was started.
     */
    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Opens a fresh LoginActivity with no intent, fills the phone and password fields and clicks
     * login. It returns right after the click, before any server reply, so callers wait for the
     * outcome themselves.
     */
    private LoginActivity login(String phone, String password) {
        LoginActivity login = Device.open(LoginActivity.class, null);
        type(login, R.id.login_num, phone);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    /**
     * Posts straight to the server, bypassing any screen, and returns the reply's c field. The
     * reset test expects 0 for the new password and -1006 for the old one. Values are joined
     * without URL encoding, so they must not contain & or =.
     */
    private int serverCode(String path, String phone, String password) throws Exception {
        return new JSONObject(Device.post(path, "phone=" + phone + "&password=" + password
                + "&imei=" + DeviceInfo.getDeviceId())).getInt("c");
    }

    /**
     * Puts a user holding only a phone and password into UserSession, the state a successful login
     * leaves, as the first test confirms.
     */
    private static void saveUser(String phone, String password) {
        User user = new User();
        user.setPhone(phone);
        user.setPassword(password);
        UserSession.saveUser(user);
    }

    @Test
    public void theRightPasswordSavesTheUserAndOpensTheHomeScreen() {
        // The account is registered with this device's id, so login needs no bind step. Compare
        // bindDialog, which registers the account to "old-phone".
        Device.signUp("13700000001", "right1", DeviceInfo.getDeviceId());
        LoginActivity login = login("13700000001", "right1");
        // peek leaves the intent in the queue, so started() can still take it on the next line.
        Device.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(LockMainActivity.class.getName(), started(login));
        assertEquals("right1", UserSession.getUser().getPassword());
    }

    /**
     * Each row holds a phone, a password and the toast the screen must show. The rows are an empty
     * phone, an empty password and a seven-digit phone.
     */
    @Test
    public void theScreenRefusesAnEmptyOrMalformedEntryWithItsToast() {
        String[][] cases = { { "", "x", "请输入您的手机号码！" }, { "13700000002", "", "密码不能为空！" },
                { "1370000", "secret", "请填写正确的手机号码！" } };
        for (String[] entry : cases) {
            LoginActivity login = login(entry[0], entry[1]);
            // The toast is read right after the click with no wait, so these checks must finish
            // inside the click handler.
            assertEquals(entry[2], ShadowToast.getTextOfLatestToast());
            // Device time is advanced before checking that nothing started, so a late start would
            // have had time to show.
            Device.advance(500);
            assertNull(started(login));
        }
    }

    @Test
    public void theCheckboxShowsAndHidesThePassword() {
        LoginActivity login = Device.open(LoginActivity.class, null);
        EditText password = (EditText) login.findViewById(R.id.login_password);
        CheckBox show = (CheckBox) login.findViewById(R.id.show_psw);
        // Checking the box replaces PasswordTransformationMethod to show plain text, and
        // unchecking it restores that method.
        show.setChecked(true);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        show.setChecked(false);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() {
        Device.signUp("13700000003", "right3", DeviceInfo.getDeviceId());
        // The account exists with right3, so the server refuses wrong3. Its message becomes the
        // toast, nothing opens and no user is saved.
        LoginActivity login = login("13700000003", "wrong3");
        Device.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(started(login));
        assertNull(UserSession.getUser());
    }

    /**
     * Registering the phone with device id "old-phone" makes a login from this device lead to the
     * bind dialog. The wait requires confirm_bind rather than just any dialog, because only that
     * view marks the bind dialog.
     */
    private Dialog bindDialog(String phone) {
        Device.signUp(phone, "secret5", "old-phone");
        login(phone, "secret5");
        Device.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_bind) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNewDeviceIsBoundWithTheSmsCodeThenTheHomeScreenOpens() {
        Dialog dialog = bindDialog("13700000005");
        // The start of LoginSmsCodeActivity is looked up on the application's shadow, where this
        // start is recorded. The intent carries the typed password as the password extra.
        dialog.findViewById(R.id.confirm_bind).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginSmsCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("secret5", next.getStringExtra("password"));
        // Passing the captured intent gives the SMS screen the extras the dialog put in it.
        LoginSmsCodeActivity bind = Device.open(LoginSmsCodeActivity.class, next);
        // Opening the screen requests a code by itself. The wait holds until a code exists for the
        // phone and the newest smsSent record has "3" as its second field.
        Device.waitFor(() -> server.lastSmsCode("13700000005") != null
                && server.smsSent.get(server.smsSent.size() - 1)[1].equals("3"));
        TextView countdown = (TextView) bind.findViewById(R.id.countdown_text);
        // A second into the countdown its view is disabled, so another code cannot be requested
        // yet.
        Device.advance(1000);
        assertFalse(countdown.isEnabled());
        // The code arrives inside the message text. The screen must read the inbox after the
        // notify and copy just the code into sms_code.
        PhoneContent.deliverSms("验证码" + server.lastSmsCode("13700000005"));
        EditText code = (EditText) bind.findViewById(R.id.sms_code);
        Device.waitFor(() -> code.getText().toString().equals(server.lastSmsCode("13700000005")));
        bind.findViewById(R.id.bind_now).performClick();
        Device.waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null);
        assertEquals(LockMainActivity.class.getName(), started(bind));
        // Binding moves the account's device from "old-phone" to this device's id and saves the
        // user in the session.
        assertEquals(DeviceInfo.getDeviceId(), server.accounts.get("13700000005").device);
        assertEquals("13700000005", UserSession.getUser().getPhone());
    }

    @Test
    public void aClosedBindScreenNoLongerReadsTheInbox() {
        // The screen goes through setup, pause, stop and destroy before any message arrives. A
        // later delivery must leave sms_code empty, so the destroyed screen must no longer react
        // to inbox changes.
        LoginSmsCodeActivity bind = Robolectric.buildActivity(LoginSmsCodeActivity.class,
                new Intent().putExtra("phone", "13700000011").putExtra("password", "secret11"))
                .setup().pause().stop().destroy().get();
        PhoneContent.deliverSms("验证码123456");
        // A short advance lets any pending inbox callback run before the field is read.
        Device.advance(10);
        assertEquals("", ((EditText) bind.findViewById(R.id.sms_code)).getText().toString());
    }

    @Test
    public void theBindDialogsOtherButtonOnlyClosesIt() {
        Dialog dialog = bindDialog("13700000006");
        // This button dismisses the dialog without starting any screen. The server still records
        // "old-phone" as the account's device.
        dialog.findViewById(R.id.confirm_dialog_submit).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("old-phone", server.accounts.get("13700000006").device);
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        Device.signUp("13700000007", "oldpass", DeviceInfo.getDeviceId());
        // The saved user holds the old password, so the final check shows that the reset overwrote
        // it.
        saveUser("13700000007", "oldpass");
        ResetPasswordActivity reset = Device.open(ResetPasswordActivity.class, null);
        type(reset, R.id.phone_edit, "13700000007");
        // A successful send shows the success toast and disables send_code_button. The button is
        // checked only after the toast appears.
        reset.findViewById(R.id.send_code_button).performClick();
        Device.waitFor(() -> "验证码发送成功，请注意查收！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.findViewById(R.id.send_code_button).isEnabled());
        // The code is typed from the server's record rather than delivered through the inbox.
        type(reset, R.id.txt_sms_code, server.lastSmsCode("13700000007"));
        reset.findViewById(R.id.submit_next_step).performClick();
        View stepTwo = reset.findViewById(R.id.step_two);
        // The three steps are separate views shown one at a time. Each wait holds until the next
        // step's view is shown after the server reply.
        Device.waitFor(stepTwo::isShown);
        type(reset, R.id.new_password_edit, "newpass");
        type(reset, R.id.confirm_password_edit, "newpass");
        reset.findViewById(R.id.submit_next_step2).performClick();
        View stepThree = reset.findViewById(R.id.step_three);
        Device.waitFor(stepThree::isShown);
        reset.findViewById(R.id.submit_txt).performClick();
        // Leaving the third step reopens LoginActivity with exactly CLEAR_TASK and NEW_TASK as its
        // flags, so earlier screens are dropped.
        Intent next = shadowOf(reset).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
        // The server now accepts newpass with c 0 and refuses oldpass with -1006.
        assertEquals(0, serverCode("/user/login", "13700000007", "newpass"));
        assertEquals(-1006, serverCode("/user/login", "13700000007", "oldpass"));
        assertEquals("newpass", UserSession.getUser().getPassword());
    }

    @Test
    public void theResetScreenChecksItsStepsAndBackStepsBack() {
        Device.signUp("13700000008", "oldpass", DeviceInfo.getDeviceId());
        ResetPasswordActivity reset = Device.open(ResetPasswordActivity.class, null);
        // A seven-digit phone is refused on the device with a length toast, before any code is
        // sent.
        type(reset, R.id.phone_edit, "1370000");
        reset.findViewById(R.id.send_code_button).performClick();
        assertEquals("手机号码长度不对！", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.phone_edit, "13700000008");
        // A guessed code gets the server's refusal toast, and step two stays hidden.
        type(reset, R.id.txt_sms_code, "000000");
        reset.findViewById(R.id.submit_next_step).performClick();
        Device.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.findViewById(R.id.step_two).isShown());

        // A real code is then requested and entered to reach step two, where each row checks the
        // length and match rules in turn.
        reset.findViewById(R.id.send_code_button).performClick();
        Device.waitFor(() -> "验证码发送成功，请注意查收！".equals(ShadowToast.getTextOfLatestToast()));
        type(reset, R.id.txt_sms_code, server.lastSmsCode("13700000008"));
        reset.findViewById(R.id.submit_next_step).performClick();
        Device.waitFor(reset.findViewById(R.id.step_two)::isShown);
        String[][] cases = { { "short", "short", "密码长度不能小于6位！" },
                { "newpass1", "newpass2", "两次密码不一致！" } };
        for (String[] entry : cases) {
            type(reset, R.id.new_password_edit, entry[0]);
            type(reset, R.id.confirm_password_edit, entry[1]);
            reset.findViewById(R.id.submit_next_step2).performClick();
            assertEquals(entry[2], ShadowToast.getTextOfLatestToast());
        }
        // Back on step two returns to step one instead of closing the screen. goback_layout on
        // step one then finishes the activity.
        reset.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(reset.findViewById(R.id.step_one).isShown());
        reset.findViewById(R.id.goback_layout).performClick();
        assertTrue(reset.isFinishing());
    }

    @Test
    public void aChangedPasswordStillPassesTheNextDeviceCheck() throws Exception {
        Device.signUp("13700000009", "before1", DeviceInfo.getDeviceId());
        saveUser("13700000009", "before1");
        PasswordActivity change = Device.open(PasswordActivity.class, null);
        type(change, R.id.ui_login_pwd, "before1");
        type(change, R.id.ui_new_login_pwd, "after12");
        type(change, R.id.ui_confirm_pwd, "after12");
        change.findViewById(R.id.change_psw).performClick();
        // A successful change finishes the screen, so the toast and the server's password are
        // checked only after isFinishing turns true.
        Device.waitFor(change::isFinishing);
        assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("after12", server.accounts.get("13700000009").password);

        // With showguide false, the splash screen is opened. The test waits for message 4001 on
        // its handler, which it takes as the device check passing with the changed password.
        PrefsUtil.putPreference(RuntimeEnvironment.getApplication(), "showguide", false);
        SplashActivity splash = Device.open(SplashActivity.class, null);
        Device.waitFor(() -> splash.handler.hasMessages(4001));
    }

    @Test
    public void theChangeScreenChecksTheOldAndNewPasswords() {
        Device.signUp("13700000010", "before1", DeviceInfo.getDeviceId());
        saveUser("13700000010", "before1");
        PasswordActivity change = Device.open(PasswordActivity.class, null);
        // The rows are a wrong old password, a five-character new one, two different new ones, and
        // a new password equal to the old. Each row expects its own toast.
        String[][] cases = { { "wrong11", "after12", "after12", "原密码输入错误，请重新输入！" },
                { "before1", "short", "short", "新密码长度必须为6到12位！" },
                { "before1", "after12", "after13", change.getString(R.string.password_not_same) },
                { "before1", "before1", "before1", change.getString(R.string.new_password_same) } };
        for (String[] entry : cases) {
            type(change, R.id.ui_login_pwd, entry[0]);
            type(change, R.id.ui_new_login_pwd, entry[1]);
            type(change, R.id.ui_confirm_pwd, entry[2]);
            change.findViewById(R.id.change_psw).performClick();
            assertEquals(entry[3], ShadowToast.getTextOfLatestToast());
        }
        // After all rows and a wait, the server keeps before1 and the screen stays open, so none
        // of the four attempts went through.
        Device.advance(500);
        assertEquals("before1", server.accounts.get("13700000010").password);
        assertFalse(change.isFinishing());
    }
}
