/*
 * Wires ThirdLoginActivity's annotated fields and its onClick method to the views of a root view.
 * Each field is looked up by id and cast to its declared type. The two buttons and the back icon
 * get listeners that forward to target.onClick. unbind clears the fields and listeners and may be
 * called only once.
 */
package com.dranemex.newtiku.old.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

public class ThirdLoginActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ThirdLoginActivity target;

  /**
   * These three views carry click listeners and are kept so unbind can detach those listeners.
   */
  private View view2131296360;
  private View view2131296361;
  private View view2131296624;

  @UiThread
  public ThirdLoginActivity_ViewBinding(ThirdLoginActivity target) {
    // The window's decor view serves as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThirdLoginActivity_ViewBinding(final ThirdLoginActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // findRequiredView throws when the id is absent. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.button_hava_account, "field 'have_account' and method 'onClick'");
    target.have_account = Utils.castView(view, R.id.button_hava_account, "field 'have_account'", Button.class);
    view2131296360 = view;
    // DebouncingOnClickListener shares one enabled flag across its instances, so a second tap on
    // any of these views is ignored until the main thread re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_no_account, "field 'no_account' and method 'onClick'");
    target.no_account = Utils.castView(view, R.id.button_no_account, "field 'no_account'", Button.class);
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.iv_back, "field 'back'", ImageView.class);
    view2131296624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivThird = Utils.findRequiredViewAsType(source, R.id.iv_third, "field 'ivThird'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThirdLoginActivity target = this.target;
    // A second unbind fails fast instead of clearing fields of an activity it no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.have_account = null;
    target.no_account = null;
    target.back = null;
    target.ivThird = null;

    // The listeners are detached so the views no longer hold references back to the activity.
    view2131296360.setOnClickListener(null);
    view2131296360 = null;
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131296624.setOnClickListener(null);
    view2131296624 = null;
  }
}
