/*
 * First screen after a third-party sign-in finds no linked account. The user chooses between
 * binding an existing account and registering a new one. The type in the "thirdData" extra sets
 * the title and icon. "Have account" forwards the same data to ThirdBindAccountActivity. "No
 * account" marks the app config's register type as "bind" and opens RegisterPhoneActivity with a
 * label for the platform. Leaving the screen through the back key or the back icon first logs out
 * of the third-party session.
 */
package com.dranemex.newtiku.old.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.ThirdLoginData;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.util.third.ILogin;
import com.dranemex.newtiku.util.third.ThirdLoginFactory;

public class ThirdLoginActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.button_hava_account)
    Button have_account;

    @BindView(R.id.button_no_account)
    Button no_account;

    @BindView(R.id.iv_back)
    ImageView back;

    @BindView(R.id.iv_third)
    ImageView ivThird;

    /**
     * Read in initData from the "thirdData" extra; initView and every click path dereference it,
     * so the extra must be present.
     */
    private ThirdLoginData mThirdData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qqlogin;
    }

    @Override
    protected void initData() {
        mThirdData = getIntent().getParcelableExtra("thirdData");

    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        int type = mThirdData.getType();
        // Only the three known types set a title and icon; any other type keeps the layout
        // defaults.
        switch (type){
            case ThirdLoginFactory.TYPE_WEIBO:
                tvTitle.setText("微博绑定示例账号");
                ivThird.setImageResource(R.drawable.ic_third_wb);
                break;
            case ThirdLoginFactory.TYPE_QQ:
                tvTitle.setText("QQ绑定示例账号");
                ivThird.setImageResource(R.drawable.ic_thirdqq);
                break;
            case ThirdLoginFactory.TYPE_WEIXIN:
                tvTitle.setText("微信绑定示例账号");
                ivThird.setImageResource(R.drawable.ic_third_wx);
                break;
            default:break;

        }
    }

    @Override
    public void onBackPressed() {
        // Logout happens before the default back handling, so the third-party session is closed
        // even though the screen is left without the icon.
        thirdLogout();
        super.onBackPressed();
    }

    @OnClick({R.id.button_hava_account, R.id.button_no_account, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_hava_account:
                Intent bindintent = new Intent(ThirdLoginActivity.this, ThirdBindAccountActivity.class);
                // The same parcelable is forwarded under the same key that
                // ThirdBindAccountActivity reads.
                bindintent.putExtra("thirdData",mThirdData);

                startActivity(bindintent);
                break;
            case R.id.button_no_account:
              // The register type is set on the shared app config before RegisterPhoneActivity
              // starts.
              ApplicationEx.getInstance().getAppConfig().setRegisterType("bind");
                Intent intent1 = new Intent(ThirdLoginActivity.this, RegisterPhoneActivity.class);
                // An unknown type starts registration with no "start_register" extra at all.
                if (mThirdData.getType()==ThirdLoginFactory.TYPE_QQ){
                    intent1.putExtra("start_register","qq");
                }else if (mThirdData.getType()==ThirdLoginFactory.TYPE_WEIXIN){
                    intent1.putExtra("start_register","微信");
                }else if (mThirdData.getType()==ThirdLoginFactory.TYPE_WEIBO){
                    intent1.putExtra("start_register","微博");
                }
                startActivity(intent1);
                break;
            case R.id.iv_back:
                thirdLogout();
                finish();
                break;
        }
    }

    private void thirdLogout(){
        // The factory may return null for a type it does not handle, in which case no logout is
        // attempted.
        ILogin login = ThirdLoginFactory.create(this, mThirdData.getType());
        if(login!=null){
            login.logout();
        }
    }
}
