/*
 * Starts OldExamServer, selects subject 101 and submits answers to part 1001 before the report
 * opens, so the report reads a stored result. It waits for the expandable list's adapter, then
 * checks that there are two chapter groups and that the first part under the first chapter has its
 * name and a 40 on its progress ring.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvp.presenter.impl.OldExamServer;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.view.RoundProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The learning report lists the subject's chapters and, per part, the share of its questions answered right. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationEx.class)
public class LearningReporActivityTest {

    @Test
    public void partsShowTheirRightShare() throws Exception {
        OldExamServer.start();
        SharePreferencesUtils.putSubjectId(ApplicationEx.getInstance(), "101");
        // part 1001 has 5 questions: 5001 and 5003 right, 5002 wrong
        OldExamServer.submitPaper("1001", "5001-D,5002-A,5003-A/B/C,");

        LearningReporActivity activity = Robolectric.buildActivity(LearningReporActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.item_learning_repor_expandablelistview);
        OldExamServer.await(() -> list.getExpandableListAdapter() != null);

        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        // Passing a null convertView makes the adapter build a fresh row for group 0, child 0.
        View part = adapter.getChildView(0, 0, false, null, list);
        assertEquals("燃烧的条件", ((TextView) part.findViewById(R.id.learning_repor_child_textview)).getText().toString());
        // 2 right out of the part's 5 questions gives 2 / 5 = 40; the wrong answer and the two
        // unanswered questions all count in the five.
        assertEquals(40, ((RoundProgressBar) part.findViewById(R.id.learning_repor_child_imageview)).getProgress());
    }
}
