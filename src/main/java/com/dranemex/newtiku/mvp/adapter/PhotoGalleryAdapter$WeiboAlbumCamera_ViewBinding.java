/*
 * Generated-style ButterKnife binder that looks up the camera tile's photo ImageView in the
 * inflated item view and stores it on the holder. It keeps the holder until unbind(), which nulls
 * that field and can run only once.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

public class PhotoGalleryAdapter$WeiboAlbumCamera_ViewBinding implements Unbinder {
  private PhotoGalleryAdapter.WeiboAlbumCamera target;

  @UiThread
  public PhotoGalleryAdapter$WeiboAlbumCamera_ViewBinding(PhotoGalleryAdapter.WeiboAlbumCamera target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the layout has no R.id.photo view, instead of
    // leaving the field null for later use.
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoGalleryAdapter.WeiboAlbumCamera target = this.target;
    // A second unbind() reaches here with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo = null;
  }
}
