/*
 * Robolectric tests for ApplicationEx. The first checks that a saved login is read back after the
 * in-memory user field is cleared, that the avatar and user name flags follow the saved user, and
 * that logout clears it. The second checks that the activity list ignores duplicates and drops
 * destroyed activities, and that exitApp finishes the rest and empties the list.
 */
package com.dranemex.newtiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.lang.reflect.Field;

import com.dranemex.newtiku.entity.PersonHeader;
import com.dranemex.newtiku.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The old generation's session and activity stack. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationEx.class)
public class ApplicationExTest {

    @Test
    public void loginSurvivesRestartAndLogoutClearsIt() throws Exception {
        ApplicationEx app = ApplicationEx.getInstance();
        // Starts logged out, with an empty uid rather than null.
        assertFalse(app.isLogin());
        assertEquals("", app.getUid());

        UserInfo user = new UserInfo();
        user.setUid("1001");
        user.setUsername("tom");
        PersonHeader header = new PersonHeader();
        header.setIs_avatar1("1");
        user.setPersonHeader(header);
        app.setUserInfo(user);

        // a new process starts without the user in memory and reads the saved one back
        Field inMemory = ApplicationEx.class.getDeclaredField("userInfo");
        inMemory.setAccessible(true);
        // Reflection sets the private userInfo field to null, so the getters that follow have to
        // fall back to what setUserInfo saved.
        inMemory.set(app, null);
        ApplicationEx restarted = app;
        assertTrue(restarted.isLogin());
        assertEquals("1001", restarted.getUid());
        assertEquals("tom", restarted.getUserName());
        // avatar set, user name not yet: profile incomplete
        assertTrue(restarted.changedAvatar());
        assertFalse(restarted.changedAvatarUsername());

        restarted.logout();
        assertFalse(restarted.isLogin());
        assertEquals("", restarted.getUserName());
    }

    @Test
    public void exitAppFinishesEveryOpenActivity() {
        ApplicationEx app = ApplicationEx.getInstance();
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        Activity second = Robolectric.buildActivity(Activity.class).create().get();
        app.addActivity(first);
        app.addActivity(second);
        // Adding the same activity twice is expected to keep a single entry, hence the size of 2.
        app.addActivity(second);
        assertEquals(2, app.getActivities().size());

        app.destroyActivity(first);
        assertEquals(1, app.getActivities().size());

        app.exitApp();
        assertTrue(second.isFinishing());
        // destroyActivity is expected only to remove the activity from the list, not to finish it.
        assertFalse(first.isFinishing());
        assertTrue(app.getActivities().isEmpty());
    }
}
