package com.dranemex.newtiku.module_video.view.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.login;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dranemex.newtiku.standin.StandInServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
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

    /** The questions of a video section as the server lists them, newest first. */
    private static JsonArray questions(String lessonId, String sectionId) throws Exception {
        URL url = new URL(StandInServer.start().baseUrl() + "edu/prod-api/lesson/lesson/getQaList?lesson_id=" + lessonId + "&section_id=" + sectionId);
        try (java.io.InputStream in = url.openStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("result").getAsJsonArray("a_list");
        }
    }

    @Test
    public void askedQuestionReachesTheServer() throws Exception {
        login("student", "123456");
        int before = questions("101", "1102").size();
        PostViewModel post = new PostViewModel(RuntimeEnvironment.getApplication(), new PostModel());
        post.lessonId = "101";
        post.wkId = "1102";
        post.saveQa("  ");
        assertEquals("请输入问题内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, questions("101", "1102").size());

        post.saveQa("等额支付系数怎么记？");
        await(() -> Boolean.TRUE.equals(post.saveQaOk.getValue()));
        JsonArray questions = questions("101", "1102");
        assertEquals(before + 1, questions.size());
        JsonObject asked = questions.get(0).getAsJsonObject();
        assertEquals("等额支付系数怎么记？", asked.get("content").getAsString());
        assertEquals("student", asked.get("username").getAsString());
    }
}
