/*
 * Gives GiftSubmitActivity its seven view fields, found by id under a root view, and connects the
 * back and submit buttons to onClickBack() and onClickSubmit(). unbind() reverses all of it, and
 * only once.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

public class GiftSubmitActivity_ViewBinding implements Unbinder {
  private GiftSubmitActivity target;

  /**
   * Held so unbind() can take the click listeners off again.
   */
  private View tvbackView;

  private View btsubmitView;

  @UiThread
  public GiftSubmitActivity_ViewBinding(GiftSubmitActivity target) {
    // Uses the decor view as root, which finds the form only after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftSubmitActivity_ViewBinding(final GiftSubmitActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException with the quoted field or method text if the id is
    // missing or the view has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tvGiftName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'etAddress'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClickBack'");
    tvbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onClickSubmit'");
    btsubmitView = view;
    // A fast double tap that lands before the first click is handled is dropped, so
    // onClickSubmit() does not run twice for it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftSubmitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind() throws rather than repeating the work.
    this.target = null;

    target.tvTitle = null;
    target.tvGiftName = null;
    target.tvPrice = null;
    target.etName = null;
    target.etPhone = null;
    target.etAddress = null;
    target.etRemark = null;

    // Removing the listeners drops their captured reference to the activity.
    tvbackView.setOnClickListener(null);
    tvbackView = null;
    btsubmitView.setOnClickListener(null);
    btsubmitView = null;
  }
}
