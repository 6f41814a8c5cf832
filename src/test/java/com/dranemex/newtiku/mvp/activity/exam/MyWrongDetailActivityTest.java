/*
 * Exercises the wrong-question flow. sheet() signs in, picks subject 101, hands in paper 1001
 * through OldExamServer and waits for MyWrongSheetActivity to list two wrong questions. From there
 * the tests open MyWrongDetailActivity through the helpers of ExamPaperActivityTest, then answer
 * and remove a question. They rebuild the detail screen from an intent passed through a Parcel
 * after clearing the application's wrong entity, and check that continue does nothing after a
 * failed sheet load. Buttons on the detail page are clicked with the one-second timed tap from
 * StartPracticeActivityTest.
 */
package com.dranemex.newtiku.mvp.activity.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.WrongSheetEntity;
import com.dranemex.newtiku.mine.view.setting.SettingTestSupport;
import com.dranemex.newtiku.mvp.activity.personal.PersonalTestSupport;
import com.dranemex.newtiku.mvp.presenter.impl.OldExamServer;
import com.dranemex.newtiku.standin.ServerSetting;
import com.dranemex.newtiku.util.SharePreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A wrong question of a paper, opened from the subject's wrong-question sheet, is answered again and
 * then deleted: the server's wrong list no longer holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWrongDetailActivityTest {

    @Test
    public void aWrongQuestionIsAnsweredAgainThenDeleted() throws Exception {
        // Every media source reports a 300 ms duration with no preparation delay, so the answer
        // sound can play under ShadowMediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        MyWrongSheetActivity sheet = sheet();
        RecyclerView grid = sheet.findViewById(R.id.rv_wrong_sheet);
        // Position 0 of the grid is 5002, the first of the two wrong questions; its right answer
        // is B, which is why choosing B below shows 回答正确.
        ExamPaperActivityTest.click(grid, 0);
        MyWrongDetailActivity detail = ExamPaperActivityTest.next(sheet, MyWrongDetailActivity.class);
        PersonalTestSupport.waitFor(() -> ExamPaperActivityTest.page(detail, "1") != null);
        Fragment page = ExamPaperActivityTest.page(detail, "1");
        ExamPaperActivityTest.choose(page, 'B');
        // StartPracticeActivityTest.tap waits until a full second has passed since the previous
        // timed tap before clicking.
        StartPracticeActivityTest.tap(page.getView().findViewById(R.id.exam_duidaan));
        View answer = page.getView().findViewById(R.id.cl_answer);
        PersonalTestSupport.waitFor(() -> answer.getVisibility() == View.VISIBLE);
        assertEquals("B", ((TextView) answer.findViewById(R.id.tv_right_answer)).getText().toString());
        assertEquals("回答正确", ((TextView) answer.findViewById(R.id.tv_answer_status)).getText().toString());

        StartPracticeActivityTest.tap(page.getView().findViewById(R.id.tv_remove_wrong));
        // Removing the question updates the open sheet's grid from two items to one.
        PersonalTestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 1);
        // the sheet opened again lists what the server still holds: 5003 only
        MyWrongSheetActivity again = Robolectric.buildActivity(MyWrongSheetActivity.class, sheet.getIntent()).setup().get();
        RecyclerView fresh = again.findViewById(R.id.rv_wrong_sheet);
        PersonalTestSupport.waitFor(() -> fresh.getAdapter() != null);
        assertEquals(1, fresh.getAdapter().getItemCount());
        // Reloading the sheet also replaces the application-wide wrong entity, whose only entry is
        // now 5003.
        assertEquals("5003", ApplicationEx.getInstance().<WrongSheetEntity>getWrongEntity().getList().get(0).getPraxis_id());
    }

    @Test
    public void aQuestionReopenedInANewProcessIsShown() throws Exception {
        MyWrongSheetActivity sheet = sheet();
        ExamPaperActivityTest.click(sheet.findViewById(R.id.rv_wrong_sheet), 0);
        Intent opened = shadowOf(sheet).getNextStartedActivity();
        // the process was killed in the background: the application starts empty, the screen's intent is kept
        ApplicationEx.getInstance().setWrongEntiy(null);
        // The intent is written to a Parcel and read back, so its extras go through parcelling as
        // on a restart; the class loader is set so the WrongSheetEntity extra can be unparcelled.
        Parcel parcel = Parcel.obtain();
        opened.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent kept = Intent.CREATOR.createFromParcel(parcel);
        kept.setExtrasClassLoader(WrongSheetEntity.class.getClassLoader());

        MyWrongDetailActivity detail = Robolectric.buildActivity(MyWrongDetailActivity.class, kept).setup().get();
        PersonalTestSupport.waitFor(() -> ExamPaperActivityTest.page(detail, "1") != null);
    }

    @Test
    public void continueOnASheetThatCouldNotLoadStaysOnTheSheet() throws Exception {
        PersonalTestSupport.signIn();
        SharePreferencesUtils.putSubjectId(ApplicationEx.getInstance(), "101");
        // The server setting is saved first and restored in finally, so later tests in the same
        // JVM still reach the server.
        String server = System.getProperty(ServerSetting.PROPERTY);
        // the network is down while the sheet loads
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:1/");
        try {
            MyWrongSheetActivity sheet = Robolectric.buildActivity(MyWrongSheetActivity.class,
                    MyWrongSheetActivity.newIntent(ApplicationEx.getInstance(), "101")).setup().get();
            SettingTestSupport.awaitToast(sheet.getString(R.string.net_error));

            // With nothing loaded, continue must neither start a screen nor close the sheet.
            ExamPaperActivityTest.tap(sheet.findViewById(R.id.tv_continue));
            assertNull(shadowOf(sheet).peekNextStartedActivity());
            assertFalse(sheet.isFinishing());
        } finally {
            System.setProperty(ServerSetting.PROPERTY, server);
        }
    }

    /** The wrong questions of the chosen subject (101), as the check-in list opens them: 5002 (B) and 5003 (A,B,C). */
    private static MyWrongSheetActivity sheet() throws Exception {
        PersonalTestSupport.signIn();
        SharePreferencesUtils.putSubjectId(ApplicationEx.getInstance(), "101");
        OldExamServer.submitPaper("1001", "5001-D,5002-A,5003-A,");
        MyWrongSheetActivity sheet = Robolectric.buildActivity(MyWrongSheetActivity.class,
                MyWrongSheetActivity.newIntent(ApplicationEx.getInstance(), "101")).setup().get();
        RecyclerView grid = sheet.findViewById(R.id.rv_wrong_sheet);
        // The adapter may still be null while loading, so it is checked before its count of two.
        PersonalTestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        return sheet;
    }
}
