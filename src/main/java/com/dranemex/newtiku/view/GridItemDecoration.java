/*
 * RecyclerView decoration that reserves a gap below each item and paints it in one color.
 * getItemOffsets reserves the space and onDraw fills that same strip. Both skip unbound views and
 * consult isLastRow, so when the last line is hidden the final row gets neither space nor paint.
 * Builder turns a dimension resource and a color resource into pixels and a color int before
 * building the immutable decoration.
 */
package com.dranemex.newtiku.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格 (答题卡、选项) 的分隔: 每行下方留出 horizontalSpan 高的间隔并涂上颜色;
 * showLastLine 为 false 时最后一行下面不留.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHorizontalSpan;
    private final boolean mShowLastLine;
    private final Paint mPaint = new Paint();

    private GridItemDecoration(int horizontalSpan, int color, boolean showLastLine) {
        mHorizontalSpan = horizontalSpan;
        mShowLastLine = showLastLine;
        mPaint.setColor(color);
    }

    /**
     * Any layout manager that is not a grid counts as one column, so each item then forms its own
     * row.
     */
    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    private boolean isLastRow(RecyclerView parent, int position) {
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        int span = spanCount(parent);
        // Index where the last row starts. With 10 items and 3 spans, 10 % 3 = 1, so it starts at
        // 9; with 9 items the remainder is 0, a full row is taken and it starts at 6. With an
        // empty adapter it gives -span, so every position counts as last.
        int lastRowStart = count - (count % span == 0 ? span : count % span);
        return position >= lastRowStart;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || (!mShowLastLine && isLastRow(parent, position))) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, mHorizontalSpan);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || (!mShowLastLine && isLastRow(parent, position))) {
                continue;
            }
            // The strip runs across the child's width from its bottom edge, exactly the area
            // getItemOffsets reserved below it.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mHorizontalSpan, mPaint);
        }
    }

    public static class Builder {
        private final Context mContext;
        private int mHorizontalSpan;
        /**
         * Stays 0, a fully transparent color, unless setColorResource is called; the gap is still
         * reserved.
         */
        private int mColor;
        private boolean mShowLastLine = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setHorizontalSpan(@DimenRes int dimenRes) {
            mHorizontalSpan = mContext.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setColorResource(@ColorRes int colorRes) {
            mColor = ContextCompat.getColor(mContext, colorRes);
            return this;
        }

        public Builder setShowLastLine(boolean showLastLine) {
            mShowLastLine = showLastLine;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(mHorizontalSpan, mColor, mShowLastLine);
        }
    }
}
