package com.dranemex.newtiku.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

/**
 * ButterKnife binding for SelectServerActivity. Required lookups throw if an id is missing from
 * the layout, so the layout must keep all three views.
 */
public class SelectServerActivity_ViewBinding implements Unbinder {
  private SelectServerActivity target;

  private View view7f080366;

  private View view7f080365;

  @UiThread
  public SelectServerActivity_ViewBinding(SelectServerActivity target) {
    // Binds against the decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectServerActivity_ViewBinding(final SelectServerActivity target, View source) {
    this.target = target;

    target.tvOfflineHint = Utils.findRequiredViewAsType(source, R.id.tv_offline_hint, "field 'tvOfflineHint'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_online, "method 'onViewClicked'");
    view7f080366 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_offline, "method 'onViewClicked'");
    view7f080365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second unbind throws. Removing the listeners and references keeps the views from holding the
   * activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    SelectServerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOfflineHint = null;

    view7f080366.setOnClickListener(null);
    view7f080366 = null;
    view7f080365.setOnClickListener(null);
    view7f080365 = null;
  }
}
