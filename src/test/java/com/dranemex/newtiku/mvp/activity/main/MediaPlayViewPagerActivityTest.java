package com.dranemex.newtiku.mvp.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.ExamEntity;
import com.dranemex.newtiku.standin.StandInServer;
import com.dranemex.newtiku.util.GsonUtil;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The paged video analysis of a paper: one page per question that has a video; the selected page plays. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayViewPagerActivityTest {

    @Test
    public void questionsWithVideoArePagedAndOnlyTheSelectedPagePlays() throws Exception {
        StandInServer server = StandInServer.start();
        server.reset();
        // Question 12 has have_video 0, so the pager is expected to leave it out: two pages, not
        // three.
        ExamEntity paper = GsonUtil.GsonToBean("{\"list\":[{\"id\":11,\"have_video\":1,\"is_true\":\"0\"},"
                + "{\"id\":12,\"have_video\":0,\"is_true\":\"1\"},{\"id\":13,\"have_video\":1,\"is_true\":\"1\"}]}", ExamEntity.class);
        MediaPlayViewPagerActivity activity = Robolectric.buildActivity(MediaPlayViewPagerActivity.class,
                MediaPlayViewPagerActivity.newIntent(ApplicationEx.getInstance(), paper)).setup().get();
        VerticalViewPager pager = activity.findViewById(R.id.vertical_view_pager);
        // Waiting for "10:00" on both pages means each page's video has loaded its length, not
        // just that the adapter exists.
        await(() -> pager.getAdapter() != null && pager.getChildCount() == 2
                && "10:00".equals(time(pager, 0)) && "10:00".equals(time(pager, 1)));

        assertEquals(2, pager.getAdapter().getCount());
        // The request log proves the pager asked the server for the videos' play data.
        assertTrue(server.requests().contains("api/newtkPlay"));
        // the user pages down to the second video, then back up to the first
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // A hidden big play button on page 1 means the page just selected is playing.
        assertEquals(View.INVISIBLE, bigPlay(pager, 1));
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();

        // Going back up, page 0 now plays and page 1 shows its big play button again, paused.
        assertEquals(View.INVISIBLE, bigPlay(pager, 0));
        assertEquals(View.VISIBLE, bigPlay(pager, 1));
    }

    /** The big play button shows on a page whose video is paused. */
    private static int bigPlay(ViewGroup pager, int page) {
        return pager.getChildAt(page).findViewById(R.id.iv_play_pause_big).getVisibility();
    }

    private static String time(ViewGroup pager, int page) {
        return ((TextView) pager.getChildAt(page).findViewById(R.id.tv_video_time)).getText().toString();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds, each moving looper time by 10 ms and sleeping 10 ms of real time, so
        // the wait gives up after about 5 seconds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // The condition is checked once more so a result that arrived in the last round still
        // passes.
        assertTrue("timed out", done.getAsBoolean());
    }
}
