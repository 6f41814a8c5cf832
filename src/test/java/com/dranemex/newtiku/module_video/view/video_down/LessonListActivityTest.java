/*
 * Covers the offline path: the lesson list downloads one section's video, the folder and cache
 * screens list it, its row opens the player in local mode on the file, and delete removes the
 * file, the record and the row. The local await idles the main looper with 10 ms real sleeps for
 * up to 15 s before it gives up. setUp resets the server and registers free space for the files
 * directory before any download starts.
 */
package com.dranemex.newtiku.module_video.view.video_down;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.module_video.view.cc.video.CCVideoActivity;
import com.dranemex.newtiku.module_video.view.cc.video.VideoTestSupport;
import com.dranemex.newtiku.module_video.view.cc.view.CCVideoView;
import com.dranemex.newtiku.module_video.view.video_down.video_down_history.parent.MyVideoFolderActivity;
import com.dranemex.newtiku.module_video.view.video_down.video_down_history.son.MyVideoCacheActivity;
import com.dranemex.newtiku.network.bean.js.OpenParamsBean;
import com.dranemex.newtiku.network.bean.video.CCVideoDownFileBean;
import com.dranemex.newtiku.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LessonListActivityTest {

    @Before
    public void setUp() {
        StandInServer.start().reset();
        // the simulated device reports free space on its data partition (OkDownload checks it)
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 100000, 100000, 100000);
    }

    /**
     * Returns once done holds or 15 s of wall-clock time have passed; the final assertion then
     * fails the test if done is still false.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Finds the screen's recycler_view and lays it out at 720 × 2560 px, so its rows exist as
     * children that can be read.
     */
    private static RecyclerView laidOut(android.app.Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
        return list;
    }

    /**
     * other carries the query string from which the screen takes lesson_id.
     */
    private static LessonListActivity openLesson(String other) {
        OpenParamsBean data = new OpenParamsBean();
        data.setOther(other);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonListActivity.class);
        intent.putExtra("params", data);
        return Robolectric.buildActivity(LessonListActivity.class, intent).setup().get();
    }

    @Test
    public void downloadedVideoPlaysFromCachedVideosAndDeletes() throws Exception {
        LessonListActivity activity = openLesson("lesson_id=101");
        // two schedules, each followed by its videos
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // 5 rows, that is two schedule headers and three videos.
        await(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("建设工程经济 精讲班", ((TextView) activity.findViewById(R.id.topbar_title)).getText().toString());
        laidOut(activity);
        // Row 1 is the first video under the first header.
        assertEquals("1.1 利息的计算", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        list.getChildAt(1).findViewById(R.id.tv_down).performClick();
        // Polls the download record for section 1101 until its status is DOWNLOAD_COMPLETE; until
        // then the record may still be null.
        await(() -> {
            CCVideoDownFileBean record = VideoDownManager.getRecord("1101");
            return record != null && record.getDownStatus() == CCVideoDownFileBean.DOWNLOAD_COMPLETE;
        });
        File file = new File(VideoDownManager.getRecord("1101").getPath());
        // The file must be complete at 196 608 bytes and must sit under the app's files directory.
        assertEquals(196608, file.length());
        assertTrue(file.getPath().startsWith(activity.getFilesDir().getPath()));

        MyVideoFolderActivity folders = Robolectric.buildActivity(MyVideoFolderActivity.class).setup().get();
        // Idling lets the folder screen finish loading before its list is laid out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView folderList = laidOut(folders);
        // Downloads are grouped into one folder per lesson, so one video gives one row named after
        // the lesson.
        assertEquals(1, folderList.getChildCount());
        assertEquals("建设工程经济 精讲班", ((TextView) folderList.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        folderList.getChildAt(0).findViewById(R.id.rl_content).performClick();
        Intent next = shadowOf(folders).getNextStartedActivity();
        assertEquals(MyVideoCacheActivity.class.getName(), next.getComponent().getClassName());

        // The folder screen's start intent is reused, so the cache screen gets the extras that
        // screen sent.
        MyVideoCacheActivity cache = Robolectric.buildActivity(MyVideoCacheActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView videos = cache.findViewById(R.id.recycler_view);
        assertEquals(1, videos.getChildCount());
        assertEquals("1.1 利息的计算", ((TextView) videos.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // The row opens the player on the downloaded file, in local mode.
        VideoTestSupport.signIn();
        VideoTestSupport.bindPlayService();
        VideoTestSupport.tap(videos.getChildAt(0));
        Intent play = shadowOf(cache).getNextStartedActivity();
        assertEquals(CCVideoActivity.class.getName(), play.getComponent().getClassName());
        ActivityController<CCVideoActivity> player = Robolectric.buildActivity(CCVideoActivity.class, play).setup();
        assertTrue(player.get().isMyCacheVideoIn());
        android.view.ViewGroup container = player.get().findViewById(R.id.video_container);
        CCVideoView view = (CCVideoView) container.getChildAt(0);
        // Android hands the video view its surface once drawn; Robolectric draws no TextureView, so the test does.
        view.surfaceView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 405);
        await(() -> view.isPrepared && view.isPlaying());
        // In local mode the play info's video id is the path of the downloaded file.
        assertEquals(file.getPath(), view.player.getPlayInfo().getVideoId());
        // No definition choice is offered for a local file.
        assertEquals(View.GONE, player.get().findViewById(R.id.tv_definition).getVisibility());
        player.pause().stop().destroy();

        TextView delete = videos.getChildAt(0).findViewById(R.id.tv_down);
        assertEquals("删除", delete.getText().toString());
        // After deleting, the file is gone, the record reads null and the empty view shows.
        VideoTestSupport.tap(delete);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertNull(VideoDownManager.getRecord("1101"));
        assertEquals(View.VISIBLE, cache.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void unknownLessonShowsServerMessage() throws Exception {
        // The server does not know lesson 999; its message must arrive as a toast, and the empty
        // view must be shown.
        LessonListActivity activity = openLesson("lesson_id=999");
        await(() -> "课程不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
    }
}
