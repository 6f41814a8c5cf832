package com.dranemex.newtiku.mvp.activity.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvp.activity.personal.PersonalTestSupport;
import com.dranemex.newtiku.view.SemicircleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A part practised from its report: the first group answered question by question (a question shows
 * only 对答案 until it is checked, then its next bar) leads on to the next group, and the report,
 * when the user comes back to it, shows the rate the server gave.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPracticeActivityTest {

    @Test
    public void aPractisedGroupIsScoredInThePartsReport() throws Exception {
        PersonalTestSupport.signIn();
        // the right and wrong sounds play through the host's media player
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // as the check-in list opens the report of part 1001, not yet practised
        ActivityController<ExerciseReportActivity> controller = Robolectric.buildActivity(ExerciseReportActivity.class,
                ExerciseReportActivity.newIntent(ApplicationEx.getInstance(), "1001", 0)).setup();
        ExerciseReportActivity report = controller.get();
        PersonalTestSupport.waitFor(() -> "开始练习".equals(ExamPaperActivityTest.text(report, R.id.exercise_progress_tryagain)));
        tap(report.findViewById(R.id.exercise_progress_tryagain));
        StartPracticeActivity practice = ExamPaperActivityTest.next(report, StartPracticeActivity.class);

        // group g1001a: 5001 (D right), 5002 (B right, A chosen), 5003 (A,B,C right)
        String[] choices = {"D", "A", "ABC"};
        for (int i = 0; i < choices.length; i++) {
            String index = String.valueOf(i + 1);
            PersonalTestSupport.waitFor(() -> ExamPaperActivityTest.page(practice, index) != null);
            View page = ExamPaperActivityTest.page(practice, index).getView();
            // unanswered, the page offers 对答案 only: no next bar, no answer or analysis yet
            for (int id : new int[] {R.id.exam_constrain_nextquestion, R.id.exam_constrain_nextgroup, R.id.cl_answer, R.id.cl_parse_answer}) {
                assertEquals(View.GONE, page.findViewById(id).getVisibility());
            }
            ExamPaperActivityTest.choose(ExamPaperActivityTest.page(practice, index), choices[i].toCharArray());
            View check = page.findViewById(R.id.exam_duidaan);
            assertTrue(check.isShown() && check.getWidth() > 0 && check.getHeight() > 0);
            tap(check);
            boolean last = i == choices.length - 1;
            View bar = page.findViewById(last ? R.id.exam_constrain_nextgroup : R.id.exam_constrain_nextquestion);
            PersonalTestSupport.waitFor(() -> bar.getVisibility() == View.VISIBLE);
            tap(page.findViewById(last ? R.id.tv_nextgroup : R.id.tv_lianxi));
        }

        Intent nextGroup = shadowOf(practice).getNextStartedActivity();
        assertEquals(StartPracticeActivity.class.getName(), nextGroup.getComponent().getClassName());
        assertEquals("g1001b", nextGroup.getStringExtra("gid"));
        // the user is back on the report: two of the three answers were right
        controller.pause().stop().restart().start().resume();
        PersonalTestSupport.waitFor(() -> "66%".equals(ExamPaperActivityTest.text(report, R.id.exercise_progress_correctrate)));
        assertEquals(66f, report.<SemicircleView>findViewById(R.id.exercise_progress_semicircleview).getProgress(), 0f);
        assertEquals("继续练习", ExamPaperActivityTest.text(report, R.id.exercise_progress_tryagain));
    }

    private static long lastTap;

    /** These buttons take one click a second by the wall clock: that second passes first. */
    public static void tap(View view) {
        PersonalTestSupport.waitFor(() -> System.currentTimeMillis() - lastTap >= 1000);
        view.performClick();
        lastTap = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
