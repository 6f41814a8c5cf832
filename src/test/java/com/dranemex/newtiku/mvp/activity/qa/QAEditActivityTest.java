package com.dranemex.newtiku.mvp.activity.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.views.dialog.AlertDialog;
import com.dranemex.newtiku.entity.ImageItem;
import com.dranemex.newtiku.entity.UserInfo;
import com.dranemex.newtiku.mvp.activity.photo.PhotoGalleryActivity;
import com.dranemex.newtiku.standin.QARoutes;
import com.dranemex.newtiku.standin.StandInServer;
import com.google.gson.JsonObject;
import com.sendtion.xrichtext.RichTextEditor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.function.BooleanSupplier;

/** Asking a question with a picture and answering one, through the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class QAEditActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
        QARoutes.get().reset();
        UserInfo user = new UserInfo();
        user.setUid("1001");
        user.setUsername("tom");
        ApplicationEx.getInstance().setUserInfo(user);
        shadowOf(ApplicationEx.getInstance()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @Test
    public void askQuestionWithPictureIsPostedWithTheUploadedPicture() throws Exception {
        QAEditActivity activity = Robolectric.buildActivity(QAEditActivity.class,
                QAEditActivity.newIntent(ApplicationEx.getInstance(), QAEditActivity.TYPE_QUESTION)).setup().get();
        activity.<EditText>findViewById(R.id.et_title).setText("勾股定理怎么证明");
        RichTextEditor editor = activity.findViewById(R.id.rich_editor);
        editor.lastFocusEdit.setText("请老师讲一下赵爽弦图");
        editor.lastFocusEdit.setSelection(editor.lastFocusEdit.length());

        activity.findViewById(R.id.pic).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PhotoGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        ArrayList<ImageItem> selected = new ArrayList<>();
        ImageItem image = new ImageItem();
        image.setPhotoPath(picture(activity).getAbsolutePath());
        selected.add(image);
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("selected", selected));
        waitFor(() -> server.requests().contains("api/uploadImage"));

        activity.findViewById(R.id.tv_right).performClick();
        waitFor(activity::isFinishing);

        JsonObject posted = QARoutes.get().questions().get(0);
        assertEquals("勾股定理怎么证明", posted.get("title").getAsString());
        assertTrue(posted.get("message").getAsString().contains("赵爽弦图"));
        assertTrue(posted.get("message").getAsString().contains("<img src=\"" + server.baseUrl() + "img/upload/1.png\"/>"));
    }

    @Test
    public void answerIsAddedToTheQuestionAndCounted() {
        QAEditActivity activity = Robolectric.buildActivity(QAEditActivity.class, QAEditActivity.newIntent(
                ApplicationEx.getInstance(), QAEditActivity.TYPE_ANSWER, "1002", "一元二次方程判别式小于零怎么办？")).setup().get();
        assertEquals("一元二次方程判别式小于零怎么办？", activity.<TextView>findViewById(R.id.tv_q_title).getText().toString());
        activity.<RichTextEditor>findViewById(R.id.rich_editor).lastFocusEdit.setText("实数范围内无解，复数范围内有两个共轭虚根");

        activity.findViewById(R.id.tv_right).performClick();
        waitFor(activity::isFinishing);

        JsonObject question = question("1002");
        assertEquals(1, question.getAsJsonArray("comments").size());
        JsonObject answer = question.getAsJsonArray("comments").get(0).getAsJsonObject();
        assertEquals("tom", answer.get("username").getAsString());
        assertTrue(answer.get("message").getAsString().startsWith("实数范围内无解"));
        assertFalse(server.requests().contains("openapi/user/needSeccode"));
    }

    @Test
    public void tooManyQuestionsAskForTheCodeAndAWrongCodeAsksAgain() {
        ApplicationEx.getInstance().getAppConfig().setZlSessionID("zl-session");
        ask("第一个问题的标题", "第一个问题的内容");
        ask("第二个问题的标题", "第二个问题的内容");
        int before = QARoutes.get().questions().size();

        QAEditActivity activity = fill("第三个问题的标题", "第三个问题的内容");
        activity.findViewById(R.id.tv_right).performClick();
        AlertDialog dialog = waitForCodeDialog(null, 1);
        assertEquals(before, QARoutes.get().questions().size());

        dialog.<EditText>getView(R.id.et_code).setText("wrong");
        dialog.getView(R.id.ok).performClick();
        AlertDialog again = waitForCodeDialog(dialog, 2);
        assertEquals(before, QARoutes.get().questions().size());

        again.<EditText>getView(R.id.et_code).setText(QARoutes.get().seccode());
        again.getView(R.id.ok).performClick();
        waitFor(activity::isFinishing);
        assertEquals(before + 1, QARoutes.get().questions().size());
        assertEquals("第三个问题的标题", QARoutes.get().questions().get(0).get("title").getAsString());
    }

    private void ask(String title, String content) {
        QAEditActivity activity = fill(title, content);
        activity.findViewById(R.id.tv_right).performClick();
        waitFor(activity::isFinishing);
    }

    private static QAEditActivity fill(String title, String content) {
        QAEditActivity activity = Robolectric.buildActivity(QAEditActivity.class,
                QAEditActivity.newIntent(ApplicationEx.getInstance(), QAEditActivity.TYPE_QUESTION)).setup().get();
        activity.<EditText>findViewById(R.id.et_title).setText(title);
        activity.<RichTextEditor>findViewById(R.id.rich_editor).lastFocusEdit.setText(content);
        return activity;
    }

    /** The code dialog shown after the given one, once the server has drawn the given number of code pictures. */
    private AlertDialog waitForCodeDialog(AlertDialog previous, int pictures) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().isShowing()
                && server.requests().stream().filter("seccode"::equals).count() >= pictures);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static JsonObject question(String tid) {
        for (JsonObject q : QARoutes.get().questions()) {
            if (tid.equals(q.get("tid").getAsString())) {
                return q;
            }
        }
        throw new AssertionError("no question " + tid);
    }

    private static File picture(Activity activity) throws Exception {
        File file = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC"));
        }
        return file;
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 90_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
