/*
 * A RecyclerView that measures its height with a very large AT_MOST limit, so inside a scrolling
 * parent it grows to fit all its items.
 */
package com.dranemex.newtiku.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 嵌在可滚动页面里的 RecyclerView：高度按全部子项展开，自身不滚动，交给外层滚动
 */
public class RecyclerViewH extends RecyclerView {

    public RecyclerViewH(@NonNull Context context) {
        super(context);
    }

    public RecyclerViewH(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewH(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The shift by 2 keeps the size inside the bits a MeasureSpec holds for size, since its
        // top two bits carry the mode; AT_MOST lets the items decide the height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
