/*
 * Drives the phone-number step of registration: it checks that a number can be used, asks the user
 * to confirm it, requests a verification code, then checks the code and opens the user info
 * screen. sendCode starts the chain checkMobileIsUse, then the confirm dialog, then
 * sendMobileCode, while nextStep runs checkMobileCode. Each request is a POST to the passport API.
 * Its callback reads the JSON "errNo" field, where "0" means success and any other value leads to
 * the server's "msg". Steps 2 (send code) and 3 (check code) are also sent to registerReport with
 * their error number and message. The view receives toasts, loading dialog show/hide and the
 * countdown start.
 */
package com.dranemex.newtiku.old.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.Device;
import com.dranemex.newtiku.manager.ApplicationConfig;
import com.dranemex.newtiku.mvpbase.base.BasePresenterImpl;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersGet;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.common.views.dialog.AlertDialog;
import com.dranemex.newtiku.library_base.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPhonePresenterImp extends BasePresenterImpl<RegisterPhoneContract.View>
        implements RegisterPhoneContract.Presenter {

    /**
     * Activity that is finished once the code is verified; mContext is used for strings, the
     * dialog and starting the next screen.
     */
    private Activity mActivity;

    /**
     * Only stores the activity, context and view in fields; no request is made until sendCode or
     * nextStep is called.
     */
    public RegisterPhonePresenterImp(Activity activity, Context context, RegisterPhoneContract.View view){
        mActivity = activity;
        mContext = context;
        mView = view;
    }

    @Override
    public void sendCode(String phoneNum) {
        // The code is not sent here: sendMobileCode runs only after the number check returns errNo
        // "0" and the user taps OK in the confirm dialog.
        checkMobileIsUse(phoneNum);
    }

    @Override
    public void nextStep(String phoneNum, String code) {
        checkMobileCode(phoneNum, code);
    }

    /**
     * 验证手机号可用
     * @param phoneNum：手机号码
     */
    private void checkMobileIsUse(final String phoneNum){
        // Endpoint URL is the passport_api string resource with the method name appended; the same
        // pattern is used by the other two requests.
        ParametersPost parameter = new ParametersPost(mContext.getString(R.string.passport_api) + "checkMobileIsUse");
        parameter.addParameter("mobile", phoneNum);

        HttpCallBack callBack = new HttpCallBack<String>(){
            // Held so the dialog's own buttons can dismiss it; it is assigned when show() returns,
            // before any click can reach the listeners.
            private AlertDialog dialog;

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject object = new JSONObject(result);
                    String errNo = object.getString("errNo");
                    // A missing "errNo" or "msg" key throws JSONException, which is caught and
                    // printed, so the user gets no toast in that case.
                    if ("0".equals(errNo)){
                        // 弹出确认手机号
                        // phoneNum already starts with the area code, so the dialog shows it as
                        // entered. The request sends the same phoneNum.
                        dialog = new AlertDialog.Builder(mContext)
                                .setContentView(R.layout.dialog_r_okcancel)
                                .setText(R.id.dialog_title, mContext.getString(R.string.code_phone_send))
                                .setText(R.id.dialog_message, phoneNum)
                                .setOnClickLisenter(R.id.cancel, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                })
                                .setOnClickLisenter(R.id.ok, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Cancel only closes the dialog, so a code is requested
                                        // only through OK.
                                        sendMobileCode(phoneNum);
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }else {
                        String errMsg = object.getString("msg");
                        if (mView != null){
                            mView.showToast(errMsg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mView.showToast(mContext.getString(R.string.net_error));
            }

            @Override
            public void onFinished() {
                super.onFinished();
                mView.hideLoadDialog();
            }
        };
        DranemexHttp.Post(mContext, "checkMobileIsUse",
                mContext.getString(R.string.secrectKey_passport), parameter, callBack);
    }

    /**
     * 发送手机验证码
     * @param phoneNum：手机号码
     */
    private void sendMobileCode(final String phoneNum){
        ParametersPost parameter = new ParametersPost(mContext.getString(R.string.passport_api) + "sendMobileCode");
        parameter.addParameter("mobile", phoneNum);
        // Shown before the request and hidden in onFinished, which runs after both success and
        // error.
        mView.showLoadDialog();

        HttpCallBack callBack = new HttpCallBack<String>(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject object = new JSONObject(result);
                    String errNo = object.getString("errNo");
                    if ("0".equals(errNo)){
                        // Step 2 is reported with errNo "0" and a null message, so registerReport
                        // leaves out return_status.
                        registerReport(2, errNo, null);

                        if (mView != null){
                            mView.showToast(ToastUtil.TYPE_SUCCESS, "验证码发送成功");
                        }

                        // 开始计时
                        mView.startTimer();
                    }else {
                        String errMsg = object.getString("msg");
                        registerReport(2, errNo, errMsg);
                        if (mView != null){
                            mView.showToast(errMsg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mView.showToast(mContext.getString(R.string.net_error));
            }

            @Override
            public void onFinished() {
                super.onFinished();
                mView.hideLoadDialog();
            }
        };
        DranemexHttp.Post(mContext, "sendMobileCode",
                mContext.getString(R.string.secrectKey_passport), parameter, callBack);
    }

    /**
     * 验证手机号验证码
     * @param phoneNum：手机号码
     */
    private void checkMobileCode(final String phoneNum, final String code){
        ParametersPost parameter = new ParametersPost(mContext.getString(R.string.passport_api) + "checkMobileCode");
        parameter.addParameter("mobile", phoneNum);
        // Both the number and the typed code are posted; the server decides whether they match.
        parameter.addParameter("code", code);
        mView.showLoadDialog();

        HttpCallBack callBack = new HttpCallBack<String>(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject object = new JSONObject(result);
                    String errNo = object.getString("errNo");
                    if ("0".equals(errNo)){
                        registerReport(3, errNo, null);
                        mView.showToast(ToastUtil.TYPE_SUCCESS, "验证码验证成功");

                        // On success the number is passed as the "phoneNum" extra, which
                        // RegisterUserInfoActivity reads in initData, and this screen is finished
                        // so it leaves the back stack.
                        Intent intent = new Intent(mContext, RegisterUserInfoActivity.class);
                        intent.putExtra("phoneNum", phoneNum);
                        mContext.startActivity(intent);
                        mActivity.finish();
                    }else {
                        String errMsg = object.getString("msg");
                        registerReport(3, errNo, errMsg);

                        // On failure the user sees a fixed message, while the server's msg goes
                        // only to the step 3 report.
                        mView.showToast(ToastUtil.TYPE_FAIL, "验证码验证失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mView.showToast(mContext.getString(R.string.net_error));
            }

            @Override
            public void onFinished() {
                super.onFinished();
                mView.hideLoadDialog();
            }
        };
        DranemexHttp.Post(mContext, "checkMobileCode",
                mContext.getString(R.string.secrectKey_passport), parameter, callBack);
    }

    /**
     * Sends a GET to TraceSource/reg on the fx_openapi base. It always adds device=4 and step_id,
     * adds union_id only when a Device exists, and adds errno and return_status only when they are
     * non-empty. For example, a failed code check with errNo "1001" and msg "bad" gives step_id=3,
     * errno=1001, return_status=bad.
     */
    @Override
    public void registerReport(int stepId, String errNo, String returnStatus) {
        // 上报注册步骤：union_id 为设备id，step_id 为注册步骤
        ParametersGet parametersGet = new ParametersGet(mContext.getString(R.string.fx_openapi) + "TraceSource/reg");
        ApplicationConfig applicationConfig = ApplicationEx.getInstance().getAppConfig();
        Device device = applicationConfig.getDevice();
        if (device != null){
            parametersGet.addParameter("union_id", device.getDeviceId());
        }
        //device：终端类型
        parametersGet.addParameter("device", 4);
        // referer is LoginActivity when registerType is "new", ThirdLoginActivity for any other
        // value, and left out when registerType is null.
        if (applicationConfig.getRegisterType() != null){
            if (applicationConfig.getRegisterType().equals("new")){
                parametersGet.addParameter("referer", "LoginActivity");
            }else {
                parametersGet.addParameter("referer", "ThirdLoginActivity");
            }
        }
        parametersGet.addParameter("step_id", stepId);
        if (!TextUtils.isEmpty(errNo)){
            parametersGet.addParameter("errno", errNo);
        }
        if (!TextUtils.isEmpty(returnStatus)){
            parametersGet.addParameter("return_status", returnStatus);
        }

        // The callback overrides nothing, so the report's response and errors do not change the
        // screen.
        DranemexHttp.Get(mContext, parametersGet, new HttpCallBack<String>() {

        });
    }



}
