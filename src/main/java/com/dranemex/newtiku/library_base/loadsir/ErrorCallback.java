/*
 * LoadSir state page inflated from base_layout_error; onReloadEvent is not overridden, so taps go
 * to the OnReloadListener.
 */
package com.dranemex.newtiku.library_base.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.dranemex.newtiku.R;

/**
 * 加载失败：请求出错时显示，点击重新加载
 */
public class ErrorCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.base_layout_error;
    }
}
