/*
 * Email step of password recovery: the user types a code sent to the account's bound email. The
 * uid, phone and email come from intent extras, and the tip highlights the email in the sentence.
 * Submitting a non-empty code posts uid and code to verifyEmailCode. On errNo "0" it opens
 * SetNewPwdActivity with the uid; otherwise the server's msg is shown. Other taps return to
 * LoginActivity, close the screen, or switch to manual recovery.
 */
package com.dranemex.newtiku.old.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;

import org.json.JSONObject;

public class VerifyEmailActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.bt_to_next)
    Button btToNext;
    @BindView(R.id.tv_to_other)
    TextView tvToOther;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    /**
     * Sent with the code and forwarded to SetNewPwdActivity after a successful check.
     */
    private String mUid;
    private String mPhone;
    private String mEmail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_email2;
    }



    @Override
    protected void initData() {
            mUid = getIntent().getStringExtra("uid");
            mPhone = getIntent().getStringExtra("phone");
            // The email extra must be present, because its length sets the span end below.
            mEmail = getIntent().getStringExtra("email");
            SpannableString spannableString = new SpannableString("您的帐号已绑定邮箱"+mEmail+"，您可以通过邮箱验证码找回");
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorDarkDeep)),9,9+mEmail.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTip.setText(spannableString);



    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
            tvTitle.setText("安全中心");

    }

    @OnClick({R.id.tv_right, R.id.tv_back, R.id.bt_to_next, R.id.tv_to_other})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Returns to an existing LoginActivity and closes the screens above it, instead of
                // stacking a new one.
                Intent intent = new Intent(VerifyEmailActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.bt_to_next:
                // Whitespace-only input counts as empty and only triggers the prompt toast.
                if (!TextUtils.isEmpty(etCode.getText().toString().trim())){
                    verifyCode();
                    }else{
                    showToast("请输入验证码");
                }
                break;
            case R.id.tv_to_other:
                startActivity(new Intent(this,FindPwdManualActivity.class));
                break;
        }
    }
    private void verifyCode() {
        ParametersPost params = new ParametersPost(getString(R.string.passport_api) + "verifyEmailCode");
        params.addParameter("uid", mUid);
        // The code is trimmed again here, matching the emptiness check in onClick.
        params.addParameter("code", etCode.getText().toString().trim());

        HttpCallBack<String> httpCallBack = new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws when errNo or msg is missing. The catch then only prints
                    // the trace, so the user sees nothing.
                    if (jsonObject.getString("errNo").equals("0")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("uid", mUid);
                        // Only the uid is passed on; the code itself is not forwarded.
                        Intent intent = new Intent(VerifyEmailActivity.this, SetNewPwdActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        String msg = jsonObject.getString("msg");
                        showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // No load dialog is shown for this request, and errors get no handling beyond the base
            // callback.
            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        };
        DranemexHttp.Post(this, "verifyEmailCode", getString(R.string.secrectKey_passport), params, httpCallBack);
    }

}
