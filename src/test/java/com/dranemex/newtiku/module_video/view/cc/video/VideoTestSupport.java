package com.dranemex.newtiku.module_video.view.cc.video;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dranemex.newtiku.common.utils.AppOpenUtil;
import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.mine.view.login.LoginModel;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.mine.login.LoginBean;
import com.dranemex.newtiku.network.bean.mine.user_info.ComBination;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

    /** The player's background-play service, as Android hands it to bindService. */
    public static VideoPlayService bindPlayService() {
        VideoPlayService service = Robolectric.buildService(VideoPlayService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), VideoPlayService.class), service.onBind(null));
        return service;
    }

    /** Runs the main looper (server answers arrive on it) until done, for at most 10 s of real time. */

    /** Taps a control as the user does: it must be on the screen with a size. */
    public static void tap(View view) {
        assertTrue("not shown: " + view, view.isShown());
        assertTrue("no size: " + view, view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the middle of the video when the control bar is hidden, as the user does to bring the controls up. */
    public static void showControls(View cover, View bar) {
        if (!bar.isShown()) {
            long now = SystemClock.uptimeMillis();
            float x = cover.getWidth() / 2f;
            float y = cover.getHeight() / 2f;
            cover.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            cover.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
        assertTrue(bar.isShown());
    }

    /** Lets the given time of playback pass on the main looper's clock. */
    public static void play(long millis) {
        for (long passed = 0; passed < millis; passed += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
