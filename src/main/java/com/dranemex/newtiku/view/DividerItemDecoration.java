/*
 * Reserves a gap after each RecyclerView item and paints it. The gap goes to the right for
 * orientation 0 and below for any other value. The setters return this for chaining and convert dp
 * to pixels.
 */
package com.dranemex.newtiku.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.newtiku.util.DensityUtil;

/**
 * 列表分割线: 宽度 (dp), 颜色, 边距 (dp). 竖直列表画在每行下方, 横向列表 (orientation 0) 画在每项右侧.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final Context mContext;
    private final int mOrientation;
    /**
     * Starts fully transparent, so the gap is reserved but invisible until setDivider sets a
     * color.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSpace;
    private int mMarginLeft, mMarginTop, mMarginRight, mMarginBottom;

    public DividerItemDecoration(Context context) {
        this(context, VERTICAL);
    }

    public DividerItemDecoration(Context context, int orientation) {
        this.mContext = context;
        this.mOrientation = orientation;
        // The default gap is 1dp.
        this.mSpace = DensityUtil.dip2px(context, 1);
        mPaint.setColor(0x00000000);
    }

    public DividerItemDecoration setDividerSpace(double dp) {
        // Clamped to at least 1px, so a very small dp value still leaves a visible line.
        mSpace = Math.max(1, DensityUtil.dip2px(mContext, (float) dp));
        return this;
    }

    /**
     * @param colorRes 颜色资源
     */
    public DividerItemDecoration setDivider(int colorRes) {
        mPaint.setColor(ContextCompat.getColor(mContext, colorRes));
        return this;
    }

    public DividerItemDecoration setDividerMargin(int left, int top, int right, int bottom) {
        mMarginLeft = DensityUtil.dip2px(mContext, left);
        mMarginTop = DensityUtil.dip2px(mContext, top);
        mMarginRight = DensityUtil.dip2px(mContext, right);
        mMarginBottom = DensityUtil.dip2px(mContext, bottom);
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == HORIZONTAL) {
            // Every item gets the gap, including the last one.
            outRect.set(0, 0, mSpace, 0);
        } else {
            outRect.set(0, 0, 0, mSpace);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Draws only over currently attached children, inside the gap reserved by getItemOffsets.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == HORIZONTAL) {
                int left = child.getRight();
                // For a horizontal list, the top and bottom margins shorten the bar vertically.
                c.drawRect(left, child.getTop() + mMarginTop, left + mSpace, child.getBottom() - mMarginBottom, mPaint);
            } else {
                int top = child.getBottom();
                // For a vertical list, the bar spans the child width minus the left and right
                // margins. For example, a child bottom of 200 with a 2px gap fills 200 to 202.
                c.drawRect(child.getLeft() + mMarginLeft, top, child.getRight() - mMarginRight, top + mSpace, mPaint);
            }
        }
    }
}
