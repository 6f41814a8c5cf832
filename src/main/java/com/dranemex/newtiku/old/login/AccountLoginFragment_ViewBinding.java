/*
 * Binding for AccountLoginFragment. The constructor looks up seven views under the fragment's root
 * and assigns them to the fragment's fields. Three of them, the clear icon, the eye icon and the
 * captcha image, also get debouncing click listeners that call onViewClicked. unbind nulls every
 * field and detaches those listeners.
 */
package com.dranemex.newtiku.old.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

public class AccountLoginFragment_ViewBinding implements Unbinder {
  private AccountLoginFragment target;

  /**
   * These three fields hold the clickable views so unbind can remove their listeners.
   */
  private View view7f0801bd;

  private View view7f080180;

  private View view7f080264;

  /**
   * source is the fragment's root view, and every lookup is done under it.
   */
  @UiThread
  public AccountLoginFragment_ViewBinding(final AccountLoginFragment target, View source) {
    this.target = target;

    // The lookup throws if the layout lacks the id or the view is not an AutoCompleteTextView.
    target.loginName = Utils.findRequiredViewAsType(source, R.id.login_name, "field 'loginName'", AutoCompleteTextView.class);
    View view;
    // A view that is both a field and a click target is found once, cast for the field, stored for
    // unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    view7f0801bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_show_eye, "field 'ivShowEye' and method 'onViewClicked'");
    target.ivShowEye = Utils.castView(view, R.id.iv_show_eye, "field 'ivShowEye'", ImageView.class);
    view7f080180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkCode = Utils.findRequiredViewAsType(source, R.id.check_code, "field 'checkCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.check_view, "field 'checkView' and method 'onViewClicked'");
    target.checkView = Utils.castView(view, R.id.check_view, "field 'checkView'", ImageView.class);
    view7f080264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The captcha row has no listener; the fragment only shows, hides and tests it.
    target.llCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'llCheck'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountLoginFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment detect that its views are gone, as
    // verificationCodeBitmapShow does with llCheck.
    target.loginName = null;
    target.ivClear = null;
    target.loginPassword = null;
    target.ivShowEye = null;
    target.checkCode = null;
    target.checkView = null;
    target.llCheck = null;

    // Removing the listeners drops each view's reference to the fragment.
    view7f0801bd.setOnClickListener(null);
    view7f0801bd = null;
    view7f080180.setOnClickListener(null);
    view7f080180 = null;
    view7f080264.setOnClickListener(null);
    view7f080264 = null;
  }
}
