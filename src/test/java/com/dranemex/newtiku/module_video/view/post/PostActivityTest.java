/*
 * Posts a question through the ask screen and checks the result by reading the server's question
 * list over HTTP, apart from the app's own networking. Content of only spaces must be refused with
 * a toast and leave the list size unchanged. Real text must finish the screen and put the new
 * question first, carrying the signed-in username.
 */
package com.dranemex.newtiku.module_video.view.post;

import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.await;
import static org.junit.Assert.assertEquals;
import static com.dranemex.newtiku.mine.view.setting.SettingTestSupport.login;

import android.content.Intent;
import android.widget.EditText;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.standin.StandInServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PostActivityTest {

    @Before
    public void setUp() {
        StandInServer.start().reset();
    }

    /** The questions of a video section as the server lists them, newest first. */
    private static JsonArray questions(String lessonId, String sectionId) throws Exception {
        // Fetches getQaList with a plain URL stream, so the count does not depend on the app's
        // screens.
        URL url = new URL(StandInServer.start().baseUrl() + "edu/prod-api/lesson/lesson/getQaList?lesson_id=" + lessonId + "&section_id=" + sectionId);
        try (java.io.InputStream in = url.openStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Takes result.a_list from the JSON answer; index 0 holds the newest entry.
            return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("result").getAsJsonArray("a_list");
        }
    }

    @Test
    public void askedQuestionReachesTheServer() throws Exception {
        // Signs in as student, so the posted question is expected to carry that username.
        login("student", "123456");
        // The count taken before posting is the baseline for both the refused post and the
        // accepted one.
        int before = questions("101", "1102").size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostActivity.class);
        intent.putExtra("lesson_id", "101");
        intent.putExtra("wk_id", "1102");
        PostActivity activity = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_content)).setText("  ");
        activity.findViewById(R.id.tv_send).performClick();
        // Content of only spaces is refused like empty text: a toast is shown and nothing reaches
        // the server.
        assertEquals("请输入问题内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, questions("101", "1102").size());

        ((EditText) activity.findViewById(R.id.et_content)).setText("等额支付系数怎么记？");
        activity.findViewById(R.id.tv_send).performClick();
        // The screen finishes once the post has gone through; the wait polls for it.
        await(activity::isFinishing);
        JsonArray questions = questions("101", "1102");
        assertEquals(before + 1, questions.size());
        JsonObject asked = questions.get(0).getAsJsonObject();
        assertEquals("等额支付系数怎么记？", asked.get("content").getAsString());
        assertEquals("student", asked.get("username").getAsString());
    }
}
