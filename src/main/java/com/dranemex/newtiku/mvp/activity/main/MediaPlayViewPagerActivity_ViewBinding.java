/*
 * Binds the vertical pager, the tip group and the tip arrow image of MediaPlayViewPagerActivity
 * from a view tree, and clears them on unbind. No click listeners are registered, so unbind only
 * nulls the three fields, and it throws if called twice.
 */
package com.dranemex.newtiku.mvp.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class MediaPlayViewPagerActivity_ViewBinding implements Unbinder {
  private MediaPlayViewPagerActivity target;

  @UiThread
  public MediaPlayViewPagerActivity_ViewBinding(MediaPlayViewPagerActivity target) {
    // Searches the window decor view, which requires the activity's layout to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaPlayViewPagerActivity_ViewBinding(MediaPlayViewPagerActivity target, View source) {
    this.target = target;

    // Each lookup fails if the view is missing or has another type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vertical_view_pager, "field 'mViewPager'", VerticalViewPager.class);
    target.groupTip = Utils.findRequiredViewAsType(source, R.id.group_tip, "field 'groupTip'", Group.class);
    target.ivBottomTip = Utils.findRequiredViewAsType(source, R.id.iv_bottom_tip, "field 'ivBottomTip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaPlayViewPagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.groupTip = null;
    target.ivBottomTip = null;
  }
}
