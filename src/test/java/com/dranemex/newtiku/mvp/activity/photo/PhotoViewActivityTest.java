/*
 * Builds PhotoViewActivity from its own newIntent, with three picture URLs on StandInServer and
 * start index 1. It then checks the pager position, the page indicator text, and that a photo tap
 * finishes the screen.
 */
package com.dranemex.newtiku.mvp.activity.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.PhotoViewItem;
import com.dranemex.newtiku.mvp.fragment.ImageDetailFragmentMsg;
import com.dranemex.newtiku.standin.StandInServer;
import com.dranemex.newtiku.view.HackyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The full-screen pager over a question's pictures. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewActivityTest {

    @Test
    public void opensAtTheTappedPictureCountsPagesAndATapCloses() {
        StandInServer server = StandInServer.start();
        ArrayList<PhotoViewItem> photos = new ArrayList<>();
        photos.add(new PhotoViewItem(server.baseUrl() + "img/qa/a.png"));
        photos.add(new PhotoViewItem(server.baseUrl() + "img/qa/b.png"));
        photos.add(new PhotoViewItem(server.baseUrl() + "img/qa/c.png"));

        // The start index is zero-based: 1 opens the second picture, and the indicator shows
        // position plus one over the list size, 2/3.
        PhotoViewActivity activity = Robolectric.buildActivity(PhotoViewActivity.class,
                PhotoViewActivity.newIntent(ApplicationEx.getInstance(), photos, 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        HackyViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", activity.<TextView>findViewById(R.id.indicator).getText().toString());
        // The indicator is read right after setCurrentItem with no looper idle, so it must be
        // updated during the page change itself, showing 2+1 over 3.
        pager.setCurrentItem(2);
        assertEquals("3/3", activity.<TextView>findViewById(R.id.indicator).getText().toString());

        // Fragment 0 is the first in the manager's list, which is not necessarily the current
        // page; a tap on any page is expected to finish. isFinishing only shows that finish() was
        // called.
        ImageDetailFragmentMsg page = (ImageDetailFragmentMsg) activity.getSupportFragmentManager().getFragments().get(0);
        page.onPhotoTap(page.getView(), 0.5f, 0.5f);
        assertTrue(activity.isFinishing());
    }
}
