/*
 * Draws a full gray ring with a red arc over it covering progress / max of the circle, starting at
 * the top and running clockwise. The setters clamp their values and request a redraw through
 * postInvalidate, which works from any thread.
 */
package com.dranemex.newtiku.common.views.down_circle_progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载进度圆环：灰色底环上按 progress / max 画红色弧
 */
public class DownLoadFileRoundProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mMax = 100;
    private int mProgress = 0;

    public DownLoadFileRoundProgressBar(Context context) {
        this(context, null);
    }

    public DownLoadFileRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public synchronized void setMax(int max) {
        // A max of zero or below is ignored, which keeps the division in onDraw away from zero.
        if (max > 0) {
            mMax = max;
            postInvalidate();
        }
    }

    public synchronized int getMax() {
        return mMax;
    }

    public synchronized void setProgress(int progress) {
        // Clamped into 0 to mMax, e.g. max 100 and progress 130 give 100.
        mProgress = Math.max(0, Math.min(progress, mMax));
        postInvalidate();
    }

    public synchronized int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a twelfth of the width, at least 2 px; insetting the oval by half the
        // stroke keeps the ring inside the view, e.g. width 120 gives stroke 10 and oval edges at
        // 5 and 115.
        float stroke = Math.max(2f, getWidth() / 12f);
        mPaint.setStrokeWidth(stroke);
        float half = stroke / 2f;
        mOval.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(Color.RED);
        // -90 degrees is the top of the circle; e.g. progress 25 of 100 sweeps 90 degrees.
        canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mPaint);
    }
}
