/*
 * Wires each @BindView field of PromotionActivity to the view with its id found under a source
 * view, and sets them all back to null on unbind. A binding is used once: the constructor fills
 * the fields, and unbind clears them and marks the binding spent, so a second unbind throws.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.library_base.view.CircleImageView;

public class PromotionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private PromotionActivity target;

  @UiThread
  public PromotionActivity_ViewBinding(PromotionActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromotionActivity_ViewBinding(PromotionActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is absent or the view
    // has another type.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // topDivider is declared as a plain View, so no type cast is checked here.
    target.topDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.tvAward = Utils.findRequiredViewAsType(source, R.id.tv_award, "field 'tvAward'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.btShare = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'btShare'", Button.class);
    target.tvNameTow = Utils.findRequiredViewAsType(source, R.id.tv_name_tow, "field 'tvNameTow'", TextView.class);
    target.tvMoneyTow = Utils.findRequiredViewAsType(source, R.id.tv_money_tow, "field 'tvMoneyTow'", TextView.class);
    target.tvNameThree = Utils.findRequiredViewAsType(source, R.id.tv_name_three, "field 'tvNameThree'", TextView.class);
    target.tvMoneyThree = Utils.findRequiredViewAsType(source, R.id.tv_money_three, "field 'tvMoneyThree'", TextView.class);
    target.tvNameOne = Utils.findRequiredViewAsType(source, R.id.tv_name_one, "field 'tvNameOne'", TextView.class);
    target.tvMoneyOne = Utils.findRequiredViewAsType(source, R.id.tv_money_one, "field 'tvMoneyOne'", TextView.class);
    target.ivAvaterTow = Utils.findRequiredViewAsType(source, R.id.iv_avater_tow, "field 'ivAvaterTow'", CircleImageView.class);
    target.ivAvaterThree = Utils.findRequiredViewAsType(source, R.id.iv_avater_three, "field 'ivAvaterThree'", CircleImageView.class);
    target.ivAvaterOne = Utils.findRequiredViewAsType(source, R.id.iv_avater_one, "field 'ivAvaterOne'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the check above instead of
    // touching the activity again.
    this.target = null;

    // Resets exactly the fields the constructor set, so the activity no longer holds its views.
    target.tvBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.topDivider = null;
    target.ivBackground = null;
    target.tvAward = null;
    target.tvMoney = null;
    target.btShare = null;
    target.tvNameTow = null;
    target.tvMoneyTow = null;
    target.tvNameThree = null;
    target.tvMoneyThree = null;
    target.tvNameOne = null;
    target.tvMoneyOne = null;
    target.ivAvaterTow = null;
    target.ivAvaterThree = null;
    target.ivAvaterOne = null;
  }
}
