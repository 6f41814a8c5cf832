/*
 * Each test opens the player through open(), which puts the lesson URL into an OpenParamsBean
 * extra, then awaitPlaying polls the main looper until the first child of video_container is a
 * CCVideoView that is prepared and playing. Playback time moves only when a test advances the main
 * looper's clock with play, in 100 ms steps, so every asserted position is in that clock. setUp
 * resets the server, binds the play service before any screen starts, fixes the video length and
 * signs in, and tearDown restores the length. Controls are reached only after showControls has
 * brought up the bar, because tap rejects views that are hidden or have no size.
 */
package com.dranemex.newtiku.module_video.view.cc.video;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.await;
import static com.dranemex.newtiku.module_video.view.cc.video.VideoTestSupport.play;
import static com.dranemex.newtiku.module_video.view.cc.video.VideoTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.utils.VideoCacheUtil;
import com.dranemex.newtiku.module_video.view.cc.view.CCVideoView;
import com.dranemex.newtiku.network.bean.js.OpenParamsBean;
import com.dranemex.newtiku.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The lesson player as vue_openVideo opens it: it plays the section against the stand-in server,
 * resumes where the user left it, moves to the next section at the end, its cover controls (play,
 * speed, definition, next, full screen) act on the player, and the background-play notification
 * leads back to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CCVideoActivityTest {

    /**
     * The lesson_id and wk_id query values choose the section: wk_id 1101 plays video CCVID1101,
     * and the same two ids come back as extras when the user asks a question.
     */
    private static final String URL = "https://m.tiku.example/lesson/video?lesson_id=101&wk_id=1101";

    /**
     * Kept so the tests can read the last foreground notification that the screen's playback
     * caused the service to post.
     */
    private VideoPlayService service;

    @Before
    public void setUp() throws Exception {
        // Reset first, so that server state written by an earlier test does not leak into this
        // one.
        StandInServer.start().reset();
        // Bound before any activity starts, so the screen's bindService call receives this very
        // instance and its notification can be checked.
        service = VideoTestSupport.bindPlayService();
        // Every video now lasts 60 s, and the numbers below depend on it: the drag to the middle
        // is stored as 30 000 ms, and 30 s more of play from there runs past the end.
        DWIjkMediaPlayer.setStandInDuration(60_000);
        VideoTestSupport.signIn();
    }

    @After
    public void tearDown() {
        // Puts the length back to ten minutes (10 × 60 × 1000 ms) for tests that do not set their
        // own.
        DWIjkMediaPlayer.setStandInDuration(10 * 60 * 1000L);
    }

    @Test
    public void lessonResumesWhereLeftAndPlaysOnToTheNextSection() throws Exception {
        ActivityController<CCVideoActivity> controller = open();
        CCVideoView view = awaitPlaying(controller.get());
        assertEquals("CCVID1101", view.player.getPlayInfo().getVideoId());
        assertEquals("建设工程经济 精讲班", text(controller.get(), R.id.tv_lesson_name));
        // Playback has also put the service in the foreground with a notification.
        assertTrue(shadowOf(service).getLastForegroundNotification() != null);

        // The user drags the progress bar to the middle: the position is kept for this section.
        SeekBar bar = controller.get().findViewById(R.id.skb_video_progress);
        // Robolectric's shadow returns the listener the screen registered, so the three calls
        // below replay a user's drag without any touch events.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        // Progress 50 is the middle of the bar; the cache assertion shows it is saved as 30 000
        // ms, half of the 60 s video.
        drag.onProgressChanged(bar, 50, true);
        drag.onStopTrackingTouch(bar);
        assertEquals(30_000, VideoCacheUtil.selectPlayTimeByWkId("1101"));
        // Destroying the screen ends this player, so the next open can only get its position from
        // what was saved.
        controller.pause().stop().destroy();

        // Opened again, the section goes on from there.
        controller = open();
        view = awaitPlaying(controller.get());
        // After one second of looper time the position must be at least the saved 30 000 ms and
        // below 40 000, so playback went on from the saved spot and did not start at zero.
        play(1_000);
        long resumed = view.player.getCurrentPosition();
        assertTrue("resumed at " + resumed, resumed >= 30_000 && resumed < 40_000);

        // To the end: the next viewing starts over, the learning score is shown, the next section plays.
        DWIjkMediaPlayer first = view.player;
        // From about 31 s, another 30 s goes past the 60 s end of the section.
        play(30_000);
        // Once the section has finished, the stored time for 1101 is 1 and no longer the mid-way
        // position.
        assertEquals(1, VideoCacheUtil.selectPlayTimeByWkId("1101"));
        // An effectively final copy of view for the lambda below, because view itself is
        // reassigned in this method.
        CCVideoView player = view;
        await(() -> player.player != first && player.isPrepared);
        assertEquals("CCVID1102", view.player.getPlayInfo().getVideoId());
        play(300);
        // 300 ms into the new section the award dialog must be up; its earn text may fill in
        // later, so that is awaited separately.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog award = ShadowDialog.getLatestDialog();
        await(() -> ((TextView) award.findViewById(R.id.tv_earn_coin)).getText().toString().contains("5 积分"));
        TextView close = award.findViewById(R.id.iv_home_sign_close);
        assertEquals("关闭", close.getText().toString());
        tap(close);
        assertFalse(award.isShowing());
        controller.pause().stop().destroy();
    }

    @Test
    public void coverControlsPlayPauseSpeedDefinitionNextAndFullScreen() throws Exception {
        ActivityController<CCVideoActivity> controller = open();
        CCVideoActivity activity = controller.get();
        CCVideoView view = awaitPlaying(activity);

        // The user taps the video: the controls come up; play/pause toggles the player.
        showControls(activity);
        // The first tap pauses the player and the second tap resumes the same player.
        tap(activity.findViewById(R.id.iv_play));
        assertFalse(view.player.isPlaying());
        tap(activity.findViewById(R.id.iv_play));
        assertTrue(view.player.isPlaying());

        assertEquals("1.0X", text(activity, R.id.tv_speed));
        // The speed label opens rela_volume_menu, the side menu that later also lists the
        // definitions.
        tap(activity.findViewById(R.id.tv_speed));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rela_volume_menu).getVisibility());
        chooseMenuItem(activity, "1.5X");
        assertEquals("1.5X", text(activity, R.id.tv_speed));
        // At 1.5X, 10 s of looper time should advance the video by about 15 s; the 14.5 to 15.5 s
        // window allows for play's 100 ms steps.
        long before = view.player.getCurrentPosition();
        play(10_000);
        long played = view.player.getCurrentPosition() - before;
        assertTrue("played " + played, played >= 14_500 && played <= 15_500);

        assertEquals("高清", text(activity, R.id.tv_definition));
        showControls(activity);
        tap(activity.findViewById(R.id.tv_definition));
        // The menu item is named 清晰 while the label afterwards reads 标清 and the play info reports
        // definition 10, so menu text and label text differ.
        chooseMenuItem(activity, "清晰");
        // Captured after the choice, so the checks that follow, and the next-section wait further
        // down, compare against the player now in use.
        DWIjkMediaPlayer player = view.player;
        await(() -> view.isPrepared && player.isPlaying());
        assertEquals("标清", text(activity, R.id.tv_definition));
        assertEquals(10, player.getPlayInfo().getDefinition());
        // Choosing a definition has closed the side menu.
        assertEquals(View.GONE, activity.findViewById(R.id.rela_volume_menu).getVisibility());

        // 下一节: the next section of the schedule plays, at the speed chosen.
        showControls(activity);
        tap(activity.findViewById(R.id.iv_next));
        await(() -> view.player != player && view.isPrepared && view.player.isPlaying());
        assertEquals("CCVID1102", view.player.getPlayInfo().getVideoId());
        // The 1.5X chosen earlier carries over to the next section's player through nowSpeed.
        assertEquals(1.5f, view.nowSpeed, 0f);

        // Full screen: the screen turns to landscape and the player fills it.
        showControls(activity);
        tap(activity.findViewById(R.id.iv_fullscreen));
        // A requested orientation does not by itself change Robolectric's configuration, so the
        // test adds the land qualifier and delivers a configuration change before it checks that
        // ll_content is hidden.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_content).getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void nextTwiceReachesTheThirdSection() throws Exception {
        ActivityController<CCVideoActivity> controller = open();
        CCVideoActivity activity = controller.get();
        CCVideoView view = awaitPlaying(activity);
        // Each pass captures the current player, presses next and waits for a different player
        // that is playing; the second press goes from CCVID1102 to CCVID1201.
        for (String next : new String[]{"CCVID1102", "CCVID1201"}) {
            // Declared inside the loop so that each lambda captures the player of its own pass.
            DWIjkMediaPlayer player = view.player;
            showControls(activity);
            tap(activity.findViewById(R.id.iv_next));
            await(() -> view.player != player && view.isPrepared && view.player.isPlaying());
            assertEquals(next, view.player.getPlayInfo().getVideoId());
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void notificationLeadsBackToThePlayingLesson() throws Exception {
        ActivityController<CCVideoActivity> controller = open();
        CCVideoView view = awaitPlaying(controller.get());
        DWIjkMediaPlayer player = view.player;

        // The user taps the notification: Android reuses the screen in the task, which keeps playing.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // Sending the notification's content PendingIntent records an activity start on the
        // application, and the next line reads that start back.
        notification.contentIntent.send();
        Intent tapped = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CCVideoActivity.class.getName(), tapped.getComponent().getClassName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(tapped.getComponent(), 0);
        // With any launch mode other than standard, the intent goes to the screen already in the
        // task and no new copy is created, so the test delivers it with newIntent.
        assertNotEquals(ActivityInfo.LAUNCH_MULTIPLE, info.launchMode);
        controller.newIntent(tapped);
        shadowOf(Looper.getMainLooper()).idle();
        // Same player object, still playing, same section: the new intent did not restart
        // playback.
        assertTrue(view.player == player && player.isPlaying());
        assertEquals("CCVID1101", player.getPlayInfo().getVideoId());
        assertEquals("建设工程经济 精讲班", text(controller.get(), R.id.tv_lesson_name));
        controller.pause().stop().destroy();
    }

    private static void showControls(CCVideoActivity activity) {
        // Passes the cover that receives the tap and the bottom bar that must end up shown.
        VideoTestSupport.showControls(activity.findViewById(R.id.vide_play_layout), activity.findViewById(R.id.layout_bottom_control));
    }

    @Test
    public void sectionQuestionsShowAndAskOpensTheQuestionScreen() throws Exception {
        ActivityController<CCVideoActivity> controller = open();
        CCVideoActivity activity = controller.get();
        awaitPlaying(activity);
        RecyclerView questions = activity.findViewById(R.id.rv_qa);
        // The section's question list arrives from the server after playback starts, so the test
        // waits until the adapter holds exactly one item.
        await(() -> questions.getAdapter().getItemCount() == 1);
        // Lays the list out by hand so that getChildAt(0) returns a bound row; the row's first
        // child is its text view.
        layOut(questions);
        TextView first = (TextView) ((android.view.ViewGroup) questions.getChildAt(0)).getChildAt(0);
        assertEquals("同学甲：名义利率和实际利率怎么换算？", first.getText().toString());

        // performClick is used here, not tap, so the ask button does not need to be on screen with
        // a size.
        activity.findViewById(R.id.tv_ask).performClick();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.dranemex.newtiku.module_video.view.post.PostActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("101", ask.getStringExtra("lesson_id"));
        assertEquals("1101", ask.getStringExtra("wk_id"));
        controller.pause().stop().destroy();
    }

    /**
     * Measures and lays out the list at an exact 400 × 1200 px, enough for the rows these tests
     * read.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 1200);
    }

    private static ActivityController<CCVideoActivity> open() {
        OpenParamsBean params = new OpenParamsBean();
        params.setUrl(URL);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CCVideoActivity.class);
        intent.putExtra("params", params);
        // setup() takes the activity through create, start and resume before the controller is
        // returned.
        return Robolectric.buildActivity(CCVideoActivity.class, intent).setup();
    }

    /**
     * The condition only reports readiness and cannot hand the view back, so the view is looked up
     * again once the wait ends.
     */
    private static CCVideoView awaitPlaying(CCVideoActivity activity) throws InterruptedException {
        View container = activity.findViewById(R.id.video_container);
        await(() -> {
            CCVideoView view = find(container);
            return view != null && view.isPrepared && view.isPlaying();
        });
        return find(container);
    }

    private static CCVideoView find(View container) {
        android.view.ViewGroup group = (android.view.ViewGroup) container;
        // Null while the container is empty or its first child is some other view, which keeps the
        // wait polling until the player view is added.
        return group.getChildCount() > 0 && group.getChildAt(0) instanceof CCVideoView ? (CCVideoView) group.getChildAt(0) : null;
    }

    /**
     * Lays the menu out so its rows exist, clicks the first row whose tv_item_name equals name
     * exactly, and fails the test if no row matches.
     */
    private static void chooseMenuItem(CCVideoActivity activity, String name) {
        RecyclerView menu = activity.findViewById(R.id.recycler_volume_menu);
        layOut(menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.tv_item_name)).getText().toString())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no menu item " + name);
    }

    private static String text(CCVideoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
