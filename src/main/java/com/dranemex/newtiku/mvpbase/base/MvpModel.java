/*
 * Builds GET or POST requests for a BaseMvpPresenter and reports each one back by request code.
 * The public overloads differ only in the extra value, which request stores next to the params in
 * objs; a String extra also opens the loading dialog before sending. Each request resolves the
 * URL, calls onModelStart, sends through DranemexHttp and keeps the handle in mCalls until recycle
 * cancels them and drops the presenter, after which late callbacks are ignored.
 */
package com.dranemex.newtiku.mvpbase.base;

import android.content.Context;
import android.text.TextUtils;

import com.dranemex.newtiku.mvpbase.widget.PostParams;
import com.dranemex.newtiku.mvpbase.widget.RequireParams;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersGet;
import com.dranemex.newtiku.net.parameter.ParametersPost;

import org.xutils.common.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * BaseMvpPresenter 的请求层.
 * url 是接口路径, key 是接口地址的字符串资源名 (如 "edu_url"), key 为空时 url 就是完整地址.
 * 每个请求的事件按 开始 -> 成功/失败 -> 结束 交给 presenter, 额外参数为 {请求参数, 第 4 个参数}:
 * 第 4 个参数为 Boolean true 时表示失败由调用方自己处理; 为 String 时作为加载框文字显示加载框.
 */
public class MvpModel {

    /**
     * Set to null by recycle; every callback checks it first, so responses arriving after recycle
     * reach nobody.
     */
    private BaseMvpPresenter mPresenter;
    private final List<Callback.Cancelable> mCalls = new ArrayList<>();

    public MvpModel(BaseMvpPresenter presenter) {
        this.mPresenter = presenter;
    }

    public void get(String url, String key, RequireParams params, int reqCode) {
        request(false, url, key, params, null, reqCode);
    }

    public void get(String url, String key, RequireParams params, boolean handleError, int reqCode) {
        request(false, url, key, params, handleError, reqCode);
    }

    public void get(String url, String key, RequireParams params, String loadingText, int reqCode) {
        request(false, url, key, params, loadingText, reqCode);
    }

    public void post(String url, String key, RequireParams params, int reqCode) {
        request(true, url, key, params, null, reqCode);
    }

    public void post(String url, String key, RequireParams params, boolean handleError, int reqCode) {
        request(true, url, key, params, handleError, reqCode);
    }

    public void post(String url, String key, RequireParams params, String loadingText, int reqCode) {
        request(true, url, key, params, loadingText, reqCode);
    }

    /**
     * 完整地址: key 对应的字符串资源 + url.
     */
    String buildUrl(Context context, String url, String key) {
        // An empty key means url is already complete. When no string resource has that name,
        // getIdentifier returns 0 and url is used unchanged; otherwise the resource's text is
        // prefixed, so url should then be only the path.
        if (TextUtils.isEmpty(key)) return url;
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? url : context.getString(id) + url;
    }

    private void request(boolean post, String url, String key, RequireParams params, Object extra,
                         final int reqCode) {
        // Without a presenter or a context nothing is sent, and no start, success, fail or finish
        // event fires.
        if (mPresenter == null || mPresenter.getContext() == null) return;
        Context context = mPresenter.getContext();
        if (params == null) params = new RequireParams();
        // The same array goes to every event of this request, so handlers can read the original
        // params (local attributes included) at index 0 and the extra value at index 1.
        final Object[] objs = new Object[]{params, extra};
        if (extra instanceof String && mPresenter.mView != null) {
            mPresenter.mView.showLoadDialog((String) extra);
        }
        HttpCallBack<String> callBack = new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (mPresenter == null) return;
                try {
                    mPresenter.onModelSuccess(reqCode, result, objs);
                } catch (Exception e) {
                    // Any exception thrown while the presenter handles the response, such as a
                    // parse error, is reported as a failure for the same request code.
                    mPresenter.onModelFail(reqCode, e, objs);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                setMsg(ex == null ? null : ex.getMessage());
                super.onError(ex, isOnCallback);
                if (mPresenter != null) mPresenter.onModelFail(reqCode, ex, objs);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                if (mPresenter != null) mPresenter.onModelFinish(reqCode, objs);
            }
        };
        callBack.setCacheParms(params);
        String fullUrl = buildUrl(context, url, key);
        // Start is reported before the call is issued.
        mPresenter.onModelStart(reqCode, objs);
        Callback.Cancelable call;
        if (post) {
            ParametersPost p = new ParametersPost(fullUrl);
            for (Map.Entry<String, Object> e : params.getParams().entrySet()) {
                // Values are sent as String.valueOf text, so a null value becomes the string
                // "null".
                p.addParameter(e.getKey(), String.valueOf(e.getValue()));
            }
            String functionName = null;
            String secretKey = null;
            // Only PostParams carry a signing name, a key and body parts; plain RequireParams are
            // signed with both left null. File bodies go as file parts, everything else as text.
            if (params instanceof PostParams) {
                PostParams pp = (PostParams) params;
                functionName = pp.getFunctionName();
                secretKey = pp.getSecretKey();
                for (Map.Entry<String, Object> e : pp.getBodies().entrySet()) {
                    if (e.getValue() instanceof File) {
                        p.addParameter(e.getKey(), (File) e.getValue());
                    } else {
                        p.addParameter(e.getKey(), String.valueOf(e.getValue()));
                    }
                }
            }
            call = DranemexHttp.Post(context, functionName, secretKey, p, callBack);
        } else {
            ParametersGet p = new ParametersGet(fullUrl);
            for (Map.Entry<String, Object> e : params.getParams().entrySet()) {
                p.addParameter(e.getKey(), String.valueOf(e.getValue()));
            }
            call = DranemexHttp.Get(context, p, callBack);
        }
        // Kept so that recycle can cancel anything still running.
        mCalls.add(call);
    }

    /**
     * 取消未完成的请求并断开 presenter.
     */
    public void recycle() {
        for (Callback.Cancelable call : mCalls) {
            if (!call.isCancelled()) call.cancel();
        }
        mCalls.clear();
        mPresenter = null;
    }
}
