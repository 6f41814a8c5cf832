/*
 * A click listener that passes a click on to onMultiClick only if at least 1000 ms have passed
 * since the last click it passed on.
 */
package com.dranemex.newtiku.view;

import android.view.View;

/**
 * <p>描述：防双击</p>
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so the window is shared by every instance: a click accepted by one listener blocks
     * all listeners of this type for one second.
     */
    private static long lastClickTime;

    @Override
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - lastClickTime;
        if(diffTime >= MIN_CLICK_DELAY_TIME){
            lastClickTime = currentTime;
            onMultiClick(view);
        }
    }

    public abstract void onMultiClick(View view);
}
