/*
 * Hosts the account login fragment and acts as both its ILoginNotify and the presenter's view. The
 * activity registers itself with the fragment in initView. Calls that arrive through ILoginNotify
 * and LoginContract.View are forwarded to the fragment or to LoginPresenterImpl. onLoginSuccess
 * runs the SDK and push setup before moving on, and logout clears the account both in
 * ApplicationEx and in saved preferences.
 */
package com.dranemex.newtiku.old.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.chat.SDKCoreHelper;
import com.dranemex.newtiku.entity.UserInfo;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.mvp.activity.choose.ChooseSpecialtyActivity;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.util.JPushUtil;
import com.dranemex.newtiku.util.SharePreferencesUtils;

/**
 * 账号登录: 内嵌 AccountLoginFragment (用户名 + 密码), 登录结果经 LoginPresenterImpl 取用户信息,
 * 成功后进入选择专业页. 也可去找回密码或注册.
 */
public class ZLLoginActivity extends BaseActivity<LoginPresenterImpl> implements
        LoginContract.View, ILoginNotify {

    private AccountLoginFragment mAccountLoginFragment;
    @BindView(R.id.login)
    Button btnLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zl_login;
    }

    @Override
    protected void initView() {
        // The fragment is declared in the layout, so it exists once the content view is set; the
        // cast fails if that id holds a different fragment type.
        mAccountLoginFragment = (AccountLoginFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_account_login);
        mAccountLoginFragment.setNotify(this);
        // The login button stays disabled until changeLoginButtonState(true) is called.
        changeLoginButtonState(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected LoginPresenterImpl getPresenter() {
        return new LoginPresenterImpl(this, this);
    }

    @OnClick({R.id.tv_back, R.id.login, R.id.tv_forget_pwd, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.login:
                mAccountLoginFragment.login();
                break;
            case R.id.tv_forget_pwd://找回密码
                startActivity(new Intent(this, InputAccountActivity.class));
                break;
            case R.id.tv_register://注册
                // Marks the register type as "new" in the app config before RegisterPhoneActivity
                // opens.
                ApplicationEx.getInstance().getAppConfig().setRegisterType("new");
                startActivity(new Intent(this, RegisterPhoneActivity.class));
                break;
        }
    }

    @Override
    public void initInfo() {
        mAccountLoginFragment.initInfo();
    }

    @Override
    public void getHeader(UserInfo userInfo, boolean isThird, boolean isPhone) {
        mPresenter.getHeader(userInfo, isThird, isPhone);
    }

    @Override
    public void saveLoginInfo(String result, String account, String type) {
        // The account goes under "message" and the raw reply under "result", which is the shape
        // onResultCall receives.
        Intent intent = new Intent();
        intent.putExtra("message", account)
                .putExtra("result", result);
        try {
            mPresenter.onResultCall(intent);
        } catch (Exception e) {
            e.printStackTrace();
            hideLoadDialog();
            showToast(ToastUtil.TYPE_ERROR, "操作失败，请重试。");
        }
    }

    @Override
    public void changeLoginButtonState(boolean state) {
        // btnLogin is null before binding and after unbind, so a call in either window does
        // nothing.
        if (btnLogin != null)
            btnLogin.setEnabled(state);
    }

    @Override
    public void logout() {
        ApplicationEx.getInstance().logout();
        // The saved login name and password are overwritten with "-1" rather than removed.
        SharePreferencesUtils.putString(ZLLoginActivity.this, "login_name", "-1");
        SharePreferencesUtils.putString(ZLLoginActivity.this, "login_password", "-1");
    }

    @Override
    public void onLoginSuccess() {
        SDKCoreHelper.init(this);
        JPushUtil.initPushState(this);
        ApplicationEx.getInstance().setCashUid(getUid());
        startActivity(new Intent(this, ChooseSpecialtyActivity.class));
        // Finishing removes the login page, so going back from the specialty page does not return
        // here.
        finish();
    }
}
