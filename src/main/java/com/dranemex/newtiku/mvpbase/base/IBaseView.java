package com.dranemex.newtiku.mvpbase.base;

import android.content.Context;

/**
 * 界面基类 <br/>
 * - MVP 结构的基类界面
 */
public interface IBaseView {
    /**
     * 显示等待

     */
    void showLoadDialog();
    /**
     * 显示等待
     *
     * @param text 文本
     */
    void showLoadDialog(String text);
    /**
     * 隐藏等待
     */
    void hideLoadDialog();
    /**
     * 显示错误提示
     *
     * @param error
     */
    void showToast(String error);

    /**
     * 显示错误提示
     *
     * @param id
     * @param error
     */
    void showToast(int id, String error);

    /**
     * 获取当前应用上下文
     */
    Context getContext();
    /**
     * 错误之后，延迟退出
     */
    void delayFinish();
}
