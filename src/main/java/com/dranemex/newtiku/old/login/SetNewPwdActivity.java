/*
 * Lets a user whose identity arrived as the "uid" intent extra choose a new password and send it
 * to the passport service. Clicking submit trims both fields, rejects empty input, lets
 * RegistUtils.verification approve the pair, then posts the uid and the RSA-encrypted password. On
 * success it returns to LoginActivity with an isFromSetNewPwd flag; otherwise it shows the
 * server's message or a default failure text.
 */
package com.dranemex.newtiku.old.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.RegistUtils;
import com.dranemex.newtiku.util.RsaUtil;

import org.json.JSONObject;

public class SetNewPwdActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.et_pwd)
    EditText mPwd;
    @BindView(R.id.et_repwd)
    EditText mRepwd;
    @BindView(R.id.bt_submit)
    Button mBtnSubmit;
    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * Read once in initData and sent unchanged with the request; it is null if the extra was
     * absent.
     */
    private String mUid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_new_pwd;
    }

    @Override
    protected void initData() {
        mUid = getIntent().getStringExtra("uid");
    }

    @Override
    protected void initView() {
        mTitle.setText("设置新密码");
    }

    /**
     * One handler serves both the back and submit views; the binding class forwards their clicks
     * here.
     */
    @OnClick({R.id.tv_back, R.id.bt_submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back: // 返回
                finish();
                break;

            case R.id.bt_submit: // 提交
                submit();
                break;
        }
    }

    private void submit(){
        // Trimming means leading or trailing spaces are never part of the password sent.
        String pwd = mPwd.getText().toString().trim();
        String repwd = mRepwd.getText().toString().trim();
        if(TextUtils.isEmpty(pwd) || TextUtils.isEmpty(repwd)){
            showToast("请输入密码");
            return;
        }
        // The two empty arguments fill slots this screen has no value for; a false result leaves
        // the request unsent.
        if(RegistUtils.verification(SetNewPwdActivity.this, pwd, "", "", repwd)){
            sendNewPwd(pwd);
        }
    }

    private void sendNewPwd(String pwd){
        final ParametersPost post = new ParametersPost(getString(R.string.passport_api) + "modifyPassword_1new");
        post.addParameter("uid", mUid);
        // The new password travels RSA-encrypted with the public key, while the uid is sent as
        // given.
        post.addParameter("newpwd", RsaUtil.encryptByPublic(pwd));

        HttpCallBack callBack = new HttpCallBack<String>() {
            @Override
            public void onSuccess(String o) {
                super.onSuccess(o);
                try{
                    JSONObject json = new JSONObject(o);
                    // getString throws if errNo is missing, which drops into the catch and shows
                    // the failure toast.
                    String errNo = json.getString("errNo");
                    if(errNo.equals("0")){
                        showToast(ToastUtil.TYPE_SUCCESS, "找回密码成功");
                        Intent intent = new Intent(SetNewPwdActivity.this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        // Tells LoginActivity the user came from a password reset; CLEAR_TOP with
                        // SINGLE_TOP reuses an existing instance.
                        intent.putExtra("isFromSetNewPwd", true);
                        startActivity(intent);
                        finish();
                    } else{
                        // Falls back to a default text when the server gives no msg.
                        String msg = json.optString("msg", "设置新密码失败");
                        showToast(msg);
                    }

                } catch (Exception e){
                    e.printStackTrace();
                    showToast("设置新密码失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        };
        DranemexHttp.Post(this, "modifyPassword_1new",
                getString(R.string.secrectKey_passport), post, callBack);
    }

    @Override
    protected BasePresenter getPresenter() {
        // No presenter is used; all work happens in this activity.
        return null;
    }


}
