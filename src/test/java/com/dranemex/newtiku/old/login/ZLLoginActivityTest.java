/*
 * Tests ZLLoginActivity's name-and-password login against the server, which setUp resets before
 * building the activity. With the right password the screen finishes, starts
 * ChooseSpecialtyActivity and records uid 10001. The saved preferences must then hold a
 * login_password key but never the plain text. With a wrong password the expected toast appears
 * and the screen stays open.
 */
package com.dranemex.newtiku.old.login;

import static com.dranemex.newtiku.old.login.OldLoginTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvp.activity.choose.ChooseSpecialtyActivity;
import com.dranemex.newtiku.standin.StandInServer;
import com.dranemex.newtiku.util.SharePreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Account login: the right password (sent RSA-encrypted) logs in and is kept DES-encrypted; a wrong one is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationEx.class)
public class ZLLoginActivityTest {

    private ZLLoginActivity activity;

    @Before
    public void setUp() {
        StandInServer.start().reset();
        activity = Robolectric.buildActivity(ZLLoginActivity.class).setup().get();
    }

    /**
     * Fills both fields and taps login; callers do the waiting.
     */
    private void login(String name, String password) {
        ((EditText) activity.findViewById(R.id.login_name)).setText(name);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login).performClick();
    }

    @Test
    public void rightPasswordLogsInAndIsSavedEncrypted() throws Exception {
        login("student", "123456");
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(ChooseSpecialtyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("10001", ApplicationEx.getInstance().getUid());
        // All preference entries are rendered as one string, so one contains check covers every
        // key and value.
        String saved = activity.getSharedPreferences(SharePreferencesUtils.PREFERENCE_NAME, 0).getAll().toString();
        assertTrue(saved.contains("login_password"));
        // Whatever the stored form is, the plain password must not appear in it.
        assertFalse(saved.contains("123456"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        // One extra digit makes the password wrong for the same user.
        login("student", "1234567");
        await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login must leave the screen open.
        assertFalse(activity.isFinishing());
    }
}
