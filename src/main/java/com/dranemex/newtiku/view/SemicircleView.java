/*
 * Half-ring gauge. setProgress clamps to 0..100 and calls invalidate, so it must run on the UI
 * thread. onDraw sizes a circle to fit either the padded width or twice the padded height,
 * whichever is smaller. It draws the circle's upper half as the track, then an arc from the left
 * end sweeping the progress share of 180 degrees, then the rounded percentage.
 */
package com.dranemex.newtiku.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 半圆形进度 (正确率): 灰色底弧上画出 progress% 的彩色弧, 中间写百分数.
 */
public class SemicircleView extends View {

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mProgress;

    public SemicircleView(Context context) {
        this(context, null);
    }

    public SemicircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SemicircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeCap(Paint.Cap.ROUND);
        mTrackPaint.setStrokeWidth(10 * density);
        mTrackPaint.setColor(Color.parseColor("#E6E6E6"));
        mProgressPaint.set(mTrackPaint);
        mProgressPaint.setColor(Color.parseColor("#FF9F24"));
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(24 * density);
    }

    /**
     * @param progress 0 - 100, 超出的按边界算
     */
    public void setProgress(float progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mTrackPaint.getStrokeWidth();
        float w = getWidth() - getPaddingLeft() - getPaddingRight() - stroke;
        // Doubling the height works because only the top half of the circle is drawn. A 300x100
        // padded area with a 10 px stroke gives w 290 and h 190, so d is 190.
        float h = (getHeight() - getPaddingTop() - getPaddingBottom()) * 2 - stroke;
        float d = Math.max(0, Math.min(w, h));
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - d) / 2;
        // Moved down half a stroke so the stroke's outer edge meets the top padding.
        float top = getPaddingTop() + stroke / 2;
        mOval.set(left, top, left + d, top + d);
        canvas.drawArc(mOval, 180, 180, false, mTrackPaint);
        canvas.drawArc(mOval, 180, 180 * mProgress / 100f, false, mProgressPaint);
        // The text baseline sits on the circle's center, which is the flat lower edge of the arc.
        canvas.drawText(Math.round(mProgress) + "%", mOval.centerX(), mOval.centerY(), mTextPaint);
    }
}
