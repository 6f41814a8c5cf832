/*
 * Tests LoginActivity's SMS code login and its privacy checkbox. The login test sends a code to a
 * phone, types the recorded code, ticks the privacy box and logs in. It then expects
 * ChooseSpecialtyActivity to start and the app's uid to be 10001. The second test ticks the box,
 * opens the privacy policy and runs the activity through pause, stop, restart, start and resume,
 * then checks the tick is still there.
 */
package com.dranemex.newtiku.old.login;

import static com.dranemex.newtiku.old.login.OldLoginTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvp.activity.choose.ChooseSpecialtyActivity;
import com.dranemex.newtiku.standin.StandInServer;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Code login: the SMS code sent to a user's mobile logs that user in and opens the specialty choice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationEx.class)
public class LoginActivityTest {

    private static final String PHONE = "13800000001";
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
        // MMKV is initialized on the test application before any activity is built.
        MMKV.initialize(ApplicationEx.getInstance());
    }

    @Test
    public void smsCodeLogsTheMobilesUserIn() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(PHONE);
        activity.findViewById(R.id.btn_send_code).performClick();
        // Both the recorded code and the disabled send button are required, the latter showing the
        // countdown started.
        await(() -> server.lastCode(PHONE) != null && !activity.findViewById(R.id.btn_send_code).isEnabled());
        assertFalse(activity.findViewById(R.id.btn_send_code).isEnabled());

        ((EditText) activity.findViewById(R.id.et_check_num)).setText(server.lastCode(PHONE));
        activity.findViewById(R.id.check_box_privacy).performClick();
        await(() -> true); // ButterKnife takes one click per main-loop turn
        activity.findViewById(R.id.login).performClick();
        await(activity::isFinishing);

        // The latest toast is the failure message, so a refused login shows its reason.
        assertTrue(ShadowToast.getTextOfLatestToast(), activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseSpecialtyActivity.class.getName(), next.getComponent().getClassName());
        // 10001 is the uid the server holds for this phone.
        assertEquals("10001", ApplicationEx.getInstance().getUid());
    }

    @Test
    public void privacyTickStaysAfterReadingThePolicy() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        activity.findViewById(R.id.check_box_privacy).performClick();
        await(() -> true); // ButterKnife takes one click per main-loop turn
        activity.findViewById(R.id.tv_privacy).performClick();
        await(() -> true);
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Leaves for the policy screen and returns without recreating the activity; the tick must
        // survive this cycle.
        controller.pause().stop().restart().start().resume();

        assertTrue(activity.findViewById(R.id.check_box_privacy).isSelected());
    }
}
