/*
 * Stand-in for BubbleSeekBar (com.xw.repo), which no registry here serves. Own code written
 * from the app's callers: a seek bar over the whole numbers bsb_min..bsb_max (attributes in
 * values/stubs_attrs.xml, default 0..100) starting at bsb_progress. It reports each change to
 * the OnProgressChangedListener, and the value where the finger lifts.
 */
package com.xw.repo;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.dranemex.newtiku.R;

/**
 * Unlike the library's bar, which draws its own track and a value bubble, this is a plain platform
 * SeekBar and shows no bubble.
 */
public class BubbleSeekBar extends SeekBar {

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BubbleSeekBar);
        int min = ta.getInt(R.styleable.BubbleSeekBar_bsb_min, 0);
        int max = ta.getInt(R.styleable.BubbleSeekBar_bsb_max, 100);
        int progress = ta.getInt(R.styleable.BubbleSeekBar_bsb_progress, min);
        ta.recycle();
        setMin(min);
        setMax(Math.max(min, max));
        setProgress(progress);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                if (listener != null) {
                    // progressFloat is always the whole-number progress here, because this bar
                    // only steps over whole numbers; the library's bar can also hold fractional
                    // values, where the two differ.
                    listener.onProgressChanged(BubbleSeekBar.this, value, value, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    int value = getProgress();
                    listener.getProgressOnActionUp(BubbleSeekBar.this, value, value);
                    listener.getProgressOnFinally(BubbleSeekBar.this, value, value, true);
                }
            }
        });
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }
}
