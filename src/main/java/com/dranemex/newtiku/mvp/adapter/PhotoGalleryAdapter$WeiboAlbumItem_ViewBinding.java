/*
 * Binds the three views of a photo grid cell (the thumbnail, the selection badge text and the
 * tappable area around the badge) from the inflated item view onto the holder's fields. unbind()
 * drops the holder reference first and then nulls each field, so the binder cannot be reused.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

public class PhotoGalleryAdapter$WeiboAlbumItem_ViewBinding implements Unbinder {
  private PhotoGalleryAdapter.WeiboAlbumItem target;

  @UiThread
  public PhotoGalleryAdapter$WeiboAlbumItem_ViewBinding(PhotoGalleryAdapter.WeiboAlbumItem target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view is not of the requested
    // class, so a layout change shows up when the holder is created.
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", TextView.class);
    target.rl_select = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rl_select'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoGalleryAdapter.WeiboAlbumItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind() hit the already-cleared check
    // above.
    this.target = null;

    target.photo = null;
    target.select = null;
    target.rl_select = null;
  }
}
