/*
 * Binds EstimateActivity's annotated fields to views found by id under a source view, and clears
 * them again in unbind. Each lookup uses ButterKnife's required-view helpers, which throw if the
 * id is missing or the view has the wrong type, and the description string names the field in that
 * error. The binding keeps a reference to the activity until unbind.
 */
package com.dranemex.newtiku.mvp.activity.estimate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class EstimateActivity_ViewBinding implements Unbinder {
  private EstimateActivity target;

  @UiThread
  public EstimateActivity_ViewBinding(EstimateActivity target) {
    // With no explicit source, views are searched in the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EstimateActivity_ViewBinding(EstimateActivity target, View source) {
    this.target = target;

    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // topDivider is a plain View, so no type check is needed.
    target.topDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
    target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", ConstraintLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame_layout, "field 'mRefreshLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EstimateActivity target = this.target;
    // A second unbind call is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the activity is no longer held even though
    // the field clearing follows.
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.topDivider = null;
    target.commonToolbar = null;
    // Nulling these means any callback posted earlier, such as the delayed auto-refresh, must
    // check for null before use.
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
