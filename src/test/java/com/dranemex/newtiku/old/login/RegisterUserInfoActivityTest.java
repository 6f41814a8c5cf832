/*
 * Runs registration across three screens against the server. RegisterPhoneActivity sends and
 * checks an SMS code, RegisterUserInfoActivity creates the user from a name and password and moves
 * to LoginActivity, and a fresh ZLLoginActivity shows the saved name and logs in to
 * ChooseSpecialtyActivity. The app config's register type is set to new before the phone screen is
 * built. A second test only opens the send-code dialog and checks that its message shows the +86
 * prefix once, in front of the number.
 */
package com.dranemex.newtiku.old.login;

import static com.dranemex.newtiku.old.login.OldLoginTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvp.activity.choose.ChooseSpecialtyActivity;
import com.dranemex.newtiku.standin.StandInServer;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Registration: a phone checked by its SMS code on the phone screen, a name and a password make a new user, who then logs in on the account screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationEx.class)
public class RegisterUserInfoActivityTest {

    private static final String PHONE = "13900004444";

    @Test
    public void newUserRegistersAndLogsIn() throws Exception {
        StandInServer server = StandInServer.start();
        server.reset();
        MMKV.initialize(ApplicationEx.getInstance());
        // Set before any screen is built, so the whole flow runs with register type new.
        ApplicationEx.getInstance().getAppConfig().setRegisterType("new");
        // The phone screen: the code is asked for at once, confirmed in the dialog, then entered.
        RegisterPhoneActivity phone = Robolectric.buildActivity(RegisterPhoneActivity.class).setup().get();
        ((EditText) phone.findViewById(R.id.et_phone)).setText(PHONE);
        View send = phone.findViewById(R.id.btn_send_code);
        // performClick runs the listener even on a hidden or disabled view, so the button's state
        // is checked separately.
        assertTrue(send.isShown() && send.isEnabled());
        send.performClick();
        // No code exists yet; the wait on the server comes only after the dialog's ok.
        await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        await(() -> server.lastCode(PHONE) != null);
        ((EditText) phone.findViewById(R.id.et_check_num)).setText(server.lastCode(PHONE));
        phone.findViewById(R.id.btn_next).performClick();
        // The phone screen finishes once the code checks out, and its started intent is passed on
        // so the next screen gets its extras.
        await(phone::isFinishing);
        Intent intent = shadowOf(phone).getNextStartedActivity();
        assertEquals(RegisterUserInfoActivity.class.getName(), intent.getComponent().getClassName());

        RegisterUserInfoActivity register = Robolectric.buildActivity(RegisterUserInfoActivity.class, intent).setup().get();
        ((EditText) register.findViewById(R.id.et_username)).setText("newcomer");
        ((EditText) register.findViewById(R.id.et_pwd)).setText("abc12345");
        register.findViewById(R.id.btn_next).performClick();
        await(register::isFinishing);
        // The latest toast is the failure message if registration was refused.
        assertTrue(ShadowToast.getTextOfLatestToast(), register.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        // The account screen fills in the saved name and password.
        ZLLoginActivity login = Robolectric.buildActivity(ZLLoginActivity.class).setup().get();
        // This screen is built with no intent, so the name can only come from what registration
        // saved.
        assertEquals("newcomer", ((EditText) login.findViewById(R.id.login_name)).getText().toString());
        login.findViewById(R.id.login).performClick();
        await(login::isFinishing);
        assertEquals(ChooseSpecialtyActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The logged-in user must be the one just registered.
        assertEquals("newcomer", ApplicationEx.getInstance().getUserInfo().getUsername());
    }

    @Test
    public void sendCodeDialogShowsTheAreaCodeOnce() throws Exception {
        // The server object is not needed later, so it is started and reset in one chain.
        StandInServer.start().reset();
        MMKV.initialize(ApplicationEx.getInstance());
        RegisterPhoneActivity phone = Robolectric.buildActivity(RegisterPhoneActivity.class).setup().get();
        ((EditText) phone.findViewById(R.id.et_phone)).setText(PHONE);
        phone.findViewById(R.id.btn_send_code).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);

        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        // Exact equality also catches a doubled area code.
        assertEquals("+86" + PHONE, message.getText().toString());
    }
}
