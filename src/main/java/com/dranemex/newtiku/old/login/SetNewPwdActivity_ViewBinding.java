/*
 * Connects SetNewPwdActivity's annotated fields and click handler to its layout. The constructor
 * looks up each required view in the source view, casts it, and stores it on the target. It also
 * attaches debouncing click listeners to the submit and back views that forward to the activity's
 * onClick. unbind reverses this by clearing the fields and detaching both listeners.
 */
package com.dranemex.newtiku.old.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

public class SetNewPwdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private SetNewPwdActivity target;

  /**
   * Holds the submit button so unbind can detach its listener.
   */
  private View view7f090053;

  /**
   * Holds the back view, which has a click handler but no field on the activity.
   */
  private View view7f090320;

  @UiThread
  public SetNewPwdActivity_ViewBinding(SetNewPwdActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNewPwdActivity_ViewBinding(final SetNewPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mPwd'", EditText.class);
    target.mRepwd = Utils.findRequiredViewAsType(source, R.id.et_repwd, "field 'mRepwd'", EditText.class);
    // The submit view is looked up once and then serves both as the mBtnSubmit field and as the
    // click target.
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.bt_submit, "field 'mBtnSubmit'", Button.class);
    view7f090053 = view;
    // The debouncing listener ignores rapid repeat taps and passes the click on to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view7f090320 = view;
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
    SetNewPwdActivity target = this.target;
    // A second unbind fails instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mPwd = null;
    target.mRepwd = null;
    target.mBtnSubmit = null;
    target.tvRight = null;

    // Detaching the listeners drops their reference to the activity.
    view7f090053.setOnClickListener(null);
    view7f090053 = null;
    view7f090320.setOnClickListener(null);
    view7f090320 = null;
  }
}
