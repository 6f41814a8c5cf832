/*
 * Shows a plain list of strings, each set as the text of tv_sele_pay in an item_pay_details_kemu
 * row; the constructor sets the inherited context field.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;

import java.util.List;

public class PayDetailsKeMuAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PayDetailsKeMuAdapter(Context mContext, @Nullable List<String> data) {
        super(R.layout.item_pay_details_kemu, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_sele_pay, item);
    }
}
