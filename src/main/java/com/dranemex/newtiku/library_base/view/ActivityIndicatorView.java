/*
 * Draws a spinning busy indicator made of twelve rounded spokes around the view's centre, each one
 * more transparent than the last. Styled attributes supply the colour, starting angle, stroke
 * width and auto-start flag, and initialize() turns the colour into the per-spoke colour table
 * that onDraw reads. A main-thread Handler runnable advances the angle by one spoke and redraws
 * every 50 ms. Attaching the view starts this loop when auto-start is on, and detaching stops it.
 */
package com.dranemex.newtiku.library_base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.dranemex.newtiku.R;

public class ActivityIndicatorView extends View {
    private Paint mPaint;
    private int mColor = Color.argb(0xff, 0xff, 0xff, 0xff);
    private int mStartAngle = 0;
    private float mStrokeWidth = 0f;
    private boolean isAutoStart;
    private final int mLineCount = 12;
    private final int minAlpha = 0;
    /**
     * 360 / 12 gives 30 degrees between spokes, and also the step the animation advances each
     * frame.
     */
    private final int mAngleGradient = (360 / mLineCount);

    private int[] mColors = new int[mLineCount];

    private Handler mAnimHandler = new Handler(Looper.getMainLooper());
    /**
     * Each tick rotates by one spoke and re-posts itself, so one full turn takes 12 × 50 = 600 ms
     * until stop() removes the pending callback.
     */
    private Runnable mAnimRunnable = new Runnable() {
        public void run() {
            mStartAngle += mAngleGradient;
            invalidate();
            mAnimHandler.postDelayed(mAnimRunnable, 50);
        }
    };

    public ActivityIndicatorView(Context context) {
        this(context, null);
    }

    public ActivityIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs, defStyleAttr, 0);
    }

    private void setup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The defaults are the field initialisers, so an absent attribute keeps the white colour,
        // a 0 angle and a stroke width of 0, which is computed later at draw time.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ActivityIndicatorView, defStyleAttr, defStyleRes);

        // styleable indices: 0 auto start, 1 color, 2 start angle, 3 stroke width
        mColor = a.getColor(1, mColor);
        mStartAngle = a.getInt(2, mStartAngle);
        mStrokeWidth = a.getDimension(3, mStrokeWidth);
        // Auto-start defaults to true, so the indicator spins as soon as it is attached unless the
        // layout turns it off.
        isAutoStart = a.getBoolean(0, true);

        a.recycle();

        initialize();
    }

    /**
     * A new Paint is built on each call, so setColor also resets the round stroke cap together
     * with the colour table.
     */
    private void initialize() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        int baseAlpha = Color.alpha(mColor);
        int baseRed = Color.red(mColor);
        int baseGreen = Color.green(mColor);
        int baseBlue = Color.blue(mColor);

        // Integer division spreads the alpha over the spokes: with an alpha of 255 the step is 255
        // / 12 = 21.
        int alphaGradient = Math.abs(baseAlpha - minAlpha)/ mColors.length;

        for( int i = 0; i < mColors.length; i++ ) {
            // Spoke 0 keeps the full alpha and each later spoke loses one step, so 255 gives 255,
            // 234 and so on down to 255 − 21 × 11 = 24.
            int alpha = baseAlpha - (alphaGradient * i);
            mColors[i] = Color.argb(alpha, baseRed, baseGreen, baseBlue);
        }
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;

        // The radius is half the smaller padded side, but the centre uses the full width and
        // height, so uneven padding shifts the spokes away from the padded area's centre.
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) * 0.5f;

        // A zero width is replaced once, at the first draw, by radius/2 × cos 15° / 2, about 0.24
        // × radius. The result is stored, so later size changes keep that width.
        if(mStrokeWidth == 0) {
            mStrokeWidth = pointX(mAngleGradient / 2, radius / 2) / 2;
        }
        mPaint.setStrokeWidth(mStrokeWidth);

        for(int i = 0; i < mColors.length; i++) {
            mPaint.setColor(mColors[i]);

            // Spoke i points to mStartAngle − 30·i, so the faded spokes trail the bright one. Each
            // spoke runs from half the radius to the radius minus half the stroke, which keeps the
            // round cap inside the circle.
            canvas.drawLine(centerX + pointX(mStartAngle + (-mAngleGradient*i), radius/2),
                    centerY + pointY(mStartAngle + (-mAngleGradient*i), radius/2),
                    centerX + pointX(mStartAngle + (-mAngleGradient*i), radius - (mStrokeWidth / 2)),
                    centerY + pointY(mStartAngle + (-mAngleGradient*i), radius - (mStrokeWidth / 2)),
                    mPaint);
        }
    }

    /**
     * Angles are in degrees and are converted to radians. Together with pointY this gives the
     * offset from the centre on a circle of the given radius.
     */
    private float pointX(int angle, float radius) {
        return (float)(radius * Math.cos(angle * Math.PI / 180));
    }

    private float pointY(int angle, float radius) {
        return (float)(radius * Math.sin(angle * Math.PI / 180));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if( isAutoStart ) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if( mAnimHandler != null ) {
            stop();
        }
    }

    public void start() {
        // Removing the pending callback first keeps repeated start() calls from queueing two loops
        // that would double the spin speed.
        mAnimHandler.removeCallbacks(mAnimRunnable);
        mAnimHandler.post(mAnimRunnable);
    }

    public void stop() {
        mAnimHandler.removeCallbacks(mAnimRunnable);
    }

    /**
     * Rebuilds the spoke colours from the new base colour and redraws at once.
     */
    public void setColor(int color) {
        mColor = color;
        initialize();
        invalidate();
    }

    /**
     * Neither this setter nor setStartAngle invalidates, so the value shows at the next draw,
     * whether that comes from the running animation or another redraw.
     */
    public void setStrokeWidth(float width) {
        mStrokeWidth = width;
    }

    public void setStartAngle(int angle) {
        this.mStartAngle = angle;
    }
}
