/*
 * Opens the feedback screen for the signed-in user, waits for the seeded two-item thread, types a
 * message into the rich text editor and sends it, then waits for the thread to grow to three. It
 * checks the stored message, the request for a security-code check and that the editor was
 * cleared.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.standin.PersonalRoutes;
import com.dranemex.newtiku.standin.StandInServer;
import com.google.gson.JsonArray;
import com.sendtion.xrichtext.RichTextEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The feedback thread shows the user's feedback with the teacher's reply; a new feedback is sent and joins the thread. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackNewActivityTest {

    @Test
    public void sentFeedbackAppearsInTheThread() throws Exception {
        StandInServer server = PersonalTestSupport.signIn();
        FeedBackNewActivity activity = Robolectric.buildActivity(FeedBackNewActivity.class).setup().get();
        RecyclerView thread = activity.findViewById(R.id.rl_my_idea);
        // the seed's feedback and the teacher's reply under it
        PersonalTestSupport.waitFor(() -> thread.getAdapter().getItemCount() == 2);

        RichTextEditor editor = activity.findViewById(R.id.re_editor);
        // lastFocusEdit is the editor's focused text field; setting its text is how the test types
        // a message.
        editor.lastFocusEdit.setText("做题页面希望能加夜间模式");
        activity.findViewById(R.id.tv_submit_idea).performClick();
        PersonalTestSupport.waitFor(() -> thread.getAdapter().getItemCount() == 3);

        JsonArray feedback = PersonalRoutes.get().user(PersonalTestSupport.UID).getAsJsonArray("feedback");
        // Index 1 because the seeded feedback is at 0; the editor's text reaches the server
        // wrapped in a paragraph tag.
        assertEquals("<p>做题页面希望能加夜间模式</p>", feedback.get(1).getAsJsonObject().get("message").getAsString());
        // The "needSeccode" route must have been asked before the feedback went out.
        assertTrue(server.requests().contains("openapi/user/needSeccode"));
        // An empty first block means the editor was cleared after sending.
        assertEquals("", editor.buildEditData().get(0).inputStr);
    }
}
