/*
 * Static helpers for the old login tests. await polls a condition while draining the main looper.
 * ask posts form fields straight to the server named by the newtiku.server system property and
 * parses the JSON answer. signedIn puts a minimal UserInfo into ApplicationEx.
 */
package com.dranemex.newtiku.old.login;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.entity.UserInfo;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Shared steps of the old login tests: wait for the stand-in server's answer, ask it directly, log a user in. */
final class OldLoginTestSupport {

    private OldLoginTestSupport() {
    }

    /**
     * Checks done at most 500 times, idling the main looper and sleeping 10 ms between checks,
     * about five seconds in all. It never fails on timeout, so callers assert afterwards. A final
     * idle runs whatever the last turn posted.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** POSTs form fields to the stand-in server (base URL from the setting) and returns its JSON answer. */
    static JSONObject ask(String path, String... fields) throws Exception {
        // The path is appended directly, so the property value must end with a slash.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("newtiku.server") + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        StringBuilder body = new StringBuilder();
        // fields alternate name and value, so ask(path, "mobile", PHONE) sends mobile=PHONE; only
        // values are URL-encoded, and an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an HTTP error status, so only successful answers reach the JSON
        // parser.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /**
     * Only uid and username are set; no cookie or header is added.
     */
    static void signedIn(String uid, String username) {
        UserInfo user = new UserInfo();
        user.setUid(uid);
        user.setUsername(username);
        ApplicationEx.getInstance().setUserInfo(user);
    }
}
