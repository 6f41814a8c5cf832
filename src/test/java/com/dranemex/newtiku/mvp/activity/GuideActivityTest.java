package com.dranemex.newtiku.mvp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.old.login.PrivacyPolicyActivity2;
import com.dranemex.newtiku.util.SharePreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The old first-launch guide: privacy consent, four pages, the last page ends the guide. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void consentThenLastPageFinishesGuide() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertTrue(SharePreferencesUtils.isFirstOpen(activity));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.dialog_message);
        SpannableStringBuilder text = (SpannableStringBuilder) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(message);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity2.class.getName(), next.getComponent().getClassName());

        dialog.findViewById(R.id.privacy_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(SharePreferencesUtils.getBoolean(activity, "agree_privacy_policy"));

        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        View lastPage = (View) pager.getAdapter().instantiateItem(pager, 3);
        lastPage.findViewById(R.id.iv_guide).performClick();

        assertTrue(activity.isFinishing());
        assertFalse(SharePreferencesUtils.isFirstOpen(activity));
    }
}
