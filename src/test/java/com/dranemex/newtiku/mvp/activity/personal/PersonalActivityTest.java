/*
 * Drives PersonalActivity under Robolectric at a fixed phone screen size, against StandInServer
 * after PersonalTestSupport.signIn. open() signs in, builds the activity and polls until
 * tv_my_clock reads 36, so every assertion sees bound data. Each test then reads views, or taps
 * rows through tap(), which PromotionActivityTest also uses. tap() idles the main looper, requires
 * exactly one TextView with the given text in the tree, climbs to its nearest clickable ancestor
 * and clicks it. Screens that get started are checked through the activity shadow's queue of
 * started intents, and dialogs through ShadowDialog.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvp.activity.choose.ChooseGroupActivity;
import com.dranemex.newtiku.mvp.activity.main.RankActivity;
import com.dranemex.newtiku.old.login.LoginActivity;
import com.dranemex.newtiku.standin.StandInServer;
import com.dranemex.newtiku.util.dialog.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import customview.ConfirmDialog;

/** The older personal centre shows the user's name, study stats and groups (after the create-group header). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonalActivityTest {

    /**
     * The expected name, hours, count and first group name are whatever the server answers after
     * signIn resets PersonalRoutes. The group list is read through MyExpressActivityTest.rowText.
     */
    @Test
    public void statsAndGroupsShown() throws Exception {
        PersonalActivity personal = open();
        assertEquals("student", personal.<TextView>findViewById(R.id.tv_username).getText().toString());
        assertEquals("12.5", personal.<TextView>findViewById(R.id.tv_video_time).getText().toString());
        assertEquals("860", personal.<TextView>findViewById(R.id.tv_my_cook).getText().toString());
        RecyclerView groups = personal.findViewById(R.id.rv_team);
        assertEquals("会计冲刺一队", MyExpressActivityTest.rowText(groups, 0, R.id.tv_name));
    }

    /** Each row stands once, with its word, and a tap opens its screen; signing out comes last. */
    @Test
    public void eachRowOnceOpensItsScreen() throws Exception {
        PersonalActivity personal = open();
        // Each pair holds a row label and the class its tap must start. 开始排名 and 我的排名 both lead to
        // RankActivity, and GiftExchangeFragment is compared as the component name of the started
        // intent.
        Object[][] rows = {{"加入战队", ChooseGroupActivity.class}, {"我的战队", MyTeamActivity.class},
                {"开始排名", RankActivity.class}, {"我的排名", RankActivity.class}, {"礼品兑换", GiftExchangeFragment.class},
                {"编辑资料", EditInfoActivity.class}, {"意见反馈", FeedBackNewActivity.class},
                {"支付记录", PayRecordActivity.class}, {"我的快递", MyExpressActivity.class}, {"退出登录", LoginActivity.class}};
        // getNextStartedActivity removes the oldest queued intent. Each tap must therefore start
        // its screen first, or another intent left in the queue is compared against this row's
        // class. The row label is the assertion message, so a failure names the row.
        for (Object[] row : rows) {
            tap(personal.getWindow().getDecorView(), (String) row[0]);
            assertEquals((String) row[0], ((Class<?>) row[1]).getName(),
                    shadowOf(personal).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** 分享给好友 opens the share sheet; with no WeChat client the share fails and says so. */
    @Test
    public void shareOpensTheSheet() throws Exception {
        PersonalActivity personal = open();
        // The share row is searched in the activity's decor view. The sheet is then taken as the
        // most recent dialog Robolectric recorded.
        tap(personal.getWindow().getDecorView(), "分享给好友");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog && sheet.isShowing());
        ViewGroup menu = sheet.findViewById(R.id.layout_menu);
        // Child 0 of layout_menu must be the 微信 entry. Clicking it is expected to end in the 分享失败
        // toast, which waitFor polls for because it can arrive after further looper passes.
        assertEquals("微信", ((TextView) menu.getChildAt(0)).getText().toString());
        menu.getChildAt(0).performClick();
        PersonalTestSupport.waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        // Once the failure is reported, the sheet must no longer be showing.
        assertFalse(sheet.isShowing());
    }

    /** 编辑资料 while no personal info has come (here the request fails: nobody signed in) leaves the screen as it is. */
    @Test
    public void editWithoutInfoStaysPut() throws Exception {
        // Unlike open(), this test skips signIn, and the personal request fails. The test waits
        // until the server has seen a path ending in newtk/personal rather than waiting for a view
        // value.
        StandInServer.start().reset();
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        PersonalTestSupport.waitFor(() -> StandInServer.start().requests().stream().anyMatch(p -> p.endsWith("newtk/personal")));
        // The empty loop body is deliberate: each getNextStartedActivity call removes one intent.
        // The loop drains everything the start queued, so the assertNull below only sees what the
        // 编辑资料 tap started.
        while (shadowOf(personal).getNextStartedActivity() != null) {
            // screens the start opened for a signed-out user
        }
        tap(personal.getWindow().getDecorView(), "编辑资料");
        assertNull(shadowOf(personal).getNextStartedActivity());
        assertFalse(personal.isFinishing());
    }

    /** 检查更新 with an update pending: granting storage after confirming offers the download (not on Wi-Fi). */
    @Test
    public void grantingStorageAfterConfirmingTheUpdateOffersTheDownload() throws Exception {
        // The pending-update flag is set on the app config before open(), so that 检查更新 finds an
        // update.
        ApplicationEx.getInstance().getAppConfig().setNeedUpdate(true);
        PersonalActivity personal = open();
        tap(personal.getWindow().getDecorView(), "检查更新");
        // Confirming with the dialog's ok button must request a permission with request code 1
        // instead of going straight on.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals(1, shadowOf(personal).getLastRequestedPermission().requestCode);

        // Robolectric does not answer permission requests by itself. The test grants storage on
        // the application shadow, then calls onRequestPermissionsResult with the same code 1 and a
        // granted result.
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(personal.getApplication()).grantPermissions(storage);
        personal.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        // Idling runs the work posted by the result handler, so the ConfirmDialog offering the
        // download is showing when checked.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download instanceof ConfirmDialog && download.isShowing());
    }

    /**
     * setup() takes the activity through create, start and resume. The wait on tv_my_clock showing
     * 36 means the personal reply has been bound, and anything signIn throws propagates.
     */
    private static PersonalActivity open() throws Exception {
        PersonalTestSupport.signIn();
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        TextView clock = personal.findViewById(R.id.tv_my_clock);
        PersonalTestSupport.waitFor(() -> "36".contentEquals(clock.getText()));
        return personal;
    }

    /** Finds the one text with this word on the screen (or dialog) and taps the row that holds it. */
    public static void tap(View screen, String word) {
        // Idling first runs pending main-looper work, so the tree reflects the latest data or
        // dialog before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> found = new ArrayList<>();
        collect(screen, word, found);
        // Zero matches fail here, and so do two or more, with the word as the message. A word
        // shown twice on screen cannot be tapped through this helper.
        assertEquals(word, 1, found.size());
        View row = found.get(0);
        // The matched text is often a label inside a clickable row. Climbing through parents
        // reaches the nearest clickable ancestor, and that ancestor receives the click.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        // A row that is hidden or has zero width or height fails, so a view that merely exists in
        // the tree does not count as tappable.
        assertTrue(word, row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
        row.performClick();
        // Idling after the click lets posted work, such as starting a screen or showing a dialog,
        // run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first over the whole subtree. contentEquals compares characters of the CharSequence,
     * so spanned text matches too. Every match is collected rather than stopping at the first,
     * which lets tap insist on exactly one.
     */
    private static void collect(View view, String word, List<View> found) {
        if (view instanceof TextView && word.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        // The loop condition also covers leaf views: anything that is not a ViewGroup simply has
        // no children to visit.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), word, found);
        }
    }
}
