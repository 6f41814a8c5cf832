/*
 * Ring progress view. Synchronized setters clamp progress into 0..max and request a redraw with
 * postInvalidate, so they can be called off the UI thread. onDraw fits a square ring in the view
 * and draws the full track. It then draws a clockwise arc from the top that sweeps the progress
 * fraction, with the rounded percentage centered inside.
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
 * 圆环进度条: 灰色圆环上按 progress / max 画出彩色弧, 中间写百分数.
 */
public class RoundProgressBar extends View {

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private long mMax = 100;
    private long mProgress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(3 * density);
        mRingPaint.setColor(Color.parseColor("#E6E6E6"));
        // The progress paint copies the ring's stroke style and width, so only its color differs.
        mProgressPaint.set(mRingPaint);
        mProgressPaint.setColor(Color.parseColor("#3FA2F7"));
        mTextPaint.setColor(Color.parseColor("#3FA2F7"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(11 * density);
    }

    public synchronized void setMax(long max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        mMax = max;
        // Lowering max pulls progress down with it; progress 80 followed by setMax(50) becomes 50.
        mProgress = Math.min(mProgress, max);
        postInvalidate();
    }

    public synchronized long getMax() {
        return mMax;
    }

    public synchronized void setProgress(long progress) {
        mProgress = Math.max(0, Math.min(mMax, progress));
        postInvalidate();
    }

    public synchronized long getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mRingPaint.getStrokeWidth();
        // The ring is inset by one stroke width so the half-stroke outside the oval still fits in
        // the view.
        float d = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - d) / 2;
        float top = (getHeight() - d) / 2;
        mOval.set(left, top, left + d, top + d);
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        // Max 0 is accepted by setMax and shows 0%. Progress 30 of max 120 gives 25%, which is a
        // 90 degree sweep.
        float percent = mMax == 0 ? 0 : mProgress * 100f / mMax;
        canvas.drawArc(mOval, -90, 360 * percent / 100f, false, mProgressPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        canvas.drawText(Math.round(percent) + "%", mOval.centerX(), mOval.centerY() - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
