/*
 * Drives BindMobileActivity for a user who is signed in but has no mobile: it enters a phone, taps
 * send code, types the code the server recorded and submits. On success the screen must finish
 * with RESULT_OK and a code extra, and a direct server lookup by mobile must name the signed-in
 * uid. On the failure path a code that cannot match is typed, and the test expects a toast, the
 * screen to stay open and no binding. setUp resets the server and signs the user in before the
 * activity is built.
 */
package com.dranemex.newtiku.old.login;

import static com.dranemex.newtiku.old.login.OldLoginTestSupport.ask;
import static com.dranemex.newtiku.old.login.OldLoginTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Binding a mobile to a signed-in account without one: the SMS code binds it and the screen returns "160". */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationEx.class)
public class BindMobileActivityTest {

    private static final String PHONE = "13900002222";
    private StandInServer server;
    private BindMobileActivity activity;

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
        // Username nophone is looked up in the wrong-code test to confirm no mobile was attached.
        OldLoginTestSupport.signedIn("10002", "nophone");
        activity = Robolectric.buildActivity(BindMobileActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void codeSentToTheNewMobileBindsIt() throws Exception {
        type(R.id.et_phone, PHONE);
        activity.findViewById(R.id.btn_send_code).performClick();
        // Waits for two things: the server has recorded a code, and the send button is disabled,
        // meaning the countdown began.
        await(() -> server.lastCode(PHONE) != null && !activity.findViewById(R.id.btn_send_code).isEnabled());
        assertFalse(activity.findViewById(R.id.btn_send_code).isEnabled());

        type(R.id.et_check_num, server.lastCode(PHONE));
        activity.findViewById(R.id.bt_submit).performClick();
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("160", shadowOf(activity).getResultIntent().getStringExtra("code"));
        // The lookup by the new mobile must now return uid 10002, the user signed in by setUp.
        assertEquals("10002", ask("api/getEmailMobile_mobile", "mobile", PHONE).getJSONObject("result").getString("uid"));
    }

    @Test
    public void wrongCodeLeavesTheAccountWithoutMobile() throws Exception {
        type(R.id.et_phone, PHONE);
        activity.findViewById(R.id.btn_send_code).performClick();
        await(() -> server.lastCode(PHONE) != null);
        assertNotNull(server.lastCode(PHONE));
        // Picks a six-digit code that differs from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        type(R.id.et_check_num, "000000".equals(server.lastCode(PHONE)) ? "111111" : "000000");
        activity.findViewById(R.id.bt_submit).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // After the failed bind, the lookup by username is expected to answer errNo 2.
        assertEquals(2, ask("api/getEmailMobile_username", "username", "nophone").getInt("errNo"));
    }
}
