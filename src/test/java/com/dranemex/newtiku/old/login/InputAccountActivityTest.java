/*
 * Walks the password-recovery chain from InputAccountActivity through a verify screen and
 * SetNewPwdActivity to LoginActivity. Each next activity is built from the intent its predecessor
 * started. recover types the account, reads the code the server recorded for the phone or email
 * the code should have gone to, and sets a new password. It then logs in through the server with
 * the RSA-encrypted new password and expects errNo 0. A third test creates a user with a 199
 * mobile by code login and checks that entering that mobile leads to phone verification.
 */
package com.dranemex.newtiku.old.login;

import static com.dranemex.newtiku.old.login.OldLoginTestSupport.ask;
import static com.dranemex.newtiku.old.login.OldLoginTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.standin.StandInServer;
import com.dranemex.newtiku.util.RsaUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Password recovery: the account's bound phone (or email) gets a code, the code opens the new-password form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationEx.class)
public class InputAccountActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
    }

    /**
     * Waits until from has started an activity, asserts its class, and builds it with the same
     * intent so extras carry over.
     */
    private <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * codeTo is where the server must have sent the code, a phone for byPhone and an email for
     * byEmail; verify is the screen expected on that route.
     */
    private void recover(String account, String codeTo, Class<? extends Activity> verify) throws Exception {
        InputAccountActivity input = Robolectric.buildActivity(InputAccountActivity.class).setup().get();
        ((EditText) input.findViewById(R.id.et_account)).setText(account);
        input.findViewById(R.id.bt_to_next).performClick();
        Activity check = next(input, verify);

        ((EditText) check.findViewById(R.id.et_code)).setText(server.lastCode(codeTo));
        check.findViewById(R.id.bt_to_next).performClick();
        SetNewPwdActivity setPwd = next(check, SetNewPwdActivity.class);
        ((EditText) setPwd.findViewById(R.id.et_pwd)).setText("abc12345");
        ((EditText) setPwd.findViewById(R.id.et_repwd)).setText("abc12345");
        setPwd.findViewById(R.id.bt_submit).performClick();
        next(setPwd, LoginActivity.class);

        // Logging in with the new password straight against the server must answer errNo 0.
        assertEquals(0, ask("openapi/user/userLoginNewAuth", "loginName", account,
                "passwd", RsaUtil.encryptByPublic("abc12345")).getInt("errNo"));
    }

    @Test
    public void byPhone() throws Exception {
        recover("student", "13800000001", VerifyPhoneActivity.class);
    }

    @Test
    public void byEmail() throws Exception {
        recover("mailuser", "mailuser@example.com", VerifyEmailActivity.class);
    }

    @Test
    public void mobileStartingWith19IsLookedUpAsAMobile() throws Exception {
        String mobile = "19900005555";
        // Sending a code and logging in with it first gives the server an account with this mobile
        // to look up.
        ask("api/sendMobileCodeNew", "mobile", mobile);
        ask("api/loginByMobileCodeNew", "mobile", mobile, "code", server.lastCode(mobile));
        InputAccountActivity input = Robolectric.buildActivity(InputAccountActivity.class).setup().get();
        ((EditText) input.findViewById(R.id.et_account)).setText(mobile);
        input.findViewById(R.id.bt_to_next).performClick();
        // next's class check does the asserting: reaching VerifyPhoneActivity is the pass
        // condition.
        next(input, VerifyPhoneActivity.class);
    }
}
