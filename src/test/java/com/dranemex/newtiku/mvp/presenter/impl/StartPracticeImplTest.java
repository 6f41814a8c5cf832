/*
 * Asks StartPracticeImpl for question group g1001a on a freshly reset server and checks the
 * group's contents. It then asks for the group's wrong questions, using the result id from the
 * first answer, so the two calls must run in this order. With no answers handed in, the
 * wrong-question request ends in a toast and delayFinish, not in returnWrongQuestionsList.
 */
package com.dranemex.newtiku.mvp.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.entity.StartPracticeEntity;
import com.dranemex.newtiku.mvp.contract.StartPracticeContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Part practice: a question group comes with the next group; with nothing wrong yet, redo-wrong closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationEx.class)
public class StartPracticeImplTest {

    static class PracticeView extends OldExamServer.RecordingView implements StartPracticeContract.View {
        volatile StartPracticeEntity.ResultBean group;
        volatile StartPracticeEntity.ResultBean wrongs;

        @Override
        public void returnStartParcticeList(StartPracticeEntity.ResultBean list) {
            group = list;
        }

        @Override
        public void returnWrongQuestionsList(StartPracticeEntity.ResultBean list) {
            wrongs = list;
        }
    }

    @Before
    public void setUp() {
        OldExamServer.start();
    }

    @Test
    public void aGroupOpensAndRedoWrongNeedsAWrongAnswer() throws Exception {
        PracticeView view = new PracticeView();
        StartPracticeImpl presenter = new StartPracticeImpl(view.getContext(), view);
        presenter.getStartParcticeList("g1001a", 0);
        OldExamServer.await(() -> view.group != null);

        assertEquals(3, view.group.getList().size());
        assertEquals("g1001b", view.group.getNext_gid());
        // The first question carries user log status 0 and no answer, because nothing has been
        // handed in since the reset.
        assertEquals(0, view.group.getList().get(0).getUser_log_status());
        assertNull(view.group.getList().get(0).getAnswer());

        presenter.getWrongQuestionsList("", view.group.getResult_id());
        // The test waits on finished, and wrongs must stay null: the presenter closes the screen
        // instead of returning an empty list.
        OldExamServer.await(() -> view.finished);
        assertNull(view.wrongs);
        assertEquals("本节练习没有错题", view.toasts.get(0));
    }
}
