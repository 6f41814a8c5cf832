/*
 * Fills EvaluateTAActivity's four rating seek bars with the values 1 to 4, submits, and polls the
 * main looper until the screen finishes. It then reads what GroupRoutes recorded and checks for a
 * single evaluation carrying the group id, the task id from the intent and each score.
 */
package com.dranemex.newtiku.mvp.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.SeekBar;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.standin.GroupRoutes;
import com.dranemex.newtiku.standin.StandInServer;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The tutor survey: the four ratings the user drags reach the server and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTAActivityTest {

    @Test
    public void submitSendsTheFourRatingsAndCloses() throws Exception {
        StandInServer.start().reset();
        // The group id is stored before the activity is built, because it is expected back as
        // rl_groupid.
        SharePreferencesUtils.putGroupId(ApplicationEx.getInstance(), "g101");
        EvaluateTAActivity activity = Robolectric.buildActivity(EvaluateTAActivity.class,
                EvaluateTAActivity.newIntent(ApplicationEx.getInstance(), 7)).setup().get();
        int[] ids = {R.id.rate_view1, R.id.rate_view2, R.id.rate_view3, R.id.rate_view4};
        for (int i = 0; i < ids.length; i++) {
            ((SeekBar) activity.findViewById(ids[i]).findViewById(R.id.seek_bar)).setProgress(i + 1);
        }

        activity.findViewById(R.id.tv_submit).performClick();
        // The reply may arrive on another thread, so the loop idles the looper and sleeps, up to
        // 500 rounds of 10 ms, about five seconds, until the screen finishes.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue(activity.isFinishing());
        List<JsonObject> received = GroupRoutes.evaluations();
        assertEquals(1, received.size());
        JsonObject evaluation = received.get(0);
        assertEquals("g101", evaluation.get("rl_groupid").getAsString());
        // The int 7 passed to newIntent arrives on the server as the string "7".
        assertEquals("7", evaluation.get("task_id").getAsString());
        for (int i = 1; i <= 4; i++) {
            assertEquals(i, evaluation.get("score_" + i).getAsInt());
        }
    }
}
