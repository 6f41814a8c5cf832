/*
 * Connects PhoneLoginFragment's annotated fields to views in the source layout. Clicks on the
 * clear icon and the send button go to onClearClicked and onViewClicked through ButterKnife's
 * DebouncingOnClickListener. unbind reverses this by nulling the fragment's view fields and
 * detaching both click listeners, and it may run only once.
 */
package com.dranemex.newtiku.old.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.dranemex.newtiku.R;

public class PhoneLoginFragment_ViewBinding implements Unbinder {
  private PhoneLoginFragment target;

  private View ivClearView;
  private View btnSendCodeView;

  @UiThread
  public PhoneLoginFragment_ViewBinding(final PhoneLoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClearClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    // Clickable views are kept so unbind can remove their listeners.
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode' and method 'onViewClicked'");
    target.btnSendCode = Utils.castView(view, R.id.btn_send_code, "field 'btnSendCode'", RoundTextView.class);
    btnSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // These fields only need a lookup and a type cast, with no click handling.
    target.etAreaCode = Utils.findRequiredViewAsType(source, R.id.et_area_code, "field 'etAreaCode'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCheckNum = Utils.findRequiredViewAsType(source, R.id.et_check_num, "field 'etCheckNum'", EditText.class);
    target.tvSendSmsTip = Utils.findRequiredViewAsType(source, R.id.tv_send_sms_tip, "field 'tvSendSmsTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneLoginFragment target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields makes its btnSendCode null checks take the cancel path after
    // unbinding.
    target.ivClear = null;
    target.btnSendCode = null;
    target.etAreaCode = null;
    target.etPhone = null;
    target.etCheckNum = null;
    target.tvSendSmsTip = null;

    ivClearView.setOnClickListener(null);
    ivClearView = null;
    btnSendCodeView.setOnClickListener(null);
    btnSendCodeView = null;
  }
}
