/*
 * Screen that verifies an account by email. It shows a masked address supplied by the caller and
 * asks the passport emailLogin endpoint to send a code for the given uid. It then opens
 * InputVerifCodeActivity to enter that code. An OK result from that screen is passed straight back
 * to this screen's caller, so both screens close together. A separate link opens
 * ManualCheckActivity instead. No presenter is involved; the request is made directly from the
 * activity.
 */
package com.dranemex.newtiku.old.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import org.json.JSONObject;

public class EmailCheckActivity extends BaseActivity {

    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.rl_title)
    LinearLayout rlTitle;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tv_emailNum)
    TextView tvEmailNum;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    private String mUid;
    private String mEmailOmit;

    /**
     * initData reads the uid and email_omit extras set here; if a caller leaves one out,
     * getStringExtra yields null.
     */
    public static Intent newIntent(Context context, String uid, String emailOmit) {
        Intent intent = new Intent(context, EmailCheckActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("email_omit", emailOmit);
        return intent;
    }

    @Override
    protected void initData() {
        // Stored in fields so initView can display mEmailOmit and emailLogin can send mUid.
        mUid = getIntent().getStringExtra("uid");
        mEmailOmit = getIntent().getStringExtra("email_omit");
    }

    @Override
    protected void initView() {
        tvEmailNum.setText(mEmailOmit);
    }

    @OnClick({R.id.tv_back, R.id.bt_submit, R.id.tv_message})
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.bt_submit:
                emailLogin();
                break;
            case R.id.tv_message:
                startActivity(new Intent(this, ManualCheckActivity.class));
                break;
        }
    }

    public void emailLogin() {
        // The loading dialog opened here is closed in the callback's onFinished, not in onSuccess
        // or onError.
        showLoadDialog();
        // 拼接接口地址
        String url = getString(R.string.passport_api) + "emailLogin";
        ParametersPost params = new ParametersPost(url);
        params.addParameter("uid", mUid);

        // 发起发送验证码请求
        DranemexHttp.Post(this,"emailLogin", getString(R.string.secrectKey_passport), params, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String errNo = jsonObject.getString("errNo");
                    if ("0".equals(errNo)) {
                        showToast(ToastUtil.TYPE_SUCCESS, "验证码发送成功");
                        // Request code 100 must match the check in onActivityResult; the uid,
                        // "161" and the masked email are forwarded to the code-entry screen.
                        startActivityForResult(InputVerifCodeActivity.newIntent(EmailCheckActivity.this, mUid, "161", mEmailOmit), 100);
                    } else {
                        String msg = jsonObject.getString("msg");
                        showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // No toast is shown on a network error here; the only visible effect is the dialog
                // closing in onFinished.
                super.onError(throwable, b);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                hideLoadDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 100 forwards the data and closes this screen; a cancelled
        // code entry leaves the user here to retry.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_email_check;
    }

    @Override
    protected BasePresenter getPresenter() {
        // No presenter, so the base class gets null.
        return null;
    }
}
