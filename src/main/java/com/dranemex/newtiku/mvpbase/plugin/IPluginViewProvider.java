package com.dranemex.newtiku.mvpbase.plugin;

/**
 * 提供插到页面顶部的布局 (标题栏); 0 表示不插.
 */
public interface IPluginViewProvider {
    int getLayoutId();
}
