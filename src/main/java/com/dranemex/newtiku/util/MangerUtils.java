/*
 * A LinearLayoutManager whose scrolling in both directions can be turned off with
 * setScrollEnabled.
 */
package com.dranemex.newtiku.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 可关闭滚动的 LinearLayoutManager (列表放在外层滚动视图里时关掉自身滚动).
 */
public class MangerUtils extends LinearLayoutManager {

    private boolean isScrollEnabled = true;

    public MangerUtils(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // When scrolling is disabled, both directions report false regardless of the orientation.
        return isScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return isScrollEnabled && super.canScrollHorizontally();
    }
}
