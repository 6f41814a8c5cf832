/*
 * Checks SplashActivity's first-launch consent and its routing. Refusing the privacy dialog
 * finishes with no app screen started, and agreeing routes to login, subject choice or main
 * depending on the stored login and category. A later launch fetches the start ad from
 * StandInServer and leaves by the skip button. Helpers build the activity, pull the latest dialog
 * after idling, drain the started-intent queue into class names, and poll with real sleeps while
 * asynchronous answers come in.
 */
package com.dranemex.newtiku.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.utils.AppOpenUtil;
import com.dranemex.newtiku.common.views.dialog.AlertDialog;
import com.dranemex.newtiku.network.bean.mine.login.LoginBean;
import com.dranemex.newtiku.network.util.GsonUtils;
import com.dranemex.newtiku.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The launch screen: privacy consent on the first launch, the start ad later, and its three routes. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static final String LOGIN = "com.dranemex.newtiku.mine.view.login.LoginActivity";
    private static final String CHOOSE_SUBJECT = "com.dranemex.newtiku.main.ui.choose_subject.ChooseSubjectActivity";
    private static final String MAIN = "com.dranemex.newtiku.main.ui.main.MainActivity";

    @Test
    public void firstLaunchShowsPrivacyDialogAndRefusingFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = privacyDialog();
        TextView message = dialog.getView(R.id.dialog_message);
        // The dialog text includes the privacy string resource, showing this is the consent
        // dialog.
        assertTrue(message.getText().toString().contains(splash.getString(R.string.main_str_service_privacy1)));

        dialog.getView(R.id.privacy_no).performClick();

        assertTrue(splash.isFinishing());
        assertFalse(dialog.isShowing());
        assertTrue(appScreensStarted(splash).isEmpty());
        // Refusing leaves the first-launch flag set, so the next launch asks again.
        assertTrue(AppOpenUtil.isFirstCome());
    }

    @Test
    public void agreeingWithoutUserOpensLogin() {
        assertEquals(List.of(LOGIN), agree());
        assertFalse(AppOpenUtil.isFirstCome());
    }

    @Test
    public void agreeingWithUserWithoutCategoryOpensSubjectChoice() {
        AppOpenUtil.setLoginInfo(user());
        // A stored login without category_id is the case that leads to the subject choice.
        assertEquals(List.of(CHOOSE_SUBJECT), agree());
    }

    @Test
    public void agreeingWithUserAndCategoryOpensMain() {
        AppOpenUtil.setLoginInfo(user());
        MMKV.defaultMMKV().putString("category_id", "11");
        assertEquals(List.of(MAIN), agree());
    }

    @Test
    public void laterLaunchShowsServerAdAndSkipRoutes() {
        StandInServer server = StandInServer.start();
        ActivityController<SplashActivity> controller = launchUntilSkipShows(server);
        SplashActivity splash = controller.get();
        TextView skip = splash.findViewById(R.id.tv_skip);
        assertTrue(server.requests().contains("bbs/prod-api/admin/appSet/startLogoPop"));
        // Until skip is tapped, the ad screen starts none of the app's own screens.
        assertTrue(appScreensStarted(splash).isEmpty());

        skip.performClick();

        assertEquals(List.of(MAIN), appScreensStarted(splash));
        assertTrue(splash.isFinishing());
        controller.destroy();
    }

    @Test
    public void tappingSkipTwiceOpensMainOnce() {
        ActivityController<SplashActivity> controller = launchUntilSkipShows(StandInServer.start());
        SplashActivity splash = controller.get();
        TextView skip = splash.findViewById(R.id.tv_skip);

        skip.performClick();
        // The second tap must not queue a second MainActivity; the list holds exactly one entry.
        skip.performClick();

        assertEquals(List.of(MAIN), appScreensStarted(splash));
        controller.destroy();
    }

    /** A later launch of a logged-in user with a category, until the start ad's skip counts down. */
    private static ActivityController<SplashActivity> launchUntilSkipShows(StandInServer server) {
        server.reset();
        // Clearing the first-launch flag skips the privacy dialog, and a user with category 11
        // makes MAIN the skip target.
        AppOpenUtil.setFirstComeFalse();
        AppOpenUtil.setLoginInfo(user());
        MMKV.defaultMMKV().putString("category_id", "11");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        TextView skip = controller.get().findViewById(R.id.tv_skip);
        // Ready once the skip label is visible and carries its countdown text, which starts with
        // the prefix checked here.
        waitFor(() -> skip.getVisibility() == View.VISIBLE && skip.getText().toString().startsWith("跳过 "));
        return controller;
    }

    private List<String> agree() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        privacyDialog().getView(R.id.privacy_ok).performClick();
        // Agreeing ends the splash, so whatever it started is already queued when the queue is
        // drained.
        assertTrue(splash.isFinishing());
        return appScreensStarted(splash);
    }

    private static AlertDialog privacyDialog() {
        // Idling first runs pending main-thread work, so a dialog shown from it is the latest one;
        // the cast assumes that dialog is the app's AlertDialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static LoginBean user() {
        // Only uid, uuid and access_token are set, which is enough for the splash to treat the
        // user as logged in.
        return GsonUtils.fromLocalJson("{\"uid\":\"10001\",\"uuid\":\"u-10001\",\"access_token\":\"t\"}", LoginBean.class);
    }

    /** The app's own screens this activity started (a library's helper screens left out). */
    private static List<String> appScreensStarted(SplashActivity splash) {
        List<String> started = new ArrayList<>();
        // getNextStartedActivity removes each intent it returns, so the queue is drained and a
        // later call sees only newer starts.
        for (Intent intent; (intent = shadowOf(splash).getNextStartedActivity()) != null; ) {
            // Intents with no component, or naming another package's activity, are left out.
            if (intent.getComponent() != null && intent.getComponent().getClassName().startsWith("com.dranemex.newtiku.")) {
                started.add(intent.getComponent().getClassName());
            }
        }
        return started;
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idles before every check, so main-thread posts from server answers run even on the
            // first round.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails once 10 s of wall time pass; the 20 ms sleep gives background threads time to
            // answer.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
