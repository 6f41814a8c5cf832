package com.dranemex.newtiku.module_video.view.cc.video;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.await;
import static com.dranemex.newtiku.module_video.view.cc.video.VideoTestSupport.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * The lesson player as vue_openVideo opens it: it plays the section against the stand-in server,
 * resumes where the user left it, moves to the next section at the end, and its speed and
 * definition menus act on the player.
 */
@RunWith(RobolectricTestRunner.class)
public class CCVideoActivityTest {

    private static final String URL = "https://m.tiku.example/lesson/video?lesson_id=101&wk_id=1101";

    private VideoPlayService service;

    @Before
    public void setUp() throws Exception {
        StandInServer.start().reset();
        // The player's background-play service, as Android hands it to bindService.
        service = Robolectric.buildService(VideoPlayService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), VideoPlayService.class), service.onBind(null));
        DWIjkMediaPlayer.setStandInDuration(60_000);
        VideoTestSupport.signIn();
    }

    @After
    public void tearDown() {
        DWIjkMediaPlayer.setStandInDuration(10 * 60 * 1000L);
    }

    @Test
    public void lessonResumesWhereLeftAndPlaysOnToTheNextSection() throws Exception {
        ActivityController<CCVideoActivity> controller = open();
        CCVideoView view = awaitPlaying(controller.get());
        assertEquals("CCVID1101", view.player.getPlayInfo().getVideoId());
        assertEquals("建设工程经济 精讲班", text(controller.get(), R.id.tv_lesson_name));
        assertTrue(shadowOf(service).getLastForegroundNotification() != null);

        // The user drags the progress bar to the middle: the position is kept for this section.
        SeekBar bar = controller.get().findViewById(R.id.skb_video_progress);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        drag.onProgressChanged(bar, 50, true);
        drag.onStopTrackingTouch(bar);
        assertEquals(30_000, VideoCacheUtil.selectPlayTimeByWkId("1101"));
        controller.pause().stop().destroy();

        // Opened again, the section goes on from there.
        controller = open();
        view = awaitPlaying(controller.get());
        play(1_000);
        long resumed = view.player.getCurrentPosition();
        assertTrue("resumed at " + resumed, resumed >= 30_000 && resumed < 40_000);

        // To the end: the next viewing starts over, the learning score is shown, the next section plays.
        DWIjkMediaPlayer first = view.player;
        play(30_000);
        assertEquals(1, VideoCacheUtil.selectPlayTimeByWkId("1101"));
        CCVideoView player = view;
        await(() -> player.player != first && player.isPrepared);
        assertEquals("CCVID1102", view.player.getPlayInfo().getVideoId());
        play(300);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog award = ShadowDialog.getLatestDialog();
        await(() -> ((TextView) award.findViewById(R.id.tv_earn_coin)).getText().toString().contains("5 积分"));
        controller.pause().stop().destroy();
    }

    @Test
    public void speedAndDefinitionMenusActOnThePlayer() throws Exception {
        ActivityController<CCVideoActivity> controller = open();
        CCVideoActivity activity = controller.get();
        CCVideoView view = awaitPlaying(activity);

        activity.findViewById(R.id.tv_speed).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rela_volume_menu).getVisibility());
        chooseMenuItem(activity, "1.5X");
        assertEquals("1.5X", text(activity, R.id.tv_speed));
        long before = view.player.getCurrentPosition();
        play(10_000);
        long played = view.player.getCurrentPosition() - before;
        assertTrue("played " + played, played >= 14_500 && played <= 15_500);

        assertEquals("高清", text(activity, R.id.tv_definition));
        activity.findViewById(R.id.tv_definition).performClick();
        chooseMenuItem(activity, "清晰");
        DWIjkMediaPlayer player = view.player;
        await(() -> view.isPrepared && player.isPlaying());
        assertEquals("标清", text(activity, R.id.tv_definition));
        assertEquals(10, player.getPlayInfo().getDefinition());
        assertEquals(View.GONE, activity.findViewById(R.id.rela_volume_menu).getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void sectionQuestionsShowAndAskOpensTheQuestionScreen() throws Exception {
        ActivityController<CCVideoActivity> controller = open();
        CCVideoActivity activity = controller.get();
        awaitPlaying(activity);
        RecyclerView questions = activity.findViewById(R.id.rv_qa);
        await(() -> questions.getAdapter().getItemCount() == 1);
        layOut(questions);
        TextView first = (TextView) ((android.view.ViewGroup) questions.getChildAt(0)).getChildAt(0);
        assertEquals("同学甲：名义利率和实际利率怎么换算？", first.getText().toString());

        activity.findViewById(R.id.tv_ask).performClick();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.dranemex.newtiku.module_video.view.post.PostActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("101", ask.getStringExtra("lesson_id"));
        assertEquals("1101", ask.getStringExtra("wk_id"));
        controller.pause().stop().destroy();
    }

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
        return Robolectric.buildActivity(CCVideoActivity.class, intent).setup();
    }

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
        return group.getChildCount() > 0 && group.getChildAt(0) instanceof CCVideoView ? (CCVideoView) group.getChildAt(0) : null;
    }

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
