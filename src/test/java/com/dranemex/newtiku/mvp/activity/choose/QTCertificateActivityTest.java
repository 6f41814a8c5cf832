package com.dranemex.newtiku.mvp.activity.choose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.UserInfo;
import com.dranemex.newtiku.standin.GroupRoutes;
import com.dranemex.newtiku.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Tutor certification: an SMS code is sent to the phone, and the form with that code is accepted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationEx.class)
public class QTCertificateActivityTest {

    private static final String PHONE = "13900001111";
    private QTCertificateActivity activity;

    @Before
    public void setUp() {
        StandInServer.start().reset();
        UserInfo user = new UserInfo();
        user.setUid("10001");
        user.setUsername("student");
        ApplicationEx.getInstance().setUserInfo(user);
        activity = Robolectric.buildActivity(QTCertificateActivity.class).setup().get();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void sendCode() throws InterruptedException {
        type(R.id.et_phone, PHONE);
        activity.findViewById(R.id.btn_send_code).performClick();
        await(() -> !activity.findViewById(R.id.btn_send_code).isEnabled());
        assertNotNull(GroupRoutes.lastCode(PHONE));
        assertFalse(activity.findViewById(R.id.btn_send_code).isEnabled());
    }

    @Test
    public void codeFromThePhoneCertifiesAndClosesTheForm() throws Exception {
        sendCode();
        type(R.id.et_name, "张老师");
        type(R.id.et_code, GroupRoutes.lastCode(PHONE));
        type(R.id.et_content, "五年护理教学");
        activity.findViewById(R.id.tv_commit).performClick();
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongCodeKeepsTheFormOpenWithTheServersMessage() throws Exception {
        sendCode();
        type(R.id.et_name, "张老师");
        type(R.id.et_code, "000000".equals(GroupRoutes.lastCode(PHONE)) ? "111111" : "000000");
        activity.findViewById(R.id.tv_commit).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
