/*
 * Binds one exchangeable gift per row, showing its points price, stock, name and thumbnail, plus a
 * badge when isVip is true.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.GiftEntity;
import com.dranemex.newtiku.util.http.ZLImageLoader;
import com.dranemex.newtiku.view.widget.QuickAdapter;

public class GiftExchangeAdapter extends QuickAdapter<GiftEntity> {

    /**
     * Reassigned on every bind, so they refer only to the last bound row.
     */
    private TextView tvPrice;
    private TextView tvStock;
    private TextView tvName;
    private ImageView ivIsVip;
    private ImageView ivThumb;

    public GiftExchangeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftEntity item) {
        tvPrice = (TextView) helper.getView(R.id.tv_price);
        tvStock = (TextView) helper.getView(R.id.tv_stock);
        tvName = (TextView) helper.getView(R.id.tv_gift_name);
        ivIsVip = (ImageView) helper.getView(R.id.iv_is_vip);
        ivThumb = (ImageView) helper.getView(R.id.iv_thumb);
        tvPrice.setText(String.valueOf(item.getPrice()) + "积分");
        tvStock.setText("库存：" + item.getStock() + "件");
        tvName.setText(item.getName());
        if (item.isVip()) {
            ivIsVip.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so rows line up whether or not
            // the badge shows.
            ivIsVip.setVisibility(View.INVISIBLE);
        }
        ZLImageLoader.getInstance().displayImage(mContext, item.getImg(), (ImageView) helper.getView(R.id.iv_thumb));
    }
}
