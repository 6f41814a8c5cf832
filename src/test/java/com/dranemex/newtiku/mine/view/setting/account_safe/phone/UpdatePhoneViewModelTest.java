package com.dranemex.newtiku.mine.view.setting.account_safe.phone;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.await;
import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.awaitToast;
import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dranemex.newtiku.standin.SettingRoutes;
import com.dranemex.newtiku.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Binding a new phone: captcha answer, SMS code, bind; the account then carries the new number. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePhoneViewModelTest {

    @Test
    public void newPhoneIsBoundWithItsCode() throws Exception {
        StandInServer server = StandInServer.start();
        server.reset();
        login("student", "123456");
        UpdatePhoneViewModel viewModel = new UpdatePhoneViewModel(RuntimeEnvironment.getApplication(), new UpdatePhoneModel<>());
        viewModel.setOldPhone();
        assertEquals("13800000001", viewModel.mOldPhone.get());

        viewModel.mPhone.set("13900000009");
        viewModel.getMobCode("ticket-1", "rand-1");
        await(() -> server.lastCode("13900000009") != null);
        viewModel.mCode.set("000000");
        viewModel.submitClick.execute();
        awaitToast("验证码错误");

        viewModel.mCode.set(server.lastCode("13900000009"));
        viewModel.submitClick.execute();
        awaitToast("绑定手机号成功");
        assertEquals("13900000009", SettingRoutes.userField(server, "10001", "mobile"));
        // The new number logs in.
        assertNotNull(login("13900000009", "123456"));
    }
}
