/*
 * Wires EmailCheckActivity to its layout with Butter Knife helpers. It looks up each annotated
 * view, assigns it to the activity's fields, and routes clicks on the submit button, the
 * manual-check text and the back control to the activity's onClick, which switches on the view id.
 * unbind undoes this by clearing the fields and listeners. It may run only once.
 */
package com.dranemex.newtiku.old.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

public class EmailCheckActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, so it also marks whether unbinding has already happened.
   */
  private EmailCheckActivity target;

  /**
   * These view references exist only so unbind can detach their click listeners.
   */
  private View btSubmitView;

  private View tvMessageView;

  private View tvBackView;

  @UiThread
  public EmailCheckActivity_ViewBinding(EmailCheckActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmailCheckActivity_ViewBinding(final EmailCheckActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or of the wrong type, naming the
    // field in the message.
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", LinearLayout.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.tvEmailNum = Utils.findRequiredViewAsType(source, R.id.tv_emailNum, "field 'tvEmailNum'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onClick'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    btSubmitView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap on submit starts one
    // emailLogin rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'onClick'");
    target.tvMessage = Utils.castView(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
    tvMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back control has no field, only a listener, so just its view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmailCheckActivity target = this.target;
    // A second unbind call fails fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeadTitle = null;
    target.rlTitle = null;
    target.rlBottom = null;
    target.tvEmailNum = null;
    target.btSubmit = null;
    target.tvMessage = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
