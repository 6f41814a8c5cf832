/*
 * Exercises FillAccountInfoActivity for a user created by code login on the server. setUp requests
 * an SMS code, logs in with it over plain HTTP, and copies the uid, username and zlid cookie into
 * the app state, with is_username and is_avatar1 both at 0. One test types a taken name, picks the
 * second child of the suggestion list and saves it. Another feeds an album picture through
 * CropImageActivity and waits for the avatar flag to turn 1. The last recreates the screen while
 * the album is open and delivers the result to the new instance.
 */
package com.dranemex.newtiku.old.login;

import static com.dranemex.newtiku.old.login.OldLoginTestSupport.ask;
import static com.dranemex.newtiku.old.login.OldLoginTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.PersonHeader;
import com.dranemex.newtiku.entity.UserInfo;
import com.dranemex.newtiku.mvp.activity.personal.PersonalActivityTest;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.standin.StandInServer;
import com.dranemex.newtiku.util.crop.CropImageActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Completing the profile of a user made by code login: a taken name brings suggestions, a free one is saved; an album picture is cropped and uploaded as the avatar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationEx.class)
public class FillAccountInfoActivityTest {

    private static final String PHONE = "13900003333";
    /**
     * Uid the server assigned in setUp; the server's header record is checked under it.
     */
    private String uid;

    @Before
    public void setUp() throws Exception {
        StandInServer server = StandInServer.start();
        server.reset();
        ask("api/sendMobileCodeNew", "mobile", PHONE);
        // server.lastCode only has a value after sendMobileCodeNew, so the send must come first.
        JSONObject login = ask("api/loginByMobileCodeNew", "mobile", PHONE, "code", server.lastCode(PHONE)).getJSONObject("result");
        uid = login.getString("uid");
        UserInfo user = new UserInfo();
        user.setUid(uid);
        user.setUsername(login.getString("username"));
        PersonHeader header = new PersonHeader();
        header.setIs_username("0");
        header.setIs_avatar1("0");
        user.setPersonHeader(header);
        ApplicationEx.getInstance().setUserInfo(user);
        // The login answer's zlid becomes the cookie that DranemexHttp adds to the activity's
        // requests.
        DranemexHttp.addCookie(login.getString("zlid"));
    }

    @Test
    public void takenNameOffersSuggestionsAndTheChosenOneIsSaved() throws Exception {
        FillAccountInfoActivity activity = Robolectric.buildActivity(FillAccountInfoActivity.class).setup().get();
        LinearLayout suggestions = activity.findViewById(R.id.ll_recommend_name);
        ((EditText) activity.findViewById(R.id.edit_name)).setText("student");
        activity.findViewById(R.id.commit).performClick();
        // Waits for more than one child, since child 1 is tapped next and must read student1.
        await(() -> suggestions.getChildCount() > 1);
        assertTrue(suggestions.getChildCount() > 1);

        suggestions.getChildAt(1).performClick();
        assertEquals("student1", ((EditText) activity.findViewById(R.id.edit_name)).getText().toString());
        activity.findViewById(R.id.commit).performClick();
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("student1", ApplicationEx.getInstance().getUserInfo().getUsername());
        JSONObject header = ask("api/getUserHeaderForMobile", "uid", uid).getJSONObject("result");
        assertEquals("student1", header.getString("username"));
        // After the save the server reports is_username as 1, having been 0 in setUp.
        assertEquals("1", header.getString("is_username"));
    }

    @Test
    public void avatarFromTheAlbumIsCroppedAndUploaded() throws Exception {
        // Both permissions are granted before the activity is built, so the avatar tap can go
        // straight to the picker dialog.
        shadowOf(ApplicationEx.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FillAccountInfoActivity activity = Robolectric.buildActivity(FillAccountInfoActivity.class).setup().get();
        View avatar = activity.findViewById(R.id.iv_avatar);
        // The avatar must be visible and laid out with a non-zero size before it is tapped.
        assertTrue(avatar.isShown() && avatar.getWidth() > 0 && avatar.getHeight() > 0);
        avatar.performClick();
        PersonalActivityTest.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");

        // the album hands back a picture, which the crop screen squares
        File picture = new File(activity.getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 80 by 60 PNG is written to the cache dir so the album result points at a real,
            // non-square file.
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // The file URI returned as the album result is expected to make the activity start the
        // crop screen next.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The crop screen is built from the exact intent the activity started, and its result is
        // passed back unchanged.
        ShadowActivity cropper = shadowOf(Robolectric.buildActivity(CropImageActivity.class, crop).setup().get());
        assertEquals(Activity.RESULT_OK, cropper.getResultCode());
        shadowOf(activity).receiveResult(crop, cropper.getResultCode(), cropper.getResultIntent());

        // The upload completes asynchronously; is_avatar1 turning to 1 in the local user info
        // marks it done.
        await(() -> "1".equals(ApplicationEx.getInstance().getUserInfo().getPersonHeader().getIs_avatar1()));
        String uploaded = ApplicationEx.getInstance().getUserInfo().getPersonHeader().getAvatar();
        // The saved avatar URL must contain img/avatar- followed by the uid and equal what the
        // server now reports.
        assertTrue(uploaded, uploaded.contains("img/avatar-" + uid));
        assertEquals(uploaded, ask("api/getUserHeaderForMobile", "uid", uid).getJSONObject("result").getString("avatar"));
    }

    @Test
    public void albumPictureArrivingAfterTheScreenWasRecreatedDoesNotCrash() throws Exception {
        shadowOf(ApplicationEx.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<FillAccountInfoActivity> controller = Robolectric.buildActivity(FillAccountInfoActivity.class).setup();
        FillAccountInfoActivity activity = controller.get();
        activity.findViewById(R.id.iv_avatar).performClick();
        PersonalActivityTest.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        // The request code is kept so the album result can be replayed on the recreated instance.
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();

        // the system recreated the screen while the album was open, then hands the picture back
        FillAccountInfoActivity recreated = controller.recreate().get();
        // Only the URI is delivered; nothing is written to this file.
        File picture = new File(recreated.getCacheDir(), "album.png");
        // onActivityResult is called directly because the recreated instance never started the
        // album request itself.
        recreated.onActivityResult(album.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // Only survival is checked: the recreated screen must not be finishing.
        assertFalse(recreated.isFinishing());
    }
}
