/*
 * Attaches FindPwdManualActivity's fields and click handling to views found under a source view,
 * and undoes all of it in unbind. The one-argument constructor uses the window's decor view as
 * that source. Each of the four clickable views gets a DebouncingOnClickListener that forwards to
 * target.onClick, so rapid repeat taps are dropped and all four share the activity's single
 * switch.
 */
package com.dranemex.newtiku.old.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

public class FindPwdManualActivity_ViewBinding implements Unbinder {
  private FindPwdManualActivity target;

  /**
   * These fields are kept only so that unbind can detach each clicked view's listener later.
   */
  private View view2131296362;
  private View view2131296853;
  private View view2131297262;
  private View view2131297056;

  @UiThread public FindPwdManualActivity_ViewBinding(FindPwdManualActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdManualActivity_ViewBinding(final FindPwdManualActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted description
    // names the affected field or method in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    // tv_right is both the mLogin field and a click source, so it is looked up once, cast, and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mLogin' and method 'onClick'");
    target.mLogin = Utils.castView(view, R.id.tv_right, "field 'mLogin'", TextView.class);
    view2131297262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.call, "field 'mCall' and method 'onClick'");
    target.mCall = Utils.castView(view, R.id.call, "field 'mCall'", TextView.class);
    view2131296362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "field 'mQQ' and method 'onClick'");
    target.mQQ = Utils.castView(view, R.id.qq, "field 'mQQ'", TextView.class);
    view2131296853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_back has no field; it is looked up only so a click listener can be attached to it.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view2131297056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * target is nulled before anything else is cleared, so a second call finds null and throws. The
   * fields are nulled and the listeners detached so that the views and the activity stop referring
   * to each other after teardown.
   */
  @Override @CallSuper public void unbind() {
    FindPwdManualActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTitle = null;
    target.mLogin = null;
    target.mCall = null;
    target.mQQ = null;

    view2131297262.setOnClickListener(null);
    view2131297262 = null;
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
    view2131296853.setOnClickListener(null);
    view2131296853 = null;
    view2131297056.setOnClickListener(null);
    view2131297056 = null;
  }
}
