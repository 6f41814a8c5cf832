/*
 * Base xUtils callback that can show a progress dialog while a request runs and, on any error,
 * posts a record of the failed request to a request-log endpoint. Callers pass the context and the
 * request's Cancelable to onStart, and set the request URL, parameters and a message through the
 * setters before an error can arrive, because thirdBind reads those fields. onFinished closes the
 * dialog that onStart opened.
 */
package com.dranemex.newtiku.net.parameter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.orhanobut.logger.Logger;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvpbase.widget.RequireParams;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.util.DialogProgressManager;
import com.dranemex.newtiku.util.SystemUtils;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class HttpCallBack<ResultType> implements Callback.CommonCallback<ResultType> {

    protected Context mContext;
    private ProgressDialog progressDialog;
    private boolean isShowDialog;
    /**
     * Request URL, parameters and message are sent as url, param and return_result in the error
     * log; each stays null if its setter was never called.
     */
    protected String mCacheUrl ;
    protected RequireParams mCacheParms;
    protected String codMsg;

    /**
     * A dialog appears only when showDialog is true and a context is given. Cancelling it cancels
     * the request unless the request is already cancelled.
     */
    public void onStart(Context mContext, final Callback.Cancelable cancelable, boolean showDialog, String Message, boolean isCancelable) {
        this.isShowDialog = showDialog;
        this.mContext = mContext;
        if (showDialog && mContext != null) {
            progressDialog = DialogProgressManager.getDialogProgress(mContext).setMessage(Message).setCancelable(isCancelable).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (!cancelable.isCancelled()) cancelable.cancel();
                }
            }).show();
        }
    }

    public void setOfflineUrl(String offlineUrl) {
        mCacheUrl = offlineUrl;
    }

    public void setCacheParms(RequireParams mCacheParms){
        this.mCacheParms = mCacheParms;
    }

    public void setMsg(String msg){
        codMsg = msg;
    }

    public String getOfflineUrl() {
        return mCacheUrl;
    }

    public RequireParams getmCacheParms(){
        return mCacheParms;
    }

    @Override
    public void onSuccess(ResultType result) {
        Logger.i(result.toString());
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        if (ex!=null&&ex.getMessage() != null) {
            Logger.i(ex.getMessage());
        }
        // Every error, including one without a message, is reported through thirdBind.
        thirdBind();
    }

    /**
     * Builds a POST to the bbs_api resource plus "appRequestLog", with fixed refer_type 2 and type
     * 2, the current uid, the app version and the stored request data, and sends it with its own
     * callback. It needs mContext, which only onStart assigns.
     */
    public void thirdBind(){

        ParametersPost params2=new ParametersPost(mContext.getString(R.string.bbs_api)+ "appRequestLog");
        params2.addParameter("param",mCacheParms);
        params2.addParameter("uid", ApplicationEx.getInstance().getUid());
        params2.addParameter("version", SystemUtils.getVersion(mContext));
        params2.addParameter("refer_type",2);
        params2.addParameter("type",2);
        params2.addParameter("url",mCacheUrl);
        params2.addParameter("return_result",codMsg);

        // onError is overridden without calling super, so a failed log request is only logged and
        // does not start another log request.
        HttpCallBack callBack=new HttpCallBack<String>(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    new JSONObject(result).optInt("errNo");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex != null && ex.getMessage() != null) {
                    Logger.i(ex.getMessage());
                }

            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        };

        DranemexHttp.Post(mContext,"newThirdbind", mContext.getString(R.string.secrectKey_passport),params2,callBack);

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    /**
     * Dismisses only when onStart asked for a dialog.
     */
    @Override
    public void onFinished() {
        if (isShowDialog) {
            DialogProgressManager.dismiss(progressDialog);
        }
    }
}
