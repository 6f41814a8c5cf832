/*
 * Drives the second step of registration: it checks a chosen username and password locally, asks
 * the server whether the username is free, then registers the account together with the phone
 * number given earlier. nextStep runs verificationUsername, then verificationPassword, then
 * checkUsernameOnServer, then commitRegister, and each stage stops the chain on failure with a
 * toast. Each stage also reports its outcome through registerReport, using step 4 for local
 * checks, 5 for the server name check and 6 for registration. The loading dialog shown before the
 * name check stays up until commitRegister's request finishes.
 */
package com.dranemex.newtiku.old.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.Device;
import com.dranemex.newtiku.entity.UserInfo;
import com.dranemex.newtiku.manager.ApplicationConfig;
import com.dranemex.newtiku.mvpbase.base.BasePresenterImpl;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersGet;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.DesUtils;
import com.dranemex.newtiku.util.RsaUtil;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;
import com.dranemex.newtiku.library_base.utils.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class RegisterUserInfoPresenterImp extends BasePresenterImpl<RegisterUserInfoContract.View>
        implements RegisterUserInfoContract.Presenter {

    /**
     * Finished once registration succeeds, so the user returns to the login screen.
     */
    private Activity mActivity;
    /**
     * Set by nextStep and read later inside the name-check callback, so nextStep must run before
     * that request returns.
     */
    private String mPhoneNum;

    /**
     * mContext and mView are inherited fields, assigned here so every later step can use them.
     */
    public RegisterUserInfoPresenterImp(Activity activity,
                                        Context context,
                                        RegisterUserInfoContract.View view){
        this.mActivity = activity;
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void nextStep(String username, String password, String phone) {
        // The phone is not passed down the validation chain; it is kept in a field until
        // commitRegister needs it.
        mPhoneNum = phone;

        verificationUsername(username, password);
    }

    /**
     * 验证用户名是否有效
     */
    private void verificationUsername(final String username, final String password) {
        // Allows only ASCII letters, digits, underscore and CJK ideographs; anything else,
        // including an empty name, is rejected by the else branch.
        if (username.matches("^[a-zA-Z0-9_\u4E00-\u9FA5]+$")) {

            // Equal char and byte counts mean the name is pure ASCII, so its length must be 2 to
            // 12.
            if (username.length() == username.getBytes().length) {
                // 一次报错
                if (username.getBytes().length > 12 || username.getBytes().length < 2) {
                    if(mView != null){
                        mView.showToast("用户名为2-6个汉字或2-12个英文字母数字");
                        registerReport(4, null, "用户名为2-6个汉字或2-12个英文字母数字");
                    }
                    return;
                }
                verificationPassword(username, password);
            } else {
                // With Android's UTF-8 default each CJK char takes 3 bytes, 2 more than its char
                // count, so chCount is the number of CJK chars and eqCount weighs each as 2. For
                // example, "张三ab" has 4 chars and 8 bytes, giving chCount 2 and eqCount 6, which
                // is accepted.
                int chCount = (username.getBytes().length - username.length()) / 2;
                int eqCount = username.getBytes().length - chCount;
                // 一次报错
                if (eqCount > 12 || eqCount < 4) {
                    if(mView != null){
                        mView.showToast("用户名为2-6个汉字或2-12个英文字母数字");
                        registerReport(4, null, "用户名为2-6个汉字或2-12个英文字母数字");
                    }
                    return;
                }
                verificationPassword(username, password);
            }

        } else {
            if(mView != null){
                mView.showToast("用户名为2-6个汉字或2-12个英文字母数字");
                registerReport(4, null, "用户名为2-6个汉字或2-12个英文字母数字");
            }
        }
    }

    /**
     * 验证密码是否有效
     */
    private void verificationPassword(final String username, final String password) {
        // 密码 6~18位 字母数字下划线
        if (password.matches("^[a-zA-Z0-9_]{6,18}$")) {

            // 密码不可用全数字
            if (password.matches("^([0-9]{6,18})$")) {
                // Digits only, as in 123456, passes the format check but is refused here.
                if (mView != null) {
                    mView.showToast("密码不能全数字");
                    registerReport(4, null, "密码不能全数字");
                }
                return;
            }

            // 密码不可用全字母
            if(password.matches("^([a-zA-Z]{6,18})$")){
                if (mView != null) {
                    mView.showToast("密码不能全字母");
                    registerReport(4, null, "密码不能全字母");
                }
                return;
            }

            // 密码不可用0~9连续相同数字开头 如 000000|111111 等
            if(password.startsWith("000000") || password.startsWith("111111") || password.startsWith("222222")
                    || password.startsWith("333333") || password.startsWith("444444") || password.startsWith("555555")
                    || password.startsWith("666666") || password.startsWith("777777") || password.startsWith("888888")
                    || password.startsWith("999999") ){
                // Catches passwords such as 1111112a that pass the mixed-character rules but begin
                // with six identical digits.
                if (mView != null) {
                    mView.showToast("密码前6位不能用相同的数字");
                    registerReport(4, null, "密码前6位不能用相同的数字");
                }
                return;
            }


            // 密码不可用用户名相同
            if(password.equals(username)){
                // The comparison is case-sensitive, so Abc123 and abc123 count as different.
                if (mView != null) {
                    mView.showToast("密码不能与用户名相同");
                    registerReport(4, null, "密码不能与用户名相同");
                }
                return;
            }

            // 以上条件均满足
            registerReport(4, "0", null);

            // 去服务器检测用户名是否可以注册
            checkUsernameOnServer(username, password);

        } else {
            // Covers wrong length (under 6 or over 18) or any character outside letters, digits
            // and underscore.
            if (mView != null) {
                mView.showToast("请输入有效密码，6~18位字母数字或下划线");
                registerReport(4, null, "请输入有效密码，6~18位字母数字或下划线");
            }
        }
    }

    /**
     * 去服务器检测用户账号是否存在
     * @param username
     * @param password
     */
    private void checkUsernameOnServer(final String username, final String password){

        // Hidden in every branch of this callback except errNo 0, where it stays visible until
        // commitRegister's onFinished.
        mView.showLoadDialog();

        final ParametersPost post = new ParametersPost(mContext.getString(R.string.passport) + "user/usernameIsExist");
        post.addParameter("username", username);

        HttpCallBack callBack = new HttpCallBack<String>() {

            @Override
            public void onSuccess(String o) {
                super.onSuccess(o);
                try {
                    JSONObject json = new JSONObject(o);
                    // optInt yields 0 when errNo is missing, so such a response is treated as
                    // "name available".
                    int errNo = json.optInt("errNo");
                    if (errNo == 0) {
                        // Only this branch continues to commitRegister, passing along the phone
                        // stored by nextStep.
                        mView.showToast(ToastUtil.TYPE_SUCCESS, "用户名验证成功");
                        registerReport(5, errNo + "", null);

                        // 去后台注册
                        commitRegister(mPhoneNum, username, password);

                    } else if (errNo == 114) {
                        // Code 114 means the name is taken; suggested names from "newname" are
                        // collected, and an empty list is passed if the array is absent.
                        ArrayList<String> nameList = new ArrayList<>();
                        JSONArray newName = json.optJSONArray("newname");
                        if (newName != null) {
                            for (int i = 0; i < newName.length(); i++) {
                                nameList.add(newName.getString(i));
                            }
                        }
                        mView.showNameExist(nameList);
                        mView.hideLoadDialog();

                    } else {
                        // Any other code shows the server's msg and reports it under step 5.
                        String msg = json.optString("msg");
                        registerReport(5, errNo + "", msg);
                        if (mView != null) {
                            mView.showToast(msg);
                        }
                        mView.hideLoadDialog();
                    }
                } catch (Exception e) {
                    // Malformed JSON lands here and shows the generic network error without
                    // reporting.
                    e.printStackTrace();
                    if (mView != null) {
                        mView.showToast(mContext.getString(R.string.net_error));
                        mView.hideLoadDialog();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mView.showToast(mContext.getString(R.string.net_error));
                mView.hideLoadDialog();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        };
        DranemexHttp.Post(mContext, "usernameIsExist", mContext.getString(R.string.secrectKey), post, callBack);
    }

    /**
     * 提交注册
     */
    private void commitRegister(final String phone, final String username, final String password) {
        // The registration request sends the name, the phone and fixed values (0 for region, sex
        // and from_reg_name, "11" for from_reg).
        final ParametersPost post = new ParametersPost(mContext.getString(R.string.passport_api) + "userRegForSimple");
        post.addParameter("username", username);
        // Only the password is RSA-encrypted with the public key; the username and phone go as
        // given.
        post.addParameter("password", RsaUtil.encryptByPublic(password));
        post.addParameter("tel", phone);
        post.addParameter("province_id", 0);
        post.addParameter("city_id", 0);
        post.addParameter("sex", 0);
        post.addParameter("from_reg_name", 0);
        post.addParameter("from_reg", "11");

        HttpCallBack callBack = new HttpCallBack<String>() {

            @Override
            public void onSuccess(String o) {
                super.onSuccess(o);
                try {
                    JSONObject json = new JSONObject(o);
                    int errNo = json.optInt("errNo");
                    // Codes 0, 24 and 114 all count as successful registration.
                    if (errNo == 0 || errNo == 24 || errNo == 114) {
                        // 注册成功
                        registerReport(6, errNo + "", null);

                        // The event payload carries the plain username and password for
                        // subscribers of EVENTBUS_REGISTER.
                        UserInfo userInfo = new UserInfo();
                        userInfo.setLogin_name(username);
                        userInfo.setLogin_password(password);

                        // 保存用户名和密码
                        saveLocalUser(username, password);

                        mView.showToast(mContext.getString(R.string.regist_succeed));
                        BuriedPointStatistics.executeWithSubId(mContext, "10065", "注册页");

                        // 注册成功后发送一条EventBusMessage消息
                        EventBus.getDefault().post(new EventBusMessage<>(EventBusCode.EVENTBUS_REGISTER, userInfo));

                        // CLEAR_TOP with SINGLE_TOP reuses an existing LoginActivity and removes
                        // activities above it instead of stacking a new one.
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        mContext.startActivity(intent);
                        mActivity.finish();

                    } else {
                        // Failure keeps the user on this screen and reports the server message
                        // under step 6.
                        String msg = json.optString("msg");
                        mView.showToast(msg);
                        registerReport(6, errNo + "", msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mView != null) {
                        mView.showToast(mContext.getString(R.string.net_error));
                    }
                    // A parse failure is still reported under step 6, with the network-error text
                    // as the status.
                    registerReport(6, null, mContext.getString(R.string.net_error));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Only a toast here; the dialog is hidden by onFinished.
                mView.showToast(mContext.getString(R.string.net_error));
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs after success, failure or error, so the dialog opened before the name check
                // always closes here.
                mView.hideLoadDialog();
            }
        };

        DranemexHttp.Post(mContext, "userRegForSimple", mContext.getString(R.string.secrectKey_passport), post, callBack);
    }

    /**
     * 保存用户名和密码
     */
    private void saveLocalUser(String username, String password) {
        try {
            // Credentials are stored DES-encrypted and autologin is switched on; an encryption
            // failure is swallowed, so the caller's success flow still continues.
            DesUtils des = new DesUtils();
            String desUserName = des.encrypt(username);
            String desPassword = des.encrypt(password);

            SharePreferencesUtils.putString(mContext, "login_name", desUserName);
            SharePreferencesUtils.putString(mContext, "login_password", desPassword);
            SharePreferencesUtils.putBoolean(mContext, "autologin", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册上报
     * @param stepId
     * @param errno
     * @param return_status
     */
    @Override
    public void registerReport(int stepId, String errno, String return_status) {
        // Sends a fire-and-forget GET trace; the empty callback ignores the response.
        ParametersGet get = new ParametersGet(mContext.getString(R.string.fx_openapi) + "TraceSource/reg");
        ApplicationConfig config = ApplicationEx.getInstance().getAppConfig();
        Device device = config.getDevice();
        if (device != null) {
            // union_id is omitted when no device info has been recorded.
            get.addParameter("union_id", device.getDeviceId());
        }
        get.addParameter("device", 4);
        // Referer is LoginActivity for register type "new", ThirdLoginActivity for any other
        // value, and absent when the type is null.
        if (config.getRegisterType() != null) {
            if (config.getRegisterType().equals("new")){
                get.addParameter("referer", "LoginActivity");
            } else {
                get.addParameter("referer", "ThirdLoginActivity");
            }
        }
        get.addParameter("step_id", stepId);
        // A null or empty errno or return_status is left out, so a passing check sends only errno
        // "0".
        if (!TextUtils.isEmpty(errno)) {
            get.addParameter("errno", errno);
        }
        if (!TextUtils.isEmpty(return_status)) {
            get.addParameter("return_status", return_status);
        }
        DranemexHttp.Get(mContext, get, new HttpCallBack<String>(){
        });
    }
}
