package com.dranemex.newtiku.module_video.view.cc.video.portrait;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager2.widget.ViewPager2;

import com.dranemex.newtiku.R;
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

/** vue_playVideo's practice video: the vertical pager gets the part from the server and plays it. */
@RunWith(RobolectricTestRunner.class)
public class PortraitVideoActivityTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start().reset();
        VideoTestSupport.signIn();
    }

    @Test
    public void practiceVideoPlaysInThePager() throws Exception {
        OpenParamsBean params = new OpenParamsBean();
        params.setPlay_params("praxis_id=3001&lesson_id=101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PortraitVideoActivity.class);
        intent.putExtra("params", params);
        ActivityController<PortraitVideoActivity> controller = Robolectric.buildActivity(PortraitVideoActivity.class, intent).setup();

        ViewPager2 pager = controller.get().findViewById(R.id.view_pager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 1);
        assertEquals(ViewPager2.ORIENTATION_VERTICAL, pager.getOrientation());
        VideoAdapter adapter = (VideoAdapter) pager.getAdapter();
        await(() -> adapter.getCCView().size() == 1
                && adapter.getCCView().values().iterator().next().player.isPlaying());
        CCVideoView2 view = adapter.getCCView().values().iterator().next();
        assertEquals("CCPRX3001", view.player.getPlayInfo().getVideoId());
        assertTrue(adapter.getCCView().containsKey(adapter.getData().get(0).getCc_id() + "0"));
        controller.pause().stop().destroy();
    }
}
