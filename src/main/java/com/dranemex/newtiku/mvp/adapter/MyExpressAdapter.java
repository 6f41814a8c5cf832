/*
 * Lists the user's shipments in item_my_express rows. Each row shows the name, a summary of item
 * count and express name, a picture loaded from the item's image address, and a status area chosen
 * from mail_status.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.MyExpressEntity;
import com.dranemex.newtiku.util.http.ZLImageLoader;

import java.util.List;

/*
  我的物流中的适配器
 */
public class MyExpressAdapter extends BaseQuickAdapter<MyExpressEntity.ResultBean, BaseViewHolder> {

    public MyExpressAdapter(Context mContext, @Nullable List<MyExpressEntity.ResultBean> data) {
        super(R.layout.item_my_express, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyExpressEntity.ResultBean item) {
        helper.setText(R.id.tv_title, item.getName());
        // For example, num 3 and express name X give 共3件商品, then three spaces, then X.
        helper.setText(R.id.tv_message, "共" + item.getNum() + "件商品" + "   " + item.getExpress_name());
        ImageView iv_big_image = ((ImageView) helper.getView(R.id.iv_big_image));
        ZLImageLoader.getInstance().displayImage(mContext, item.getImg(), iv_big_image);
        TextView bt_express_error = ((TextView) helper.getView(R.id.bt_express_error));
        TextView bt_express_detail = ((TextView) helper.getView(R.id.bt_express_detail));
        // Status "0" and "2" show the label with 未发货 or 已签收 and hide the detail button. Status "1"
        // shows the detail button and hides the label. Any other value changes neither view, so a
        // recycled row keeps the previous item's state. A null status throws on equals.
        if (item.getMail_status().equals("0")) {

            bt_express_detail.setVisibility(View.GONE);
            bt_express_error.setVisibility(View.VISIBLE);
            bt_express_error.setText("未发货");
        } else if (item.getMail_status().equals("1")) {

            bt_express_detail.setVisibility(View.VISIBLE);
            bt_express_error.setVisibility(View.GONE);
            bt_express_error.setText("查看物流");
        } else if (item.getMail_status().equals("2")) {

            bt_express_detail.setVisibility(View.GONE);
            bt_express_error.setVisibility(View.VISIBLE);
            bt_express_error.setText("已签收");
        }
    }
}
