/*
 * Starts a smart-brushing round for the test user on subject 101 and answers its five questions
 * page by page, borrowing page() and tap() from the exam tests. After the last answer the round
 * must start the report screen and finish itself. The report, built from that intent, must show a
 * 40% right rate, both as text and on the semicircle.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import static com.dranemex.newtiku.mvp.activity.exam.ExamPaperActivityTest.page;
import static com.dranemex.newtiku.mvp.activity.exam.StartPracticeActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.view.SemicircleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A smart-brushing round answered question by question ends in its report, scored by the server. */
@RunWith(RobolectricTestRunner.class)
public class IntelligentBrushingActivityTest {

    @Test
    public void aRoundAnsweredEndsInItsReport() throws Exception {
        PersonalTestSupport.signIn();
        // the right and wrong sounds play through the host's media player
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        IntelligentBrushingActivity round = Robolectric.buildActivity(IntelligentBrushingActivity.class,
                IntelligentBrushingActivity.newIntent(ApplicationEx.getInstance(), PersonalTestSupport.UID, "101")).setup().get();

        // a new user's round: 5001..5005 of subject 101; D and A (5001, 5004) are right, the rest wrong
        char[] choices = {'D', 'A', 'A', 'A', 'B'};
        for (int i = 0; i < choices.length; i++) {
            // Pages are looked up by a 1-based index as a string: "1" to "5".
            String index = String.valueOf(i + 1);
            PersonalTestSupport.waitFor(() -> page(round, index) != null);
            View page = page(round, index).getView();
            RecyclerView options = page.findViewById(R.id.recycler_view);
            // Laying out the options list binds its rows so a view holder exists to click.
            options.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            options.layout(0, 0, 720, 1280);
            // The letter's offset from 'A' is the option's position: 'D' gives 3, 'B' gives 1.
            options.findViewHolderForAdapterPosition(choices[i] - 'A').itemView.performClick();
            tap(page.findViewById(R.id.exam_duidaan));
            boolean last = i == choices.length - 1;
            // After each answer the next-question bar shows, except after the fifth, where the
            // next-group bar shows; tapping its button ends the round.
            View bar = page.findViewById(last ? R.id.exam_constrain_nextgroup : R.id.exam_constrain_nextquestion);
            PersonalTestSupport.waitFor(() -> bar.getVisibility() == View.VISIBLE);
            tap(page.findViewById(last ? R.id.tv_nextgroup : R.id.tv_lianxi));
        }

        Intent started = shadowOf(round).getNextStartedActivity();
        assertEquals(IntelligentTestReportActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(round.isFinishing());
        IntelligentTestReportActivity report = Robolectric.buildActivity(IntelligentTestReportActivity.class, started).setup().get();
        TextView rate = report.findViewById(R.id.intelligentest_report_correctrate);
        // Two right out of five gives 2 / 5 = 40%.
        PersonalTestSupport.waitFor(() -> "40%".equals(rate.getText().toString()));
        assertEquals(40f, report.<SemicircleView>findViewById(R.id.intelligentest_report_semicircleview).getProgress(), 0f);
    }

}
