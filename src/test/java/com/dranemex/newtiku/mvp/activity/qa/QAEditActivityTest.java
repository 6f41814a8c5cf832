package com.dranemex.newtiku.mvp.activity.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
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
    }

    @Test
    public void askQuestionWithPictureIsPostedWithTheUploadedPicture() throws Exception {
        QAEditActivity activity = Robolectric.buildActivity(QAEditActivity.class,
                QAEditActivity.newIntent(ApplicationEx.getInstance(), QAEditActivity.TYPE_QUESTION)).setup().get();
        activity.<android.widget.EditText>findViewById(R.id.et_title).setText("勾股定理怎么证明");
        RichTextEditor editor = activity.findViewById(R.id.rich_editor);
        editor.lastFocusEdit.setText("请老师讲一下赵爽弦图");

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

    private static File picture(Activity activity) throws Exception {
        File file = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC"));
        }
        return file;
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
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
