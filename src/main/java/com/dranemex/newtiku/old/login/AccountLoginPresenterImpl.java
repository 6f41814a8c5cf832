/*
 * Runs the account-and-password login screen's logic for a view that must be an
 * AccountLoginFragment: it refills saved credentials on start, validates input and posts the login
 * request. initData must run before onStart, because initInfo and the success callback decrypt and
 * encrypt with mDes, which initData creates. A successful reply stores the encrypted name,
 * password and zlid in shared preferences, turns on autologin and hands a UserInfo to the view.
 * Other error codes lead to a toast, to opening BindMobileActivity, or to a fresh captcha. The
 * captcha image is downloaded on a worker thread and delivered through mHandler.
 */
package com.dranemex.newtiku.old.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.UserInfo;
import com.dranemex.newtiku.mvpbase.base.BasePresenterAdapter;
import com.dranemex.newtiku.net.HttpUrlUtil;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.DesUtils;
import com.dranemex.newtiku.util.RsaUtil;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.util.StreamUtil;

import org.json.JSONObject;

public class AccountLoginPresenterImpl extends BasePresenterAdapter<LoginInput.IAccountLogin> {

    private final AccountLoginFragment mFragment;
    private DesUtils mDes;
    private String sessionId;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the presenter. Message what 0 carries the decoded captcha Bitmap to the view.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Bitmap bitmap = (Bitmap) msg.obj;
                mView.verificationCodeBitmapShow(bitmap);
            }
        }
    };
    /**
     * Runs on the worker thread started by getVerificationCode. Looper.prepare gives that thread
     * its own looper.
     */
    private Runnable authCodeRunnable = new Runnable() {

        @Override
        public void run() {
            Looper.prepare();
            try {
                // Polls every 100 ms until the app config has a non-empty ZLSessionID, because the
                // captcha URL needs that ID in its query string.
                while (TextUtils.isEmpty(ApplicationEx.getInstance().getAppConfig().getZlSessionID())) {
                    ApplicationEx.getInstance().getAppConfig().getZlSessionID();
                    Thread.sleep(100);
                }
                String passportUrl = mContext.getString(R.string.passport);
                // The image URL is the adapted passport base plus "seccode/index?ZLSessionID=" and
                // the session ID. The decoded Bitmap goes to mHandler so the view is updated on
                // the handler's thread.
                Bitmap bitmap = BitmapFactory.decodeStream(StreamUtil.URL(HttpUrlUtil.getInstance().adapt(passportUrl) + "seccode/index?ZLSessionID=" + ApplicationEx.getInstance().getAppConfig().getZlSessionID()));
                Message msg = new Message();
                msg.obj = bitmap;
                msg.what = 0;
                mHandler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure in the wait, download or decode is reported as a network-error
                // toast, also posted to the handler's thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showToast(mContext.getString(R.string.net_error));
                    }
                });
            }
            Looper.myLooper().quit();
            Looper.loop();
        }
    };

    public AccountLoginPresenterImpl(Context context, LoginInput.IAccountLogin iLoginView) {
        super(context, iLoginView);
        // The cast fails with ClassCastException if the view is any other IAccountLogin
        // implementation.
        mFragment = (AccountLoginFragment) iLoginView;
    }

    @Override
    public void onStart() {
        super.onStart();
        initInfo();
    }

    /**
     * If the DesUtils constructor throws, the exception is only printed and mDes stays null. The
     * stored sessionId is the one sent with a captcha code in login.
     */
    public void initData(String sessionId) {
        try {
            mDes = new DesUtils();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        this.sessionId = sessionId;
    }

    /**
     * "-1" is the default that marks a missing preference. When autoQQ is set, nothing is
     * prefilled. When autologin is set and both name and password are stored, both are decrypted
     * and shown. When only the name is stored, or autologin is off, just the name is shown and the
     * password is left empty.
     */
    public void initInfo() {
        String companyname = SharePreferencesUtils.getString(mContext, "login_name", "-1");
        String companypassword = SharePreferencesUtils.getString(mContext, "login_password", "-1");
        boolean isQuploginPc = SharePreferencesUtils.getBoolean(mContext, "autologin", false);
        boolean isAutoLoginOnly = SharePreferencesUtils.getBoolean(mContext, "autoQQ", false);
        if (isAutoLoginOnly) {
            return;
        }
        if (isQuploginPc && !companyname.equals("-1") && !companypassword.equals("-1")) {
            try {
                // Uses its own DesUtils instance, so this branch works even before initData. The
                // else branch relies on mDes.
                DesUtils des = new DesUtils();
                String name = des.decrypt(companyname);
                String pass = des.decrypt(companypassword);
                mView.setupUserInfo(name, pass);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!companyname.equals("-1")) {
            try {
                String name = mDes.decrypt(companyname);
                mView.setupUserInfo(name, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void getVerificationCode() {
        // Starts a new thread on every call, so a second call while a download is running starts a
        // second download.
        new Thread(authCodeRunnable).start();
    }

    /**
     * An empty name or password ends the attempt with a toast before any request is built.
     */
    public void doLogin(String loginName, String loginPwd, String authCode, boolean isCode) {
        if (TextUtils.isEmpty(loginName)) {
            mView.showToast("用户名不能为空");
            return;
        } else if (TextUtils.isEmpty(loginPwd)) {
            mView.showToast("密码不能为空");
            return;
        }
        login(loginName, loginPwd, authCode, isCode);
    }

    /**
     * show means a captcha is required: an empty code then aborts with a toast, and otherwise the
     * code goes with sessionId. Without a captcha, both fields are sent as empty strings.
     */
    private void login(final String companyname, final String companypassword, String code, boolean show) {
        ParametersPost postModel = new ParametersPost(mContext.getString(R.string.passport_openapi) + "user/userLoginNewAuth");
        if (show) {
            if (TextUtils.isEmpty(code)) {
                mView.showToast("请输入验证码");
                return;
            }
            postModel.addParameter("ZLSessionID", sessionId);
            postModel.addParameter("seccode", code);
        } else {
            postModel.addParameter("ZLSessionID", "");
            postModel.addParameter("seccode", "");
        }
        postModel.addParameter("loginName", companyname);
        // The password is sent RSA-encrypted with the public key. It is stored locally in DES form
        // only after a successful login.
        postModel.addParameter("passwd", RsaUtil.encryptByPublic(companypassword));
        postModel.addParameter("cookieday", "");
        postModel.addParameter("fromUrl", "android");
        postModel.addParameter("ignoreMobile", "0");
        mView.showLoadDialog();
        HttpCallBack cb = new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject obj = new JSONObject(result);
                    int errNo = obj.optInt("errNo");
                    // 0 and 160 both count as success and require a "result" object in the reply.
                    // Its zlid is saved encrypted, set as a cookie and copied into the WebView
                    // cookie store.
                    if (errNo == 0 || errNo == 160) {
                        JSONObject data = obj.optJSONObject("result");
                        String uid = data.optString("uid");
                        String zlid = data.optString("zlid");
                        String is_crop = data.optString("is_corp");
                        String username = data.optString("username");
                        String companynameSave = mDes.encrypt(companyname);
                        String companypasswordSave = mDes.encrypt(companypassword);
                        String zlidSave = mDes.encrypt(zlid);
                        SharePreferencesUtils.putString(mContext, "uid", uid);
                        SharePreferencesUtils.putString(mContext, "encryptzlid", zlidSave);
                        SharePreferencesUtils.putBoolean(mContext, "isFirstIn", false);
                        SharePreferencesUtils.putString(mContext, "login_name", companynameSave);
                        SharePreferencesUtils.putString(mContext, "login_password", companypasswordSave);

                        UserInfo data_user = new UserInfo();
                        data_user.setLogin_name(companyname);
                        data_user.setLogin_password(companypassword);
                        data_user.setIs_crop(is_crop);
                        data_user.setUid(uid);
                        data_user.setZlid(zlid);
                        data_user.setUsername(username);
                        SharePreferencesUtils.putBoolean(mContext, "autologin", true);
                        DranemexHttp.addCookie(zlid);
                        DranemexHttp.saveWebViewCookie();
                        mView.getHeader(data_user, false, false);
                    } else if (errNo == 159) {//跳转到绑定手机号页面
                        String mobile = obj.optString("mobile");
                        String msg = obj.optString("msg");
                        obj.optString("email");
                        mContext.startActivity(BindMobileActivity.newInstance(mContext, mobile, msg));
                        mView.hideLoadDialog();
                    } else if (errNo == 113 || errNo == 161) {
                        String msg = obj.optString("msg");
                        if (msg != null && !msg.equals("")) {
                            mView.showToast(msg);
                        }
                        mView.hideLoadDialog();
                    } else {
                        mView.hideLoadDialog();
                        if (errNo == 119) {
                            String msg = obj.optString("msg");
                            if (msg != null && !msg.equals("")) {
                                mView.showToast(msg);
                            }
                        }
                        if (obj.has("debug")) {
                            JSONObject object = obj.optJSONObject("debug");
                            int allownum = object.optInt("allownum");
                            JSONObject object1 = obj.optJSONObject("debug");
                            int num = object1.optInt("num");
                            if (num >= allownum || errNo == 134 || errNo == 135) {
                                getVerificationCode();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.hideLoadDialog();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                mView.hideLoadDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mView.showToast(mContext.getString(R.string.net_error));
                mView.hideLoadDialog();
            }
        };
        // Sends the request signed with the passport secret key. The callbacks drive all later
        // view updates.
        DranemexHttp.Post(mContext, "userLoginNewAuth", mContext.getString(R.string.secrectKey_passport), postModel, cb);
    }
}
