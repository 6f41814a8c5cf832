/*
 * Stand-in for FlycoRoundView's RoundFrameLayout (com.flyco.roundview), which no registry here serves.
 * Own code written from the app's callers: a FrameLayout whose rounded background comes from
 * RoundViewDelegate and the rv_* attributes.
 */
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dranemex.newtiku.R;

public class RoundFrameLayout extends FrameLayout {
    private final RoundViewDelegate delegate;

    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundViewDelegate(this, context, attrs, R.styleable.RoundFrameLayout);
        delegate.setBgSelector();
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && delegate.isRadiusHalfHeight()) {
            delegate.setBgSelector();
        }
    }
}
