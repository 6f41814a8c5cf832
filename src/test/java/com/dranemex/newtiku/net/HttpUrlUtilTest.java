package com.dranemex.newtiku.net;

import static org.junit.Assert.assertEquals;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.standin.ServerSetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The old string-resource bases: offline switch, the stand-in setting, doubled slashes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationEx.class)
public class HttpUrlUtilTest {

    @After
    public void reset() {
        HttpUrlUtil.getInstance().setOfflineServer(false);
        System.clearProperty(ServerSetting.PROPERTY);
    }

    @Test
    public void offlineSwitchAndStandInServerRewriteTheHost() {
        ApplicationEx app = ApplicationEx.getInstance();
        HttpUrlUtil util = HttpUrlUtil.getInstance();
        String home = app.getString(R.string.edu_openapi) + "/newtk/homepage?uid=1";
        assertEquals("https://edu.tiku.example/openapi/newtk/homepage?uid=1", util.adapt(home));

        util.setOfflineServer(true);
        assertEquals("https://test.tiku.example/openapi/newtk/homepage?uid=1", util.adapt(home));

        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:8123");
        assertEquals("http://127.0.0.1:8123/openapi/newtk/homepage?uid=1", util.adapt(home));
        assertEquals("ws://127.0.0.1:8123/websocket", util.checkUrl(R.string.websocket_connect_api));
    }
}
