/*
 * RxJava observer base for API calls that reduces each outcome to onSuccess or onFail; subscribe
 * and complete are no-ops, so the subclass gets one of the two per emitted value or error.
 */
package com.dranemex.newtiku.network;

import com.dranemex.newtiku.network.interceptor.ApiErrorCode;
import com.dranemex.newtiku.network.interceptor.ApiResponse;
import com.dranemex.newtiku.network.interceptor.MyException;
import com.dranemex.newtiku.network.util.GsonUtils;
import com.dranemex.newtiku.network.util.LogUtil;

import java.io.IOException;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import retrofit2.HttpException;

/**
 * 接口回调：errNo 为 0 的返回交给 onSuccess；errNo 不为 0（CustomResponseConverter 转成的
 * ApiResponse）和请求异常交给 onFail(错误码, 错误信息, 详情)。
 * 服务端错误的详情是整个返回的 JSON（result 在其中），请求异常的详情是异常描述。
 */
public abstract class ApiCallBack<T> implements Observer<T> {

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onNext(@NonNull T t) {
        // A value of type ApiResponse is an error body even though it arrives through onNext.
        if (t instanceof ApiResponse) {
            ApiResponse response = (ApiResponse) t;
            onFail(response.getErrNo(), response.getMsg(), GsonUtils.toJson(response));
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        LogUtil.e("ApiCallBack", "请求失败：" + e);
        // Checked in this order, so the first matching type decides the code: custom, HTTP status,
        // IO, then anything else.
        if (e instanceof MyException) {
            MyException exception = (MyException) e;
            onFail(exception.getHttpCode(), exception.getErrMsg(), e.toString());
        } else if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            onFail(exception.code(), exception.message(), e.toString());
        } else if (e instanceof IOException) {
            // IO failures get a fixed no-network code and message.
            onFail(ApiErrorCode.ERROR_NO_INTERNET, "网络连接失败，请检查网络", e.toString());
        } else {
            // getMessage may be null here.
            onFail(ApiErrorCode.ERROR_OTHER, e.getMessage(), e.toString());
        }
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T data);

    public abstract void onFail(int code, String errorMsg, String msg);
}
