/*
 * Builds UpdatePwdViewModel directly with the test Application and a new UpdatePwdModel, with no
 * screen. Each test sets the view model's observable fields, runs submitClick and waits for the
 * result toast. Afterwards the private login() checks the outcome on StandInServer by returning
 * either the bean or the failure code, so a test can tell a refused password from an accepted one.
 * Waits use a local 10-second await.
 */
package com.dranemex.newtiku.mine.view.setting.account_safe.pwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dranemex.newtiku.common.utils.AppOpenUtil;
import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.mine.view.login.LoginModel;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.BaseBean;
import com.dranemex.newtiku.network.bean.mine.login.LoginBean;
import com.dranemex.newtiku.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * The password screen's two jobs through its view model and model to the stand-in server: a
 * logged-in user changes the password with the old one; a user resets it with an SMS code.
 * Afterwards only the new password logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatePwdViewModelTest {

    private StandInServer server;
    /**
     * Shared by the password logins and by sendLoginCode in the reset test.
     */
    private final LoginModel<BaseModel> loginModel = new LoginModel<>();
    private UpdatePwdViewModel viewModel;

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
        // Created without a ViewModelProvider, so no lifecycle owner or store is involved.
        viewModel = new UpdatePwdViewModel(RuntimeEnvironment.getApplication(), new UpdatePwdModel());
    }

    @Test
    public void loggedInUserChangesPassword() throws Exception {
        // Slot 0 holds the bean. If the login is refused it is null, and null is stored as the
        // login.
        AppOpenUtil.setLoginInfo((LoginBean) login("student", "123456")[0]);
        // The old-password mode, which reads mOldPwd.
        viewModel.mUpdatePwdType.set(UpdatePwdViewModel.TYPE_PWD);
        viewModel.mOldPwd.set("123456");
        viewModel.mNewPwd.set("abc12345");
        viewModel.mNewPwdAgain.set("abc12345");

        viewModel.submitClick.execute();
        awaitToast("密码修改成功");

        // The old password is now refused: slot 1 carries StandInServer.ERR_INPUT.
        assertEquals(StandInServer.ERR_INPUT, login("student", "123456")[1]);
        assertEquals("10001", ((LoginBean) login("student", "abc12345")[0]).getUid());
    }

    @Test
    public void wrongOldPasswordIsRefused() throws Exception {
        AppOpenUtil.setLoginInfo((LoginBean) login("student", "123456")[0]);
        // mUpdatePwdType is not set here, so this test depends on the field's starting value
        // leading to the old-password check.
        viewModel.mOldPwd.set("000000");
        viewModel.mNewPwd.set("abc12345");
        viewModel.mNewPwdAgain.set("abc12345");

        viewModel.submitClick.execute();
        awaitToast("原密码错误");
        // After the refusal the old password still logs in as account 10001.
        assertEquals("10001", ((LoginBean) login("student", "123456")[0]).getUid());
    }

    @Test
    public void passwordResetWithSmsCode() throws Exception {
        Map<String, String> send = new HashMap<>();
        // The code is sent to the number with its country prefix, yet it is read back below under
        // the bare number.
        send.put("mobile", "+8613800000001");
        send.put("ticket", "t-1");
        send.put("randstr", "@r");
        send.put("code_type", "3");
        final boolean[] sent = {false};
        loginModel.sendLoginCode(send, new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                sent[0] = true;
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
        // Only a success sets the flag. A failed send leaves await to time out with "no answer".
        await(() -> sent[0]);

        viewModel.mUpdatePwdType.set(UpdatePwdViewModel.TYPE_PHONE);
        viewModel.mPhone.set("13800000001");
        // Takes the code that the server recorded for the bare number.
        viewModel.mCode.set(server.lastCode("13800000001"));
        viewModel.mNewPwd.set("new654321");
        viewModel.mNewPwdAgain.set("new654321");

        viewModel.submitClick.execute();
        awaitToast("密码重置成功");
        // Logging in by the phone number with the new password reaches account 10001, the same
        // account as "student".
        assertEquals("10001", ((LoginBean) login("13800000001", "new654321")[0]).getUid());
    }

    /** [bean or null, failure code or null] */
    private Object[] login(String name, String password) throws InterruptedException {
        Map<String, String> map = new HashMap<>();
        map.put("loginname", name);
        map.put("password", password);
        map.put("agency_id", "2");
        // Slot 0 holds the LoginBean on success, and slot 1 holds the boxed failure code on
        // refusal. The other slot stays null.
        final Object[] result = new Object[2];
        final boolean[] done = {false};
        loginModel.doLoginByAccount(map, new OkHttpCallBack<LoginBean>() {
            @Override
            public void onSuccess(LoginBean bean) {
                result[0] = bean;
                done[0] = true;
            }

            @Override
            public void onFail(int code, String msg) {
                result[1] = code;
                done[0] = true;
            }
        });
        // Both callbacks set done, so the wait ends on an answer of either kind.
        await(() -> done[0]);
        return result;
    }

    private void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Ten seconds, shorter than the 30 seconds in SettingTestSupport.await.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round drains the main looper and then sleeps 10 ms, so answers posted to it are
            // handled. The assert below fails with "no answer" once the time is up.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", done.getAsBoolean());
    }
}
