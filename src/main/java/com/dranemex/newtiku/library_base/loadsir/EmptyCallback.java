/*
 * LoadSir state page inflated from base_layout_empty; onReloadEvent is not overridden, so taps go
 * to the OnReloadListener.
 */
package com.dranemex.newtiku.library_base.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.dranemex.newtiku.R;

/**
 * 空数据：页面没有内容时显示，点击重新加载
 */
public class EmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.base_layout_empty;
    }
}
