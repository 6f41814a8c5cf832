package com.dranemex.newtiku.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分隔线: 竖向列表 (默认) 在每项下方、横向列表在每项右方留出 dividerSpace dp 的间隔,
 * 涂上 divider 颜色; dividerMargin (dp) 让分隔线两端缩进.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final Context mContext;
    private final int mOrientation;
    private final Paint mPaint = new Paint();
    private int mSpace;
    private int mMarginLeft, mMarginTop, mMarginRight, mMarginBottom;

    public DividerItemDecoration(Context context) {
        this(context, VERTICAL);
    }

    public DividerItemDecoration(Context context, int orientation) {
        mContext = context;
        mOrientation = orientation;
        mPaint.setColor(0);
    }

    private int dp(double value) {
        return (int) Math.round(value * mContext.getResources().getDisplayMetrics().density);
    }

    public DividerItemDecoration setDividerSpace(double dp) {
        mSpace = dp(dp);
        return this;
    }

    public DividerItemDecoration setDivider(@ColorRes int colorRes) {
        mPaint.setColor(ContextCompat.getColor(mContext, colorRes));
        return this;
    }

    public DividerItemDecoration setDividerMargin(int left, int top, int right, int bottom) {
        mMarginLeft = dp(left);
        mMarginTop = dp(top);
        mMarginRight = dp(right);
        mMarginBottom = dp(bottom);
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL) {
            outRect.set(0, 0, 0, mSpace);
        } else {
            outRect.set(0, 0, mSpace, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == VERTICAL) {
                c.drawRect(child.getLeft() + mMarginLeft, child.getBottom(),
                        child.getRight() - mMarginRight, child.getBottom() + mSpace, mPaint);
            } else {
                c.drawRect(child.getRight(), child.getTop() + mMarginTop,
                        child.getRight() + mSpace, child.getBottom() - mMarginBottom, mPaint);
            }
        }
    }
}
