package com.dranemex.newtiku.mvpbase.plugin;

/**
 * 提供盖在内容上的加载布局, 以及它距顶部的距离; 布局为 0 表示不加.
 */
public interface IPluginLoadViewProvider extends IPluginViewProvider {
    int getLoadViewMarginTopPx();
}
