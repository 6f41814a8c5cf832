/*
 * Connects the five @BindView fields of ChooseSpecialtyActivity to their views and later clears
 * them. The one-argument constructor searches the window's decor view. Each lookup fails if a view
 * id is missing or has the wrong type.
 */
package com.dranemex.newtiku.mvp.activity.choose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.library_base.view.CircleImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ChooseSpecialtyActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null means the bindings were already cleared.
   */
  private ChooseSpecialtyActivity target;

  @UiThread
  public ChooseSpecialtyActivity_ViewBinding(ChooseSpecialtyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseSpecialtyActivity_ViewBinding(ChooseSpecialtyActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame_layout, "field 'mRefreshLayout'", PtrClassicFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_choose_specialty, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseSpecialtyActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets autoRefresh's delayed null check skip the refresh once the views
    // are gone.
    target.mTitle = null;
    target.ivMenu = null;
    target.ivAvatar = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
