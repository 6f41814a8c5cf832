/*
 * Calls LoginModel directly, through a Result callback that records either the success data or the
 * failure code and message. Result.await pumps the main looper until one arrives or ten seconds
 * pass. The account and codeRequest helpers build request maps as the login screen does, and
 * lastCode reads the code the server issued. Some tests chain calls: getUserInfo runs after a
 * login, and the 160 answer's data feeds the bind request.
 */
package com.dranemex.newtiku.mine.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.mmkv.MMKV;
import com.dranemex.newtiku.library_base.config.BaseConfig;
import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.BaseBean;
import com.dranemex.newtiku.network.bean.mine.login.LoginBean;
import com.dranemex.newtiku.network.bean.mine.user_info.ComBination;
import com.dranemex.newtiku.standin.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The login screen's requests, through its own model to the stand-in server: account login (a
 * seeded account), the wrong password, SMS-code login and the bind-phone answer 160.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginModelTest {

    private StandInServer server;
    /**
     * JUnit makes a new instance for each test method, so each test gets its own model.
     */
    private final LoginModel<BaseModel> model = new LoginModel<>();

    /** What a callback received: the data, or the failure code and message. */
    static class Result<T> implements OkHttpCallBack<T> {
        T data;
        /**
         * An Integer is used so that null means no failure, which smsCodeFromTheServerLogsIn
         * checks.
         */
        Integer code;
        String msg;
        /**
         * Both callbacks set done, so await stops on either outcome.
         */
        boolean done;

        @Override
        public void onSuccess(T bean) {
            data = bean;
            done = true;
        }

        @Override
        public void onFail(int code, String msg) {
            this.code = code;
            this.msg = msg;
            done = true;
        }

        /** Waits for the request on the io thread and runs its callback on the main thread. */
        Result<T> await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // This fails if neither callback ran within ten seconds.
            assertTrue("no answer", done);
            return this;
        }
    }

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
    }

    static Map<String, String> account(String name, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("loginname", name);
        map.put("password", password);
        // Every request map the tests build sends agency_id "2".
        map.put("agency_id", "2");
        return map;
    }

    /** The code request as the login screen sends it after the captcha: area code + phone. */
    static Map<String, String> codeRequest(String phone, String type) {
        Map<String, String> map = new HashMap<>();
        // The area code is prefixed, so 13800000001 is sent as +8613800000001, while lastCode is
        // queried with the bare number.
        map.put("mobile", "+86" + phone);
        map.put("randstr", "@r");
        map.put("ticket", "t-1");
        // The tests use "1" for the login code and "2" for the code sent before binding.
        map.put("code_type", type);
        return map;
    }

    @Test
    public void seededAccountLogsInAndItsSessionReadsTheUser() throws Exception {
        LoginBean bean = login("student", "123456").data;
        assertEquals("10001", bean.getUid());

        Result<ComBination.ResultEntity> info = new Result<>();
        // No token is passed here, so the request relies on the session the login just left in the
        // model.
        model.getUserInfo(info);
        assertEquals("student", info.await().data.getUser().getUsername());
        // The model keeps the user for the other screens.
        assertTrue(MMKV.defaultMMKV().getString(BaseConfig.KeyConfig.KEY_USER_INFO, "").contains("10001"));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServerMessage() throws Exception {
        Result<LoginBean> result = login("student", "654321");
        assertEquals(Integer.valueOf(StandInServer.ERR_INPUT), result.code);
        assertEquals("账号或密码错误", result.msg);
    }

    @Test
    public void smsCodeFromTheServerLogsIn() throws Exception {
        Result<BaseBean> sent = new Result<>();
        model.sendLoginCode(codeRequest("13800000001", "1"), sent);
        // A null code means the send succeeded.
        assertEquals(null, sent.await().code);

        Map<String, String> map = new HashMap<>();
        map.put("agency_id", "2");
        // The login request takes the bare number, without the +86 prefix.
        map.put("mobile", "13800000001");
        map.put("code", server.lastCode("13800000001"));
        Result<LoginBean> result = new Result<>();
        model.doLoginByCode(map, result);
        assertEquals("10001", result.await().data.getUid());
    }

    @Test
    public void accountWithoutPhoneGets160ThenBindsAPhone() throws Exception {
        Result<LoginBean> first = login("nophone", "123456");
        // 160 arrives through onFail, and its message is a JSON text that carries the login data.
        assertEquals(Integer.valueOf(160), first.code);
        // The login screen reads the login data from result.nameValuePairs of this message.
        JSONObject data = new JSONObject(first.msg).getJSONObject("result").getJSONObject("nameValuePairs");
        assertEquals("10002", data.getString("uid"));

        Result<BaseBean> sent = new Result<>();
        model.sendLoginCode(codeRequest("13900000002", "2"), sent);
        sent.await();
        Map<String, String> bind = new HashMap<>();
        // uuid and access_token come from the data inside the 160 message.
        bind.put("uuid", data.getString("uuid"));
        bind.put("mobile", "13900000002");
        bind.put("code", server.lastCode("13900000002"));
        bind.put("access_token", data.getString("access_token"));
        Result<BaseBean> bound = new Result<>();
        model.bindPhone(bind, bound);
        assertNotNull(bound.await().data);

        // Bound now: the same account logs in.
        assertEquals("10002", login("nophone", "123456").data.getUid());
    }

    /**
     * This runs an account login and waits for its answer, whether success or failure.
     */
    private Result<LoginBean> login(String name, String password) throws InterruptedException {
        Result<LoginBean> result = new Result<>();
        model.doLoginByAccount(account(name, password), result);
        return result.await();
    }
}
