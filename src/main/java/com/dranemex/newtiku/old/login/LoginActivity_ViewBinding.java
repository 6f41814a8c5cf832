/*
 * Wires LoginActivity's views to its fields and click handlers, and undoes that wiring in unbind.
 * The constructor looks up six views and fills btnLogin and checkBoxPrivacy. It gives each view a
 * debouncing listener that calls onViewClicked, onClickCheckBox or onClickPrivacy. Each view is
 * kept in a field so that unbind can detach its listener, and unbind works only once per instance.
 */
package com.dranemex.newtiku.old.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null marks the binding as released.
   */
  private LoginActivity target;

  /**
   * Kept only so that unbind can remove this view's listener; the same holds for the five fields
   * below.
   */
  private View view2131296762;

  private View view2131296378;

  private View view2131297244;

  private View view2131296854;

  private View view2131297400;

  private View view2131297407;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Looks views up under the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when source lacks the id, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.login, "field 'btnLogin'", Button.class);
    view2131296762 = view;
    // The debouncing listener drops a rapid repeat click before it reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_box_privacy, "field 'checkBoxPrivacy' and method 'onClickCheckBox'");
    target.checkBoxPrivacy = Utils.castView(view, R.id.check_box_privacy, "field 'checkBoxPrivacy'", ImageView.class);
    view2131296378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCheckBox();
      }
    });
    // tv_privacy and the three alternative-login views get listeners but are not stored in target
    // fields.
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClickPrivacy'");
    view2131297244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrivacy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_login, "method 'onViewClicked'");
    view2131296854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_login, "method 'onViewClicked'");
    view2131297400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zl_login, "method 'onViewClicked'");
    view2131297407 = view;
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
    LoginActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;
    target.checkBoxPrivacy = null;

    // Removing the listeners drops the anonymous classes' references to target, so the views no
    // longer hold the activity.
    view2131296762.setOnClickListener(null);
    view2131296762 = null;
    view2131296378.setOnClickListener(null);
    view2131296378 = null;
    view2131297244.setOnClickListener(null);
    view2131297244 = null;
    view2131296854.setOnClickListener(null);
    view2131296854 = null;
    view2131297400.setOnClickListener(null);
    view2131297400 = null;
    view2131297407.setOnClickListener(null);
    view2131297407 = null;
  }
}
