/*
 * Logs in on a reset StandInServer and binds a new number through UpdatePhoneActivity via
 * changePhone(). The number must then be stored on the server for account 10001 and work as a
 * login name with the old password. changePhone() is public static, so other tests can call it to
 * move the signed-in account to a number.
 */
package com.dranemex.newtiku.mine.view.setting.account_safe.phone;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.await;
import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.awaitToast;
import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.standin.SettingRoutes;
import com.dranemex.newtiku.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Binding a new phone: captcha, SMS code, bind; the account then carries and logs in with the new number. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePhoneActivityTest {

    @Test
    public void newPhoneIsBoundWithItsCode() throws Exception {
        StandInServer server = StandInServer.start();
        server.reset();
        login("student", "123456");
        // The new number is not the one the account had before.
        changePhone(server, "13900000009");
        assertEquals("13900000009", SettingRoutes.userField(server, "10001", "mobile"));
        // Logging in by the new number with the unchanged password must succeed.
        assertNotNull(login("13900000009", "123456"));
    }

    /** The signed-in user binds this phone on the screen, as the user does. */
    public static void changePhone(StandInServer server, String phone) throws InterruptedException {
        // Needs a signed-in user, since it binds the number to the current login.
        UpdatePhoneActivity activity = Robolectric.buildActivity(UpdatePhoneActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        // Asking for a code opens the captcha dialog first. The idle lets the dialog show before
        // it is read.
        activity.findViewById(R.id.tv_get_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The captcha stand-in: the user taps its verify button.
        ViewGroup captcha = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(android.R.id.content);
        ((ViewGroup) captcha.getChildAt(0)).getChildAt(1).performClick();
        // The SMS code exists on the server only after the captcha is passed, so the test waits
        // for it.
        await(() -> server.lastCode(phone) != null);

        ((EditText) activity.findViewById(R.id.et_code)).setText(server.lastCode(phone));
        // Submits the number together with the code that the server sent to it.
        activity.findViewById(R.id.btn_submit).performClick();
        awaitToast("绑定手机号成功");
        // The screen finishes itself after the toast. The wait makes sure it has closed before the
        // caller goes on.
        await(activity::isFinishing);
    }
}
