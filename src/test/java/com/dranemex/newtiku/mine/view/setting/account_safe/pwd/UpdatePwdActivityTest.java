/*
 * Opens UpdatePwdActivity on a reset StandInServer with the phone-reset extras and the code
 * "000000", then checks that the old-password row is hidden in this mode. It fills both
 * new-password fields, checks that the eye button becomes selected, and submits through the root's
 * last child. The test passes only when the code-error toast arrives, waited for by its own
 * 10-second idle loop.
 */
package com.dranemex.newtiku.mine.view.setting.account_safe.pwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdatePwdActivityTest {
    @Test
    public void resetByPhoneFromTheScreen() throws Exception {
        StandInServer server = StandInServer.start();
        server.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdatePwdActivity.class);
        intent.putExtra(UpdatePwdActivity.PARAM_KEY_TYPE, UpdatePwdActivity.TYPE_PHONE);
        intent.putExtra(UpdatePwdActivity.PARAM_KEY_PHONE, "13800000001");
        // No code was requested for this phone in this test, and the test expects the server to
        // refuse this one.
        intent.putExtra(UpdatePwdActivity.PARAM_KEY_CODE, "000000");
        UpdatePwdActivity activity = Robolectric.buildActivity(UpdatePwdActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The row that holds the old-password field is GONE in phone mode.
        assertEquals(android.view.View.GONE, ((android.view.View) activity.findViewById(R.id.login_password_old).getParent()).getVisibility());
        ((EditText) activity.findViewById(R.id.login_password_new)).setText("abcdef1");
        ((EditText) activity.findViewById(R.id.login_password_new_again)).setText("abcdef1");
        // The eye button switches its selected state. The test checks only that it becomes
        // selected.
        activity.findViewById(R.id.iv_show_eye_new).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.iv_show_eye_new).isSelected());
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.topbar).getParent();
        // The submit view is taken as the last child of the root under the top bar.
        root.getChildAt(root.getChildCount() - 1).performClick();
        // The loop drains the main looper and sleeps 10 ms per round until the toast appears or 10
        // seconds pass.
        long end = System.currentTimeMillis() + 10000;
        while (!"验证码错误".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }
}
