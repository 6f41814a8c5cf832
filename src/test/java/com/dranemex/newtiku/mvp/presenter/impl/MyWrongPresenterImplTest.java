package com.dranemex.newtiku.mvp.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.entity.OneWrongEntity;
import com.dranemex.newtiku.mvp.contract.MyWrongContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A wrong question from a paper: answered again, then deleted from the wrong list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationEx.class)
public class MyWrongPresenterImplTest {

    static class WrongView extends OldExamServer.RecordingView implements MyWrongContract.View {
        volatile OneWrongEntity.Result result;
        volatile int removed;

        @Override
        public void returnSubmitResult(OneWrongEntity.Result result) {
            this.result = result;
        }

        @Override
        public void removeWrongSuccess() {
            removed++;
        }
    }

    @Before
    public void setUp() throws Exception {
        OldExamServer.start();
        // 5002's answer is B: answering A puts it on the wrong list
        OldExamServer.submitPaper("1001", "5001-D,5002-A,");
    }

    @Test
    public void aWrongQuestionIsAnsweredAgainThenDeleted() throws Exception {
        WrongView view = new WrongView();
        MyWrongPresenterImpl presenter = new MyWrongPresenterImpl(view.getContext(), view);

        presenter.submitAnswer("5002-B");
        OldExamServer.await(() -> view.result != null);
        assertEquals("B", view.result.getAnswer());
        assertEquals("B", view.result.getCheck());

        presenter.removeWrong("5002");
        OldExamServer.await(() -> view.removed == 1);
        presenter.removeWrong("5002");
        OldExamServer.await(() -> !view.toasts.isEmpty());
        assertEquals(1, view.removed);
        assertTrue(view.toasts.get(0), view.toasts.get(0).contains("不在错题本"));
    }
}
