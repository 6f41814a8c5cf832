/*
 * Builds HttpCallBack instances that send each event for one request code either to an optional
 * interceptor or to an IPresenterNetCallback, and tracks which codes are in flight. Creating a
 * callback marks its code as loading, and its onFinished unmarks it, so subclasses can test
 * isLoading before issuing a duplicate request. An interceptor that returns true consumes the
 * event, and the presenter callback never sees it.
 */
package com.dranemex.newtiku.mvpbase.base;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.dranemex.newtiku.net.parameter.HttpCallBack;

import java.util.HashSet;
import java.util.Set;

import org.xutils.common.Callback;

/**
 * MVP 中是Presenter 的适配类 <br/>
 * - Presenter 与 Model 的协调类
 */
public abstract class BasePresenterAdapter<T extends IBaseView> extends BasePresenterImpl<T> {

    // 做不重复处理: 存在加载的 响应返回码
    private volatile Set<Integer> loadingCode = new HashSet<>();

    public BasePresenterAdapter(Context context, T view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     * 创建自定义 HttpCallback <br/>
     * - 亦可采用该方式获取回调
     *
     * @param reqCode  请求码
     * @param callback Presenter 请求回调
     * @param obj      额外的参数对象
     * @return
     */
    protected HttpCallBack<String> generationHttpCallback(final int reqCode, final IPresenterNetCallback callback, final Object... obj) {
        // Toggles the code into the loading set; the matching toggle in onFinished takes it out
        // again.
        setLoading(reqCode);
        return new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (interceptNetCallback != null
                        && interceptNetCallback.onSuccess(reqCode, result, callback)) {
                    return;
                }
                try {
                    // Any exception from the presenter's onSuccess, including JSONException from
                    // parsing, becomes onFail with the same extra arguments and is logged, so a
                    // response that cannot be handled follows the failure path.
                    callback.onSuccess(reqCode, result, obj);
                } catch (Exception e) {
                    callback.onFail(reqCode, e, obj);
                    Logger.e("BasePresenterAdapter", e.toString());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (interceptNetCallback != null
                        && interceptNetCallback.onError(reqCode, ex, isOnCallback, callback)) {
                    return;
                }
                callback.onFail(reqCode, ex, obj);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
                if (interceptNetCallback != null) {
                    // The interceptor's return value is ignored here, and the presenter callback
                    // is not told about the cancellation.
                    interceptNetCallback.onCancelled(reqCode, cex, callback);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                if (interceptNetCallback != null
                        && interceptNetCallback.onFinished(reqCode, callback)) {
                    return;
                }
                callback.onFinish(reqCode, obj);
                // onFinish runs before the code is unmarked. If the interceptor consumes
                // onFinished, this toggle is skipped and the code stays marked as loading.
                setLoading(reqCode);
            }
        };
    }

    /**
     * 设置是否自定拦截器回调
     */
    protected void setInterceptNetCallback(InterceptNetCallback<String> interceptNetCallback) {
        this.interceptNetCallback = interceptNetCallback;
    }

    public void setLoading(int reqCode) {
        // Membership flips on every call. Example: isLoading(7) is false, setLoading(7) makes it
        // true, and a second setLoading(7) makes it false again. So two callbacks generated for
        // the same code before either finishes leave the code unmarked.
        if (!loadingCode.contains(reqCode)) {
            loadingCode.add(reqCode);
        } else {
            loadingCode.remove(reqCode);
        }
    }

    protected boolean isLoading(int reqCode) {
        return loadingCode.contains(reqCode);
    }

    /***************************************
     * protected
     ***************************************/
    /**
     * 拦截器
     */
    protected InterceptNetCallback<String> interceptNetCallback;

    /**
     * 自定义回调：<br/>
     * 如果 返回 ture , 则拦截调用父类的回调<br/>
     * 如果 返回 false, 则继续转发
     */
    public static class InterceptNetCallback<T> {

        public boolean onSuccess(int reqCode, T result, IPresenterNetCallback callback) {
            return false;
        }

        public boolean onError(int reqCode, Throwable ex, boolean isOnCallback, IPresenterNetCallback callback) {
            return false;
        }

        public boolean onCancelled(int reqCode, Callback.CancelledException cex, IPresenterNetCallback callback) {
            return false;
        }

        public boolean onFinished(int reqCode, IPresenterNetCallback callback) {
            return false;
        }
    }


}
