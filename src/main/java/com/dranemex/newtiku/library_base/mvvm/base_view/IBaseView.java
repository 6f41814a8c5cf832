package com.dranemex.newtiku.library_base.mvvm.base_view;

/**
 * MVVM 页面的基础接口，页面的初始化步骤按此顺序调用
 */
public interface IBaseView {

    /**
     * 初始化界面传递参数
     */
    void initParam();

    /**
     * 初始化数据
     */
    void initData();

    /**
     * 初始化界面观察者的监听
     */
    void initViewObservable();
}
