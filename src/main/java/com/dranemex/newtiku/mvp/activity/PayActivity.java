/*
 * Checkout screen for a group or video purchase. initData reads the type and optional id extras
 * and asks the presenter for order info. The public returnOrderInfo then stores mOrderInfo and
 * mMoney and draws the header, coupon row, price breakdown and total, and later steps read that
 * stored state. The user picks WeChat or Alipay and may tick coupons in a bottom dialog, whose
 * confirm button requests a recomputed order with the ticked coupon ids. Pay commit calls
 * createOrder, and each createOrderSuccess overload hands the signed order to AlipayOrWeiXinPay;
 * the payment result is handled in onEventBus.
 */
package com.dranemex.newtiku.mvp.activity;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.PayInfo;
import com.dranemex.newtiku.entity.PayOrderAli;
import com.dranemex.newtiku.entity.PayOrderWx;
import com.dranemex.newtiku.mvp.activity.choose.ChooseSpecialtyActivity;
import com.dranemex.newtiku.mvp.adapter.PayCouponDialogAdapter;
import com.dranemex.newtiku.mvp.presenter.impl.PayPresenterImpl;
import com.dranemex.newtiku.mvpbase.base.BaseMvpActivity;
import com.dranemex.newtiku.util.AlipayOrWeiXinPay;
import com.dranemex.newtiku.util.SpanUtils;
import com.dranemex.newtiku.common.views.dialog.AlertDialog;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PayActivity extends BaseMvpActivity<PayPresenterImpl> implements
        BaseQuickAdapter.OnItemChildClickListener {


    /**
     * Values for the "type" extra; initView, buryPoint and onEventBus act only on these two
     * values.
     */
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_VIDEO = 2;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_team_tips)
    TextView tvTeamTips;
    @BindView(R.id.tv_coupon_price)
    TextView tvCouponPrice;
    @BindView(R.id.cl_coupon)
    ConstraintLayout clCoupon;
    @BindView(R.id.iv_select_payment)
    ImageView ivSelectPayment;
    @BindView(R.id.pay_commit)
    TextView payCommit;
    @BindView(R.id.cl_team_tip)
    ConstraintLayout clTeamTip;
    @BindView(R.id.cl_video_tip)
    ConstraintLayout clVideoTip;
    @BindView(R.id.ll_price)
    LinearLayout llPriceDetail;
    @BindView(R.id.wechat_pay)
    TextView wechatPay;
    @BindView(R.id.ali_pay)
    TextView aliPay;

    /**
     * Purchase type from the "type" extra; it picks the tip block, the statistics codes and what
     * happens after a successful payment.
     */
    private int PAY_TYPE;
    private AlipayOrWeiXinPay alipayOrWeiXinPay;
    //支付方式 微信1 支付宝2
    public static final int PAY_WAY_WXPAY = 1;
    public static final int PAY_WAY_ALIPAY = 2;
    /**
     * Starts as WeChat to match initView, which marks wechatPay selected; the two pay-way click
     * handlers keep this field and both selected states in step.
     */
    private int payWay = PAY_WAY_WXPAY;
    private AlertDialog couponDialog;
    /**
     * Null until returnOrderInfo receives a result; showCouponDialog, getSelectedCoupons and
     * onClickPayCommit read it.
     */
    private PayInfo mOrderInfo;
    private String selectedCoupons;//选择了的优惠
    /**
     * Amount from the latest order info, passed to createOrder; replaced each time returnOrderInfo
     * gets a non-null result.
     */
    private int mMoney = 0;
    /**
     * SUB_ID and GROUP_ID come from optional extras. Each newIntent variant sets at most one of
     * them, so the other stays null and is passed to the presenter as null.
     */
    private String SUB_ID;
    private String GROUP_ID;
    private AlertDialog mShareDialog;

    /**
     * The three factories differ only in which optional id extra they add; all of them put the
     * "type" key that initData reads.
     */
    public static Intent newIntent(Context context, int pay_type) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("type", pay_type);
        return intent;
    }

    public static Intent newIntent(Context context, int pay_type, String SUB_ID) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("type", pay_type);
        intent.putExtra("sub_id", SUB_ID);
        return intent;
    }

    /**
     * Needs its own name because its parameter types match those of the sub_id overload.
     */
    public static Intent newIntent2(Context context, int pay_type, String GROUP_ID) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("type", pay_type);
        intent.putExtra("rl_groupid", GROUP_ID);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initData() {
        setTitle(getResources().getString(com.dranemex.newtiku.R.string.pay));
        // The default 0 means the extra was absent, and that case is rejected just below.
        PAY_TYPE = getIntent().getIntExtra("type", 0);
        SUB_ID = getIntent().getStringExtra("sub_id");
        GROUP_ID = getIntent().getStringExtra("rl_groupid");
        if (PAY_TYPE == 0) {
            showToast("支付类型错误");
            finish();
        }

        alipayOrWeiXinPay = new AlipayOrWeiXinPay(PayActivity.this);
        // GROUP_ID is null unless the screen was opened through newIntent2.
        mPresenter.newOrderInfo(GROUP_ID);
    }

    @Override
    protected void initView() {
        // 当前默认选中微信
        if (PAY_TYPE == TYPE_GROUP) {
            // Group purchases show the team tip, with part of its text made bold by SpanUtils;
            // video purchases show the video tip instead.
            clTeamTip.setVisibility(View.VISIBLE);
            clVideoTip.setVisibility(View.GONE);
            String text = getString(R.string.pay_group_tip);
            String bold_text = getString(R.string.pay_group_tip_bold);
            tvTeamTips.setText(SpanUtils.changeTextTypeface(text, bold_text, 1));
        } else if (PAY_TYPE == TYPE_VIDEO) {
            clTeamTip.setVisibility(View.GONE);
            clVideoTip.setVisibility(View.VISIBLE);
        }
        // The agreement icon starts ticked, so payCommit starts usable; onClickSelectPayment
        // toggles from this state.
        ivSelectPayment.setSelected(true);
        wechatPay.setSelected(true);

    }

    @Override
    protected PayPresenterImpl getPresenter() {
        return new PayPresenterImpl(this, this);
    }

    @OnClick(R.id.wechat_pay)
    void onClickWechatPay() {
        payWay = PAY_WAY_WXPAY;
        wechatPay.setSelected(true);
        aliPay.setSelected(false);
    }

    @OnClick(R.id.ali_pay)
    void onClickAliPay() {
        payWay = PAY_WAY_ALIPAY;
        aliPay.setSelected(true);
        wechatPay.setSelected(false);

    }

    @OnClick(R.id.tv_coupon_price)
    void onClickCoupon() {
        showCouponDialog();
    }

    @OnClick(R.id.iv_select_payment)
    void onClickSelectPayment() {
        // The icon's selected state is the only record of agreement. Unticking disables payCommit
        // and greys it, and ticking re-enables it in red.
        if (ivSelectPayment.isSelected()) {
            ivSelectPayment.setSelected(false);
            payCommit.setClickable(false);
            payCommit.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_deep));
        } else {
            payCommit.setClickable(true);
            ivSelectPayment.setSelected(true);
            payCommit.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red2e));
        }
    }

    @OnClick(R.id.tv_payment_agreement)
    void onClickPaymentDetail() {
        startActivity(BrowserActivity.newIntent(getContext(),getString(R.string.payment_agreement_api)));
    }

    private void showCouponDialog() {
        // The dialog is built from the current mOrderInfo coupon list. Cancel only closes it,
        // while confirm first asks the presenter to recompute the order with the ticked coupons
        // and then closes it.
        couponDialog = new AlertDialog.Builder(getContext())
                .setContentView(R.layout.dialog_pay_coupon)
                .setFromBottom(true)
                .setFullWidth()
                .setOnClickLisenter(R.id.iv_coupon_cancel, view -> {
                    couponDialog.dismiss();
                }).
                        setOnClickLisenter(R.id.tv_coupon_commit, view -> {
                            refreshOrderInfo();
                            couponDialog.dismiss();
                        }).show();

        RecyclerView recyclerView = (RecyclerView) couponDialog.getView(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        List<PayInfo.CouponInfo> couponInfo = mOrderInfo.getCouponInfo();
        PayCouponDialogAdapter adapter = new PayCouponDialogAdapter(getContext(), couponInfo);
        // Coupon taps come back to this activity through onItemChildClick.
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
        adapter.addFooterView(LayoutInflater.from(getContext()).inflate(R.layout.footer_pay_coupon_dialog, null));
    }

    private void refreshOrderInfo() {
        String selectedCoupons = getSelectedCoupons();
        mPresenter.refreshOrderInfo(selectedCoupons, GROUP_ID);
    }

    /**
     * Joins the ids of coupons whose is_select is 1 with commas; for example, ticking ids 3 and 7
     * builds "3,7," and returns "3,7". A null or empty list, or no ticked coupon, returns an empty
     * string.
     */
    private String getSelectedCoupons() {
        List<PayInfo.CouponInfo> couponInfo = mOrderInfo.getCouponInfo();
        if (couponInfo == null || couponInfo.size() == 0) {
            return "";
        }
        int size = couponInfo.size();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            PayInfo.CouponInfo couponInfo1 = couponInfo.get(i);
            if (couponInfo1.getIs_select() == 1) {
                builder.append(couponInfo1.getId()).append(",");
            }
        }
        String s = builder.toString();
        // Drops the trailing comma left by the loop; when nothing was appended the string is empty
        // and is returned unchanged.
        if (s.endsWith(",")) {
            s = builder.substring(0, s.length()-1);

        }
        return s;
    }

    @OnClick(R.id.pay_commit)
    void onClickPayCommit() {
        // Only WeChat is checked before ordering; Alipay goes straight to order creation.
        if (payWay == PAY_WAY_WXPAY && !alipayOrWeiXinPay.isWXAppInstalledAndSupported()) {
            showToast("你的设备获取微信版本不支持");
            return;
        }
        // Sends the amount and order type from the last order info, the coupon ids ticked at this
        // moment, and whichever of SUB_ID and GROUP_ID was supplied.
        mPresenter.createOrder(mMoney, payWay, mOrderInfo.getOrder_type(), getSelectedCoupons(), SUB_ID, GROUP_ID);
    }


    /**
     * WeChat branch: copies each signed field of the returned order into a PayReq and passes it to
     * AlipayOrWeiXinPay; success is handled later in onEventBus, not here.
     */
    public void createOrderSuccess(PayOrderWx payOrderWx) {
//        微信支付
        buryPoint();
        PayReq request = new PayReq();
        request.appId = payOrderWx.getAppid();
        request.partnerId = payOrderWx.getPartnerid();
        request.prepayId = payOrderWx.getPrepayid();
        request.nonceStr = payOrderWx.getNoncestr();
        request.timeStamp = payOrderWx.getTimestamp();
        request.packageValue = payOrderWx.getPackageX();
        request.sign = payOrderWx.getSign();
        // extData is a fixed string, not a field of the order.
        request.extData = "app data";
        alipayOrWeiXinPay.payWeiXinClient(request);

    }

    /**
     * Alipay branch: passes the argument string, signature and signature type unchanged to
     * AlipayOrWeiXinPay.
     */
    public void createOrderSuccess(PayOrderAli payOrderAli) {
//        支付宝支付
        buryPoint();
        String sign_type = payOrderAli.getSign_type();
        String sign = payOrderAli.getSign();
        String arg = payOrderAli.getArg();
        alipayOrWeiXinPay.payAlipayClient(arg, sign, sign_type);
    }

    /**
     * Records a statistics event once an order is created, with a code chosen by purchase type;
     * any other type records nothing.
     */
    private void buryPoint() {
        if (PAY_TYPE == TYPE_GROUP) {
            BuriedPointStatistics.execute(getContext(), "10067", "支付页");
        } else if (PAY_TYPE == TYPE_VIDEO) {
            BuriedPointStatistics.execute(getContext(), "10031", "支付页");
        }
    }

    @Override
    protected void onEventBus(EventBusMessage eventBus) {
        // Lets the base activity see every message before the payment-specific handling below.
        super.onEventBus(eventBus);
        switch (eventBus.getId()) {
            // Both payment channels share one success path.
            case EventBusCode.EVENTBUS_PAY_WX_SUCCESS:
            case EventBusCode.EVENTBUS_PAY_ALI_SUCCESS:
                if (PAY_TYPE == TYPE_GROUP) {
                    BuriedPointStatistics.execute(getContext(), "10003", "支付页");
                    // NEW_TASK together with CLEAR_TASK finishes every activity in the task, this
                    // one included, and leaves ChooseSpecialtyActivity as the only screen.
                    Intent intent = new Intent(this, ChooseSpecialtyActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                if (PAY_TYPE == TYPE_VIDEO) {
                    BuriedPointStatistics.execute(getContext(), "10032", "支付页");
                    // Posts a video-success message so other subscribers can react, then shows a
                    // confirmation dialog whose button closes this screen.
                    EventBusMessage info = new EventBusMessage<>(EventBusCode.EVENTBUS_PAY_VIDEO_SUCCESS, null);
                    EventBus.getDefault().post(info);
                    mShareDialog = new AlertDialog.Builder(getContext())
                            .setContentView(R.layout.dialog_pay_success)
                            .setOnClickLisenter(R.id.bt_sure, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                }
                            }).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on a coupon's selection icon are handled; other child views are ignored.
        switch (view.getId()) {
            case R.id.iv_coupon_selected:
                onCouponDialogChecked(adapter, position);
                break;
            default:
                break;
        }
    }

    /**
     * Flips is_select between 1 and 0 on the tapped coupon and redraws the list; the choice is
     * sent when confirm calls refreshOrderInfo or when the user pays.
     */
    private void onCouponDialogChecked(BaseQuickAdapter adapter, int position) {
        PayInfo.CouponInfo o = (PayInfo.CouponInfo) adapter.getData().get(position);
        if (o != null) {
            o.setIs_select(o.getIs_select() == 1 ? 0 : 1);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A null result is ignored, so the previous order info and display stay. Otherwise the result
     * replaces mOrderInfo and mMoney before the show methods run, because each of them reads
     * mOrderInfo.
     */
    public void returnOrderInfo(PayInfo orderInfo) {
        if (orderInfo == null) {
            return;
        }
        mOrderInfo = orderInfo;
        mMoney = orderInfo.getMoney();
        showHeaderInfo();
        showCouponInfo();
        showPayDetail();
        //        支付金额
        tvPayMoney.setText(formatPayMoney(orderInfo.getMoney()));

    }

    /**
     * Rebuilds the breakdown from scratch by removing old rows first, so a coupon refresh does not
     * duplicate them. With no price rows it returns early and leaves any earlier rows and their
     * visibility as they were.
     */
    private void showPayDetail() {
        List<PayInfo.PriceInfo> priceInfo = mOrderInfo.getPriceInfo();
        if (priceInfo == null || priceInfo.size() == 0) {
            return;
        }
        llPriceDetail.setVisibility(View.VISIBLE);
        llPriceDetail.removeAllViews();
        int size = priceInfo.size();
        for (int i = 0; i < size; i++) {
            PayInfo.PriceInfo priceInfo1 = priceInfo.get(i);
            // Marks the final row as the total; with three rows, only index 2 gets the larger red
            // style.
            boolean last = i == size - 1;
            View priceItem = newPayPriceItem(priceInfo1.getTitle(), priceInfo1.getValue(), last);
            llPriceDetail.addView(priceItem);
        }


    }

    private View newPayPriceItem(String title, String money, boolean last) {
        // Inflated against llPriceDetail for its layout params but not attached, so showPayDetail
        // can add the view itself.
        View priceItem = LayoutInflater.from(getContext()).inflate(R.layout.layout_pay_price_item, llPriceDetail, false);
        TextView tv_title = (TextView) priceItem.findViewById(R.id.tv_title);
        tv_title.setText(title);
        TextView tv_value = (TextView) priceItem.findViewById(R.id.tv_value);
        tv_value.setText(money);
        if (last) {
            tv_value.setTextSize(18);
            tv_value.setTextColor(getResources().getColor(R.color.red2e));
            // Replaces the plain value with "￥" plus the amount, passing 14 for the currency sign
            // against the 18 set above; for example, "99" becomes "￥99".
            CharSequence moneyStyle = SpanUtils.changeTextSize("￥" + money, "￥", 14);
            tv_value.setText(moneyStyle);
        }
        return priceItem;
    }

    /**
     * Prefixes the integer amount with "￥" and passes 16 to SpanUtils for the sign; for example,
     * 128 gives "￥128".
     */
    private CharSequence formatPayMoney(int money) {
        String s = "￥" + money;
        return SpanUtils.changeTextSize(s, "￥", 16);
    }

    private void showCouponInfo() {
        List<PayInfo.CouponInfo> couponInfo = mOrderInfo.getCouponInfo();
        int is_coupon = mOrderInfo.getIs_coupon();
        // The coupon row shows only when is_coupon is 1 and the list is non-empty; otherwise it is
        // hidden and its text is left unchanged.
        boolean have_coupon = (is_coupon == 1) && (couponInfo != null && couponInfo.size() > 0);
        clCoupon.setVisibility(have_coupon ? View.VISIBLE : View.GONE);
        if (!have_coupon) {
            return;
        }

        tvCouponPrice.setText(formatCouponMoney(mOrderInfo.getCoupon_money()));
    }

    /**
     * Builds "优惠" + amount + "元" with the "优惠" part recoloured; for example, 20 gives "优惠20元".
     */
    private CharSequence formatCouponMoney(int coupon_money) {
        String s = "优惠" + coupon_money + "元";
        return SpanUtils.changeTextColor(s, "优惠", ContextCompat.getColor(getContext(), R.color.fontColor333));
    }

    private void showHeaderInfo() {
        PayInfo.HeaderInfo headerInfo = mOrderInfo.getHeaderInfo();
        // A missing header leaves the name and price text as they were.
        if (headerInfo == null) {
            return;
        }
        tvName.setText(headerInfo.getTitle());
        tvPrice.setText(headerInfo.getValue());
    }
}
