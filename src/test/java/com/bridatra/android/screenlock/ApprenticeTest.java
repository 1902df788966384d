/*
 * Robolectric tests that open LockMainActivity on its apprentices tab (extra id 1) against the
 * StandInServer and check what the tab shows and what the invite buttons do. Each test logs in a
 * phone number that no other test uses, because one server and its accounts are kept for the whole
 * run. stopRequests runs after every test so that no reply leaks into the next one.
 */
package com.bridatra.android.screenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridatra.android.screenlock.activity.BrowserActivity;
import com.bridatra.android.screenlock.entity.BrowserObject;
import com.bridatra.android.screenlock.server.StandInServer;

import cn.sharesdk.framework.ShareSDK;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The apprentices tab and invite sharing.
 */
@RunWith(RobolectricTestRunner.class)
public class ApprenticeTest {
    private StandInServer server;

    @Before
    public void setUp() {
        Device.freshProcess();
        // Called every time because a test may have pointed the api.base property elsewhere;
        // server() sets it back.
        server = Device.server();
        // shares records every share made; emptying it lets each test read its first share at
        // index 0.
        ShareSDK.shares.clear();
    }

    @After
    public void stopRequests() {
        Device.stopRequests();
    }

    private static String text(LockMainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The apprentices tab of the logged-in user, once it shows the server's reply. */
    private LockMainActivity open() {
        LockMainActivity main = Device.open(LockMainActivity.class, new Intent().putExtra("id", 1));
        // The level number is filled only once the server's reply has been shown, so an empty
        // level means the tab is still waiting.
        Device.waitFor(() -> text(main, R.id.level_num).length() > 0);
        return main;
    }

    private LockMainActivity tab(String phone) {
        Device.loggedIn(phone, "master");
        return open();
    }

    @Test
    public void theTabShowsTheApprenticesAndLevelTheServerComputes() {
        Device.loggedIn("13400000010", "master");
        String code = server.accounts.get("13400000010").inviteCode;
        Device.signUp("13400000011", "pupil1", "a", code);
        Device.signUp("13400000012", "pupil2", "b", code);
        // pupil3 signs up with pupil1's code, which makes it an apprentice of an apprentice. That
        // gives one in the second row, while the first row counts pupil1 and pupil2.
        Device.signUp("13400000013", "pupil3", "c", server.accounts.get("13400000011").inviteCode);
        LockMainActivity main = open();
        assertEquals("10.0", text(main, R.id.left_money));
        assertEquals("徒弟 2 人", text(main, R.id.tudi_members_text));
        assertEquals("徒孙 1 人", text(main, R.id.tusun_members_text));
        assertEquals("10%", text(main, R.id.tudi_rates_text));
        assertEquals("5%", text(main, R.id.tusun_rates_text));
        assertEquals("1", text(main, R.id.level_num));
        assertEquals("Lv1新手师傅", text(main, R.id.level_name));
        assertEquals("徒弟收益提成10%", text(main, R.id.level_desc));
        // The rules text is whatever the server's data holds under rule, so the test does not
        // depend on its wording.
        assertEquals(server.data.optString("rule"), text(main, R.id.apprens_rules_text));
    }

    @Test
    public void theTopLevelThatNeedsNoMoreApprenticesShows() throws Exception {
        // server.data is shared by every test in the run, so the original need_nums are saved and
        // put back in finally, even when the assertion fails.
        JSONArray levels = server.data.getJSONArray("levels");
        int[] needs = new int[levels.length()];
        for (int i = 0; i < needs.length; i++) {
            needs[i] = levels.getJSONObject(i).getInt("need_nums");
            // With no level needing any apprentices, the account qualifies for all of them and the
            // tab shows the highest, 3.
            levels.getJSONObject(i).put("need_nums", 0);
        }
        try {
            assertEquals("3", text(tab("13400000090"), R.id.level_num));
        } finally {
            for (int i = 0; i < needs.length; i++) {
                levels.getJSONObject(i).put("need_nums", needs[i]);
            }
        }
    }

    @Test
    public void moreLevelsOpensItsPage() {
        LockMainActivity main = tab("13400000020");
        main.findViewById(R.id.more_levels).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.data.optString("moreLevels"),
                ((BrowserObject) next.getSerializableExtra("browser_object")).getWebsite());
    }

    @Test
    public void withoutTheServerTheTabShowsTheLastStoredReply() {
        tab("13400000030");
        // After this sign-up, the open on the next line stores a reply with one apprentice.
        Device.signUp("13400000031", "pupil1", "a", server.accounts.get("13400000030").inviteCode);
        assertEquals("徒弟 1 人", text(open(), R.id.tudi_members_text));
        // From here on no request can reach the server, so what the tab shows must come from the
        // stored reply, along with a network-error toast.
        System.setProperty("api.base", "http://127.0.0.1:1");
        try {
            LockMainActivity offline = open();
            assertEquals("Lv1新手师傅", text(offline, R.id.level_name));
            assertEquals("徒弟 1 人", text(offline, R.id.tudi_members_text));
            assertEquals("网络不给力，请检查一下您的网络环境！", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restores api.base for the tests that follow.
            Device.server();
        }
    }

    @Test
    public void theGuideShowsOverTheInviteButtonAndATapDismissesIt() {
        LockMainActivity main = tab("13400000040");
        View guide = main.findViewById(R.id.guide_overlay);
        // The overlay appears asynchronously after the tab loads, so the test waits for it.
        Device.waitFor(guide::isShown);
        // A DOWN alone leaves the overlay up; only the UP that follows hides it, since
        // GuideOverlayView reacts only to ACTION_UP.
        guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertFalse(guide.isShown());
    }

    @Test
    public void copyShowsTheInviteLinkAndItsConfirmCopiesIt() {
        LockMainActivity main = tab("13400000050");
        main.findViewById(R.id.copy).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String link = ((TextView) dialog.findViewById(R.id.dia_text)).getText().toString();
        // The dialog's link carries the account's invite code as its last parameter.
        assertTrue(link.endsWith("uic=" + server.accounts.get("13400000050").inviteCode));
        dialog.findViewById(R.id.dia_confirm).performClick();
        assertFalse(dialog.isShowing());
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // Confirm both dismisses the dialog and puts exactly the shown link on the clipboard.
        assertEquals(link, clipboard.getText().toString());
        assertEquals("邀请链接已经复制到剪切板！", ShadowToast.getTextOfLatestToast());
    }

    private GridView sharePanel(LockMainActivity main) {
        // Each click opens a new share dialog, so the grid returned belongs to the latest one.
        main.findViewById(R.id.invite_btn).performClick();
        return (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_grid);
    }

    @Test
    public void inviteSharesToThePickedPlatformAndClosesThePanel() {
        LockMainActivity main = tab("13400000060");
        String[] names = { "QQ", "QQ空间", "微信", "朋友圈" };
        String[] platforms = { "QQ", "QZone", "Wechat", "WechatMoments" };
        for (int i = 0; i < names.length; i++) {
            // A fresh panel is opened every round, because picking a platform closes the one
            // before.
            GridView grid = sharePanel(main);
            Dialog panel = ShadowDialog.getLatestDialog();
            // The grid has the QR-code entry at 2, so names[2] is found at 3 and names[3] at 4;
            // the QR entry is left to its own test.
            int position = java.util.Arrays.asList("QQ", "QQ空间", "二维码", "微信", "朋友圈").indexOf(names[i]);
            grid.performItemClick(grid.getChildAt(position), position, position);
            assertFalse(panel.isShowing());
            // Share i is the i-th one recorded, since shares was emptied in setUp and each round
            // adds one.
            assertTrue(ShareSDK.shares.get(i).startsWith(platforms[i] + " "));
            assertTrue(ShareSDK.shares.get(i).contains("uic=" + server.accounts.get("13400000060").inviteCode));
        }
    }

    @Test
    public void theQrCodeItemShowsTheInviteLinksCode() {
        LockMainActivity main = tab("13400000070");
        GridView grid = sharePanel(main);
        // Position 2 is the QR-code entry: it opens a dialog with the code image and shares
        // nothing.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        assertNotNull(((ImageView) qr.findViewById(R.id.dia_qr_img)).getDrawable());
        assertTrue(ShareSDK.shares.isEmpty());
    }

    @Test
    public void thePanelsCancelOnlyClosesIt() {
        LockMainActivity main = tab("13400000080");
        sharePanel(main);
        Dialog panel = ShadowDialog.getLatestDialog();
        // Cancel closes the panel without recording a share.
        panel.findViewById(R.id.share_cancel).performClick();
        assertFalse(panel.isShowing());
        assertTrue(ShareSDK.shares.isEmpty());
    }
}
