/*
 * Tests the older launch screen's routing. A first launch starts GuideActivity for a result and,
 * once it returns OK, goes on to login. After setHasOpened the stored state decides the route: no
 * user leads to login, a user without subject and group leads to specialty choice, and a stored
 * subject and group lead to main. With no active network, main is the only activity opened. next()
 * idles the main looper, requires the splash to be finishing, and returns the first started intent
 * whose class name ends in "Activity", skipping intents without a component.
 */
package com.dranemex.newtiku.mvp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.entity.UserInfo;
import com.dranemex.newtiku.mvp.activity.choose.ChooseSpecialtyActivity;
import com.dranemex.newtiku.old.login.LoginActivity;
import com.dranemex.newtiku.util.SharePreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The older launch screen: the guide on a first launch, then login / specialty / main by the stored state. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        // Granted before each test, so every launch runs with this permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void firstLaunchShowsTheGuideThenGoesOn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Without setHasOpened this counts as a first launch. The guide intent is kept to deliver
        // its result below.
        Intent guide = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        // Handing back RESULT_OK, as the guide would, lets the splash continue to its routing.
        shadowOf(splash).receiveResult(guide, Activity.RESULT_OK, null);
        assertEquals(LoginActivity.class.getName(), next(splash));
    }

    @Test
    public void laterLaunchesRouteByTheStoredState() {
        // Marks the app as opened, so the guide is skipped and only the stored state picks the
        // target.
        SharePreferencesUtils.setHasOpened(RuntimeEnvironment.getApplication());
        assertEquals(LoginActivity.class.getName(), launch());

        // The preferences and the application's user persist across the three launches in this
        // test, so each step adds to the state of the one before.
        UserInfo user = new UserInfo();
        user.setUid("10001");
        ApplicationEx.getInstance().setUserInfo(user);
        assertEquals(ChooseSpecialtyActivity.class.getName(), launch());

        SharePreferencesUtils.putSubjectId(RuntimeEnvironment.getApplication(), "11");
        // With both a subject and a group stored, the route reaches main.
        SharePreferencesUtils.putGroupId(RuntimeEnvironment.getApplication(), "3");
        assertEquals(MainActivity.class.getName(), launch());
    }

    @Test
    public void withoutANetworkOnlyTheMainPageOpens() {
        SharePreferencesUtils.setHasOpened(RuntimeEnvironment.getApplication());
        // A null active network makes the device look offline to the splash.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> opened = new ArrayList<>();
        // Every started intent is drained, not only the first, so the assertion proves that
        // MainActivity is the only activity opened.
        for (Intent intent; (intent = shadowOf(splash).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().endsWith("Activity")) {
                opened.add(intent.getComponent().getClassName());
            }
        }
        assertEquals(Collections.singletonList(MainActivity.class.getName()), opened);
    }

    /**
     * Builds a fresh splash each time, so every call reads the current stored state.
     */
    private static String launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return next(splash);
    }

    private static String next(SplashActivity splash) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // getNextStartedActivity consumes intents in start order, and intents with no component or
        // with a non-activity class name are passed over.
        for (Intent intent; (intent = shadowOf(splash).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().endsWith("Activity")) {
                return intent.getComponent().getClassName();
            }
        }
        // Null when no started intent named an activity.
        return null;
    }
}
