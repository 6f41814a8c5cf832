package com.dranemex.newtiku.module_video.view.video_down;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dranemex.newtiku.module_video.view.video_down.video_down_history.parent.FolderBean;
import com.dranemex.newtiku.module_video.view.video_down.video_down_history.parent.MyVideoFolderModel;
import com.dranemex.newtiku.module_video.view.video_down.video_down_history.parent.MyVideoFolderViewModel;
import com.dranemex.newtiku.module_video.view.video_down.video_down_history.son.MyVideoCacheModel;
import com.dranemex.newtiku.module_video.view.video_down.video_down_history.son.MyVideoCacheViewModel;
import com.dranemex.newtiku.network.bean.video.CCVideoDownFileBean;
import com.dranemex.newtiku.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LessonListViewModelTest {

    private Application app;

    @Before
    public void setUp() {
        StandInServer.start().reset();
        app = RuntimeEnvironment.getApplication();
        // the simulated device reports free space on its data partition (OkDownload checks it)
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 100000, 100000);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void downloadedVideoIsInCachedVideosAndDeletes() throws Exception {
        LessonListViewModel lesson = new LessonListViewModel(app, new LessonListModel());
        lesson.getLessonVideoList("lesson_id=101");
        // two schedules, each followed by its videos
        await(() -> lesson.items.size() == 5);
        assertEquals("建设工程经济 精讲班", lesson.lessonName.get());
        CCVideoDownFileBean video = lesson.items.get(1);
        assertEquals("1.1 利息的计算", video.getTitle());
        lesson.download(video);
        await(() -> {
            CCVideoDownFileBean record = VideoDownManager.getRecord("1101");
            return record != null && record.getDownStatus() == CCVideoDownFileBean.DOWNLOAD_COMPLETE;
        });
        File file = new File(VideoDownManager.getRecord("1101").getPath());
        assertEquals(196608, file.length());
        assertTrue(file.getPath().startsWith(app.getFilesDir().getPath()));

        MyVideoFolderViewModel folders = new MyVideoFolderViewModel(app, new MyVideoFolderModel());
        folders.loadFolders();
        assertEquals(1, folders.folders.size());
        FolderBean folder = folders.folders.get(0);
        assertEquals("建设工程经济 精讲班", folder.getTitle());
        assertEquals("共1个视频，已完成1个", folder.getCountAndComplete());

        MyVideoCacheViewModel cache = new MyVideoCacheViewModel(app, new MyVideoCacheModel());
        cache.lessonId = folder.getLessonId();
        cache.loadVideos();
        assertEquals(1, cache.videos.size());
        cache.deleteVideo(cache.videos.get(0));
        assertFalse(file.exists());
        assertNull(VideoDownManager.getRecord("1101"));
        assertTrue(cache.videos.isEmpty());
        folders.loadFolders();
        assertTrue(folders.folders.isEmpty());
    }

    @Test
    public void unknownLessonShowsServerMessage() throws Exception {
        LessonListViewModel lesson = new LessonListViewModel(app, new LessonListModel());
        lesson.getLessonVideoList("lesson_id=999");
        await(() -> "课程不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(lesson.items.isEmpty());
    }
}
