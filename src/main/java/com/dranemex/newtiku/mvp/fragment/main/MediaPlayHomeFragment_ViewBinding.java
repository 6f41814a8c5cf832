/*
 * Binds the fragment's view fields from an inflated layout and clears them again. The constructor
 * looks up each id in source and assigns the view to the matching field of target, failing with an
 * exception that names the field when a view is missing or of the wrong type. unbind nulls every
 * one of these fields and drops target, so a second unbind throws IllegalStateException.
 */
package com.dranemex.newtiku.mvp.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MediaPlayHomeFragment_ViewBinding implements Unbinder {
  private MediaPlayHomeFragment target;

  @UiThread
  public MediaPlayHomeFragment_ViewBinding(MediaPlayHomeFragment target, View source) {
    this.target = target;

    target.tvGoal = Utils.findRequiredViewAsType(source, R.id.tv_goal, "field 'tvGoal'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvDay2 = Utils.findRequiredViewAsType(source, R.id.tv_day2, "field 'tvDay2'", TextView.class);
    target.tvDay3 = Utils.findRequiredViewAsType(source, R.id.tv_day3, "field 'tvDay3'", TextView.class);
    target.llDayout = Utils.findRequiredViewAsType(source, R.id.ll_dayout, "field 'llDayout'", LinearLayout.class);
    target.recyclerQuesAndans = Utils.findRequiredViewAsType(source, R.id.team_recyc, "field 'recyclerQuesAndans'", RecyclerView.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
    // viewBg is declared as plain View, so no type cast is needed and findRequiredView is used.
    target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    target.ivLiveNo = Utils.findRequiredViewAsType(source, R.id.iv_live_no, "field 'ivLiveNo'", ImageView.class);
    target.tvLiveNo = Utils.findRequiredViewAsType(source, R.id.tv_live_no, "field 'tvLiveNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaPlayHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the guard above reject any later unbind call.
    this.target = null;

    target.tvGoal = null;
    target.tvDay = null;
    target.tvDay2 = null;
    target.tvDay3 = null;
    target.llDayout = null;
    target.recyclerQuesAndans = null;
    target.ptrFrameLayout = null;
    target.viewBg = null;
    target.ivLiveNo = null;
    target.tvLiveNo = null;
  }
}
