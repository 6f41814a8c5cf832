/*
 * Signs in against a reset server, then opens the portrait screen with play_params for practice
 * 3001 of lesson 101 and polls until the pager has one item whose single CCVideoView2 is playing.
 * The adapter keeps its views in a map keyed by the item's cc_id followed by "0", and the test
 * checks that key. From the same screen, the exercise button must start the web screen on the
 * exercise URL, and the close button must finish the screen.
 */
package com.dranemex.newtiku.module_video.view.cc.video.portrait;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.module_js.view.sms.OpenWebViewActivity;
import com.dranemex.newtiku.module_video.view.cc.video.VideoTestSupport;
import com.dranemex.newtiku.module_video.view.cc.view.CCVideoView2;
import com.dranemex.newtiku.network.bean.js.OpenParamsBean;
import com.dranemex.newtiku.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * vue_playVideo's practice video: the vertical pager gets the part from the server and plays it;
 * 做练习 opens the part's exercise in the web container and 关闭 closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PortraitVideoActivityTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start().reset();
        VideoTestSupport.signIn();
    }

    @Test
    public void practiceVideoPlaysInThePagerWithExerciseAndClose() throws Exception {
        OpenParamsBean params = new OpenParamsBean();
        // play_params is a query string; its praxis_id appears both in the video id CCPRX3001 and
        // in the exercise URL.
        params.setPlay_params("praxis_id=3001&lesson_id=101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PortraitVideoActivity.class);
        intent.putExtra("params", params);
        ActivityController<PortraitVideoActivity> controller = Robolectric.buildActivity(PortraitVideoActivity.class, intent).setup();

        ViewPager2 pager = controller.get().findViewById(R.id.view_pager);
        // The adapter may not be set until the server has answered, so the wait checks it for null
        // before counting items.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 1);
        assertEquals(ViewPager2.ORIENTATION_VERTICAL, pager.getOrientation());
        VideoAdapter adapter = (VideoAdapter) pager.getAdapter();
        await(() -> adapter.getCCView().size() == 1
                && adapter.getCCView().values().iterator().next().player.isPlaying());
        CCVideoView2 view = adapter.getCCView().values().iterator().next();
        assertEquals("CCPRX3001", view.player.getPlayInfo().getVideoId());
        // The key is the item's cc_id with "0" appended.
        assertTrue(adapter.getCCView().containsKey(adapter.getData().get(0).getCc_id() + "0"));

        PortraitVideoActivity activity = controller.get();
        TextView exercise = activity.findViewById(R.id.tv_exercise);
        assertEquals("做练习", exercise.getText().toString());
        VideoTestSupport.tap(exercise);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OpenWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web screen receives an OpenParamsBean under key_js_msg_data whose URL is the server
        // base plus h5/exercise, with the same praxis_id.
        OpenParamsBean page = (OpenParamsBean) web.getSerializableExtra("key_js_msg_data");
        assertEquals(StandInServer.start().baseUrl() + "h5/exercise?praxis_id=3001", page.getUrl());

        TextView close = activity.findViewById(R.id.tv_close);
        assertEquals("关闭", close.getText().toString());
        VideoTestSupport.tap(close);
        // isFinishing is already true once finish() has run, before the controller destroys the
        // activity.
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }
}
