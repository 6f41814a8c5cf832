/*
 * Wires the tv_invite view's click to InviteActivity.onClickInvite and removes that listener in
 * unbind. When only the activity is given, the view is looked up in the window's decor view. No
 * fields of the activity are assigned.
 */
package com.dranemex.newtiku.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  private View view7f090366;

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_invite, "method 'onClickInvite'");
    view7f090366 = view;
    // The debouncing listener means a quick double tap opens one share dialog rather than two
    // stacked dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInvite();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f090366.setOnClickListener(null);
    view7f090366 = null;
  }
}
