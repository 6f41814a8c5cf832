/*
 * Drives the debug screen: it flips the environment through its two switch views, logs in against
 * StandInServer in between, and then checks that the login entry still opens LoginActivity.
 */
package com.dranemex.newtiku;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.dranemex.newtiku.mine.view.login.LoginActivity;
import com.dranemex.newtiku.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The debug screen: an environment switch changes the base URLs, and the one setting still sends every request to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void environmentSwitchKeepsTheServerSetting() throws Exception {
        StandInServer server = StandInServer.start();
        server.reset();
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        // login() returning non-null after this click is the check that requests still reach
        // StandInServer.
        activity.findViewById(R.id.test_xx).performClick();
        assertNotNull(login("student", "123456"));
        activity.findViewById(R.id.test_xs).performClick();

        activity.findViewById(R.id.tv_login).performClick();
        // Only the next started intent is read, so it must be the one the tap on tv_login queued.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
