/*
 * Drives third-party sign-in for the login screen. A provider handler from ThirdLoginFactory
 * obtains provider data. The passport thirdlogin call maps its openid to an account, and getHeader
 * then loads the profile header and either completes login or sends the user to
 * BindMobileActivity. That activity's result comes back through onActivityResult under request
 * code 100. EventBus messages deliver the provider intent, registration outcomes and bind
 * requests, while mLogin and mThirdData carry state between these callbacks. onCreate must run
 * first, since it registers on the bus and creates the encryptor every successful login path uses,
 * and onDestroy unregisters.
 */
package com.dranemex.newtiku.old.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.PersonHeader;
import com.dranemex.newtiku.entity.ThirdLoginData;
import com.dranemex.newtiku.entity.UserInfo;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.mvpbase.base.BasePresenterAdapter;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersGet;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.DesUtils;
import com.dranemex.newtiku.util.GsonUtil;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.util.SystemUtils;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;
import com.dranemex.newtiku.util.third.ILogin;
import com.dranemex.newtiku.util.third.IThirdLoginCallback;
import com.dranemex.newtiku.util.third.LoginError;
import com.dranemex.newtiku.util.third.ThirdLoginFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LoginPresenterImpl extends BasePresenterAdapter<LoginContract.View> {
    /**
     * Provider data from the most recent successful third-party login; thirdBind reads it when an
     * EVENTBUS_REGISTER message arrives with register type "bind", so it stays null until a
     * provider callback has succeeded.
     */
    private ThirdLoginData mThirdData;
    private Activity mActivity;
    /**
     * Provider handler from the latest initThirdLogin call, replaced on each attempt;
     * onActivityResult and the EVENTBUS_WX_LOGIN event forward their results to it.
     */
    private ILogin mLogin;
    /**
     * Encrypts zlid before it is written to preferences under "encryptzlid", in both thirdLogin
     * and onResultCall.
     */
    private DesUtils mDes;

    public LoginPresenterImpl(Context context, LoginContract.View view) {
        super(context, view);
        // The view doubles as the Activity used to start provider logins and BindMobileActivity,
        // so callers must pass an Activity that implements LoginContract.View or this cast throws
        // ClassCastException.
        mActivity = (Activity) view;
    }

    @Override
    public void onCreate() {
        // Registration must happen before provider, register and bind events can reach
        // onMessageEvent; onDestroy removes it so the default bus no longer holds this presenter.
        EventBus.getDefault().register(this);
        try {
            // A failure here is only printed, leaving mDes unset.
            mDes = new DesUtils();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //QQ第三方登录
    public void loginByQQNumber() {
        initThirdLogin( ThirdLoginFactory.TYPE_QQ);
    }

    //微信第三方登录
    public void loginByWXNumber() {
        initThirdLogin( ThirdLoginFactory.TYPE_WEIXIN);
    }

    //新浪微博第三方登录
    public void loginByWBNumber() {
        initThirdLogin( ThirdLoginFactory.TYPE_WEIBO);
    }


    @Override
    public void onStart() {
        super.onStart();
        initInfo();
    }

    private void initInfo() {

    }


    /**
     * 三方登录
     *
     */
    private void initThirdLogin(int type) {
        // The factory picks the handler for the given type; when it returns null the method does
        // nothing and shows no message.
        mLogin = ThirdLoginFactory.create(mActivity, type);
        if (mLogin != null) {
            // When the provider's client app is missing, a per-type toast is shown and no login
            // starts; a type outside the three cases shows nothing but still returns.
            if (!mLogin.isClientInstall()) {
                switch (type) {
                    case ThirdLoginFactory.TYPE_QQ:
                        mView.showToast(mContext.getString(R.string.qq_not_installed));
                        break;
                    case ThirdLoginFactory.TYPE_WEIXIN:
                        mView.showToast(mContext.getString(R.string.weixin_not_installed));
                        break;
                    case ThirdLoginFactory.TYPE_WEIBO:
                        mView.showToast(mContext.getString(R.string.weibo_not_installed));
                        break;
                }
                return;
            }

            // On success the provider data is kept in mThirdData for a later bind, sent to
            // thirdlogin, and the provider type is saved under "thirdLoginType"; failure shows the
            // network error toast and cancel does nothing.
            mLogin.login(mActivity, new IThirdLoginCallback() {
                @Override
                public void onSuccess(int type, ThirdLoginData data) {
                    mThirdData = data;
                    thirdLogin(data);
                    SharePreferencesUtils.putInt(mContext,"thirdLoginType",type);
                }

                @Override
                public void onFailure(int type, LoginError e) {
                    mView.showToast(mContext.getString(R.string.net_error));
                }

                @Override
                public void cancel(int type) {

                }
            });
        }
    }

    /**
     * 第三方登录接口
     */
    private void thirdLogin(final ThirdLoginData thirdData) {
        // Asks the passport service whether this openid and type belong to an account; the loading
        // dialog shown below is hidden in onFinished.
        ParametersPost post = new ParametersPost(mContext.getString(R.string.passport_api) + "thirdlogin");
        post.addParameter("openid", thirdData.getOpenid());
        post.addParameter("type", thirdData.getType());
        post.addParameter("url", "android");
        mView.showLoadDialog();
        HttpCallBack callBack = new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    JSONObject object = new JSONObject(data);
                    int errNo = object.optInt("errNo");
                    // errNo 0 means the openid maps to an account: uid and the encrypted zlid go
                    // into preferences, zlid goes to DranemexHttp.addCookie, and getHeader
                    // continues with autoQQ true and isBack false, so login only completes there
                    // if is_real_mobile is 1.
                    if (errNo == 0) {
                        JSONObject result = object.optJSONObject("result");
                        String uid = result.optString("uid");
                        String username = result.optString("username");
                        String zlid = result.optString("zlid");
                        String encryptzlid = mDes.encrypt(zlid);
                        // uid is stored in plain text, while zlid is stored only in its encrypted
                        // form.
                        SharePreferencesUtils.putString(mContext, "uid", uid);
                        SharePreferencesUtils.putString(mContext, "encryptzlid", encryptzlid);


                        /** UserInfo */
                        String is_crop = result.optString("is_crop");
                        UserInfo userInfo = new UserInfo();
                        userInfo.setIs_crop(is_crop);
                        userInfo.setUid(uid);
                        userInfo.setLogin_name(username);
                        userInfo.setUsername(username);
                        userInfo.setZlid(zlid);

                        object.optInt("is_real_mobile");
                        DranemexHttp.addCookie(zlid);
                        DranemexHttp.saveWebViewCookie();
                        CrashReport.setUserId(userInfo.getUid());
                        getHeader(userInfo, true, false);
                    } else if (errNo == 1300) {
                        //没有绑定手机号
                        mActivity.startActivity(BindMobileActivity.newInstance(mContext,thirdData));
                    } else {
                        // Any errNo other than 0 or 1300, and any exception while parsing the
                        // reply, ends with the same retry toast.
                        mView.showToast(ToastUtil.TYPE_ERROR, "登录失败，请重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.showToast(ToastUtil.TYPE_ERROR, "登录失败，请重试");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                mView.showToast(mContext.getString(R.string.net_error));
            }

            @Override
            public void onFinished() {
                super.onFinished();

                mView.hideLoadDialog();
            }

        };
        DranemexHttp.Post(mContext, "thirdlogin", mContext.getString(R.string.secrectKey_passport), post, callBack);
    }

    /**
     * 调用用户在线接口
     *
     * @param uid uid
     */
    private void setOnline(String uid) {
        // Reports the user as online; the callbacks ignore the reply and errors, and
        // setLoginChanged does not wait for this call.
        ParametersGet parametersGet = new ParametersGet(mContext.getString(R.string.passport_openapi) + "user/setUserOnline");
        parametersGet.addParameter("uid", uid);
        HttpCallBack callBack = new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);

            }

            @Override
            public void onFinished() {
                super.onFinished();

            }
        };
        DranemexHttp.Get(mContext, parametersGet, callBack);
    }

    /**
     * 获取用户头像信息
     *
     * @param userInfo userInfo
     * @param autoQQ   autoQQ
     * @param isBack   isBack
     */
    public void getHeader(final UserInfo userInfo, final boolean autoQQ, final boolean isBack) {
        // The same uid is sent as both zuid and uid.
        ParametersPost post = new ParametersPost(mContext.getString(R.string.passport_api) + "getUserHeaderForMobile");
        post.addParameter("zuid", userInfo.getUid());
        post.addParameter("uid", userInfo.getUid());
        mView.showLoadDialog("正在获取用户信息");
        HttpCallBack callBack = new HttpCallBack<String>(){
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    JSONObject object = new JSONObject(data);
                    // getString coerces a numeric errNo to text, so both 0 and "0" in the response
                    // match here.
                    if ("0".equals(object.getString("errNo"))) {
                        JSONObject jsonObject = object.getJSONObject("result");
                        if (jsonObject != null) {
                            // The result object is parsed a second time with Gson into
                            // PersonHeader, while jsonObject is still read for is_real_mobile and
                            // mobile.
                            PersonHeader header = GsonUtil.GsonToBean(object.getString("result"), PersonHeader.class);
                            userInfo.setPersonHeader(header);

                            int is_real_mobile = jsonObject.optInt("is_real_mobile", 0);
                            // Login completes when isBack is true or is_real_mobile is 1. From
                            // thirdLogin (isBack false), is_real_mobile 0 opens BindMobileActivity
                            // for request 100. From onResultCall (isBack true), the same 0 still
                            // logs in.
                            if (isBack || is_real_mobile == 1) {
                                SharePreferencesUtils.putString(mContext, "mobile", jsonObject.optString("mobile"));
                                Log.i("手机号我看1", "onSuccess: "+jsonObject.optString("mobile"));
                                setLoginChanged(userInfo);
                                setCashUid(userInfo.getUid());
                                // autologin and autoQQ are written only on this success path;
                                // autoQQ is true when reached from thirdLogin and false from
                                // onResultCall.
                                SharePreferencesUtils.putBoolean(mContext, "autologin", true);
                                SharePreferencesUtils.putBoolean(mContext, "autoQQ", autoQQ);
                                System.out.println("-----登录成功");
                                Log.i("登陆成功", "onSuccess: 接口卡点");

                                mView.onLoginSuccess();
                            } else {
                                setLoginChanged(userInfo);
                                // The user info is already set before binding starts; the outcome
                                // returns to onActivityResult under request code 100.
                                mActivity.startActivityForResult(BindMobileActivity.newInstance(mContext,100), 100);
                            }
                        }
                    } else {
                        // A non-zero errNo still records the user with a header whose avatar is
                        // derived from the uid, but calls onLoginSuccess only when isBack is true.
                        PersonHeader header = new PersonHeader();
                        header.setAvatar(SystemUtils.getAvatarByUid(userInfo.getUid()));
                        userInfo.setPersonHeader(header);
                        setLoginChanged(userInfo);
                        if (isBack) {
                            mView.onLoginSuccess();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                mView.showToast(mContext.getString(R.string.net_error));
            }

            @Override
            public void onFinished() {
                super.onFinished();
                mView.hideLoadDialog();
                // Whatever the reply, a session ID is requested once this call finishes if the app
                // config has none yet.
                if (!TextUtils.isEmpty(ApplicationEx.getInstance().getAppConfig().getZlSessionID())) {
                } else {
                    getSessionID();
                }
            }
        };
        DranemexHttp.Post(mContext, "getUserHeaderForMobile", mContext.getString(R.string.secrectKey_passport), post, callBack);
    }

    /**
     * 设置登陆后状态的改变
     * @param userInfo userInfo
     */
    private void setLoginChanged(UserInfo userInfo) {
        // setOnline is fired without waiting, then the app-wide user info is replaced and both
        // change flags are set to true.
        setOnline(userInfo.getUid());
        ApplicationEx.getInstance().setUserInfo(userInfo);
        ApplicationEx.getInstance().getAppConfig().setHasLoginChange(true);
        ApplicationEx.getInstance().getAppConfig().setHasGidChange(true);
    }

    @Override
    public void onActivityResult(int request, int result, Intent intent) {
        // Request 100 is the BindMobileActivity started from getHeader. With RESULT_OK, a "code"
        // extra of "160" finishes login at once, and any other code is parsed by onResultCall. Its
        // exceptions, including a missing "result" extra, hide the dialog and show a retry toast.
        // Any other result code logs out.
        if (request == 100){
            if (result == Activity.RESULT_OK){
                try {
                    String code = intent.getStringExtra("code");

                    if (TextUtils.equals(code,"160")){
                        mView.onLoginSuccess();
                    }else {
                        onResultCall(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.hideLoadDialog();
                    mView.showToast(ToastUtil.TYPE_ERROR,"操作失败，请重试。");

                }
            } else {
                mView.logout();
            }
        }
        // Every result, request 100 included, is also passed to the provider handler unless its
        // getType() returns 3.
        if (mLogin != null && mLogin.getType() != 3) {
            mLogin.loginCallback(intent, request, result);
        }
    }
    /**
     * eventbus 接收通知
     *
     * @param eventBusMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage eventBusMessage) {
        switch (eventBusMessage.getId()) {
            // The message carries an Intent for the current provider handler; it is dropped when
            // no login has been started.
            case EventBusCode.EVENTBUS_WX_LOGIN:
                if (mLogin != null) {
                    mLogin.loginCallback((Intent) eventBusMessage.getMessage());
                }
                break;
            case EventBusCode.EVENTBUS_REGISTER:
                // Register type "new" only calls the view's initInfo. "bind" binds the account in
                // the message to mThirdData from the last provider login, and other types do
                // nothing.
                String registerType = ApplicationEx.getInstance().getAppConfig().getRegisterType();
                switch (registerType){
                    case "new":
                        //新注册的用户
                        mView.initInfo();
                        break;
                    case "bind":

                        thirdBind((UserInfo) eventBusMessage.getMessage(),mThirdData);
                        break;
                }

                break;
            case EventBusCode.EVENTBUS_THIRD_BIND:
                // A bind request restarts the thirdlogin check with the given provider data,
                // leading either into getHeader or to BindMobileActivity; a null message is
                // ignored.
                ThirdLoginData obj = (ThirdLoginData) eventBusMessage.getMessage();
                if (obj == null) {
                    return;
                }
                //先判断是否将openid与用户绑定，进入到绑定界面或登陆接口
                thirdLogin(obj);
                break;
        }
    }


    /**
     * Handles a bind result whose code is not "160". The extras "message" and "result" hold the
     * login name and the server reply, whose nested result supplies uid, zlid, is_crop and
     * username. Only encryptzlid and isFirstIn false are saved, then getHeader runs with isBack
     * true so login finishes even without a verified mobile. Parse errors propagate to
     * onActivityResult.
     */
    public void onResultCall(Intent intent) throws Exception{
        mView.showLoadDialog();
        String loginName = intent.getStringExtra("message");

        String result = intent.getStringExtra("result");
        JSONObject object = new JSONObject(result);

        JSONObject data = object.optJSONObject("result");
        String uid = data.optString("uid");
        String zlid = data.optString("zlid");
        String is_crop = data.optString("is_crop");
        String username = data.optString("username");
        String encryptzlid = mDes.encrypt(zlid);
        SharePreferencesUtils.putString(mContext, "encryptzlid", encryptzlid);

        SharePreferencesUtils.putBoolean(mContext,"isFirstIn",false);

        UserInfo userInfo = new UserInfo();
        userInfo.setLogin_name(loginName);
        userInfo.setIs_crop(is_crop);
        userInfo.setUid(uid);
        userInfo.setZlid(zlid);
        userInfo.setUsername(username);

        DranemexHttp.addCookie(zlid);
        DranemexHttp.saveWebViewCookie();
        CrashReport.setUserId(userInfo.getUid());

        getHeader(userInfo, false, true);

    }

    /**
     * Tags crash reports with the logged-in uid once getHeader confirms the login.
     */
    private void setCashUid(String uid) {
        CrashReport.setUserId(uid);
    }


    /**
     * 第三方绑定
     */
    private void thirdBind(final UserInfo userInfo, final ThirdLoginData thirdData) {
        // Binds the provider account to the mobile and code carried in userInfo, together with the
        // openid, token, utime and type from thirdData.
        ParametersPost post = new ParametersPost(mContext.getString(R.string.passport_api) + "thirdbindMobileCode");
        post.addParameter("mobile", userInfo.getMobile());
        post.addParameter("code", userInfo.getCode());
        post.addParameter("openid", thirdData.getOpenid());
        post.addParameter("t_token", thirdData.getToken());
        // utime is sent divided by 1000 with integer division, so 1699999 becomes 1699.
        post.addParameter("utime", thirdData.getUtime()/1000L);
        post.addParameter("type",thirdData.getType());
        post.addParameter("url","android");
        post.addParameter("state",1);
        mView.showLoadDialog();
        HttpCallBack callBack = new HttpCallBack<String>() {

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);

                try {
                    JSONObject object = new JSONObject(data);
                    int errNo = object.optInt("errNo");

                    // On errNo 0 thirdlogin runs again with the same provider data and now takes
                    // its errNo 0 path into getHeader. -1299 gets a fixed toast, and other codes
                    // show the server msg only when it is non-empty.
                    if (errNo == 0){

                        mView.showToast(ToastUtil.TYPE_SUCCESS,"绑定成功!");
                        thirdLogin(thirdData);
                    } else if ( errNo == -1299) {

                        mView.showToast(ToastUtil.TYPE_ERROR,"绑定失败，用户名或密码可能不正确");
                    } else {

                        String msg = object.optString("msg");
                        if (!TextUtils.isEmpty(msg))
                            mView.showToast(msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);

            }

            @Override
            public void onFinished() {
                super.onFinished();
                mView.hideLoadDialog();
            }
        };
        DranemexHttp.Post(mContext, "thirdbindMobileCode", mContext.getString(R.string.secrectKey_passport), post, callBack);
    }


    /**
     * 获取sessionID
     */
    private void getSessionID() {
        // Requests a session with startsession 1 and stores the result string as ZlSessionID only
        // when errNo is 0; otherwise it stays empty and the next getHeader tries again.
        ParametersGet parametersGet = new ParametersGet(mContext.getString(R.string.passport_openapi) + "user/getsessionid");
        parametersGet.addParameter("startsession", 1);
        HttpCallBack callBack = new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {

                    JSONObject object = new JSONObject(data);
                    int errNo = object.optInt("errNo");
                    if (errNo == 0) {
                        String sessionID = object.optString("result");
                        ApplicationEx.getInstance().getAppConfig().setZlSessionID(sessionID);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);

            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        };
        DranemexHttp.Get(mContext, parametersGet, callBack);
    }

}
