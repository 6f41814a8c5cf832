/*
 * Binds a third-party login (its openid, token, time and type) to an existing account by username
 * and password. The "thirdData" extra is read in initData, and the views and listeners are set up
 * there too. After that, initView picks the hint text from the login type. Tapping the bind button
 * copies both inputs into fields, then thirdBind posts them with the third-party data. On success
 * it broadcasts EVENTBUS_THIRD_BIND and returns to LoginActivity; other codes only show a toast.
 */
package com.dranemex.newtiku.old.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.ThirdLoginData;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.RsaUtil;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;
import com.dranemex.newtiku.util.third.ThirdLoginFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 第三方登录绑定账号界面
 */

public class ThirdBindAccountActivity extends BaseActivity implements View.OnClickListener {

    private InputMethodManager mInputMethodManager;
    private EditText mAccount;
    private EditText mPassword;
    private Button mBtn_bind;
    private ImageView mBack;
    private TextView mHintMsg;
    /**
     * Parcelable from the "thirdData" extra. Its type picks the hint text, and its openid, token,
     * utime and type go into the bind request.
     */
    private ThirdLoginData mThirdData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_account;
    }

    @Override
    protected void initData() {
        // Must run before initView, which reads both mThirdData and mHintMsg. The first is set
        // here and the second by initUI just below.
        mThirdData = getIntent().getParcelableExtra("thirdData");
        initUI();
        initEvent();
    }

    @Override
    protected BasePresenter getPresenter() {
        // With no presenter, the bind request is built and sent directly by this activity.
        return null;
    }

    @Override
    protected void initView() {
        int type = mThirdData.getType();

        // Only the three known types set the hint; any other type leaves the text the layout gives
        // it.
        switch (type){
            case ThirdLoginFactory.TYPE_WEIBO:
                mHintMsg.setText(String.format("将已有示例网帐号和%s帐号绑定","微博"));
                break;
            case ThirdLoginFactory.TYPE_QQ:
                mHintMsg.setText(String.format("将已有示例网帐号和%s帐号绑定","QQ"));
                break;
            case ThirdLoginFactory.TYPE_WEIXIN:
                mHintMsg.setText(String.format("将已有示例网帐号和%s帐号绑定","微信"));
                break;
                default:break;
        }

    }

    /* 初始化 UI */
    private void initUI() {

        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mAccount = (EditText) findViewById(R.id.account);
        mPassword = (EditText) findViewById(R.id.password);
        mBtn_bind = (Button) findViewById(R.id.button_bind);
        mBack = (ImageView) findViewById(R.id.iv_back);
        mHintMsg = (TextView) findViewById(R.id.hint_msg);
    }

    /* 初始化事件  */
    private void initEvent() {
        mBtn_bind.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    /**
     * Filled in onClick just before thirdBind reads them. A thirdBind call from anywhere else
     * sends whatever was captured last, or null before any click.
     */
    private String username;
    private String password;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_bind:
                // The keyboard is hidden before the request starts and the load dialog appears.
                hideSoftInput(v);
                username = mAccount.getText().toString();
                password = mPassword.getText().toString();
                // 点击绑定 触发事件
                thirdBind();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /* 隐藏输入法面板 */
    @Override
    public void hideSoftInput(View view) {
        mInputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    public void thirdBind() {
        ParametersPost params = new ParametersPost(getString(R.string.passport_api) + "newThirdbind");
        params.addParameter("username", username);
        // Only the password is RSA-encrypted with the public key; the username goes as typed.
        params.addParameter("password", RsaUtil.encryptByPublic(password));
        params.addParameter("openid", mThirdData.getOpenid());
        params.addParameter("t_token", mThirdData.getToken());
        // Integer division by 1000, so a utime of 1500000000123 is sent as 1500000000.
        params.addParameter("utime", mThirdData.getUtime() / 1000L);
        params.addParameter("type", mThirdData.getType());
        params.addParameter("url", "android");
        params.addParameter("state", 1);

        // The dialog shown here is hidden only in onFinished.
        showLoadDialog();
        HttpCallBack<String> httpCallBack = new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("errNo");
                    if (code == 0) {
                        showToast(ToastUtil.TYPE_SUCCESS, "绑定成功!");
                        EventBus.getDefault().post(new EventBusMessage<ThirdLoginData>(EventBusCode.EVENTBUS_THIRD_BIND, mThirdData));
                        Intent intent = new Intent(ThirdBindAccountActivity.this, LoginActivity.class);
                        // CLEAR_TOP with SINGLE_TOP returns to a LoginActivity already in the task
                        // and closes the activities above it, rather than stacking another copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }else if (code==-1299){
                        showToast(ToastUtil.TYPE_ERROR,"绑定失败，用户名或密码可能不正确");
                    } else {
                        String msg = jsonObject.optString("msg");
                        if (!TextUtils.isEmpty(msg)) {
                            showToast(msg);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // On a network error the user is still sent to LoginActivity, but without the
                // flags used on success.
                Intent intent = new Intent(ThirdBindAccountActivity.this, LoginActivity.class);
                startActivity(intent);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                hideLoadDialog();
            }
        };

        DranemexHttp.Post(this, "newThirdbind", getString(R.string.secrectKey_passport), params, httpCallBack);
    }


}
