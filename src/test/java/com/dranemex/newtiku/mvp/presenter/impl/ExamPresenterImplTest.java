/*
 * Calls ExamPresenterImpl.getExerciseList against a reset StandInServer and reads the outcome off
 * PaperView. PaperView adds the paper callback to RecordingView's toasts and finished flag. A
 * known part yields its paper; an unknown part yields a toast and delayFinish instead.
 */
package com.dranemex.newtiku.mvp.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.entity.ExamEntity;
import com.dranemex.newtiku.mvp.contract.ExamContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A paper: the question list of a part opens a new timed attempt; a bad part closes the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationEx.class)
public class ExamPresenterImplTest {

    static class PaperView extends OldExamServer.RecordingView implements ExamContract.View {
        /**
         * Written by the callback and polled by await; it is volatile so the polling thread sees
         * the write.
         */
        volatile ExamEntity paper;

        @Override
        public void returnExerciseList(ExamEntity examEntity) {
            paper = examEntity;
        }
    }

    @Before
    public void setUp() {
        OldExamServer.start();
    }

    @Test
    public void aPaperOpensWithItsQuestionsAndTimer() throws Exception {
        PaperView view = new PaperView();
        new ExamPresenterImpl(view.getContext(), view).getExerciseList("1001", 0);
        OldExamServer.await(() -> view.paper != null);

        assertEquals("燃烧的条件", view.paper.getPart_name());
        assertEquals(5, view.paper.getList().size());
        assertEquals("1200", view.paper.getMins());
        // mins comes back as a string; a positive result id marks the attempt the server opened.
        assertTrue(view.paper.getResult_id() > 0);
    }

    @Test
    public void anUnknownPartShowsTheMessageAndCloses() throws Exception {
        PaperView view = new PaperView();
        new ExamPresenterImpl(view.getContext(), view).getExerciseList("9999", 0);
        // The test waits on finished, because delayFinish ends this path. The toast is expected to
        // be recorded before it.
        OldExamServer.await(() -> view.finished);

        assertEquals("小节不存在：9999", view.toasts.get(0));
    }
}
