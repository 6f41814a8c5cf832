package com.dranemex.newtiku.mine.view.setting.account_safe.pwd.new_version;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.await;
import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.awaitToast;
import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.dranemex.newtiku.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The new change-password flow: code to the bound phone, check it, set the new password. */
@RunWith(RobolectricTestRunner.class)
public class NewUpdatePwdViewModelTest {

    @Test
    public void passwordChangedAfterPhoneCheck() throws Exception {
        StandInServer server = StandInServer.start();
        server.reset();
        login("student", "123456");
        NewUpdatePwdViewModel viewModel = new NewUpdatePwdViewModel(RuntimeEnvironment.getApplication(), new NewUpdatePwdModel());
        viewModel.setPhone();

        viewModel.getCodeClick.execute();
        await(() -> server.lastCode("13800000001") != null);
        // A wrong code keeps the user on the first step.
        viewModel.mCode.set("000000");
        viewModel.nextClick.execute();
        awaitToast("验证码错误");
        assertEquals(NewUpdatePwdViewModel.STEP_VERIFY, viewModel.mStep.get());

        viewModel.mCode.set(server.lastCode("13800000001"));
        viewModel.nextClick.execute();
        await(() -> viewModel.mStep.get() == NewUpdatePwdViewModel.STEP_PWD);
        viewModel.mNewPwd.set("newpass88");
        viewModel.mNewPwdAgain.set("newpass99");
        viewModel.submitClick.execute();
        awaitToast("两次输入的新密码不一致");
        viewModel.mNewPwdAgain.set("newpass88");
        viewModel.submitClick.execute();
        awaitToast("密码修改成功");

        assertNull(login("student", "123456"));
        assertNotNull(login("student", "newpass88"));
    }
}
