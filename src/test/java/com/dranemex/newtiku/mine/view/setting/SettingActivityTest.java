/*
 * Runs SettingActivity in Robolectric against StandInServer and checks what each settings job
 * leaves behind: the next started screen, the stored login, the server's request log, toasts, the
 * cache dir and the shown cache size. setUp drops the cached view-model factory application and
 * resets the server. open() builds the activity and drains the main looper. Rows are found by
 * their view tags "exitLogin" and "clearCache", or by their position next to the clear-cache row.
 */
package com.dranemex.newtiku.mine.view.setting;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.await;
import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.awaitToast;
import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.TestActivity;
import com.dranemex.newtiku.common.utils.AppOpenUtil;
import com.dranemex.newtiku.library_base.utils.CleanMessageUtil;
import com.dranemex.newtiku.mine.view.login.LoginActivity;
import com.dranemex.newtiku.mine.view.setting.account_safe.UserAccountDestoryActivity;
import com.dranemex.newtiku.network.bean.mine.login.LoginBean;
import com.dranemex.newtiku.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The settings screen's jobs: log out, clear the cache, close the account, the hidden test entry. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Must run before any screen is built, so the view models of this test's screens get this
        // test's Application and not the one an earlier test left in the factory.
        SettingTestSupport.forgetEarlierApplication();
        app = RuntimeEnvironment.getApplication();
        server = StandInServer.start();
        server.reset();
    }

    private SettingActivity open() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Runs work posted during setup, such as filling in the cache size, before a test reads
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void logoutClearsLoginAndReturnsToLogin() throws Exception {
        login("student", "123456");
        SettingActivity activity = open();
        activity.getWindow().getDecorView().findViewWithTag("exitLogin").performClick();
        // A one-element array, so the lambda can store the intent it finds.
        Intent[] next = {null};
        // Once an intent is held, the condition short-circuits and stops taking further intents
        // from the shadow.
        await(() -> next[0] != null || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertNull(AppOpenUtil.getLoginInfo());
        assertTrue(server.requests().contains("ucenter/prod-api/ucenter/login/logOut"));
    }

    @Test
    public void clearCacheEmptiesTheCacheDir() throws Exception {
        // 4096 bytes make exactly 4096 / 1024 = 4 KB, which the row shows as "4.00KB" with two
        // decimals.
        File junk = new File(app.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        SettingActivity activity = open();
        // The size text is the second child of the clear-cache row.
        TextView size = (TextView) ((ViewGroup) activity.getWindow().getDecorView().findViewWithTag("clearCache")).getChildAt(1);
        assertEquals("4.00KB", size.getText().toString());

        activity.getWindow().getDecorView().findViewWithTag("clearCache").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms the dialog that the click opened. Nothing is cleared before this OK.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(junk.exists());
        // After clearing, the shown size must equal what getTotalCacheSize reports now, not a
        // fixed string.
        assertEquals(CleanMessageUtil.getTotalCacheSize(app), size.getText().toString());
    }

    @Test
    public void closeAccountIsRecordedThenShowsProgressPage() throws Exception {
        login("student", "123456");
        SettingActivity activity = open();
        // The close-account row is the one before the clear-cache row.
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView().findViewWithTag("clearCache").getParent();
        // Depends on the layout order: the row directly before "clearCache" in the same parent.
        View closeRow = root.getChildAt(root.indexOfChild(root.findViewWithTag("clearCache")) - 1);
        closeRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // Moves the main looper's clock 1600 ms ahead, so work posted with a delay up to that
        // length runs before the toast check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        awaitToast("账号会在15个工作日内注销成功");

        // The same row clicked again, now that the close request is recorded, must open the
        // progress page instead of the dialog.
        closeRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserAccountDestoryActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void testEntryOpensOnlyForItsUser() throws Exception {
        login("student", "123456");
        SettingActivity activity = open();
        activity.findViewById(R.id.tv_go_test_page).performClick();
        // The entry stays closed for the "student" login: nothing is started.
        assertNull(shadowOf(app).getNextStartedActivity());

        // A login that carries only a uid. The entry must open for it.
        LoginBean tester = com.blankj.utilcode.util.GsonUtils.fromJson("{\"uid\":\"10000000\"}", LoginBean.class);
        AppOpenUtil.setLoginInfo(tester);
        activity.findViewById(R.id.tv_go_test_page).performClick();
        assertEquals(TestActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
