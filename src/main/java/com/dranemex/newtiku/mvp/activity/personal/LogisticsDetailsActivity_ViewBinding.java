/*
 * Binds twelve views of LogisticsDetailsActivity by resource id and clears them on unbind. The
 * one-argument constructor uses the window's decor view as root; the two-argument one performs
 * each required lookup, which throws if the id is missing or the view is not of the stated class.
 * unbind drops target first, throwing on a second call, then nulls every field, which is what the
 * activity's delayed refresh checks for.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class LogisticsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private LogisticsDetailsActivity target;

  @UiThread
  public LogisticsDetailsActivity_ViewBinding(LogisticsDetailsActivity target) {
    // The decor view is only complete once the activity's content view is set, so this must run
    // after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsDetailsActivity_ViewBinding(LogisticsDetailsActivity target, View source) {
    this.target = target;

    // The quoted string only names the field in the failure message.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvZhuantai1 = Utils.findRequiredViewAsType(source, R.id.tv_zhuantai1, "field 'tvZhuantai1'", TextView.class);
    target.tvZhuantai2 = Utils.findRequiredViewAsType(source, R.id.tv_zhuantai2, "field 'tvZhuantai2'", TextView.class);
    target.tvGongsi1 = Utils.findRequiredViewAsType(source, R.id.tv_gongsi1, "field 'tvGongsi1'", TextView.class);
    target.tvGongsi2 = Utils.findRequiredViewAsType(source, R.id.tv_gongsi2, "field 'tvGongsi2'", TextView.class);
    target.tvOdd1 = Utils.findRequiredViewAsType(source, R.id.tv_odd1, "field 'tvOdd1'", TextView.class);
    target.tvOdd2 = Utils.findRequiredViewAsType(source, R.id.tv_odd2, "field 'tvOdd2'", TextView.class);
    target.conlayout = Utils.findRequiredViewAsType(source, R.id.conlayout, "field 'conlayout'", RelativeLayout.class);
    // The field name differs from the id: team_recyc is bound to mRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.team_recyc, "field 'mRecyclerView'", RecyclerView.class);
    // The layout's view must be a PtrClassicFrameLayout or a subclass, or this lookup throws.
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields so any later unbind fails at the guard.
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvZhuantai1 = null;
    target.tvZhuantai2 = null;
    target.tvGongsi1 = null;
    target.tvGongsi2 = null;
    target.tvOdd1 = null;
    target.tvOdd2 = null;
    target.conlayout = null;
    target.mRecyclerView = null;
    // After this, the activity's pending refresh runnable sees a null frame layout and returns.
    target.mPtrFrameLayout = null;
  }
}
