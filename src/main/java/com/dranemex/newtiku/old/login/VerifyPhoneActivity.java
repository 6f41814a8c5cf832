/*
 * The uid and phone extras are read once in initData and reused by verifyCode, while the code is
 * read from etCode on each click. A click on the next button passes an empty check and then a POST
 * to the passport API, whose reply either opens the next page or shows the server's msg. The other
 * clicks close this page, jump back to LoginActivity or open FindPwdManualActivity.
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

/**
 * 找回密码: 校验发到绑定手机的短信验证码, 通过后带 uid 打开 SetNewPwdActivity.
 */
public class VerifyPhoneActivity extends BaseActivity {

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
     * Both values come from the launching intent; the phone extra must be present, because
     * initData measures its length.
     */
    private String mUid;
    private String mPhone;

    @Override
    protected int getLayoutId() {
        // Shares the activity_verify_email2 layout, so every id bound above must exist in it.
        return R.layout.activity_verify_email2;
    }

    @Override
    protected void initData() {
        mUid = getIntent().getStringExtra("uid");
        mPhone = getIntent().getStringExtra("phone");
        SpannableString spannableString = new SpannableString("您的帐号已绑定手机" + mPhone + "，您可以通过短信验证码找回");
        // Offset 9 is the length of the nine-character prefix before the phone, so the colored
        // span covers exactly the phone digits; an 11-digit number spans 9 to 20. Changing the
        // prefix text means changing this offset.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorDarkDeep)), 9, 9 + mPhone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip.setText(spannableString);
    }

    @Override
    protected BasePresenter getPresenter() {
        // There is no presenter: verifyCode makes the network call directly.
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
                Intent intent = new Intent(VerifyPhoneActivity.this, LoginActivity.class);
                // If LoginActivity is already in the task, CLEAR_TOP with SINGLE_TOP finishes
                // every activity above it and delivers the intent to that instance instead of
                // creating a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.bt_to_next:
                // Whitespace-only input counts as empty, which matches the trimmed code sent in
                // verifyCode.
                if (!TextUtils.isEmpty(etCode.getText().toString().trim())) {
                    verifyCode();
                } else {
                    showToast("请输入验证码");
                }
                break;
            case R.id.tv_to_other:
                startActivity(new Intent(this, FindPwdManualActivity.class));
                break;
        }
    }

    private void verifyCode() {
        ParametersPost params = new ParametersPost(getString(R.string.passport_api) + "verifyMobileCode");
        params.addParameter("uid", mUid);
        params.addParameter("code", etCode.getText().toString().trim());
        HttpCallBack<String> httpCallBack = new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // errNo is compared as a string. getString throws if errNo or msg is missing,
                    // and that exception is only printed, so the user sees nothing.
                    if (jsonObject.getString("errNo").equals("0")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("uid", mUid);
                        Intent intent = new Intent(VerifyPhoneActivity.this, SetNewPwdActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        showToast(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Any transport failure maps to the generic net_error text, because no server
                // message is available here.
                showToast(getString(R.string.net_error));
            }
        };
        // Uses the passport key resource, which matches the passport_api address built above.
        DranemexHttp.Post(this, "verifyMobileCode", getString(R.string.secrectKey_passport), params, httpCallBack);
    }
}
