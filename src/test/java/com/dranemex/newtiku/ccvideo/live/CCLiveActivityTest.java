/*
 * Opens the older live room the way the app does, through CCLiveActivity's static starter on a
 * host activity. It then waits for the room's video and online count, sends a chat line, and
 * checks that the line lands in the chat list, on the socket OldMediaRoutes exposes, and in
 * DWLive's sent messages. Waiting mixes main-looper time with real sleeps because answers come
 * from StandInServer on other threads.
 */
package com.dranemex.newtiku.ccvideo.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.UserInfo;
import com.dranemex.newtiku.standin.OldMediaRoutes;
import com.dranemex.newtiku.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The older live room: it logs in to the room the server names, shows who is in, and sends chat. */
@RunWith(RobolectricTestRunner.class)
public class CCLiveActivityTest {

    @Test
    public void liveRoomOpensAndChatReachesTheRoom() throws Exception {
        StandInServer.start().reset();
        // A logged-in user is set on ApplicationEx before the room starts.
        UserInfo user = new UserInfo();
        user.setUid("10001");
        user.setUsername("student");
        ApplicationEx.getInstance().setUserInfo(user);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CCLiveActivity.startCCLiveActivity("501", home, "11");
        // The intent the starter queued is built into the real activity, so its extras arrive as
        // they would on a device.
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<CCLiveActivity> controller = Robolectric.buildActivity(CCLiveActivity.class, intent).setup();
        CCLiveActivity activity = controller.get();
        FrameLayout video = activity.findViewById(R.id.fl_cc_content);
        TextView people = activity.findViewById(R.id.tv_people_num);
        // Once the room is joined, the video container holds exactly one child and the people
        // label reads the count for one viewer.
        await(() -> video.getChildCount() == 1 && "1人在线".equals(people.getText().toString()));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_live_buy).getVisibility());
        EditText input = activity.findViewById(R.id.edt_input);
        input.setText("老师好");
        activity.findViewById(R.id.bt_send).performClick();
        RecyclerView chat = activity.findViewById(R.id.rl_cc_live_impeachment);
        await(() -> chat.getAdapter().getItemCount() == 1);

        // A sent message empties the input box.
        assertEquals("", input.getText().toString());
        assertTrue(OldMediaRoutes.liveSocket().said().contains("老师好"));
        assertTrue(DWLive.getInstance().getSentPublicChatMessages().contains("老师好"));
        controller.pause().stop().destroy();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms looper time plus 10 ms real sleep, about 5 s, so delayed
        // main-thread posts run and server threads get time to answer.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
