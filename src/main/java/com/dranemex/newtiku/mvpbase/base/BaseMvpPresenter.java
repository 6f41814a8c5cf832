/*
 * Base presenter that owns a model and relays each request's start, success, failure and finish
 * events in two steps. First the event goes to the view, when the view also implements
 * IModelCallback, then to this presenter's own overridable hook. The model calls the
 * package-private onModel methods. Subclasses override onSuccess and can rely on the default
 * onFail toast and onFinish dialog hiding. onDestroy drops the view, context and callback and
 * recycles the model.
 */
package com.dranemex.newtiku.mvpbase.base;

import android.content.Context;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvpbase.widget.IModelCallback;

import org.json.JSONException;

public class BaseMvpPresenter<V extends IBaseView> extends BasePresenterImpl<V>
        implements IPresenterNetCallback {
    /**
     * Model 层
     */
    private MvpModel mModel;
    /**
     * View 持有 model 回调
     */
    private IModelCallback modelCallback;

    public BaseMvpPresenter(Context context, V view) {
        this.mContext = context;
        this.mView = view;
        // The callback is resolved before the model exists. configModel runs inside this
        // constructor, so an override runs before the subclass's own field initializers and
        // constructor body.
        setupModelCallback();
        mModel = configModel();
    }

    /**
     * 检验是否存在 {@link IModelCallback} <br/>
     * - 若 {@link IBaseView} 实现 了 {@link IModelCallback} 则启用
     */
    private void setupModelCallback() {
        if (mView != null && mView instanceof IModelCallback) {
            this.modelCallback = (IModelCallback) mView;
        }
    }

    /**
     * 配置 Model: 用于对 Model 起始配置
     * - 方便重写配置
     *
     * @return
     */
    protected MvpModel configModel() {
        return new MvpModel(this);
    }

    /**
     * 传递开始请求消息
     *
     * @param reqCode 请求码
     * @param obj     额外参数
     */
    void onModelStart(int reqCode, Object... obj) {
        if (modelCallback != null) {
            modelCallback.onLoadStart(reqCode, obj);
        }
        onNetStart(reqCode, obj);
    }

    /**
     * 传递请求成功消息
     *
     * @param reqCode  请求码
     * @param response 请求数据
     * @param objs     额外参数
     */
    void onModelSuccess(int reqCode, String response, Object... objs) throws JSONException {
        if (modelCallback != null) {
            // The view is told first, so a list fragment clears its old rows before onSuccess adds
            // new ones. If onSuccess throws JSONException, the view callback has already run.
            modelCallback.onLoadSuccess(reqCode, response, objs);
        }
        onSuccess(reqCode, response, objs);
    }

    /**
     * 传递请求错误消息
     *
     * @param reqCode 请求码
     * @param ex      异常
     * @param objs    额外参数
     */
    void onModelFail(int reqCode, Throwable ex, Object... objs) {
        if (modelCallback != null) {
            modelCallback.onLoadFail(reqCode, ex, objs);
        }
        onFail(reqCode, ex, objs);
    }

    /**
     * 传递请求完成消息
     *
     * @param reqCode 请求码
     * @param objs    额外参数
     */
    void onModelFinish(int reqCode, Object... objs) {
        if (modelCallback != null) {
            modelCallback.onLoadFinish(reqCode, objs);
        }
        onFinish(reqCode, objs);
    }

    protected final MvpModel getModel() {
        return mModel;
    }

    public Context getContext() {
        return mContext;
    }

    /***************************************
     * IPresenterNetCallback
     ***************************************/
    @Override
    public void onNetStart(int reqCode, Object... objs) {
    }

    @Override
    public void onSuccess(int reqCode, String data, Object... objs) throws JSONException {

    }

    @Override
    public void onFail(int reqCode, Throwable ex, Object... objs) {
        Object handleCustomError = objs[1];
        // The second extra argument is a flag: Boolean.TRUE means the caller handles the error
        // itself and no toast appears, while null, false or any non-Boolean shows net_error. Calls
        // must pass at least two extra arguments, for example {tag, true}.
        boolean isHandle = handleCustomError == null || !(handleCustomError instanceof Boolean) ? false : ((Boolean) handleCustomError);
        if (mView != null && !isHandle) {
            mView.showToast(mContext.getString(R.string.net_error));
        }
    }

    @Override
    public void onFinish(int reqCode, Object... objs) {
        if (mView != null) {
            mView.hideLoadDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mView = null;
        mContext = null;
        modelCallback = null;
        if (mModel != null) {
            mModel.recycle();
            mModel = null;
        }
    }
}
