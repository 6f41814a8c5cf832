package com.dranemex.newtiku.mine.view.setting.userInfo;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.await;
import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.awaitToast;
import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.login;
import static org.junit.Assert.assertEquals;

import com.dranemex.newtiku.network.bean.mine.user_info.NewRegisterInfo;
import com.dranemex.newtiku.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The profile: the items load with the user's answers; an edited answer is saved and loads again. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoViewModelTest {

    @Test
    public void profileLoadsAndSaves() throws Exception {
        StandInServer server = StandInServer.start();
        server.reset();
        login("student", "123456");
        UserInfoViewModel viewModel = load();
        NewRegisterInfo.ResultEntity major = viewModel.mItems.getValue().get(2);
        assertEquals("专业", major.getTitle());
        assertEquals("会计学", major.getValue());

        major.setValue(" ");
        viewModel.saveClick.execute();
        awaitToast("请填写专业");
        major.setValue("金融学");
        viewModel.saveClick.execute();
        awaitToast("保存成功");

        List<NewRegisterInfo.ResultEntity> again = load().mItems.getValue();
        assertEquals("金融学", again.get(2).getValue());
        assertEquals("张三", again.get(0).getValue());
    }

    private static UserInfoViewModel load() throws InterruptedException {
        UserInfoViewModel viewModel = new UserInfoViewModel(RuntimeEnvironment.getApplication(), new UserInfoModel());
        viewModel.getInfo();
        await(() -> !viewModel.mItems.getValue().isEmpty());
        return viewModel;
    }
}
