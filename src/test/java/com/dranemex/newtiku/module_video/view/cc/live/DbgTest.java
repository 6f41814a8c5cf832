package com.dranemex.newtiku.module_video.view.cc.live;
import android.view.LayoutInflater;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
@RunWith(RobolectricTestRunner.class)
public class DbgTest {
    @Test
    public void t() {
        View v = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(com.dranemex.newtiku.R.layout.video_live_activity_miedia_play, null);
        System.out.println("DBG tag=" + v.getTag() + " class=" + v.getClass());
        Object b = androidx.databinding.DataBindingUtil.bind(v);
        System.out.println("DBG binding=" + b);
    }
}
