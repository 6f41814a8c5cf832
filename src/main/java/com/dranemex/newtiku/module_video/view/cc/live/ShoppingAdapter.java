/*
 * Binds each shopping entry of a live page into an item_living_shopping_layout row: a buy-state
 * icon, a thumbnail in one of two image views, the title, a 1-based position badge and a price
 * block whose layout depends on the item's type and money fields. Glide loads every image, and
 * visibility is set explicitly on each bind because rows are recycled.
 */
package com.dranemex.newtiku.module_video.view.cc.live;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.network.bean.live.ShoppingCarBean;
import com.dranemex.newtiku.network.util.LogUtil;

import java.util.List;

public class ShoppingAdapter extends BaseQuickAdapter<ShoppingCarBean.ResultBean.ListBean, BaseViewHolder> {

    /**
     * The list is handed to BaseQuickAdapter, which holds it and inflates
     * item_living_shopping_layout for every row.
     */
    public ShoppingAdapter(List<ShoppingCarBean.ResultBean.ListBean> data) {
        super(R.layout.item_living_shopping_layout, data);
    }

    /**
     * The whole bind runs in one try block; an exception is logged through Logger and the row
     * keeps whatever was set before the throw.
     */
    @Override
    protected void convert(BaseViewHolder holder, ShoppingCarBean.ResultBean.ListBean item) {
        try {
            ImageView ivBuy = holder.getView(R.id.iv_buy);
            // TextUtils.equals tolerates a null is_buy; only the exact string "1" picks yigoumai,
            // anything else lijigoumai.
            if (TextUtils.equals(item.is_buy, "1")) {
                Glide.with(getContext()).load(R.drawable.yigoumai).into(ivBuy);
            } else {
                Glide.with(getContext()).load(R.drawable.lijigoumai).into(ivBuy);
            }
            ImageView imgView = holder.getView(R.id.iv_img);
            ImageView imgViewVip = holder.getView(R.id.iv_img_vip);
            // Types "2" and "3" show the thumbnail in iv_img_vip and hide iv_img; every other type
            // does the reverse.
            if ("2".equals(item.type) || "3".equals(item.type)) {
                imgViewVip.setVisibility(View.VISIBLE);
                imgView.setVisibility(View.GONE);
                Glide.with(getContext()).load(item.thumb).into(imgViewVip);
            } else {
                imgViewVip.setVisibility(View.GONE);
                imgView.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(item.thumb).into(imgView);
            }

            holder.setText(R.id.tv_class_title, item.lesson_name);
            // The badge shows the layout position plus one, so the first row reads "1".
            holder.setText(R.id.tv_jiao_biao, (holder.getLayoutPosition() + 1) + "");
            TextView tvYuanJiaStyle = holder.getView(R.id.tv_price_yuan_jia);
            // setFlags replaces the paint's whole flag set with strike-through, dropping
            // anti-aliasing, which the next line turns back on.
            tvYuanJiaStyle.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvYuanJiaStyle.getPaint().setAntiAlias(true);
            holder.setText(R.id.tv_price_yuan_jia, "原价: ￥" + item.price);

            // 课程分类
            if ("5".equals(item.type)) {
                // Type "5" hides the struck-out original price and shows the bare price with no
                // prefix.
                LogUtil.v("---------------3------" + item.type);
                tvYuanJiaStyle.setVisibility(View.GONE);
                holder.setText(R.id.tv_price_huo_dong_jia, item.price);
            } else if ("2".equals(item.type) || "3".equals(item.type)) {
                LogUtil.v("---------------1------" + item.type);
                tvYuanJiaStyle.setVisibility(View.GONE);
                holder.setText(R.id.tv_price_huo_dong_jia, "价格: ￥" + item.price);
            } else {
                // money is dereferenced directly, so a null value ends the bind in the catch
                // block. Example: price "199" with money "99" shows the struck "原价: ￥199" beside
                // "活动价: ￥99", while money "0" or "" shows only "价格: ￥199".
                if (item.money.isEmpty() || "0".equals(item.money)) {
                    LogUtil.v("---------------2------" + item.type);
                    tvYuanJiaStyle.setVisibility(View.GONE);
                    holder.setText(R.id.tv_price_huo_dong_jia, "价格: ￥" + item.price);
                } else {
                    LogUtil.v("---------------4------" + item.type);
                    tvYuanJiaStyle.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_price_huo_dong_jia, "活动价: ￥" + item.money);
                }
            }
        } catch (Exception e) {
           Logger.e("购物车错误："+e.getMessage());
        }

    }
}
