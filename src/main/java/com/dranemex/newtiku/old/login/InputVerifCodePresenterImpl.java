/*
 * Sends the verification-code screen's passport requests and reports each result through mView or
 * back to the calling activity. Each of the four request entry points forwards to one private
 * method. That method shows a load dialog, sends the request and parses the errNo field of the
 * JSON reply. The int method flag picks one of two modes throughout. With 0 only a code is
 * requested and a success just toasts; any other value also sends the entered code, and a success
 * ends the host activity with RESULT_OK through saveLoginInfo.
 */
package com.dranemex.newtiku.old.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.mvpbase.base.BasePresenterImpl;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersGet;
import com.dranemex.newtiku.net.parameter.ParametersPost;

import org.json.JSONObject;

public class InputVerifCodePresenterImpl extends BasePresenterImpl<IInputVerifCodeView> implements InputVerifCodePresenter {
    /**
     * Activity that saveLoginInfo sets a result on and finishes; mContext only supplies resource
     * strings and the context for DranemexHttp.
     */
    private Activity mActivity;

    /**
     * Fills the base-class mContext and mView fields that every request method reads; mView must
     * be non-null before a request starts, since each one opens with mView.showLoadDialog.
     */
    public InputVerifCodePresenterImpl(Context context, Activity activity, IInputVerifCodeView view) {
        this.mContext = context;
        this.mView = view;
        this.mActivity = activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void phoneCertification(int mothod, String phone, String verifyCode, String content) {
        mobileAuth(mothod, content, verifyCode);
    }

    @Override
    public void reGetVerificationCodeByPhone(int method, String phone, String verifyCode, String content) {
        mobileLogin(method, phone, verifyCode, content);
    }

    @Override
    public void reGetVerificationCodeByEmail(int method, String email, String verifyCode, String content) {
        emailLogin(method, email, verifyCode, content);
    }

    @Override
    public void autoLoginFromPhone(int method, String verifyCode, String content) {
        loginByMobileCode(method, content, verifyCode);
    }

    /**
     * 手机认证
     *
     * @param content
     * @param code
     */
    private void mobileAuth(int mothod, final String content, final String code) {
        // With mothod 0 the post carries only uid and mobile, so errNo "0" means a code was sent;
        // with, say, mothod 1 and code "123456" the code is posted too, and errNo "0" binds the
        // number and finishes the activity with type "160".
        mView.showLoadDialog();
        // The endpoint is the passport_api string with the action name appended; the same action
        // name goes to DranemexHttp.Post together with the passport key string.
        ParametersPost paras = new ParametersPost(mContext.getString(R.string.passport_api) + "mobileAuth");
        paras.addParameter("uid", ApplicationEx.getInstance().getUid());
        paras.addParameter("mobile", content);
        if(mothod != 0) {
            paras.addParameter("code", code);
        }

        DranemexHttp.Post(mContext, "mobileAuth", mContext.getString(R.string.secrectKey_passport), paras, new HttpCallBack<String>() {

            @Override
            public void onFinished() {
                // Balances the showLoadDialog at the start of the request and stops the view's
                // countdown.
                super.onFinished();
                mView.cancelCountdown();
                mView.hideLoadDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mView.showToast("网络连接错误，请检查网络连接");
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    // getString throws JSONException when errNo or msg is missing, and the catch
                    // only prints it, so a malformed reply shows no toast.
                    JSONObject object = new JSONObject(result);
                    String errorNo = object.getString("errNo");

                    if (errorNo.equals("0")) {
                        if(mothod == 0) {
                            mView.showToast(ToastUtil.TYPE_SUCCESS, "验证码发送成功");
                        }else {
                            mView.showToast(ToastUtil.TYPE_SUCCESS, "手机绑定成功");
                            // optString returns an empty string when zlid is absent, so the stored
                            // user info keeps its old zlid unless the reply carries a non-empty
                            // one.
                            String zlid = object.optString("zlid");
                            if (!TextUtils.isEmpty(zlid)) {
                                ApplicationEx.getInstance().getUserInfo().setZlid(zlid);
                            }
                            // Ends the screen with RESULT_OK, handing back the raw reply, the
                            // bound number and the type "160".
                            saveLoginInfo(result, content, "160");
                        }
                    } else {
                        String errorMsg = object.getString("msg");
                        mView.showToast(errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 重新获取手机验证码
     *
     * @param phone
     */
    private void mobileLogin(int mothod, final String uid, final String code, final String phone) {
        // uid holds the caller's phone argument and phone holds the caller's content; only uid
        // and, for a non-zero mothod, code are posted, so phone serves only as the account passed
        // to saveLoginInfo with type "159".
        mView.showLoadDialog();
        ParametersPost paras = new ParametersPost(mContext.getString(R.string.passport_api) + "mobileLogin");
        paras.addParameter("uid", uid);
        if(mothod != 0) {
            paras.addParameter("code", code);
        }

        DranemexHttp.Post(mContext, "mobileLogin", mContext.getString(R.string.secrectKey_passport), paras, new HttpCallBack<String>() {

            @Override
            public void onFinished() {
                super.onFinished();
                mView.cancelCountdown();
                mView.hideLoadDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mView.showToast("网络连接失败，请检查网络连接");
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject object = new JSONObject(result);
                    String errorNo = object.getString("errNo");

                    if (errorNo.equals("0")) {
                        if(mothod == 0) {
                            mView.showToast(ToastUtil.TYPE_SUCCESS, "验证码发送成功");
                        }else {
                            mView.showToast(ToastUtil.TYPE_SUCCESS, "验证成功，正在登录");
                            saveLoginInfo(result, phone, "159");
                        }
                    } else {
                        String errorMsg = object.getString("msg");
                        mView.showToast(errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 重新获取邮箱验证码
     *
     * @param code
     * @param email
     */
    private void emailLogin(int mothod, final String uid, final String code, final String email) {
        // Follows the same flow as mobileLogin against the emailLogin action; a network failure
        // toasts the net_error string, and success reports the email with type "161".
        mView.showLoadDialog();
        ParametersPost paras = new ParametersPost(mContext.getString(R.string.passport_api) + "emailLogin");
        paras.addParameter("uid", uid);
        if(mothod != 0) {
            paras.addParameter("code", code);
        }
        DranemexHttp.Post(mContext, "emailLogin", mContext.getString(R.string.secrectKey_passport), paras, new HttpCallBack<String>() {

            @Override
            public void onFinished() {
                super.onFinished();
                mView.cancelCountdown();
                mView.hideLoadDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mView.showToast(mContext.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject object = new JSONObject(result);
                    String errorNo = object.getString("errNo");

                    if (errorNo.equals("0")) {
                        if(mothod == 0) {
                            mView.showToast(ToastUtil.TYPE_SUCCESS, "验证码发送成功");
                        }else {
                            mView.showToast(ToastUtil.TYPE_SUCCESS, "验证成功，正在登录");
                            saveLoginInfo(result, email, "161");
                        }
                    } else {
                        String errorMsg = object.getString("msg");
                        mView.showToast(errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 自动登录
     *
     * @param code
     * @param phone
     */
    private void loginByMobileCode(int mothod, final String phone, final String code) {
        // Unlike the other requests, this is a GET to the passport_openapi_user base with mobile
        // in the query, sent with no action name or key string; success reports the number with
        // type "162".
        mView.showLoadDialog();
        ParametersGet paras = new ParametersGet(mContext.getString(R.string.passport_openapi_user) + "loginByMobileCode");
        paras.addParameter("mobile", phone);
        if(mothod != 0) {
            paras.addParameter("code", code);
        }
        DranemexHttp.Get(mContext, paras, new HttpCallBack<String>() {

            @Override
            public void onFinished() {
                super.onFinished();
                mView.cancelCountdown();
                mView.hideLoadDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mView.showToast(mContext.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject object = new JSONObject(result);
                    String errorNo = object.getString("errNo");
                    if (errorNo.equals("0")) {
                        if(mothod == 0) {
                            mView.showToast(ToastUtil.TYPE_SUCCESS, "验证码发送成功");
                        }else {
                            mView.showToast(ToastUtil.TYPE_SUCCESS, "验证成功，正在登录");
                            saveLoginInfo(result, phone, "162");
                        }
                    } else {
                        String errorMsg = object.getString("msg");
                        mView.showToast(errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Hands the outcome to the activity that started mActivity for a result. The extras are code
     * (the type string), message (the account) and result (the unparsed JSON). finish() follows
     * setResult, so the result is delivered when this screen closes.
     */
    private void saveLoginInfo(String result, String account, String type) {
        Intent intent = new Intent();
        intent.putExtra("code", type)
                .putExtra("message", account)
                .putExtra("result", result);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

}
