package com.dranemex.newtiku.module_video.view.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dranemex.newtiku.standin.StandInServer;
import com.dranemex.newtiku.standin.VideoDownRoutes;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PostViewModelTest {

    @Before
    public void setUp() {
        StandInServer.start().reset();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void askedQuestionReachesTheServer() throws Exception {
        PostViewModel post = new PostViewModel(RuntimeEnvironment.getApplication(), new PostModel());
        post.lessonId = "101";
        post.wkId = "1102";
        post.saveQa("  ");
        assertEquals("请输入问题内容", ShadowToast.getTextOfLatestToast());
        assertTrue(VideoDownRoutes.get().questions().isEmpty());

        post.saveQa("等额支付系数怎么记？");
        await(() -> Boolean.TRUE.equals(post.saveQaOk.getValue()));
        List<JsonObject> questions = VideoDownRoutes.get().questions();
        assertEquals(1, questions.size());
        assertEquals("等额支付系数怎么记？", questions.get(0).get("content").getAsString());
        assertEquals("1102", questions.get(0).get("section_id").getAsString());
    }
}
