/*
 * Runs a local HttpServer on a free port and points ServerSetting.PROPERTY at it, so
 * DranemexHttp's requests land there. The server keeps every request body by path and counts calls
 * to appRequestLog. Paths ending in /broken answer 500, as does appRequestLog while logDown is
 * set; every other path gets a fixed JSON reply. The tests check three things: the signed login
 * post, that a failure is posted to appRequestLog with its URL and the callback's message, and
 * that a failing log post is not logged again. stopServer clears the property and stops the server
 * after each test.
 */
package com.dranemex.newtiku.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.standin.ServerSetting;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** DranemexHttp: a signed POST reaches the chosen server; a failed call is reported to the request log. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationEx.class)
public class DranemexHttpTest {

    private HttpServer server;
    /**
     * Holds the latest body per request path; a later request to the same path replaces it.
     */
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    /**
     * Counts every log post, including the ones answered with 500.
     */
    private final AtomicInteger logPosts = new AtomicInteger();
    /**
     * Set on the test thread and read on the server's handler thread, so it is volatile.
     */
    private volatile boolean logDown;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back from getAddress when
        // the property is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            bodies.put(path, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (path.endsWith("/appRequestLog")) logPosts.incrementAndGet();
            // A broken reply is status 500 with the body "down". Otherwise the reply is 200 with
            // errNo 0 and uid 7, which the login test looks for.
            boolean broken = path.endsWith("/broken") || (logDown && path.endsWith("/appRequestLog"));
            byte[] out = (broken ? "down" : "{\"errNo\":0,\"result\":{\"uid\":\"7\"}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(broken ? 500 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // Only the scheme, host and port are given; the tests expect requests to arrive under
        // /api/ on that base.
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop(0);
    }

    /**
     * Uses the same polling as OldExamServer.await, keyed on a map entry, and times out after
     * about 5 seconds without failing.
     */
    private void await(Map<String, ?> map, String key) throws InterruptedException {
        for (int i = 0; i < 500 && !map.containsKey(key); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signedPostReachesTheServerAndParses() throws Exception {
        ApplicationEx app = ApplicationEx.getInstance();
        Map<String, String> results = new ConcurrentHashMap<>();
        ParametersPost post = new ParametersPost(app.getString(R.string.passport_api) + "mobileLogin");
        post.addParameter("mobile", "13800000000");
        DranemexHttp.Post(app, "mobileLogin", "key", post, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                results.put("ok", result);
            }
        });
        await(results, "ok");

        assertTrue(results.get("ok").contains("\"uid\":\"7\""));
        // The body is form-encoded, so it is decoded before matching.
        String body = URLDecoder.decode(bodies.get("/api/mobileLogin"), "UTF-8");
        assertTrue(body, body.contains("mobile=13800000000"));
        // Pulls the digits after time= out of the body. The signature is recomputed with
        // DranemexHttp.sign from that same time, so the check does not depend on the clock.
        String time = body.replaceAll("(?s).*time=(\\d+).*", "$1");
        assertTrue(body, body.contains("sign=" + DranemexHttp.sign("mobileLogin", "key", time)));
    }

    @Test
    public void failedCallIsReportedToTheRequestLog() throws Exception {
        ApplicationEx app = ApplicationEx.getInstance();
        Map<String, Throwable> errors = new ConcurrentHashMap<>();
        ParametersPost post = new ParametersPost(app.getString(R.string.edu_api) + "broken");
        DranemexHttp.Post(app, "broken", "key", post, new HttpCallBack<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                errors.put("error", ex);
                // The message set here is what the test expects to find as return_result in the
                // log post.
                setMsg("server said down");
                super.onError(ex, isOnCallback);
            }
        });
        await(errors, "error");
        // The log post follows the failure on its own request, so it is awaited separately.
        await(bodies, "/api/appRequestLog");

        assertNotNull(errors.get("error"));
        String log = URLDecoder.decode(bodies.get("/api/appRequestLog"), "UTF-8");
        assertTrue(log, log.contains("url=http://127.0.0.1:" + server.getAddress().getPort() + "/api/broken"));
        assertTrue(log, log.contains("return_result=server said down"));
        // No sign parameter in the log body may have the text null as its value.
        assertEquals(-1, log.indexOf("sign=null"));
    }

    @Test
    public void aFailedRequestLogIsNotReportedAgain() throws Exception {
        // Makes appRequestLog itself answer with 500.
        logDown = true;
        ApplicationEx app = ApplicationEx.getInstance();
        ParametersPost post = new ParametersPost(app.getString(R.string.edu_api) + "broken");
        DranemexHttp.Post(app, "broken", "key", post, new HttpCallBack<String>());
        await(bodies, "/api/appRequestLog");
        // After the first log post arrives, the main looper keeps running for about 300 ms more,
        // so a second log post would have time to reach the server before the count is checked.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // the failed log post is not reported in turn
        assertEquals(1, logPosts.get());
    }
}
