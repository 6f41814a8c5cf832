/*
 * Factories that delay building a LayoutManager until binding supplies the RecyclerView. The
 * manager needs that view's context, and one manager instance cannot be attached to two
 * RecyclerViews.
 */
package com.dranemex.newtiku.library_base.binding.viewadapter.recyclerview;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 布局里可用的 RecyclerView LayoutManager 工厂
 */
public class LayoutManagers {

    /**
     * Protected, so instances come only from subclasses; the static methods are the intended entry
     * points.
     */
    protected LayoutManagers() {
    }

    public interface LayoutManagerFactory {
        RecyclerView.LayoutManager create(RecyclerView recyclerView);
    }

    /**
     * 竖直方向的 LinearLayoutManager
     */
    public static LayoutManagerFactory linear() {
        // Each create call returns a new manager, vertical and not reversed.
        return recyclerView -> new LinearLayoutManager(recyclerView.getContext());
    }

    /**
     * 指定方向的 LinearLayoutManager
     */
    public static LayoutManagerFactory linear(final int orientation, final boolean reverseLayout) {
        return recyclerView -> new LinearLayoutManager(recyclerView.getContext(), orientation, reverseLayout);
    }

    /**
     * 指定列数的 GridLayoutManager
     */
    public static LayoutManagerFactory grid(final int spanCount) {
        return recyclerView -> new GridLayoutManager(recyclerView.getContext(), spanCount);
    }
}
