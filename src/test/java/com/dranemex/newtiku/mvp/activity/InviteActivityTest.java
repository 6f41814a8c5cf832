/*
 * Checks the invite screen against the server after signing in. The test waits for the activity to
 * hold the QR code URL, opens the poster dialog, and checks the name on it and that the QR image
 * was requested. A WeChat share before the poster bitmap exists shows a waiting toast and leaves
 * the dialog open. Once the bitmap is drawn, a share ends in a failure toast and closes the
 * dialog. Both private fields are read by reflection through field() while waitFor polls.
 */
package com.dranemex.newtiku.mvp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import android.app.Dialog;
import android.widget.TextView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.PersonHeader;
import com.dranemex.newtiku.mvp.activity.personal.PersonalTestSupport;
import com.dranemex.newtiku.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The invite poster carries the QR code the server made for the user; a share with no WeChat client fails and says so. */
@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    @Test
    public void posterShowsTheUsersQrCodeAndAFailedShareIsReported() throws Exception {
        StandInServer server = PersonalTestSupport.signIn();
        ApplicationEx.getInstance().getUserInfo().setPersonHeader(new PersonHeader());
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        Field qrCode = InviteActivity.class.getDeclaredField("mQrCodeUrl"); // the server's answer, shown only on the poster
        qrCode.setAccessible(true);
        // Polls until the private field is non-null, so the invite tap below comes after the
        // server's answer has been stored.
        PersonalTestSupport.waitFor(() -> field(qrCode, invite) != null);

        invite.findViewById(R.id.tv_invite).performClick();
        Dialog poster = ShadowDialog.getLatestDialog();
        assertEquals("student", poster.<TextView>findViewById(R.id.tv_share_name).getText().toString());
        // The server records each requested path, and the path img/invite_qr_ followed by the user
        // id shows the poster started loading its QR image.
        PersonalTestSupport.waitFor(() -> server.requests().contains("img/invite_qr_" + PersonalTestSupport.UID + ".png"));

        poster.findViewById(R.id.tv_share_wechat).performClick(); // before the QR code has loaded
        // This toast is expected while mPosterBitmap is still null.
        PersonalTestSupport.waitFor(() -> "海报生成中，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(poster.isShowing());
        Field posterBitmap = InviteActivity.class.getDeclaredField("mPosterBitmap"); // drawn once the QR code has loaded
        posterBitmap.setAccessible(true);
        PersonalTestSupport.waitFor(() -> field(posterBitmap, invite) != null);

        // Compared with the early tap, this one comes after the bitmap exists, so it passes the
        // waiting check and reaches the share itself.
        poster.findViewById(R.id.tv_share_wechat).performClick();
        PersonalTestSupport.waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed share dismisses the poster, unlike the early tap above.
        assertFalse(poster.isShowing());
    }

    /**
     * Turns an IllegalAccessException into an AssertionError, so the helper can be called inside
     * the waitFor lambdas without declaring a checked exception.
     */
    private static Object field(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
