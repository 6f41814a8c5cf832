package com.dranemex.newtiku.mine.view.setting.account_safe.pwd.new_version;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.await;
import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.awaitToast;
import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mine.view.setting.account_safe.phone.UpdatePhoneActivityTest;
import com.dranemex.newtiku.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The new change-password flow: code to the bound phone (the one just changed to), check it, set the new password. */
@RunWith(RobolectricTestRunner.class)
public class NewUpdatePwdActivityTest {

    @Test
    public void passwordChangedAfterPhoneCheck() throws Exception {
        StandInServer server = StandInServer.start();
        // Reset comes before the login, so the login and the closing password checks start from
        // the server's seeded state.
        server.reset();
        login("student", "123456");
        // in the same session the user first changes the phone
        UpdatePhoneActivityTest.changePhone(server, "13900000009");
        NewUpdatePwdActivity activity = Robolectric.buildActivity(NewUpdatePwdActivity.class).setup().get();
        // The verify step is the code field's grandparent, and its children are used by position:
        // child 0 is the bound-phone label and child 2 is the verify button, so reordering that
        // layout breaks these lookups.
        View verifyStep = (View) activity.findViewById(R.id.et_code).getParent().getParent();
        // The password step is the new-password field's direct parent, and its child 2 is the
        // submit button used further down.
        View pwdStep = (View) activity.findViewById(R.id.et_new_pwd).getParent();
        assertEquals("绑定手机号：13900000009", ((TextView) ((ViewGroup) verifyStep).getChildAt(0)).getText().toString());

        activity.findViewById(R.id.tv_get_code).performClick();
        awaitToast("验证码已发送");
        ((EditText) activity.findViewById(R.id.et_code)).setText("000000");
        click(((ViewGroup) verifyStep).getChildAt(2));
        awaitToast("验证码错误");
        assertEquals(View.VISIBLE, verifyStep.getVisibility());

        ((EditText) activity.findViewById(R.id.et_code)).setText(server.lastCode("13900000009"));
        click(((ViewGroup) verifyStep).getChildAt(2));
        // The step switch follows the server's answer rather than the click itself, so the test
        // polls instead of asserting right away.
        await(() -> pwdStep.getVisibility() == View.VISIBLE);
        ((EditText) activity.findViewById(R.id.et_new_pwd)).setText("newpass88");
        ((EditText) activity.findViewById(R.id.et_new_pwd_again)).setText("newpass88");
        click(((ViewGroup) pwdStep).getChildAt(2));
        awaitToast("密码修改成功");

        // As used here, `login` returns null when the server refuses the credentials, so the pair
        // shows the old password is rejected and the new one accepted with the new phone as login
        // name.
        assertNull(login("13900000009", "123456"));
        assertNotNull(login("13900000009", "newpass88"));
    }

    /** A tap after the throttle interval of the bound buttons. */
    private static void click(View view) throws InterruptedException {
        // The bound buttons drop taps within a second of the last (wall clock, and the looper's).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // `idleFor` moves the looper clock 2 s ahead and runs whatever falls due, and the 1100 ms
        // sleep moves the wall clock past one second; skipping either could get the tap dropped.
        Thread.sleep(1100);
        view.performClick();
    }
}
