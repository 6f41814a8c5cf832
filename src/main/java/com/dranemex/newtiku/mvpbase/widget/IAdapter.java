/*
 * A list row that supplies its own layout and binds its own data into the holder.
 */
package com.dranemex.newtiku.mvpbase.widget;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * QuickMvpAdapter 的一行: 自己提供布局并绑定数据.
 */
public interface IAdapter {

    int getItemType(int position);

    int getLayoutResId();

    void convert(BaseViewHolder holder, Context context);
}
