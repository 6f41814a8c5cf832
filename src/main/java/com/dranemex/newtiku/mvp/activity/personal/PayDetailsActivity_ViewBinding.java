/*
 * Binds each view field of a PayDetailsActivity to its layout view by resource id, and clears
 * those fields again on unbind. The one-argument constructor takes the activity window's decor
 * view as the lookup root and hands off to the two-argument constructor, which assigns every field
 * in turn. unbind nulls the same fields plus the stored target. The binding therefore holds the
 * activity from construction until unbind, and unbind works only once per binding.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

public class PayDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value is how unbind detects that it was
     * already called.
     */
    private PayDetailsActivity target;

    @UiThread
    public PayDetailsActivity_ViewBinding(PayDetailsActivity target) {
        // The decor view roots the whole window, so the layout must already be set on the activity
        // or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayDetailsActivity_ViewBinding(PayDetailsActivity target, View source) {
        // Stored first so unbind can later reach the same activity whose fields are filled below.
        this.target = target;

        // Each required lookup throws if the id is absent under source or the view is not of the
        // given class, and the quoted text names the field in that error. Field names and ids need
        // not match: this field is bound to team_recyc.
        target.recyclerQuesAndans = Utils.findRequiredViewAsType(source, R.id.team_recyc, "field 'recyclerQuesAndans'", RecyclerView.class);
        target.wechatPay = Utils.findRequiredViewAsType(source, R.id.wechat_pay, "field 'wechatPay'", TextView.class);
        target.aliPay = Utils.findRequiredViewAsType(source, R.id.ali_pay, "field 'aliPay'", TextView.class);
        target.clPay = Utils.findRequiredViewAsType(source, R.id.cl_pay, "field 'clPay'", ConstraintLayout.class);
        target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
        target.ivSelectPayment = Utils.findRequiredViewAsType(source, R.id.iv_select_payment, "field 'ivSelectPayment'", ImageView.class);
        target.tvPaymentAgreement = Utils.findRequiredViewAsType(source, R.id.tv_payment_agreement, "field 'tvPaymentAgreement'", TextView.class);
        target.tvMoneyTitle = Utils.findRequiredViewAsType(source, R.id.tv_money_title, "field 'tvMoneyTitle'", TextView.class);
        target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
        target.payCommit = Utils.findRequiredViewAsType(source, R.id.pay_commit, "field 'payCommit'", TextView.class);
        target.tvYouhui = Utils.findRequiredViewAsType(source, R.id.tv_youhui, "field 'tvYouhui'", TextView.class);
        target.rltvYouhui = Utils.findRequiredViewAsType(source, R.id.rltv_youhui, "field 'rltvYouhui'", RelativeLayout.class);
        target.tvHeji = Utils.findRequiredViewAsType(source, R.id.tv_heji, "field 'tvHeji'", TextView.class);
        target.rltvHeji = Utils.findRequiredViewAsType(source, R.id.rltv_heji, "field 'rltvHeji'", RelativeLayout.class);
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        // Looked up without a type, so this field is only known to be a View.
        target.topDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", ConstraintLayout.class);
        target.recyclerKemu = Utils.findRequiredViewAsType(source, R.id.recycler_kemu, "field 'recyclerKemu'", RecyclerView.class);
        target.rltvSite = Utils.findRequiredViewAsType(source, R.id.rltv_site, "field 'rltvSite'", LinearLayout.class);
        target.tvAddSite = Utils.findRequiredViewAsType(source, R.id.tv_add_site, "field 'tvAddSite'", TextView.class);
        // The fields are assigned in this order, and unbind clears the same set of fields.
        target.tvUserRegion = Utils.findRequiredViewAsType(source, R.id.tv_user_region, "field 'tvUserRegion'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local first so the field can be cleared before the views are
        // released.
        PayDetailsActivity target = this.target;
        // A second unbind finds target null and throws here without touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before nulling views keeps the binding from holding the activity
        // afterwards.
        this.target = null;

        // Nulling every bound field drops the activity's references to its views, so they are not
        // used after unbinding.
        target.recyclerQuesAndans = null;
        target.wechatPay = null;
        target.aliPay = null;
        target.clPay = null;
        target.llPrice = null;
        target.ivSelectPayment = null;
        target.tvPaymentAgreement = null;
        target.tvMoneyTitle = null;
        target.tvPayMoney = null;
        target.payCommit = null;
        target.tvYouhui = null;
        target.rltvYouhui = null;
        target.tvHeji = null;
        target.rltvHeji = null;
        target.tvBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.topDivider = null;
        target.commonToolbar = null;
        target.recyclerKemu = null;
        target.rltvSite = null;
        target.tvAddSite = null;
        target.tvUserRegion = null;
    }
}
