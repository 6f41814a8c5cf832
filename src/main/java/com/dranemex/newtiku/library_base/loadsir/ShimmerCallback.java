/*
 * LoadSir placeholder page inflated from base_layout_shimmer.
 */
package com.dranemex.newtiku.library_base.loadsir;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.dranemex.newtiku.R;

/**
 * 骨架屏：内容到来前显示的占位，点击不触发重新加载
 */
public class ShimmerCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.base_layout_shimmer;
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        // Returning true consumes the tap, so the listener set in BaseViewModel.setLoadSir, and
        // with it onRetryBtnClick, is not called.
        return true;
    }
}
