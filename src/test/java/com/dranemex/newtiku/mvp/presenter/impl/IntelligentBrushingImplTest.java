/*
 * Hands in a paper for part 1001 with one right and one wrong answer. It then asks
 * IntelligentBrushingImpl for a round with the arguments "" and "101" and checks which question
 * ids come back. BrushView adds the round callback to RecordingView, and OldExamServer.await polls
 * for it.
 */
package com.dranemex.newtiku.mvp.presenter.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.entity.IntelligentBrushEntity;
import com.dranemex.newtiku.mvp.contract.IntelligentBrushingContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Smart brushing picks the subject's questions that are unanswered or were answered wrong. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationEx.class)
public class IntelligentBrushingImplTest {

    static class BrushView extends OldExamServer.RecordingView implements IntelligentBrushingContract.View {
        volatile IntelligentBrushEntity.ResultBean round;

        @Override
        public void returnIntelligentbrushList(IntelligentBrushEntity.ResultBean list) {
            round = list;
        }
    }

    @Before
    public void setUp() throws Exception {
        // The server must be started before the paper below is handed in, or the answers would go
        // nowhere the round can see.
        OldExamServer.start();
        // 5001 right (D), 5002 wrong (B is right)
        OldExamServer.submitPaper("1001", "5001-D,5002-A,");
    }

    @Test
    public void aRoundSkipsRightAnswersAndKeepsWrongOnes() throws Exception {
        BrushView view = new BrushView();
        new IntelligentBrushingImpl(view.getContext(), view).getIntelligentbrushList("", "101");
        OldExamServer.await(() -> view.round != null);

        List<String> ids = new ArrayList<>();
        for (IntelligentBrushEntity.ResultBean.ListBean q : view.round.getList()) {
            ids.add(q.getId());
        }
        // The id list is the assertion message, so a failure shows what the round actually held.
        assertFalse(ids.toString(), ids.contains("5001"));
        assertTrue(ids.toString(), ids.contains("5002"));
        // A positive result id shows the round was recorded as an attempt of its own.
        assertTrue(view.round.getResult_id() > 0);
    }
}
