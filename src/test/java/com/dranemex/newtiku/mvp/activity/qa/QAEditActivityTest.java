/*
 * Exercises QAEditActivity in its question and answer modes against StandInServer and QARoutes.
 * The tests cover picking a picture through a gallery result, uploading and posting it, and a
 * picture whose compression fails. They also cover repeated deletion from the emoji panel and the
 * code dialog after repeated questions. setUp resets the server and routes, installs user 1001 on
 * ApplicationEx and grants storage writing before any activity is built. Four of the five tests
 * publish through tv_right, wait with this class's 90-second waitFor for the screen to finish,
 * then read what QARoutes stored.
 */
package com.dranemex.newtiku.mvp.activity.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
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
import com.dranemex.newtiku.util.FileUtils;
import com.google.gson.JsonObject;
import com.sendtion.xrichtext.RichTextEditor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.time.Duration;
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
        // The grant is made on the application shadow, so the activity's storage permission checks
        // succeed without a request.
        shadowOf(ApplicationEx.getInstance()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @Test
    public void askQuestionWithPictureIsPostedWithTheUploadedPicture() throws Exception {
        QAEditActivity activity = Robolectric.buildActivity(QAEditActivity.class,
                QAEditActivity.newIntent(ApplicationEx.getInstance(), QAEditActivity.TYPE_QUESTION)).setup().get();
        activity.<EditText>findViewById(R.id.et_title).setText("勾股定理怎么证明");
        RichTextEditor editor = activity.findViewById(R.id.rich_editor);
        // Text goes into the editor's lastFocusEdit, and the cursor is moved to its end before the
        // picture is inserted.
        editor.lastFocusEdit.setText("请老师讲一下赵爽弦图");
        editor.lastFocusEdit.setSelection(editor.lastFocusEdit.length());

        pickPicture(activity);
        // The upload starts as soon as the picture is picked, not on publishing. The test waits
        // until the server has received api/uploadImage.
        waitFor(() -> server.requests().contains("api/uploadImage"));

        activity.findViewById(R.id.tv_right).performClick();
        waitFor(activity::isFinishing);

        JsonObject posted = QARoutes.get().questions().get(0);
        assertEquals("勾股定理怎么证明", posted.get("title").getAsString());
        assertTrue(posted.get("message").getAsString().contains("赵爽弦图"));
        // The posted message must carry the uploaded picture as an img tag holding the server's
        // URL, alongside the typed text.
        assertTrue(posted.get("message").getAsString().contains("<img src=\"" + server.baseUrl() + "img/upload/1.png\"/>"));
    }

    @Test
    public void aPictureThatCannotBeCompressedFailsAndIsSentAgainOnPublish() throws Exception {
        QAEditActivity activity = fill("勾股定理怎么证明", "请老师讲一下赵爽弦图");
        EditText edit = activity.<RichTextEditor>findViewById(R.id.rich_editor).lastFocusEdit;
        edit.setSelection(edit.length());
        // no folder can be made for the compressed copy: a file stands where the cache folder goes
        File cache = FileUtils.getCacheDirectory(activity, true);
        // The folder must be deleted and a plain file created at its path, or the test fails
        // before the picture is picked.
        assertTrue(cache.delete() && cache.createNewFile());
        pickPicture(activity);
        waitFor(() -> "图片上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.tv_right).performClick();
        waitFor(activity::imageUploadSuccess); // the picture is sent again and its url has come
        // After the retried upload, the latest dialog is cancelled and publish is tapped again,
        // which must post the question and finish the screen.
        ShadowDialog.getLatestDialog().cancel();
        activity.findViewById(R.id.tv_right).performClick();
        waitFor(activity::isFinishing);
        assertTrue(QARoutes.get().questions().get(0).get("message").getAsString().contains("img/upload/1.png"));
    }

    @Test
    public void holdingTheDeleteCellStopsDeletingOnceTheTouchIsCancelled() throws Exception {
        // Twenty characters of content leave room to watch repeated deletion progress and then
        // stop.
        QAEditActivity activity = fill("标题", "一二三四五六七八九十一二三四五六七八九十");
        EditText edit = activity.<RichTextEditor>findViewById(R.id.rich_editor).lastFocusEdit;
        edit.requestFocus();
        edit.setSelection(edit.length());
        activity.findViewById(R.id.face).performClick();
        // idleFor advances the main looper's own clock, not wall-clock time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the panel opens 100 ms later
        assertTrue(activity.findViewById(R.id.face_layout).isShown());
        ViewPager pager = activity.findViewById(R.id.face_pager);
        // Page 0 of face_pager is a GridView whose last cell is the delete key. The item click
        // deletes once, and the length after that tap is the base for the hold check.
        GridView grid = (GridView) pager.getChildAt(0);
        int last = grid.getCount() - 1;
        View cell = grid.getChildAt(last);
        grid.performItemClick(cell, last, grid.getItemIdAtPosition(last));
        int afterTap = edit.length();

        // ACTION_DOWN starts repeated deletion. Waiting for the length to fall below afterTap - 1,
        // at least two more characters, shows that repetition is running rather than a single
        // delete.
        cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        waitFor(() -> edit.length() < afterTap - 1);
        // the pager takes the gesture over as the finger moves sideways
        cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        Thread.sleep(200); // a tick already under way when the touch ended may still come in
        shadowOf(Looper.getMainLooper()).idle();
        // kept is taken after the late tick. A further 600 ms of real time plus an idle must leave
        // the length unchanged, so ACTION_CANCEL alone stopped the repeat.
        int kept = edit.length();
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(kept, edit.length());
    }

    @Test
    public void answerIsAddedToTheQuestionAndCounted() {
        // In answer mode, newIntent also takes the question id 1002 and its title, which must
        // appear in tv_q_title.
        QAEditActivity activity = Robolectric.buildActivity(QAEditActivity.class, QAEditActivity.newIntent(
                ApplicationEx.getInstance(), QAEditActivity.TYPE_ANSWER, "1002", "一元二次方程判别式小于零怎么办？")).setup().get();
        assertEquals("一元二次方程判别式小于零怎么办？", activity.<TextView>findViewById(R.id.tv_q_title).getText().toString());
        activity.<RichTextEditor>findViewById(R.id.rich_editor).lastFocusEdit.setText("实数范围内无解，复数范围内有两个共轭虚根");

        activity.findViewById(R.id.tv_right).performClick();
        waitFor(activity::isFinishing);

        // The answer must be added as the only entry in question 1002's comments, under the
        // signed-in username, and no needSeccode request may have been made.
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
        // before counts the questions after two successful posts. The third question must stay
        // unposted until a correct code is entered.
        int before = QARoutes.get().questions().size();

        QAEditActivity activity = fill("第三个问题的标题", "第三个问题的内容");
        activity.findViewById(R.id.tv_right).performClick();
        // Requires a new showing AlertDialog and at least one seccode request to the server.
        AlertDialog dialog = waitForCodeDialog(null, 1);
        assertEquals(before, QARoutes.get().questions().size());

        dialog.<EditText>getView(R.id.et_code).setText("wrong");
        dialog.getView(R.id.ok).performClick();
        // A wrong code must bring a different dialog and a second seccode request, while the
        // question count stays at before.
        AlertDialog again = waitForCodeDialog(dialog, 2);
        assertEquals(before, QARoutes.get().questions().size());

        // QARoutes.seccode() gives the code the server accepts, so this entry posts the question.
        // It must then be entry 0 of the stored questions.
        again.<EditText>getView(R.id.et_code).setText(QARoutes.get().seccode());
        again.getView(R.id.ok).performClick();
        waitFor(activity::isFinishing);
        assertEquals(before + 1, QARoutes.get().questions().size());
        assertEquals("第三个问题的标题", QARoutes.get().questions().get(0).get("title").getAsString());
    }

    /**
     * Posts one question and waits for the screen to finish. If a code dialog appeared instead,
     * waitFor would time out.
     */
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
        // The previous dialog is excluded by identity, so the same dialog still showing does not
        // count. The request count filters log entries equal to seccode, tying each dialog to a
        // newly drawn picture.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().isShowing()
                && server.requests().stream().filter("seccode"::equals).count() >= pictures);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Linear search of QARoutes' questions by tid. A missing tid fails with an AssertionError
     * naming it.
     */
    private static JsonObject question(String tid) {
        for (JsonObject q : QARoutes.get().questions()) {
            if (tid.equals(q.get("tid").getAsString())) {
                return q;
            }
        }
        throw new AssertionError("no question " + tid);
    }

    /** Picks one picture in the gallery, as the picture button opens it. */
    private static void pickPicture(QAEditActivity activity) throws Exception {
        // The picture button must start PhotoGalleryActivity for a result. The test answers that
        // request itself with RESULT_OK and a selected list of one ImageItem, so no gallery screen
        // runs.
        activity.findViewById(R.id.pic).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PhotoGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        ArrayList<ImageItem> selected = new ArrayList<>();
        ImageItem image = new ImageItem();
        image.setPhotoPath(picture(activity).getAbsolutePath());
        selected.add(image);
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("selected", selected));
    }

    private static File picture(Activity activity) throws Exception {
        // Writes the bytes of the embedded Base64 text to photo.png in the app's files folder and
        // returns that file; each call overwrites it.
        File file = new File(activity.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC"));
        }
        return file;
    }

    /**
     * Works like PersonalTestSupport.waitFor but with a 90-second deadline, and is package-private
     * so other tests in this package can call it.
     */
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
