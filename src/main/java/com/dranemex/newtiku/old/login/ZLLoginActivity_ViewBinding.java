/*
 * Binds btnLogin and routes four click ids to ZLLoginActivity.onViewClicked, keeping each clicked
 * view so unbind can detach its listener. Lookups search the given source view, or the decor view
 * by default, and fail if an id is absent or its view has another type.
 */
package com.dranemex.newtiku.old.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

public class ZLLoginActivity_ViewBinding implements Unbinder {
  private ZLLoginActivity target;

  private View view_login;

  private View view_tv_back;

  private View view_tv_forget_pwd;

  private View view_tv_register;

  @UiThread
  public ZLLoginActivity_ViewBinding(ZLLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZLLoginActivity_ViewBinding(final ZLLoginActivity target, View source) {
    this.target = target;

    View view;
    // R.id.login is both the btnLogin field and a click source, so one lookup feeds both the cast
    // and the listener.
    view = Utils.findRequiredView(source, R.id.login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.login, "field 'btnLogin'", Button.class);
    view_login = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back, forget-password and register have no fields, so these private view references are
    // their only handles.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    view_tv_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClicked'");
    view_tv_forget_pwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    view_tv_register = view;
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
    ZLLoginActivity target = this.target;
    // Throws on a second unbind, before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;

    // Clearing the listeners drops the anonymous classes' hold on the activity.
    view_login.setOnClickListener(null);
    view_login = null;
    view_tv_back.setOnClickListener(null);
    view_tv_back = null;
    view_tv_forget_pwd.setOnClickListener(null);
    view_tv_forget_pwd = null;
    view_tv_register.setOnClickListener(null);
    view_tv_register = null;
  }
}
