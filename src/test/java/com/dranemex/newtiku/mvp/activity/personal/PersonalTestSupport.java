/*
 * Puts the app into a signed-in state against StandInServer and provides a polling wait for the
 * personal tests. signIn resets the server and PersonalRoutes, then posts a form login over a
 * plain HttpURLConnection. It passes the returned access_token to DranemexHttp.addCookie and
 * stores a UserInfo with UID on ApplicationEx, so activities built afterwards send that session
 * and see a user. waitFor alternates main-looper idles with short sleeps until its condition holds
 * or 60 seconds pass.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.entity.UserInfo;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.standin.PersonalRoutes;
import com.dranemex.newtiku.standin.StandInServer;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** The seed's user "student" signed in (a stand-in session as the zlid cookie), the personal data reset. */
public final class PersonalTestSupport {

    /**
     * The uid given to the signed-in user. Tests use it to read that user's record back from
     * PersonalRoutes.
     */
    public static final String UID = "10001";

    private PersonalTestSupport() {
    }

    public static StandInServer signIn() throws Exception {
        StandInServer server = StandInServer.start();
        server.reset();
        PersonalRoutes.get().reset();
        // The login request goes straight to the server over HttpURLConnection; only the token
        // from the reply is used afterwards.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl()
                + "ucenter/prod-api/ucenter/login/loginByUserName").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write("loginname=student&password=123456".getBytes(StandardCharsets.UTF_8));
        }
        // The reply must be JSON carrying result.access_token. If either key is missing, a
        // JSONException is thrown and the calling test fails.
        JSONObject login = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        DranemexHttp.addCookie(login.getJSONObject("result").getString("access_token"));
        UserInfo user = new UserInfo();
        user.setUid(UID);
        user.setUsername("student");
        ApplicationEx.getInstance().setUserInfo(user);
        return server;
    }

    /**
     * Server replies arrive off the main thread, so real time has to pass: the loop sleeps 20 ms
     * between idles. The deadline is checked only after the condition fails, so a condition that
     * holds right at the deadline still passes. An interruption becomes an AssertionError.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
