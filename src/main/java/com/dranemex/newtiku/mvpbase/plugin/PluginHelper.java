/*
 * Rearranges an Activity's content view: setupTitleLayout moves the existing content under an
 * inflated title bar, and setupLoadingLayout lays a full-size loading view over everything with a
 * top margin. Both need the content view to be set already, and remove detaches the loading view
 * and releases the activity.
 */
package com.dranemex.newtiku.mvpbase.plugin;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 给 Activity 的内容加上标题栏 (在内容上方) 和加载布局 (盖在内容上).
 */
public class PluginHelper {

    private Activity mActivity;
    private View mTitleView;
    private View mLoadView;

    public PluginHelper(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 把内容包进竖直的 LinearLayout, 标题栏放在最上面.
     */
    public void setupTitleLayout(IPluginViewProvider provider) {
        if (provider == null || provider.getLayoutId() == 0) return;
        ViewGroup root = mActivity.findViewById(android.R.id.content);
        // With no content yet (setContentView not called) there is nothing to wrap, so the title
        // is skipped.
        if (root == null || root.getChildCount() == 0) return;
        View content = root.getChildAt(0);
        root.removeView(content);
        LinearLayout wrapper = new LinearLayout(mActivity);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        // Inflating against wrapper without attaching keeps the title's own layout_height from its
        // XML.
        mTitleView = LayoutInflater.from(mActivity).inflate(provider.getLayoutId(), wrapper, false);
        wrapper.addView(mTitleView);
        // Height 0 with weight 1 gives the content all the height left under the title.
        wrapper.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(wrapper, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 加载布局盖在内容上, 顶部留出 getLoadViewMarginTopPx().
     */
    public void setupLoadingLayout(IPluginLoadViewProvider provider) {
        if (provider == null || provider.getLayoutId() == 0) return;
        ViewGroup root = mActivity.findViewById(android.R.id.content);
        if (root == null) return;
        mLoadView = LayoutInflater.from(mActivity).inflate(provider.getLayoutId(), root, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.topMargin = provider.getLoadViewMarginTopPx();
        // Added last, so it draws above the content; a margin equal to the title height, for
        // example 48 px, leaves the title visible.
        root.addView(mLoadView, lp);
    }

    public void remove() {
        if (mLoadView != null && mLoadView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mLoadView.getParent()).removeView(mLoadView);
        }
        mLoadView = null;
        mTitleView = null;
        mActivity = null;
    }
}
