/*
 * Builds YszcActivity in Robolectric with a plain Application in place of the app's own, and
 * checks that it shows its real layout from the merged manifest and resources. The test checks
 * four things: an empty top-bar title, a privacy-policy string resource that starts with the
 * expected text, a status bar colored with base_white, and a back button that finishes the
 * activity.
 */
package com.dranemex.newtiku.mine.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.views.TopBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The build's pipeline: a first-commit activity from the real manifest shows its real layout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YszcActivityTest {

    @Test
    public void showsPrivacyPolicyAndBackFinishes() {
        ActivityController<YszcActivity> controller = Robolectric.buildActivity(YszcActivity.class).setup();
        YszcActivity activity = controller.get();

        TopBar topbar = activity.findViewById(R.id.topbar);
        TextView title = activity.findViewById(R.id.topbar_title);
        // The title view exists but carries no text on this screen.
        assertEquals("", title.getText().toString());
        // Checks the string resource directly and does not check a view showing it.
        assertTrue(activity.getString(R.string.yszc_content).startsWith("隐私政策"));
        assertEquals(activity.getResources().getColor(R.color.base_white), activity.getWindow().getStatusBarColor());

        topbar.getLeftButton().performClick();
        // The top bar's left button must finish the activity.
        assertTrue(activity.isFinishing());
    }
}
