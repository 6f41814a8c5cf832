/*
 * LoadSir state page inflated from base_layout_loading.
 */
package com.dranemex.newtiku.library_base.loadsir;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.dranemex.newtiku.R;

/**
 * 加载中：页面默认状态，加载时点击不触发重新加载
 */
public class LoadingCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.base_layout_loading;
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        // Returning true consumes the tap, so the listener set in BaseViewModel.setLoadSir, and
        // with it onRetryBtnClick, is not called.
        return true;
    }
}
