/*
 * Logs in on a reset StandInServer, types two email addresses into UpdateEmailActivity and checks
 * that the submit button is enabled only for the complete address. It then submits and expects the
 * success toast, the address stored on the server for uid 10001 (the "student" account) and the
 * activity finishing.
 */
package com.dranemex.newtiku.mine.view.setting.account_safe.email;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.awaitToast;
import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.standin.SettingRoutes;
import com.dranemex.newtiku.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Binding an email: a malformed address keeps submit off; a good one reaches the account on the server. */
@RunWith(RobolectricTestRunner.class)
public class UpdateEmailActivityTest {

    @Test
    public void emailIsBoundOnlyWhenWellFormed() throws Exception {
        StandInServer server = StandInServer.start();
        server.reset();
        login("student", "123456");
        UpdateEmailActivity activity = Robolectric.buildActivity(UpdateEmailActivity.class).setup().get();
        // The email field keeps the id et_phone in this layout.
        EditText email = activity.findViewById(R.id.et_phone);

        // Has no dot after the "@" part, and submit must stay disabled for it.
        email.setText("student@example");
        // Lets the text-change handling update the button before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.findViewById(R.id.btn_submit).isEnabled());
        email.setText("student@example.com");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
        activity.findViewById(R.id.btn_submit).performClick();
        awaitToast("邮箱绑定成功");
        // Reads the field directly from the server's account 10001, so the check does not rest on
        // what the screen shows.
        assertEquals("student@example.com", SettingRoutes.userField(server, "10001", "email"));
        // The screen closes itself after a successful bind.
        assertTrue(activity.isFinishing());
    }
}
