/*
 * Binds the seven views of MyTeamDetailsActivity to its annotated fields, and clears them again on
 * unbind. The constructor looks up each view by id in the source view, which defaults to the
 * window's decor view. It fails if a view is missing or has the wrong type. unbind sets the fields
 * to null, and a second call throws.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyTeamDetailsActivity_ViewBinding implements Unbinder {
  private MyTeamDetailsActivity target;

  @UiThread
  public MyTeamDetailsActivity_ViewBinding(MyTeamDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTeamDetailsActivity_ViewBinding(MyTeamDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is absent or the view is not of the
    // given class.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvTitlename = Utils.findRequiredViewAsType(source, R.id.tv_titlename, "field 'tvTitlename'", TextView.class);
    target.tvTitlename2 = Utils.findRequiredViewAsType(source, R.id.tv_titlename2, "field 'tvTitlename2'", TextView.class);
    target.recyclerQuesAndans = Utils.findRequiredViewAsType(source, R.id.team_recyc, "field 'recyclerQuesAndans'", RecyclerView.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTeamDetailsActivity target = this.target;
    // The target reference is cleared first, so a second unbind throws here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads these fields, such as the delayed autoRefresh task,
    // sees null.
    target.tvBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvTitlename = null;
    target.tvTitlename2 = null;
    target.recyclerQuesAndans = null;
    target.ptrFrameLayout = null;
  }
}
