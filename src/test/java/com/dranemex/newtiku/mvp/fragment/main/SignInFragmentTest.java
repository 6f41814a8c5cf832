package com.dranemex.newtiku.mvp.fragment.main;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvp.activity.MainActivity;
import com.dranemex.newtiku.mvp.activity.SpecialActivity;
import com.dranemex.newtiku.mvp.activity.exam.ExamPaperActivity;
import com.dranemex.newtiku.mvp.activity.exam.ExerciseReportActivity;
import com.dranemex.newtiku.mvp.activity.exam.MyWrongSheetActivity;
import com.dranemex.newtiku.mvp.activity.personal.PersonalTestSupport;
import com.dranemex.newtiku.mvp.presenter.impl.OldExamServer;
import com.dranemex.newtiku.standin.StandInServer;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.view.widget.QuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older main screen's "系统学习" tab lists the subject's chapters and parts with what the server
 * holds of the user's work (a handed-in paper's rate); a part's buttons open its practice report or a new paper,
 * the header's banner its page (SpecialActivity) and 我的错题 the user's wrong-question sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInFragmentTest {

    @Test
    public void theCheckInListShowsTheSeededPartsAndOpensAPartsPracticeAndPaper() throws Exception {
        StandInServer server = PersonalTestSupport.signIn();
        SharePreferencesUtils.putSubjectId(RuntimeEnvironment.getApplication(), "101");
        OldExamServer.submitPaper("1003", "5008-B,5009-B");   // one of two right: 50%, under the part's 60
        // resumed, not laid out: see MainActivityTest (the pull-to-refresh header)
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume().get();
        Fragment tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SignInFragment).findFirst().get();
        RecyclerView list = tab.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
        await(() -> ((QuickAdapter<?>) list.getAdapter()).getDataSize() == 6);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 5000);

        // after the header: chapter one, parts 1001, 1002, 1003, chapter two, part 1004
        assertEquals("第一章 燃烧基础知识", text(list, 1, R.id.tv_chapter));
        assertEquals("燃烧的类型", text(list, 3, R.id.tv_name));
        assertEquals("完成度 0%", text(list, 3, R.id.tv_correct));
        assertEquals("燃烧产物", text(list, 4, R.id.tv_name));
        assertEquals("正确率 50%", text(list, 4, R.id.tv_correct));
        assertEquals("第二章 火灾基础知识", text(list, 5, R.id.tv_chapter));
        assertEquals("火灾的分类", text(list, 6, R.id.tv_name));

        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.to_practice).performClick();
        Intent practice = shadowOf(main).getNextStartedActivity();
        assertEquals(ExerciseReportActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals("1002", practice.getStringExtra("part_id"));

        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tv_test).performClick();
        Intent paper = shadowOf(main).getNextStartedActivity();
        assertEquals(ExamPaperActivity.class.getName(), paper.getComponent().getClassName());
        assertEquals("1003", paper.getStringExtra("part_id"));
        assertEquals(0, paper.getIntExtra("type", -1));

        // the header: the seeded banner opens its page, 我的错题 the sheet of the wrong 5009
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        shown(header.findViewById(R.id.header_sign_image_url), header).performClick();
        Intent banner = shadowOf(main).getNextStartedActivity();
        assertEquals(SpecialActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals(server.baseUrl() + "h5/special", banner.getStringExtra(SpecialActivity.Companion.getURL_KEY()));
        shown(header.findViewById(R.id.tv_my_wrong_url), header).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(MyWrongSheetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The view, once it and every parent up to the header are visible and it has a size. */
    private static View shown(View view, View header) {
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        for (View v = view; v != header; v = (View) v.getParent()) {
            assertEquals(View.VISIBLE, v.getVisibility());
        }
        return view;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
