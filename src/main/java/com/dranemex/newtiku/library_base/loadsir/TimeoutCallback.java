/*
 * LoadSir state page inflated from base_layout_timeout; onReloadEvent is not overridden, so taps
 * go to the OnReloadListener.
 */
package com.dranemex.newtiku.library_base.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.dranemex.newtiku.R;

/**
 * 网络超时：请求超时时显示，点击重新加载
 */
public class TimeoutCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.base_layout_timeout;
    }
}
