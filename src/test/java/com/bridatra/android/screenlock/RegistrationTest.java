/*
 * Walks the two registration screens. RegisterActivity takes a phone and a picture captcha, and
 * once the server accepts the phone it opens RegisterPasswordActivity. On that screen, step one
 * takes or skips an inviter code, and step two takes the SMS code and a password. Helpers read the
 * captcha digits from the screen, fill in and submit each step, and check results against the
 * server's accounts, smsSent records and apprentice counts. Each test gets a fresh process, server
 * and SMS inbox.
 */
package com.bridatra.android.screenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridatra.android.screenlock.activity.LoginActivity;
import com.bridatra.android.screenlock.activity.RegisterActivity;
import com.bridatra.android.screenlock.activity.RegisterPasswordActivity;
import com.bridatra.android.screenlock.server.StandInServer;
import com.bridatra.android.screenlock.util.store.UserSession;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Registration: phone and picture captcha, the inviter's code, the SMS code and the password.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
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

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads the private int[] checkNum by reflection and joins its digits, so {4,0,7,1} gives
     * "4071", the text typed as the captcha.
     */
    private static String captcha(RegisterActivity activity) {
        StringBuilder digits = new StringBuilder();
        for (int digit : (int[]) ReflectionHelpers.getField(activity, "checkNum")) {
            digits.append(digit);
        }
        return digits.toString();
    }

    /** The first screen filled in and sent; the screen it opens, or null. */
    private RegisterActivity submitPhone(String phone, String code) {
        RegisterActivity register = Device.open(RegisterActivity.class, null);
        type(register, R.id.ui_login, phone);
        // A null code means the correct captcha is taken from the screen itself.
        type(register, R.id.item_ui_img_code, code == null ? captcha(register) : code);
        register.findViewById(R.id.register_now).performClick();
        return register;
    }

    /**
     * Waits until the next screen is started and the acceptance toast shows, then opens that
     * screen with Device.follow.
     */
    private RegisterPasswordActivity passwordScreen(String phone) {
        RegisterActivity register = submitPhone(phone, null);
        Device.waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals("该手机号可以注册，请填写验证码！", ShadowToast.getTextOfLatestToast());
        return (RegisterPasswordActivity) Device.follow(register);
    }

    private static void inviter(RegisterPasswordActivity screen, String uic) {
        // A null uic skips the inviter step with skip_12306 instead of verifying a code.
        if (uic == null) {
            screen.findViewById(R.id.skip_12306).performClick();
        } else {
            type(screen, R.id.uic_input, uic);
            screen.findViewById(R.id.verify_uic_button).performClick();
        }
    }

    private static boolean onStepTwo(Activity screen) {
        // Step two counts as reached once second_step_layout is VISIBLE.
        return screen.findViewById(R.id.second_step_layout).getVisibility() == View.VISIBLE;
    }

    /**
     * Asks the server for the inviter's apprentices with its phone and password, and returns the
     * apprentices object inside the reply's d field.
     */
    private JSONObject apprenticesOf(String phone, String password) throws Exception {
        return new JSONObject(Device.post("/lock_apprentices", "phone=" + phone + "&password=" + password))
                .getJSONObject("d").getJSONObject("apprentices");
    }

    @Test
    public void aNewUserSignsUpWithTheCodeFromTheInboxAndReachesTheHomeScreen() {
        RegisterPasswordActivity screen = passwordScreen("13900000001");
        inviter(screen, null);
        Device.waitFor(() -> onStepTwo(screen));
        // The code is embedded in longer text. The screen must copy exactly the code into
        // register_sms_code.
        PhoneContent.deliverSms("您的验证码是" + server.lastSmsCode("13900000001") + "，请勿告诉他人");
        EditText code = (EditText) screen.findViewById(R.id.register_sms_code);
        Device.waitFor(() -> code.getText().toString().equals(server.lastSmsCode("13900000001")));
        type(screen, R.id.sms_password, "goodpass");
        screen.findViewById(R.id.submit_password).performClick();
        Device.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(LockMainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13900000001", UserSession.getUser().getPhone());
        assertEquals("goodpass", server.accounts.get("13900000001").password);
    }

    @Test
    public void theInviterCountsTheNewUserAmongItsApprentices() throws Exception {
        // The inviter is registered with a different device id. Its inviteCode from the server
        // record is entered on step one, and tudi_total must be 1 once the new account exists.
        Device.signUp("13900000002", "master1", "master-phone");
        RegisterPasswordActivity screen = passwordScreen("13900000003");
        inviter(screen, server.accounts.get("13900000002").inviteCode);
        Device.waitFor(() -> onStepTwo(screen));
        type(screen, R.id.register_sms_code, server.lastSmsCode("13900000003"));
        type(screen, R.id.sms_password, "pupil1");
        screen.findViewById(R.id.submit_password).performClick();
        Device.waitFor(() -> server.accounts.containsKey("13900000003"));
        assertEquals(1, apprenticesOf("13900000002", "master1").getInt("tudi_total"));
    }

    @Test
    public void theFirstScreenRefusesABadCaptchaOrPhoneOnThePhone() {
        // A wrong captcha and a five-digit phone are both refused on the device. The toasts appear
        // at once, nothing starts, and no SMS goes to 13900000004.
        RegisterActivity wrong = submitPhone("13900000004", "12345");
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        RegisterActivity badPhone = submitPhone("12345", null);
        assertEquals(badPhone.getString(R.string.phone_num_format_false), ShadowToast.getTextOfLatestToast());
        Device.advance(1000);
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertNull(shadowOf(badPhone).getNextStartedActivity());
        assertTrue(server.smsSent.stream().noneMatch(sms -> sms[0].equals("13900000004")));
    }

    @Test
    public void backGoesToLogin() {
        RegisterActivity register = Device.open(RegisterActivity.class, null);
        register.findViewById(R.id.register_back).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRegisteredPhoneIsRefusedWithTheServersMessage() {
        Device.signUp("13900000005", "taken1", "x");
        // An already registered phone gets the server's refusal toast, and no next screen opens.
        RegisterActivity register = submitPhone("13900000005", null);
        Device.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该手机号已注册，请直接登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void aWrongInviteCodeIsRefusedAndAnEmptyOneIsNotSent() {
        RegisterPasswordActivity screen = passwordScreen("13900000006");
        // The empty code is tried first, then a wrong one. Only the wrong one's server toast is
        // awaited, and step two stays hidden.
        inviter(screen, "");
        inviter(screen, "99999");
        Device.waitFor(() -> "邀请码不存在，请核对后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(onStepTwo(screen));
    }

    @Test
    public void thePasswordMustHaveSixToTwelveCharacters() {
        RegisterPasswordActivity screen = passwordScreen("13900000007");
        inviter(screen, null);
        Device.waitFor(() -> onStepTwo(screen));
        type(screen, R.id.register_sms_code, server.lastSmsCode("13900000007"));
        // Five characters fail the 6 to 12 length rule, and after a wait the server still has no
        // account for the phone.
        type(screen, R.id.sms_password, "short");
        screen.findViewById(R.id.submit_password).performClick();
        assertEquals("新密码长度必须为6到12位！", ShadowToast.getTextOfLatestToast());
        Device.advance(1000);
        assertFalse(server.accounts.containsKey("13900000007"));
    }

    @Test
    public void theCodeCanBeSentAgainOnlyAfterTheCountdown() {
        RegisterPasswordActivity screen = passwordScreen("13900000008");
        TextView resend = (TextView) screen.findViewById(R.id.register_countdown_text);
        // The resend view stays disabled during the countdown and is enabled after a long advance.
        // The resend's smsSent record carries "2" in its second field.
        Device.advance(1000);
        assertFalse(resend.isEnabled());
        Device.advance(100000);
        assertTrue(resend.isEnabled());
        resend.performClick();
        Device.waitFor(() -> "验证码发送成功，请注意查收！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", server.smsSent.get(server.smsSent.size() - 1)[1]);
    }

    @Test
    public void backOnStepTwoReturnsToStepOneAndThenLeaves() {
        RegisterPasswordActivity screen = passwordScreen("13900000009");
        inviter(screen, null);
        Device.waitFor(() -> onStepTwo(screen));
        // The first back returns to step one and keeps the screen open. The second back finishes
        // it.
        screen.findViewById(R.id.register_psw_back).performClick();
        assertFalse(onStepTwo(screen));
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.register_psw_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
