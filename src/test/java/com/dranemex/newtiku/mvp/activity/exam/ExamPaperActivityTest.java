package com.dranemex.newtiku.mvp.activity.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mine.view.setting.SettingTestSupport;
import com.dranemex.newtiku.mvp.activity.personal.PayDetailsActivity;
import com.dranemex.newtiku.mvp.activity.personal.PersonalTestSupport;
import com.dranemex.newtiku.mvp.presenter.impl.OldExamServer;
import com.dranemex.newtiku.view.SemicircleView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * A paper sat page by page and handed in from the answer sheet: the report shows the score the
 * server gave for the answers chosen, and a question of it opens its read-only analysis. A question
 * of a part not bought keeps its video analysis behind the buy prompt. From the report a paper is
 * done again whole (再做一次) or by its wrong questions only (错题重做).
 */
@RunWith(RobolectricTestRunner.class)
public class ExamPaperActivityTest {

    @Test
    public void aSubmittedPaperIsScoredAndItsAnalysisShowsTheRightAnswer() throws Exception {
        PersonalTestSupport.signIn();
        // as the check-in list starts a new paper of part 1001 (5 questions)
        ExamPaperActivity paper = Robolectric.buildActivity(ExamPaperActivity.class,
                ExamPaperActivity.newIntent(ApplicationEx.getInstance(), "1001", 0, "")).setup().get();
        SettingTestSupport.await(() -> page(paper, "1") != null);

        choose(page(paper, "1"), 'D');        // 5001: D is right
        tap(page(paper, "1").getView().findViewById(R.id.tv_next));
        SettingTestSupport.await(() -> page(paper, "2") != null);
        choose(page(paper, "2"), 'A');        // 5002: B is right
        tap(page(paper, "2").getView().findViewById(R.id.tv_next));
        SettingTestSupport.await(() -> page(paper, "3") != null);
        choose(page(paper, "3"), 'A', 'B', 'C');  // 5003: A,B,C is right; 5004 and 5005 left blank

        tap(paper.findViewById(R.id.tv_submit));
        Activity sheet = next(paper, AnswerSheetActivity.class);
        tap(sheet.findViewById(R.id.tv_submit));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SettingTestSupport.await(() -> shadowOf(sheet).peekNextStartedActivity() != null);
        Activity report = next(sheet, ExamReportActivity.class);

        assertEquals(40f, report.<SemicircleView>findViewById(R.id.semi_circle_view).getProgress(), 0f);
        assertEquals("40%", text(report, R.id.tv_correct_rate));
        assertEquals("共5题", text(report, R.id.tv_score_total));

        click(report.findViewById(R.id.rv_problem), 1);
        FragmentActivity parse = (FragmentActivity) next(report, ExamParseActivity.class);
        SettingTestSupport.await(() -> page(parse, "2") != null);
        View analysis = page(parse, "2").getView();
        assertEquals(View.GONE, parse.findViewById(R.id.tv_submit).getVisibility());
        assertEquals("B", ((TextView) analysis.findViewById(R.id.tv_right_answer)).getText().toString());
        assertEquals("A", ((TextView) analysis.findViewById(R.id.tv_your_answer)).getText().toString());
    }

    @Test
    public void aLockedQuestionsVideoAnalysisAsksToBuyAndOpensThePayPage() throws Exception {
        // part 1003 is neither bought nor a demo; both its questions have a video analysis
        Activity report = handedInReport();
        click(report.findViewById(R.id.rv_problem), 0);
        FragmentActivity parse = (FragmentActivity) next(report, ExamParseActivity.class);
        SettingTestSupport.await(() -> page(parse, "1") != null);

        tap(page(parse, "1").getView().findViewById(R.id.tv_video_parse));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        tap(prompt.findViewById(R.id.bt_pay));
        assertEquals(PayDetailsActivity.class.getName(),
                shadowOf(parse).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prompt.isShowing());
    }

    @Test
    public void aHandedInPaperIsRedoneWholeAndByItsWrongQuestions() throws Exception {
        Activity report = handedInReport();

        tapShown(report.findViewById(R.id.tv_restart_wrong));
        FragmentActivity wrongs = (FragmentActivity) next(report, ExamPaperActivity.class);
        SettingTestSupport.await(() -> page(wrongs, "1") != null);
        assertEquals("1/1", ((TextView) page(wrongs, "1").getView().findViewById(R.id.tv_indexNum)).getText().toString());
        assertTrue(((TextView) page(wrongs, "1").getView().findViewById(R.id.problem_desc)).getText().toString()
                .contains("烟气具有毒害性"));

        tapShown(report.findViewById(R.id.tv_try_again));
        FragmentActivity again = (FragmentActivity) next(report, ExamPaperActivity.class);
        SettingTestSupport.await(() -> page(again, "1") != null);
        assertEquals("1/2", ((TextView) page(again, "1").getView().findViewById(R.id.tv_indexNum)).getText().toString());
        assertFalse(again.isFinishing());
    }

    @Test
    public void aReportWhoseResultDidNotComeStillDoesThePaperAgain() throws Exception {
        PersonalTestSupport.signIn();
        // opened by ids for a paper of part 1003 that has no report on the server
        Activity report = Robolectric.buildActivity(ExamReportActivity.class, ExamReportActivity.newIntent(
                ApplicationEx.getInstance(), "1003", "0", 0)).setup().get();
        SettingTestSupport.awaitToast("没有该试卷的报告");

        tapShown(report.findViewById(R.id.tv_restart_wrong));
        assertNull(shadowOf(report).peekNextStartedActivity());
        tapShown(report.findViewById(R.id.tv_try_again));
        FragmentActivity again = (FragmentActivity) next(report, ExamPaperActivity.class);
        SettingTestSupport.await(() -> page(again, "1") != null);
        assertEquals("1/2", ((TextView) page(again, "1").getView().findViewById(R.id.tv_indexNum)).getText().toString());
    }

    /**
     * The signed-in user hands in part 1003 (5008 right, 5009 wrong) and opens its report, as the
     * check-in list opens the report of a handed-in paper.
     */
    private static Activity handedInReport() throws Exception {
        PersonalTestSupport.signIn();
        String resultId = new JSONObject(OldExamServer.submitPaper("1003", "5008-B,5009-B"))
                .getJSONObject("result").getString("result_id");
        Activity report = Robolectric.buildActivity(ExamReportActivity.class, ExamReportActivity.newIntent(
                ApplicationEx.getInstance(), "1003", resultId, 0)).setup().get();
        SettingTestSupport.await(() -> "50%".equals(text(report, R.id.tv_correct_rate)));
        return report;
    }

    /** The question page numbered index (1-based), once its view is made. */
    public static Fragment page(FragmentActivity activity, String index) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && index.equals(f.getArguments().getString("indexNum"))) {
                return f;
            }
        }
        return null;
    }

    /** Taps the options with these marks (the seed's options run A, B, C, D). */
    static void choose(Fragment page, char... marks) {
        for (char mark : marks) {
            click(page.getView().findViewById(R.id.recycler_view), mark - 'A');
        }
    }

    /** A click; then the main looper runs, as ButterKnife takes no second click before that. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on a view the user sees: shown, with a size. */
    static void tapShown(View view) {
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        tap(view);
    }

    static void click(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Starts the screen the given one started last, from that intent, and checks which it is. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(String.valueOf(intent), intent != null && expected.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
