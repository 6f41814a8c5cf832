/*
 * Sends two text messages to group g8101 through the chat helpers, then asks ChatPresenterImpl for
 * the history. It checks that the history arrives once, as a single ChatHistoryEntity with the
 * later message first. The steps run in a fixed order: the server is started and the group id
 * stored, the SDK is initialised, both messages are sent, and the main looper is drained. Only
 * then is the history requested.
 */
package com.dranemex.newtiku.mvp.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dranemex.newtiku.chat.ECMessageCreator;
import com.dranemex.newtiku.chat.IMChattingHelper;
import com.dranemex.newtiku.chat.SDKCoreHelper;
import com.dranemex.newtiku.entity.ChatHistoryEntity;
import com.dranemex.newtiku.mvp.contract.ChatContract;
import com.dranemex.newtiku.standin.StandInServer;
import com.dranemex.newtiku.util.SharePreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The group chat's history: what was said in the group comes back from the server, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPresenterImplTest {

    @Test
    public void historyHoldsTheGroupsMessagesNewestFirst() throws Exception {
        StandInServer.start();
        Context app = RuntimeEnvironment.getApplication();
        SharePreferencesUtils.putGroupId(app, "g8101");
        SDKCoreHelper.init(app);
        IMChattingHelper.sendECMessage(ECMessageCreator.generateTextMessage("第一条", "g8101"));
        // Keeps the second send at least 5 ms after the first, so the two messages are apart in
        // time for the order check.
        Thread.sleep(5);
        IMChattingHelper.sendECMessage(ECMessageCreator.generateTextMessage("第二条", "g8101"));
        // Runs main-thread work posted by the sends before the history is asked for.
        shadowOf(Looper.getMainLooper()).idle();

        List<ChatHistoryEntity> answers = new ArrayList<>();
        ChatContract.View view = new ChatContract.View() {
            public void returnHistory(ChatHistoryEntity bean) { answers.add(bean); }
            public void showLoadDialog() { }
            public void showLoadDialog(String text) { }
            public void hideLoadDialog() { }
            // Any toast on this view is an error message, so it fails the test at once with that
            // text.
            public void showToast(String error) { throw new AssertionError(error); }
            public void showToast(int id, String error) { throw new AssertionError(error); }
            public Context getContext() { return app; }
            public void delayFinish() { }
        };
        new ChatPresenterImpl(app, view).getHistory(null);
        // Polls for up to 10 seconds, idling the main looper every 10 ms so the presenter's
        // callback can run. If the callback never comes, answers stays empty and the size check
        // below fails.
        long end = System.currentTimeMillis() + 10000;
        while (answers.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, answers.size());
        List<ChatHistoryEntity.Msg> list = answers.get(0).getList();
        assertEquals(2, list.size());
        assertEquals("第二条", list.get(0).getMsgContent());
        assertEquals("第一条", list.get(1).getMsgContent());
        assertTrue("1".equals(list.get(0).getMsgType()));
    }
}
