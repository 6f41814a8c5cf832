/*
 * Butter Knife binding for ImageDetailFragmentMsg: it looks up the photo view and the progress bar
 * in the fragment's root view and writes them into its fields, and unbind clears them again.
 */
package com.dranemex.newtiku.mvp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

import uk.co.senab.photoview.PhotoView;

public class ImageDetailFragmentMsg_ViewBinding implements Unbinder {
  private ImageDetailFragmentMsg target;

  @UiThread
  public ImageDetailFragmentMsg_ViewBinding(ImageDetailFragmentMsg target, View source) {
    this.target = target;

    // These are required lookups: a missing id or a view of another type throws here, so the
    // layout must contain both views.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", PhotoView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDetailFragmentMsg target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.loading = null;
  }
}
