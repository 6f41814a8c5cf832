package com.dranemex.newtiku.module_video.view.cc.video;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dranemex.newtiku.common.utils.AppOpenUtil;
import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.mine.view.login.LoginModel;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.mine.login.LoginBean;
import com.dranemex.newtiku.network.bean.mine.user_info.ComBination;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Signs the seeded student in (login + user info, as the login screen does) and waits on the main looper. */
public final class VideoTestSupport {

    public static void signIn() throws InterruptedException {
        LoginModel<BaseModel> model = new LoginModel<>();
        Map<String, String> map = new HashMap<>();
        map.put("loginname", "student");
        map.put("password", "123456");
        map.put("agency_id", "2");
        boolean[] done = {false, false};
        model.doLoginByAccount(map, new OkHttpCallBack<LoginBean>() {
            @Override
            public void onSuccess(LoginBean bean) {
                AppOpenUtil.setLoginInfo(bean);
                done[0] = true;
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
        await(() -> done[0]);
        model.getUserInfo(new OkHttpCallBack<ComBination.ResultEntity>() {
            @Override
            public void onSuccess(ComBination.ResultEntity data) {
                done[1] = true;
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
        await(() -> done[1]);
    }

    /** Runs the main looper (server answers arrive on it) until done, for at most 10 s of real time. */

    /** Lets the given time of playback pass on the main looper's clock. */
    public static void play(long millis) {
        for (long passed = 0; passed < millis; passed += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
