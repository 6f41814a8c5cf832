/*
 * Checks that the app's Retrofit service, composed with RxTransformer.transformer() and subscribed
 * through ApiCallBack, hands an answer with errNo zero to onSuccess as the bean, and an answer
 * with an error errNo to onFail. Each test stores whichever callback's result arrives first in an
 * AtomicReference, then blocks in await. await keeps idling the Robolectric main looper so that
 * callbacks posted there can run. The server is started and reset before every test so no earlier
 * call leaves state behind.
 */
package com.dranemex.newtiku.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dranemex.newtiku.network.bean.BaseBeanNew;
import com.dranemex.newtiku.network.bean.main.SplahAdBean;
import com.dranemex.newtiku.network.bean.mine.login.LoginBean;
import com.dranemex.newtiku.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The app's Retrofit stack, pointed at the stand-in server by the one setting. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitUtilTest {

    /**
     * Reset before each test; its baseUrl is the prefix the ad image URL must carry.
     */
    private StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start();
        server.reset();
    }

    @Test
    public void answerWithErrNoZeroReachesOnSuccessAsTheBean() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        AtomicReference<Object> outcome = new AtomicReference<>();
        // Nothing is delivered until await idles the main looper, so subscribing alone never fills
        // outcome.
        RetrofitUtil.getInstance().getApiService().getAdData(params)
                .compose(RxTransformer.transformer())
                .subscribe(new ApiCallBack<SplahAdBean>() {
                    @Override
                    public void onSuccess(SplahAdBean data) {
                        outcome.set(data);
                    }

                    @Override
                    public void onFail(int code, String errorMsg, String msg) {
                        // Storing a String here makes the cast to SplahAdBean below throw
                        // ClassCastException, so a failure still ends the test with the code and
                        // message visible.
                        outcome.set(code + " " + errorMsg);
                    }
                });
        SplahAdBean ad = (SplahAdBean) await(outcome);
        assertEquals("5", ad.getResult().getOpen_time());
        // The image URL is expected to be built on this server's own base URL.
        assertTrue(ad.getResult().getStart_img().startsWith(server.baseUrl()));
    }

    @Test
    public void answerWithErrNoReachesOnFailWithCodeMessageAndBody() {
        Map<String, String> params = new HashMap<>();
        params.put("loginname", "student");
        params.put("password", "wrong");
        AtomicReference<Object> outcome = new AtomicReference<>();
        RetrofitUtil.getInstance().getApiService().doLoginByAccount(params)
                .compose(RxTransformer.transformer())
                .subscribe(new ApiCallBack<BaseBeanNew<LoginBean>>() {
                    @Override
                    public void onSuccess(BaseBeanNew<LoginBean> data) {
                        outcome.set(data);
                    }

                    @Override
                    public void onFail(int code, String errorMsg, String msg) {
                        // Joining code, errorMsg and msg with pipes lets one string check cover
                        // all three; msg carries the raw JSON body, hence the opening brace
                        // expected after the second pipe.
                        outcome.set(code + "|" + errorMsg + "|" + msg);
                    }
                });
        String failure = (String) await(outcome);
        assertTrue(failure, failure.startsWith(StandInServer.ERR_INPUT + "|账号或密码错误|{"));
        assertTrue(failure, failure.contains("\"errNo\":" + StandInServer.ERR_INPUT));
    }

    /**
     * Polls for up to 10 seconds, idling the main looper and sleeping 20 ms per turn; if neither
     * callback fires in time it fails with "no answer", and an interrupt becomes an
     * AssertionError.
     */
    private static Object await(AtomicReference<Object> outcome) {
        long end = System.currentTimeMillis() + 10_000;
        while (outcome.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no answer", outcome.get() != null);
        return outcome.get();
    }
}
