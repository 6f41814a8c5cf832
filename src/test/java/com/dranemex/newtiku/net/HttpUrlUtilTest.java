/*
 * Checks how HttpUrlUtil rewrites a string-resource URL in three states: by default, with the
 * offline switch on, and with ServerSetting.PROPERTY set, where the property overrides the switch.
 * clearSetting removes every system property whose name starts with that key and keeps them in
 * saved. reset turns the switch off, clears the property and puts the saved properties back,
 * because system properties are shared across the JVM.
 */
package com.dranemex.newtiku.net;

import static org.junit.Assert.assertEquals;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.standin.ServerSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Properties;

/** The old string-resource bases: offline switch, the stand-in setting, doubled slashes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationEx.class)
public class HttpUrlUtilTest {

    /**
     * Holds the properties this test removed, so reset can restore them.
     */
    private final Properties saved = new Properties();

    /** No stand-in server setting during the test (an earlier test of this JVM may have started one); put back after. */
    @Before
    public void clearSetting() {
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(ServerSetting.PROPERTY)) {
                saved.setProperty(name, System.getProperty(name));
                System.clearProperty(name);
            }
        }
    }

    @After
    public void reset() {
        // The switch was set on the instance getInstance returns, so it is turned back off here.
        HttpUrlUtil.getInstance().setOfflineServer(false);
        System.clearProperty(ServerSetting.PROPERTY);
        // The test's own value is cleared first, so a setting saved before the test is put back as
        // it was.
        System.getProperties().putAll(saved);
    }

    @Test
    public void offlineSwitchAndStandInServerRewriteTheHost() {
        ApplicationEx app = ApplicationEx.getInstance();
        HttpUrlUtil util = HttpUrlUtil.getInstance();
        String home = app.getString(R.string.edu_openapi) + "/newtk/homepage?uid=1";
        assertEquals("https://edu.tiku.example/openapi/newtk/homepage?uid=1", util.adapt(home));

        util.setOfflineServer(true);
        assertEquals("https://test.tiku.example/openapi/newtk/homepage?uid=1", util.adapt(home));

        // With the property set, the scheme, host and port come from it even though the offline
        // switch is still on. checkUrl is expected to turn http into ws for the websocket
        // resource.
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:8123");
        assertEquals("http://127.0.0.1:8123/openapi/newtk/homepage?uid=1", util.adapt(home));
        assertEquals("ws://127.0.0.1:8123/websocket", util.checkUrl(R.string.websocket_connect_api));
    }
}
