package com.dranemex.newtiku.mine.view.login;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.main.ui.choose_subject.ChooseSubjectActivity;
import com.dranemex.newtiku.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        // The reset gives each test the seeded accounts, including "nophone" before it has a bound
        // phone.
        server.reset();
    }

    @Test
    public void seededAccountReachesSubjectChoice() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Idling after setup runs posted start-up work before the fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.login_name)).setText("student");
        ((EditText) activity.findViewById(R.id.login_password)).setText("123456");
        // Each test ticks the privacy box before pressing login.
        activity.findViewById(R.id.login_iv_check_box_privacy).performClick();
        activity.findViewById(R.id.login_btn_login).performClick();
        // peek waits without taking the recorded start, and getNextStartedActivity takes it on the
        // next line.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseSubjectActivity.class.getName(), next.getComponent().getClassName());
        // The login screen finishes itself after starting subject choice.
        assertTrue(activity.isFinishing());

        // The subject screen is built with the intent the login screen sent.
        ChooseSubjectActivity choose = Robolectric.buildActivity(ChooseSubjectActivity.class, next).setup().get();
        androidx.recyclerview.widget.RecyclerView list = choose.findViewById(R.id.recycler);
        // Two items match the two categories the server returns.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // RecyclerView creates row views only after measure and layout. An exact 720 by 1280 size
        // leaves room for both rows, so there are two children.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertEquals(2, list.getChildCount());
        // Picking the second row stores its category id, "12", in MMKV and starts MainActivity.
        list.getChildAt(1).performClick();
        Intent main = shadowOf(choose).getNextStartedActivity();
        assertEquals("com.dranemex.newtiku.main.ui.main.MainActivity", main.getComponent().getClassName());
        assertEquals("12", com.tencent.mmkv.MMKV.defaultMMKV().getString("category_id", null));
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_name)).setText("student");
        ((EditText) activity.findViewById(R.id.login_password)).setText("bad");
        activity.findViewById(R.id.login_iv_check_box_privacy).performClick();
        activity.findViewById(R.id.login_btn_login).performClick();
        // The toast shows the server's own message for the refused password.
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bindPhoneDialogOn160ThenLogsIn() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_name)).setText("nophone");
        ((EditText) activity.findViewById(R.id.login_password)).setText("123456");
        activity.findViewById(R.id.login_iv_check_box_privacy).performClick();
        activity.findViewById(R.id.login_btn_login).performClick();
        // The check for btn_next picks out the bind-phone dialog from any other dialog.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_next) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_phone)).setText("13900000002");
        // Sending the code first opens a captcha dialog, which becomes the latest dialog.
        dialog.findViewById(R.id.btn_send_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog captcha = ShadowDialog.getLatestDialog();
        // The captcha is a separate dialog from the bind dialog.
        assertTrue(captcha != dialog);
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) captcha.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        // The second child of the captcha's content root passes the captcha, and only then does
        // the server issue a code.
        root.getChildAt(1).performClick();
        // lastCode is non-null once the server has handled the code request for this phone.
        await(() -> server.lastCode("13900000002") != null);
        ((EditText) dialog.findViewById(R.id.et_check_num)).setText(server.lastCode("13900000002"));
        // Next binds the phone and completes the login, which leads to subject choice.
        dialog.findViewById(R.id.btn_next).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ChooseSubjectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void smsCodeLoginFromTheCodeTab() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        com.google.android.material.tabs.TabLayout tabs = activity.findViewById(R.id.login_tab);
        // Tab 1 is the code login. Idling applies the switch so that the phone field is shown.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        EditText phone = activity.findViewById(R.id.et_phone);
        assertTrue(phone.isShown());
        phone.setText("13800000001");
        android.view.ViewGroup row = (android.view.ViewGroup) activity.findViewById(R.id.et_check_num).getParent();
        // The send-code button is the second child in the code field's row.
        row.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog captcha = ShadowDialog.getLatestDialog();
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) captcha.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(1).performClick();
        await(() -> server.lastCode("13800000001") != null);
        ((EditText) activity.findViewById(R.id.et_check_num)).setText(server.lastCode("13800000001"));
        activity.findViewById(R.id.login_iv_check_box_privacy).performClick();
        activity.findViewById(R.id.login_btn_login).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ChooseSubjectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
