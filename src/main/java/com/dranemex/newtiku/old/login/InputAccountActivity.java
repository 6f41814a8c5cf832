/*
 * Lets a user who forgot the login password enter a username, mobile number or email, and asks the
 * passport service which phone and email are bound to it. The service is then asked to send a
 * verification code by SMS or email. toNext checks the input and passes it to fetchPhoneAndEmail.
 * That method's callback picks the channel and stores the next screen's Intent in a shared field,
 * and sendRequestCode or sendRequestCodeEmail starts that Intent only once the code is sent. One
 * loading dialog spans both requests and is hidden by whichever callback ends the flow.
 */
package com.dranemex.newtiku.old.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.cookie.DbCookieStore;

//输入用户名或手机邮箱界面
public class InputAccountActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.bt_to_next)
    Button btToNext;
    @BindView(R.id.et_account)
    EditText etAccount;
    /**
     * Set by the lookup callback before a code request is made and started by that request's
     * success callback; its extras carry phone, uid and email.
     */
    private Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_account;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        tvTitle.setText("重置登录密码");
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    /**
     * Back and the right-hand title action both just close the screen; only the next button starts
     * a lookup.
     */
    @OnClick({R.id.tv_back, R.id.tv_right, R.id.bt_to_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_right:
                finish();
                break;
            case R.id.bt_to_next:
                toNext();
                break;
        }
    }

    public void toNext() {
        // Trimmed so input made only of spaces counts as empty and is rejected before any request.
        String account = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            showToast("请输入用户名/手机号/或邮箱");
        } else {
            fetchPhoneAndEmail(account);
        }
    }

    /**
     * 获取手机号跟邮箱
     */
    private void fetchPhoneAndEmail(String account) {
        ParametersPost getEmailMobile;
        if (isPhone(account)) {
            getEmailMobile = new ParametersPost(getString(R.string.passport_api) + "getEmailMobile_mobile");
            getEmailMobile.addParameter("mobile", account);
        } else if (!account.contains("@")) {
            getEmailMobile = new ParametersPost(getString(R.string.passport_api) + "getEmailMobile_username");
            getEmailMobile.addParameter("username", account);
        } else {
            getEmailMobile = new ParametersPost(getString(R.string.passport_api) + "getEmailMobile_email");
            getEmailMobile.addParameter("email", account);
        }
        // On the phone or email path the dialog stays open until the code request finishes; the
        // other outcomes below hide it themselves.
        showLoadDialog();
        HttpCallBack<String> backEmailMobile = new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A missing errNo, a missing result object or a missing uid throws here and ends
                // in the catch below as a network-error toast.
                try {
                    JSONObject jsobn = new JSONObject(result);
                    String errno = jsobn.getString("errNo");
                    if (errno.equals("0")) {
                        JSONObject jsonObject = jsobn.optJSONObject("result");
                        String uid = jsonObject.getString("uid");
                        String phone;
                        // mobile and email are optional; absent ones become empty strings so the
                        // emptiness checks below can pick the channel.
                        if (jsonObject.has("mobile")) {
                            phone = jsonObject.getString("mobile");
                        } else {
                            phone = "";
                        }
                        String email;
                        if (jsonObject.has("email")) {
                            email = jsonObject.getString("email");
                        } else {
                            email = "";
                        }
                        // Cookies held by the xUtils cookie store after the lookup are copied into
                        // the app configuration before the code request goes out.
                        DbCookieStore dbCookieStore = DbCookieStore.INSTANCE;
                        ApplicationEx.getInstance().getAppConfig().setCookies(dbCookieStore.getCookies());
                        // A bound phone takes precedence, and email is used only when no phone
                        // came back; both values go into the extras either way.
                        if (!TextUtils.isEmpty(phone)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("phone", phone);
                            bundle.putString("uid", uid);
                            bundle.putString("email", email);
                            intent = new Intent(InputAccountActivity.this, VerifyPhoneActivity.class);
                            intent.putExtras(bundle);
                            // The Intent is only built here; the SMS request's success callback
                            // starts it.
                            sendRequestCode(uid);
                        } else if (!TextUtils.isEmpty(email)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("phone", phone);
                            bundle.putString("uid", uid);
                            bundle.putString("email", email);
                            intent = new Intent(InputAccountActivity.this, VerifyEmailActivity.class);
                            intent.putExtras(bundle);
                            sendRequestCodeEmail(uid);
                        } else {
                            showToast("未检测到任何绑定,请通过人工申诉找回");
                            startActivity(new Intent(InputAccountActivity.this, FindPwdManualActivity.class));
                            hideLoadDialog();
                        }
                    } else if (errno.equals("2")) {
                        showToast("未检测到任何绑定,请通过人工申诉找回");
                        startActivity(new Intent(InputAccountActivity.this, FindPwdManualActivity.class));
                        hideLoadDialog();
                    } else {
                        String msg = jsobn.getString("msg");
                        showToast(msg);
                        hideLoadDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(getString(R.string.net_error));
                    hideLoadDialog();
                }
            }

            // Adds nothing to the base class, so the dialog is not hidden here; the branches of
            // onSuccess and onError do that.
            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showToast(getString(R.string.net_error));
                hideLoadDialog();
            }
        };
        // The endpoint name is chosen by the same three tests as the URL above, so the two choices
        // must change together.
        if (isPhone(account)) {
            DranemexHttp.Post(this, "getEmailMobile_mobile", getString(R.string.secrectKey_passport), getEmailMobile, backEmailMobile);
        } else if (!account.contains("@")) {
            DranemexHttp.Post(this, "getEmailMobile_username", getString(R.string.secrectKey_passport), getEmailMobile, backEmailMobile);
        } else {
            DranemexHttp.Post(this, "getEmailMobile_email", getString(R.string.secrectKey_passport), getEmailMobile, backEmailMobile);
        }

    }

    //判断手机号
    public boolean isPhone(String mobile) {
        // Eleven digits, starting with 1, second digit 3 to 9: "13912345678" matches, while
        // "12912345678" and the ten-digit "1391234567" do not.
        Pattern p = Pattern.compile("^1[3-9]\\d{9}$"); // 验证手机号
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    /*获取短信验证码*/
    private void sendRequestCode(String uid) {

        // Sends the SMS code for uid, with type as the string "1". On errNo "0" it starts the
        // Intent prepared by the lookup callback; otherwise the screen stays and shows msg.
        ParametersPost sendAuthMSM = new ParametersPost(getString(R.string.passport_api) + "sendAuthMSM");
        sendAuthMSM.addParameter("uid", uid);
        sendAuthMSM.addParameter("type", "1");
        HttpCallBack back = new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsobn = new JSONObject(result);
                    String errno = jsobn.getString("errNo");
                    if (errno.equals("0")) {
                        showToast(ToastUtil.TYPE_SUCCESS, "验证码发送成功");
                        startActivity(intent);
                    } else {
                        String msg = jsobn.getString("msg");
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Hides the dialog the lookup left open; onError below does not hide it.
            @Override
            public void onFinished() {
                super.onFinished();
                hideLoadDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showToast(getString(R.string.net_error));
            }
        };
        DranemexHttp.Post(this, "sendAuthMSM", getString(R.string.secrectKey_passport), sendAuthMSM, back);
    }

    //    邮箱获取验证码
    private void sendRequestCodeEmail(String uid) {
        // Same as sendRequestCode but for email, with type added as the integer 1; success starts
        // the shared Intent, which here targets VerifyEmailActivity.
        ParametersPost sendAuthemail = new ParametersPost(getString(R.string.passport_api) + "sendAuthemail");
        sendAuthemail.addParameter("uid", uid);
        sendAuthemail.addParameter("type", 1);
        HttpCallBack back = new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsobn = new JSONObject(result);
                    String errno = jsobn.getString("errNo");
                    if (errno.equals("0")) {
                        showToast(ToastUtil.TYPE_SUCCESS, "验证码发送成功");
                        startActivity(intent);
                    } else {
                        String msg = jsobn.getString("msg");
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                hideLoadDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showToast(getString(R.string.net_error));
            }
        };

        DranemexHttp.Post(this, "sendAuthemail", getString(R.string.secrectKey_passport), sendAuthemail, back);
    }
}
