/*
 * Tests the older main screen with a signed-in user and subject 11 stored in preferences. The
 * first test clicks bottom tabs through tap() and waits, via shown(), until exactly one visible
 * fragment in the main container has the expected type, then checks the title bar and current tab.
 * The second test turns on the update flag in the app config, accepts the update dialog, and
 * answers the storage request with a grant. It then expects a showing ConfirmDialog. Both tests
 * bring the activity to resume without laying it out, for the reason noted in the first test.
 */
package com.dranemex.newtiku.mvp.activity;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvp.activity.personal.PersonalTestSupport;
import com.dranemex.newtiku.mvp.fragment.main.MediaPlayHomeFragment;
import com.dranemex.newtiku.mvp.fragment.main.QAFragment;
import com.dranemex.newtiku.mvp.fragment.main.SignInFragment;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import customview.ConfirmDialog;

/** The older main screen: it opens on 系统学习, and tapping a tab shows that tab's fragment and title. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tappingATabShowsItsFragment() throws Exception {
        PersonalTestSupport.signIn();
        // Stored before the activity is built, so the main screen starts with subject 11 already
        // chosen.
        SharePreferencesUtils.putSubjectId(RuntimeEnvironment.getApplication(), "11");
        // Resumed but not laid out: laid out, the list tabs' pull-to-refresh header scrolls on posts that
        // wait for the clock, which a main-looper idle never moves on.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume().get();
        CommonTabLayout tabs = main.findViewById(R.id.main_bottom_tab);
        TextView title = main.findViewById(R.id.tv_title);
        // The screen opens on SignInFragment. await polls because fragment transactions and their
        // loads complete after the build returns.
        await(() -> shown(main) instanceof SignInFragment);

        // Position 3 is the fourth tab in the strip.
        tap(tabs, 3);
        await(() -> shown(main) instanceof QAFragment);
        assertEquals("答疑", title.getText().toString());
        // getCurrentTab reporting 3 shows the click went through the tab layout's own selection,
        // not only a fragment switch.
        assertEquals(3, tabs.getCurrentTab());

        tap(tabs, 0);
        await(() -> shown(main) instanceof MediaPlayHomeFragment);
        assertEquals("公开课", title.getText().toString());
    }

    @Test
    public void grantingStorageAfterAcceptingTheUpdateOffersTheDownload() throws Exception {
        PersonalTestSupport.signIn();
        SharePreferencesUtils.putSubjectId(RuntimeEnvironment.getApplication(), "11");
        // Set before the build, so the update dialog appears during start-up and getLatestDialog
        // returns it.
        ApplicationEx.getInstance().getAppConfig().setNeedUpdate(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume().get();
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.ok).performClick();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Accepting the update asks for storage with request code 1, and the same code is passed
        // back below.
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);

        // Granting on the shadow application first makes any later permission check agree with the
        // result delivered by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // Robolectric does not answer permission requests by itself, so the callback is called
        // directly with a grant.
        main.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        Dialog download = ShadowDialog.getLatestDialog(); // not on Wi-Fi, so the download is offered first
        assertTrue(download instanceof ConfirmDialog);
        assertTrue(download.isShowing());
    }

    /**
     * CommonTabLayout keeps its tab views in the container at child 0. Position indexes that
     * container, so 0 is the first tab and 3 the fourth.
     */
    private static void tap(CommonTabLayout tabs, int position) {
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
    }

    /** The one fragment visible in the main container. */
    private static Fragment shown(MainActivity main) {
        // Returns null when no fragment matches, and also when two or more match, so await never
        // accepts a switch that is only half done.
        Fragment visible = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.main_container && fragment.isAdded() && !fragment.isHidden()) {
                if (visible != null) return null;
                visible = fragment;
            }
        }
        return visible;
    }
}
