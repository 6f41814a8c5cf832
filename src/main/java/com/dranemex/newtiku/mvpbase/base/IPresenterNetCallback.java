package com.dranemex.newtiku.mvpbase.base;

import com.orhanobut.logger.Logger;

import org.json.JSONException;

/**
 * Presenter 层 网络回调
 * - {@link BaseMvpPresenter}
 * - {@link BasePresenterAdapter}
 */
public interface IPresenterNetCallback {

    /**
     * 开始获取响应
     * - onNetStart()
     *
     * @param reqCode 请求码
     * @param objs    额外参数
     */
    void onNetStart(int reqCode, Object... objs);

    /**
     * 获取网络响应成功: 子类实现<br/>
     *
     * @param reqCode  请求码
     * @param response 字符串结果
     * @param objs     额外参数
     * @throws JSONException 异常
     */
    void onSuccess(int reqCode, String response, Object... objs) throws JSONException;

    /**
     * 请求失败
     *
     * @param reqCode 请求码
     * @param error   请求异常
     * @param objs    额外参数
     */
    void onFail(int reqCode, Throwable error, Object... objs);

    /**
     * 请求结束
     *
     * @param reqCode 请求码
     * @param objs    额外参数
     */
    void onFinish(int reqCode, Object... objs);

    /**
     * Convenience base: start and finish do nothing and failures are only logged, so a subclass
     * has to implement just onSuccess.
     */
    abstract class DefaultPresenterNetCallback implements IPresenterNetCallback {
        @Override
        public void onNetStart(int reqCode, Object... objs) {

        }

        @Override
        public void onFail(int reqCode, Throwable error, Object... objs) {
            // Logs only the message. The stack trace and the extra arguments are not recorded.
            Logger.e(error.getMessage());
        }

        @Override
        public void onFinish(int reqCode, Object... objs) {

        }
    }

}
