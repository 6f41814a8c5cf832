/*
 * Binding for SelectServerActivity. The constructor looks up the hint text view and the two server
 * buttons under a root view, assigns the hint to the activity field, and routes both buttons'
 * clicks to onViewClicked through debouncing listeners. unbind reverses every assignment.
 */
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
 * Binds the hint of SelectServerActivity and wires its offline/online buttons.
 */
public class SelectServerActivity_ViewBinding implements Unbinder {
  private SelectServerActivity target;

  /**
   * The button views are kept so unbind can remove their listeners.
   */
  private View viewBtnOffline;

  private View viewBtnOnline;

  @UiThread
  public SelectServerActivity_ViewBinding(SelectServerActivity target) {
    // With no root given, the activity's window decor view is used, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectServerActivity_ViewBinding(final SelectServerActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookup fails with an exception if the layout has no view with this id.
    target.tvOfflineHint = Utils.findRequiredViewAsType(source, R.id.tv_offline_hint, "field 'tvOfflineHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_offline, "method 'onViewClicked'");
    viewBtnOffline = view;
    // The debouncing listener drops a second click that arrives while one is still being handled,
    // so a double tap triggers only one call to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_online, "method 'onViewClicked'");
    viewBtnOnline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectServerActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the views, which marks the binding as released.
    this.target = null;

    target.tvOfflineHint = null;

    // Listeners are removed so the buttons no longer reference this binding or the activity.
    viewBtnOffline.setOnClickListener(null);
    viewBtnOffline = null;
    viewBtnOnline.setOnClickListener(null);
    viewBtnOnline = null;
  }
}
