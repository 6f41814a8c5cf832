/*
 * Image view that keeps itself square by measuring its height with the same constraint as its
 * width, ignoring any separate height request.
 */
package com.dranemex.newtiku.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 功能：一个特殊的ImageView 宽给多少 高自动获取跟宽一样多
 */


public class SquareImageView extends AppCompatImageView{
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so an exact 300px width spec also resolves
        // the height to 300px.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
