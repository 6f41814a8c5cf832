/*
 * Builds a four-message chat list by hand, binds it through ChatAdapter in a RecyclerView inside a
 * Robolectric activity, and lays the list out so every row is bound. It then checks each row's
 * view type, the notice text, whether the time label shows, and the voice label. The signed-in uid
 * is set on ApplicationEx before binding, and messages from that uid are expected on the right.
 * Message times are in seconds, as ChatFragmentTest multiplies them by 1000 to make a Date.
 */
package com.dranemex.newtiku.mvp.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.ChatHistoryEntity;
import com.dranemex.newtiku.entity.UserInfo;
import com.dranemex.newtiku.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat list's rows: a notice in the middle, the user's own message on the right, others' on
 * the left; a voice bubble labelled with its length; the time shown over a gap of more than five
 * minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatAdapterTest {

    /**
     * Builds a message from a type, a sender id and a created time in seconds; the sender name is
     * "u" plus the id.
     */
    private static ChatHistoryEntity.Msg msg(String type, String sender, long time) {
        ChatHistoryEntity.Msg m = new ChatHistoryEntity.Msg();
        m.setMsgType(type);
        m.setMsgSender(sender);
        m.setMsgSenderName("u" + sender);
        m.setMsgDateCreatedTime(time);
        return m;
    }

    @Test
    public void rowsFollowTypeSenderAndTime() {
        StandInServer.start();
        // The uid 1001 matches the sender of the notice and of "mine", so only messages from 2002
        // count as another member's.
        UserInfo user = new UserInfo();
        user.setUid("1001");
        ApplicationEx.getInstance().setUserInfo(user);
        List<ChatHistoryEntity.Msg> list = new ArrayList<>();
        // A type "9" message at time 0, expected as the centred notice row.
        ChatHistoryEntity.Msg notice = msg("9", "1001", 0);
        notice.setMsgContent("今晚八点模拟考");
        list.add(notice);
        ChatHistoryEntity.Msg mine = msg("1", "1001", 1000);
        mine.setMsgContent("收到");
        list.add(mine);
        // Sent at 1300, exactly 300 s after "mine" at 1000, so the gap is not more than five
        // minutes and this row's time stays INVISIBLE.
        ChatHistoryEntity.Msg soon = msg("1", "2002", 1300);
        soon.setMsgContent("好的");
        list.add(soon);
        // Sent at 1601, 301 s after 1300, so its time shows again; its file size of 6 + 1600 * 2 =
        // 3206 is expected to read as 2".
        ChatHistoryEntity.Msg voice = msg("2", "2002", 1601);
        voice.setMsgFileSize(String.valueOf(6 + 1600 * 2));
        list.add(voice);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        ChatAdapter adapter = new ChatAdapter(list);
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        // A fixed 720x2560 layout lets all four rows fit and get view holders; without it
        // findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 2560);

        assertEquals(ChatHistoryEntity.Msg.NOTICE_CENTER, adapter.getItemViewType(0));
        assertEquals("今晚八点模拟考", text(rv, 0, R.id.tv_notice).getText().toString());
        assertEquals(ChatHistoryEntity.Msg.MINE_RIGHT, adapter.getItemViewType(1));
        assertEquals(ChatHistoryEntity.Msg.OTHERS_LEFT, adapter.getItemViewType(3));
        // Row 1 comes 1000 s after the notice at 0, well over five minutes, so its time is
        // visible.
        assertEquals(View.VISIBLE, text(rv, 1, R.id.tv_time).getVisibility());
        assertEquals(View.INVISIBLE, text(rv, 2, R.id.tv_time).getVisibility());
        assertEquals(View.VISIBLE, text(rv, 3, R.id.tv_time).getVisibility());
        assertEquals("2\"", text(rv, 3, R.id.tv_voice).getText().toString());
    }

    /**
     * Finds a view in the bound row at position; it throws a NullPointerException if that row has
     * no holder, that is, if it was not laid out.
     */
    private static TextView text(RecyclerView rv, int position, int id) {
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }
}
