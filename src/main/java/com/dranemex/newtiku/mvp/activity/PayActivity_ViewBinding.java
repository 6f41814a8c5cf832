/*
 * Connects PayActivity's bound fields and click methods through ButterKnife. The constructor finds
 * each required view under the source view and casts it to its field's type. Views with click
 * methods get debounced listeners that call the matching PayActivity handler, and those views are
 * also saved in this object's own fields. unbind clears the activity's fields, then detaches the
 * listeners through the saved views; a second unbind call throws.
 */
package com.dranemex.newtiku.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks this binding as already released.
   */
  private PayActivity target;

  private View tvCouponPriceView;

  private View ivSelectPaymentView;

  private View payCommitView;

  private View wechatPayView;

  private View aliPayView;

  /**
   * The agreement link has a click handler but no field in the activity, so this saved view is its
   * only reference here.
   */
  private View paymentAgreementView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Searches the whole decor view, so every id bound below must exist in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    // Each findRequired call throws if its id is missing from source, and the quoted field or
    // method name goes into the error message.
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvTeamTips = Utils.findRequiredViewAsType(source, R.id.tv_team_tips, "field 'tvTeamTips'", TextView.class);
    // tvCouponPrice is both a field and a click target, so the view is found once, cast for the
    // field, and saved for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_coupon_price, "field 'tvCouponPrice' and method 'onClickCoupon'");
    target.tvCouponPrice = Utils.castView(view, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    tvCouponPriceView = view;
    // Debounced, so a second tap that arrives before the first is handled does not open a second
    // coupon dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCoupon();
      }
    });
    target.clCoupon = Utils.findRequiredViewAsType(source, R.id.cl_coupon, "field 'clCoupon'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_select_payment, "field 'ivSelectPayment' and method 'onClickSelectPayment'");
    target.ivSelectPayment = Utils.castView(view, R.id.iv_select_payment, "field 'ivSelectPayment'", ImageView.class);
    ivSelectPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectPayment();
      }
    });
    // The listener is set once here; PayActivity later toggles only payCommit's clickable flag and
    // colour, not this listener.
    view = Utils.findRequiredView(source, R.id.pay_commit, "field 'payCommit' and method 'onClickPayCommit'");
    target.payCommit = Utils.castView(view, R.id.pay_commit, "field 'payCommit'", TextView.class);
    payCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPayCommit();
      }
    });
    target.clTeamTip = Utils.findRequiredViewAsType(source, R.id.cl_team_tip, "field 'clTeamTip'", ConstraintLayout.class);
    target.clVideoTip = Utils.findRequiredViewAsType(source, R.id.cl_video_tip, "field 'clVideoTip'", ConstraintLayout.class);
    target.llPriceDetail = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPriceDetail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.wechat_pay, "field 'wechatPay' and method 'onClickWechatPay'");
    target.wechatPay = Utils.castView(view, R.id.wechat_pay, "field 'wechatPay'", TextView.class);
    wechatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWechatPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ali_pay, "field 'aliPay' and method 'onClickAliPay'");
    target.aliPay = Utils.castView(view, R.id.ali_pay, "field 'aliPay'", TextView.class);
    aliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAliPay();
      }
    });
    // Found only for its click, so the message names just the method and no cast is needed.
    view = Utils.findRequiredView(source, R.id.tv_payment_agreement, "method 'onClickPaymentDetail'");
    paymentAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPaymentDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // Fails on a repeat call before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPrice = null;
    target.tvPayMoney = null;
    target.tvTeamTips = null;
    target.tvCouponPrice = null;
    target.clCoupon = null;
    target.ivSelectPayment = null;
    target.payCommit = null;
    target.clTeamTip = null;
    target.clVideoTip = null;
    target.llPriceDetail = null;
    target.wechatPay = null;
    target.aliPay = null;

    // Listeners are detached through the views saved during binding, because the activity's fields
    // were nulled just above.
    tvCouponPriceView.setOnClickListener(null);
    tvCouponPriceView = null;
    ivSelectPaymentView.setOnClickListener(null);
    ivSelectPaymentView = null;
    payCommitView.setOnClickListener(null);
    payCommitView = null;
    wechatPayView.setOnClickListener(null);
    wechatPayView = null;
    aliPayView.setOnClickListener(null);
    aliPayView = null;
    paymentAgreementView.setOnClickListener(null);
    paymentAgreementView = null;
  }
}
