/*
 * A custom View that draws a horizontal bar as three stacked rectangles plus a round thumb, and
 * tells a drag from a tap by the system touch slop. Playback position arrives through setProgress
 * (ms) and the buffer through setSecondaryProgress (percent). Drawing reads thumbPercent, which
 * setProgress stops updating while a drag is in progress, so the player's periodic updates do not
 * pull the thumb away from the finger. The bar is inset by the thumb radius on both ends, so the
 * thumb stays inside the view at 0 and at 1.
 */
package com.dranemex.newtiku.ccvideo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 播放进度条: 画总长、已缓存、已播放和拖动点 (颜色见 SeekBarColorConfig).
 * 拖动: 按下回调 onStartTrackingTouch, 松手回调 onStopTrackingTouch(松手处占总长的比例);
 * 轻点 (不拖动): 回调 OnIndicatorTouchListener, 参数为点中位置对应的秒数.
 */
public class HotspotSeekBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float barHeight;
    private final float thumbRadius;
    private final int touchSlop;

    /** 当前播放位置 (毫秒) */
    private int progress;
    /** 总时长 (毫秒) */
    private int duration;
    /** 缓存进度 (百分比 0-100) */
    private int secondaryProgress;

    private boolean tracking;
    private float downX;
    private float thumbPercent;

    private OnSeekBarChangeListener onSeekBarChangeListener;
    private OnIndicatorTouchListener onIndicatorTouchListener;

    public HotspotSeekBar(Context context) {
        this(context, null);
    }

    public HotspotSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotspotSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and converted to px: at density 3 the bar is 9 px high and the
        // thumb radius is 18 px.
        barHeight = 3 * density;
        thumbRadius = 6 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface OnSeekBarChangeListener {
        void onStartTrackingTouch(HotspotSeekBar seekBar);

        void onStopTrackingTouch(HotspotSeekBar seekBar, float percent);
    }

    public interface OnIndicatorTouchListener {
        void onIndicatorTouch(int seconds);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.onSeekBarChangeListener = listener;
    }

    public void setOnIndicatorTouchListener(OnIndicatorTouchListener listener) {
        this.onIndicatorTouchListener = listener;
    }

    /**
     * @param progress 当前位置 (毫秒)
     * @param duration 总时长 (毫秒)
     */
    public void setProgress(int progress, int duration) {
        this.progress = progress;
        this.duration = duration;
        if (!tracking) {
            // For example, 30000 of 120000 ms gives 0.25. The result is clamped to 0..1, and a
            // duration of 0 gives 0 to avoid dividing by zero.
            thumbPercent = duration > 0 ? Math.min(1f, Math.max(0f, (float) progress / duration)) : 0f;
        }
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setSecondaryProgress(int percent) {
        this.secondaryProgress = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    private float barLeft() {
        // The bar starts one thumb radius in from the left padding, so a thumb at 0% is not
        // clipped.
        return getPaddingLeft() + thumbRadius;
    }

    private float barWidth() {
        // The width is kept at least 1, so percentAt never divides by zero while the view is still
        // unmeasured at width 0.
        return Math.max(1f, getWidth() - getPaddingRight() - thumbRadius - barLeft());
    }

    private float percentAt(float x) {
        // With no padding, thumbRadius 18 and view width 1000: barLeft is 18 and barWidth is 964,
        // so x = 500 gives 482 / 964 = 0.5.
        return Math.min(1f, Math.max(0f, (x - barLeft()) / barWidth()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = barLeft();
        float width = barWidth();
        float cy = getHeight() / 2f;
        // One rect is reused and only its right edge changes, so the draw order matters:
        // background, then buffer, then played, each painted over the last.
        rect.set(left, cy - barHeight / 2, left + width, cy + barHeight / 2);
        paint.setColor(SeekBarColorConfig.BACKGROUND_COLOR);
        canvas.drawRect(rect, paint);
        rect.right = left + width * secondaryProgress / 100f;
        paint.setColor(SeekBarColorConfig.SECOND_PROGRESS_COLOR);
        canvas.drawRect(rect, paint);
        rect.right = left + width * thumbPercent;
        paint.setColor(SeekBarColorConfig.PLAY_PROGRESS_COLOR);
        canvas.drawRect(rect, paint);
        paint.setColor(SeekBarColorConfig.THUMB_COLOR);
        // The thumb is centred on the right edge of the played layer.
        canvas.drawCircle(rect.right, cy, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar consumes no touches, so they reach the parent.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                tracking = false;
                // This stops a scrolling parent from stealing the gesture, so MOVE and UP events
                // keep arriving here.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only once horizontal movement exceeds touchSlop; any smaller
                // movement is still treated as a tap on UP.
                if (!tracking && Math.abs(event.getX() - downX) > touchSlop) {
                    tracking = true;
                    if (onSeekBarChangeListener != null) {
                        onSeekBarChangeListener.onStartTrackingTouch(this);
                    }
                }
                if (tracking) {
                    thumbPercent = percentAt(event.getX());
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                float percent = percentAt(event.getX());
                if (tracking) {
                    tracking = false;
                    thumbPercent = percent;
                    if (onSeekBarChangeListener != null) {
                        onSeekBarChangeListener.onStopTrackingTouch(this, percent);
                    }
                } else if (onIndicatorTouchListener != null) {
                    thumbPercent = percent;
                    // The fraction is turned into whole seconds: 0.5 of 120000 ms gives 60000 /
                    // 1000 = 60.
                    onIndicatorTouchListener.onIndicatorTouch((int) (percent * duration / 1000));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel ends the drag without calling onStopTrackingTouch; the thumb stays where
                // the drag left it until the next setProgress.
                tracking = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
