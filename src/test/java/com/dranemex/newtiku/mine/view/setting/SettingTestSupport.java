package com.dranemex.newtiku.mine.view.setting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.dranemex.newtiku.common.utils.AppOpenUtil;
import com.dranemex.newtiku.library_base.config.BaseConfig;
import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.mine.view.login.LoginModel;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.mine.login.LoginBean;
import com.dranemex.newtiku.network.bean.mine.user_info.ComBination;
import com.dranemex.newtiku.network.util.GsonUtils;
import com.tencent.mmkv.MMKV;

import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Shared steps of the settings tests: log in through the app's own login model, wait for answers. */
public final class SettingTestSupport {

    private SettingTestSupport() {
    }

    /**
     * lifecycle's default AndroidViewModelFactory keeps the first Application it was given in a
     * static, while each Robolectric test has an Application of its own: dropped before a test
     * whose screens take the default factory, so their view models get this test's Application.
     */
    public static void forgetEarlierApplication() throws ReflectiveOperationException {
        Field instance = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Logs in by account as the login screen does and stores the login; null when refused. */
    public static LoginBean login(String name, String password) throws InterruptedException {
        Map<String, String> map = new HashMap<>();
        map.put("loginname", name);
        map.put("password", password);
        map.put("agency_id", "2");
        final LoginBean[] bean = {null};
        final boolean[] done = {false};
        new LoginModel<BaseModel>().doLoginByAccount(map, new OkHttpCallBack<LoginBean>() {
            @Override
            public void onSuccess(LoginBean b) {
                bean[0] = b;
                done[0] = true;
            }

            @Override
            public void onFail(int code, String msg) {
                done[0] = true;
            }
        });
        await(() -> done[0]);
        if (bean[0] != null) {
            AppOpenUtil.setLoginInfo(bean[0]);
        }
        return bean[0];
    }

    /** Fetches and keeps the signed-in user's info, as the login screen does after a login. */
    public static void keepUserInfo() throws InterruptedException {
        ComBination.ResultEntity[] user = {null};
        new LoginModel<BaseModel>().getUserInfo(new OkHttpCallBack<ComBination.ResultEntity>() {
            @Override
            public void onSuccess(ComBination.ResultEntity bean) {
                user[0] = bean;
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
        await(() -> user[0] != null);
        MMKV.defaultMMKV().putString(BaseConfig.KeyConfig.KEY_USER_INFO, GsonUtils.toJson(user[0]));
    }

    public static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", done.getAsBoolean());
    }
}
