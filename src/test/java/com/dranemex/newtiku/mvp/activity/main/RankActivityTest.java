package com.dranemex.newtiku.mvp.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.standin.StandInServer;
import com.dranemex.newtiku.util.SharePreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The weekly team ranking: teams in score order, and the user's team's place above the list. */
@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {

    @Test
    public void weeklyTeamRankingIsInScoreOrderWithTheOwnTeamsPlace() throws Exception {
        StandInServer.start().reset();
        ApplicationEx app = ApplicationEx.getInstance();
        SharePreferencesUtils.putSubjectId(app, "1");
        // g102 is the team whose place the header reports; the test expects it second.
        SharePreferencesUtils.putGroupId(app, "g102");
        RankActivity activity = Robolectric.buildActivity(RankActivity.class,
                RankActivity.newIntent(app, true)).setup().get();
        TextView rank = activity.findViewById(R.id.tv_rank);
        // Polls up to 500 times, idling the main looper and sleeping 10 ms so the network reply
        // can land; the trailing "2" is the sign that the ranking arrived.
        for (int i = 0; i < 500 && !rank.getText().toString().endsWith("2"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("战队当前排名：2", rank.getText().toString());
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // Measuring and laying out at 1080×1920 binds the rows, so findViewByPosition below
        // returns views for the first three positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        String[] expected = {"海淀护理冲刺队", "海淀精英班", "广州护考互助组"};
        for (int i = 0; i < expected.length; i++) {
            View row = list.getLayoutManager().findViewByPosition(i);
            assertEquals(expected[i], ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        }
    }
}
