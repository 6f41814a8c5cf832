package com.dranemex.newtiku.mvp.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLivePlayer;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.ccvideo.live.CCLiveActivity;
import com.dranemex.newtiku.entity.UserInfo;
import com.dranemex.newtiku.mvp.activity.choose.ChooseSpecialtyActivityTest;
import com.dranemex.newtiku.standin.StandInServer;
import com.dranemex.newtiku.util.SharePreferencesUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The "公开课" tab: the live sessions with the exam countdown, subscribing to one that has not started, and
 * opening one that is live: its room plays.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayHomeFragmentTest {

    /**
     * Set by open and read by the live test to find the activity the tap started.
     */
    private FragmentActivity activity;

    /** The tab for user 10001 on exam 1, its three sessions listed. */
    private View open() throws Exception {
        return open("1");
    }

    /** The tab for user 10001 on the given exam, its three sessions listed. */
    private View open(String examId) throws Exception {
        // Reset so each test starts from the same server data, including subscription counts.
        StandInServer.start().reset();
        ApplicationEx app = ApplicationEx.getInstance();
        UserInfo user = new UserInfo();
        user.setUid("10001");
        user.setUsername("student");
        app.setUserInfo(user);
        SharePreferencesUtils.putExam_id(app, examId);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MediaPlayHomeFragment fragment = new MediaPlayHomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        ChooseSpecialtyActivityTest.snap(root.findViewById(R.id.ptr_frame_layout));
        RecyclerView list = root.findViewById(R.id.team_recyc);
        // Exactly three rows are expected whatever the exam id, as the second test relies on.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        return root;
    }

    @Test
    public void subscribingToAnUpcomingLiveClassIsKeptByTheServer() throws Exception {
        View root = open();
        RecyclerView list = root.findViewById(R.id.team_recyc);
        // exam 1 is 128 days away
        assertEquals("1", ((TextView) root.findViewById(R.id.tv_day)).getText().toString());
        assertEquals("2", ((TextView) root.findViewById(R.id.tv_day2)).getText().toString());
        assertEquals("8", ((TextView) root.findViewById(R.id.tv_day3)).getText().toString());
        // A fixed 1080x1920 layout makes the row at position 1 exist as a view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View upcoming = list.getLayoutManager().findViewByPosition(1);
        assertEquals("中国近现代史纲要 高频考点", ((TextView) upcoming.findViewById(R.id.tv_class_name)).getText().toString());
        upcoming.findViewById(R.id.tv_make).performClick();
        // Runs the work the subscribe click posted before its result is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, upcoming.findViewById(R.id.tv_make_yue).getVisibility());
        // The shown count after subscribing must equal the server's sub_count checked below.
        assertEquals("58", ((TextView) upcoming.findViewById(R.id.tv_people_num)).getText().toString());
        // A one-element array lets the lambda hand the row it fetched back to the assertions after
        // await.
        JSONObject[] row = new JSONObject[1];
        await(() -> {
            row[0] = liveRow("502");
            return row[0] != null && row[0].optInt("is_sub") == 1;
        });
        assertEquals(1, row[0].optInt("is_sub"));
        assertEquals(58, row[0].optInt("sub_count"));
    }

    @Test
    public void anExamWithoutCountdownStillListsTheSessions() throws Exception {
        View root = open("9");
        // Exam 9 has no countdown, so the last digit reads 0 while open still waited for the three
        // sessions.
        assertEquals("0", ((TextView) root.findViewById(R.id.tv_day3)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aLiveClassOpensAndPlays() throws Exception {
        RecyclerView list = open().findViewById(R.id.team_recyc);
        TextView living = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_live_zt);
        assertEquals("正在直播", living.getText().toString());
        // The size qualifier on this test gives the label a real size, so the check shows it can
        // actually be tapped.
        assertTrue(living.isShown() && living.getWidth() > 0 && living.getHeight() > 0);
        living.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Robolectric only records the started intent, so the room is built from it by hand and
        // set up to play.
        ActivityController<CCLiveActivity> room = Robolectric.buildActivity(CCLiveActivity.class, intent).setup();
        await(() -> DWLive.getInstance().getPlayer() != null && DWLive.getInstance().getPlayer().isPlaying());

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        View video = ((ViewGroup) room.get().findViewById(R.id.fl_cc_content)).getChildAt(0);
        assertTrue(video.isShown() && video.getWidth() > 0 && video.getHeight() > 0);
        DWLivePlayer player = DWLive.getInstance().getPlayer();
        long position = player.getCurrentPosition();
        // One second of looper time must move the playing position on by at least 1000 ms, so
        // playback follows the looper clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(player.getCurrentPosition() >= position + 1000);
        // The room is torn down so the player does not carry into other tests.
        room.pause().stop().destroy();
    }

    /** The session as the server lists it to user 10001 now. */
    private static JSONObject liveRow(String id) {
        // Posts uid 10001 and page 1 to the list endpoint at the server URL in "newtiku.server"
        // and returns the row with the given id, or null. Failures are rethrown unchecked so the
        // call fits inside a BooleanSupplier.
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("newtiku.server") + "api/getZkLiveList").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write("uid=10001&page=1".getBytes(StandardCharsets.UTF_8));
            }
            JSONArray lives = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("result").getJSONArray("list");
            for (int i = 0; i < lives.length(); i++) {
                if (id.equals(lives.getJSONObject(i).optString("id"))) {
                    return lives.getJSONObject(i);
                }
            }
            return null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds, each advancing the looper 10 ms and sleeping 10 ms, so about 5 s in
        // all; the real sleep lets background network threads finish.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // A final idle runs whatever the last round posted before the condition is judged one more
        // time.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }
}
