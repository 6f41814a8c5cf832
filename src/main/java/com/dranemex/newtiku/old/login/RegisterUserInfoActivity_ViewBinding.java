/*
 * Binds RegisterUserInfoActivity's annotated fields to views in its layout and sends clicks on
 * Next and Back to its onClick, then clears all of them in unbind. The one-argument constructor
 * uses the window's decor view as the root. Required lookups throw if a view is missing or has the
 * wrong type. Clicks go through ButterKnife's DebouncingOnClickListener, which ignores a second
 * click that arrives in quick succession.
 */
package com.dranemex.newtiku.old.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

public class RegisterUserInfoActivity_ViewBinding implements Unbinder {
  private RegisterUserInfoActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners.
   */
  private View view7f09005d;

  private View view7f090320;

  @UiThread
  public RegisterUserInfoActivity_ViewBinding(RegisterUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterUserInfoActivity_ViewBinding(final RegisterUserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNameExist = Utils.findRequiredViewAsType(source, R.id.tv_name_exist, "field 'tvNameExist'", TextView.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", AutoCompleteTextView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // btn_next is looked up once and used both for the btnNext field and for the click listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view7f09005d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view7f090320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterUserInfoActivity target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvNameExist = null;
    target.etUsername = null;
    target.etPwd = null;
    target.btnNext = null;
    target.viewDivider = null;

    // Listeners are removed before the references are dropped, so a late click cannot reach the
    // released activity.
    view7f09005d.setOnClickListener(null);
    view7f09005d = null;
    view7f090320.setOnClickListener(null);
    view7f090320 = null;
  }
}
