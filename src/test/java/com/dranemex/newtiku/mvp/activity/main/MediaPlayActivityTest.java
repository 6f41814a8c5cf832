/*
 * Checks the two ways MediaPlayActivity finds a part's video. With nothing downloaded, it asks the
 * server for play info (api/newtkPlay) and starts ZLVideoLogService to log the watch. With a
 * download completed through DownloadService, it plays the stored file and makes no play-info
 * request. setUp gives each test a reset server and a signed-in user; startedService takes
 * recorded service starts off the shadow application so the test can run them by hand, and await
 * polls the looper until a condition holds.
 */
package com.dranemex.newtiku.mvp.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.ccvideo.data.DataSet;
import com.dranemex.newtiku.ccvideo.data.DownloadInfo;
import com.dranemex.newtiku.ccvideo.download.DownloadController;
import com.dranemex.newtiku.ccvideo.download.DownloadService;
import com.dranemex.newtiku.entity.UserInfo;
import com.dranemex.newtiku.service.ZLVideoLogService;
import com.dranemex.newtiku.standin.OldMediaRoutes;
import com.dranemex.newtiku.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** A part's video: played online from the play info the server gives, or from the file a download left. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayActivityTest {

    /**
     * Kept so each test can read the request paths the server received.
     */
    private StandInServer server;
    private ApplicationEx app;

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
        app = ApplicationEx.getInstance();
        // The user is set directly on the application instead of going through a sign-in screen.
        UserInfo user = new UserInfo();
        user.setUid("10001");
        user.setUsername("student");
        app.setUserInfo(user);
    }

    @Test
    public void partVideoPlaysOnlineAndItsWatchIsLogged() throws Exception {
        MediaPlayActivity activity = Robolectric.buildActivity(MediaPlayActivity.class,
                MediaPlayActivity.newIntent(app, "31")).setup().get();
        TextView duration = activity.findViewById(R.id.tv_video_time);
        // Waiting for the duration label to read 10:00 lets the asynchronous load finish before
        // the asserts.
        await(() -> "10:00".equals(duration.getText().toString()));

        assertTrue(server.requests().contains("api/newtkPlay"));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_load_video).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_play_definition).getVisibility());
        Intent log = startedService(ZLVideoLogService.class);
        // Robolectric does not run started services on its own, so the IntentService is built and
        // handles the recorded intent here; its log then reaches the server.
        Robolectric.buildIntentService(ZLVideoLogService.class, log).create().handleIntent();
        await(() -> OldMediaRoutes.logs().size() == 1);
        assertEquals("31", OldMediaRoutes.logs().get(0).getAsJsonObject().get("video_part_id").getAsString());
    }

    @Test
    public void downloadedPartVideoIsFoundAndPlayedFromStorage() throws Exception {
        // Registers a download for part 31 with definition -1, the same pair DataSet is queried
        // with below.
        DownloadController.insertDownloadInfo("cc-video-31", "cc-user", "cc-key", "", "31", "-1");
        Intent started = startedService(DownloadService.class);
        // The service is created and given the start command by hand, after which it fetches the
        // file itself.
        Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
        // Polls until the stored status becomes 400, and only then reads the file path.
        await(() -> DataSet.getDownloadInfo("31", "-1").getStatus() == 400);
        DownloadInfo info = DataSet.getDownloadInfo("31", "-1");
        // The stored file must be exactly 64 * 1024 bytes long.
        assertEquals(64 * 1024, new File(info.getPath()).length());

        MediaPlayActivity activity = Robolectric.buildActivity(MediaPlayActivity.class,
                MediaPlayActivity.newIntent(app, "31")).setup().get();
        TextView duration = activity.findViewById(R.id.tv_video_time);
        await(() -> "10:00".equals(duration.getText().toString()));

        // No play-info request shows that the stored file was used.
        assertFalse(server.requests().contains("api/newtkPlay"));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_play_definition).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_play_error).getVisibility());
    }

    /** The next start of this service the app asked for (Robolectric records them; the test runs it). */
    private Intent startedService(Class<?> service) {
        // Each getNextStartedService call removes the intent it returns, so starts of other
        // services skipped here are gone for later calls.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (service.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError(service.getSimpleName() + " was not started");
    }

    /**
     * Runs up to 500 rounds of advancing the looper 10 ms and sleeping 10 ms, about five seconds
     * of wall time; the condition is then asserted once more, so a timeout fails with "timed out".
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
