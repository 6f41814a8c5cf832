/*
 * Account and password login form. Text watchers on the name and password recompute two flags. The
 * login button belongs to the host, which is reached through ILoginNotify, and it is enabled only
 * when the name is non-empty and the password has at least 6 characters. login() passes the
 * trimmed fields and the captcha row's visibility to the presenter. The presenter answers through
 * verificationCodeBitmapShow to show or hide the captcha row, and through getHeader, which is
 * forwarded to the host.
 */
package com.dranemex.newtiku.old.login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.UserInfo;
import com.dranemex.newtiku.mvpbase.base.BaseFragment;

/**
 * 账号登陆模块
 */
public class AccountLoginFragment extends BaseFragment<AccountLoginPresenterImpl> implements LoginInput.IAccountLogin {


    /**
     * These views are filled by AccountLoginFragment_ViewBinding and become null again after
     * unbind.
     */
    @BindView(R.id.login_name)
    AutoCompleteTextView loginName;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.login_password)
    EditText loginPassword;
    @BindView(R.id.iv_show_eye)
    ImageView ivShowEye;
    @BindView(R.id.check_code)
    EditText checkCode;
    @BindView(R.id.check_view)
    ImageView checkView;
    @BindView(R.id.ll_check)
    LinearLayout llCheck;

    /**
     * Set by the host through setNotify. Until then, button-state changes and header results are
     * dropped.
     */
    private ILoginNotify loginNotify;
    /**
     * Both flags start false, so the host's button stays disabled until both fields have been
     * typed.
     */
    private boolean mLoginNameEnable = false;
    private boolean mPwdEnable = false;

    public static AccountLoginFragment newInstance() {
        AccountLoginFragment fragment = new AccountLoginFragment();
        return fragment;
    }

    /**
     * When the fragment is shown again, the current flags are re-sent so the host's button matches
     * this form.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            changeLoginBtnState();
        }
    }

    @Override
    protected AccountLoginPresenterImpl getPresenter() {
        return new AccountLoginPresenterImpl(getContext(), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_account;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        loginBtnListener();
        // The presenter starts from the session id stored in the app config.
        mPresenter.initData(ApplicationEx.getInstance().getAppConfig().getZlSessionID());
    }

    @Override
    protected void initData() {
    }


    /**
     * Registers the two watchers that keep the icons and the button-enable flags in step with the
     * text.
     */
    private void loginBtnListener() {
        loginName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the name has text.
                if (loginName.getText().length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
                // Only the raw length is checked, so a name of just spaces counts as non-empty
                // here, yet login() trims it to "".
                mLoginNameEnable = s.length() > 0;
                changeLoginBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        loginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The eye icon appears from the first character, while the button needs six.
                if (loginPassword.getText().length() > 0) {
                    ivShowEye.setVisibility(View.VISIBLE);
                } else {
                    ivShowEye.setVisibility(View.GONE);
                }
                // For example, a 5-character password keeps the button disabled and a 6-character
                // one enables it, as long as the name is also non-empty.
                mPwdEnable = s.length() >= 6;
                changeLoginBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void changeLoginBtnState() {
        if (loginNotify != null) {
            loginNotify.changeLoginButtonState(mLoginNameEnable && mPwdEnable);
        }
    }

    @Override
    public void login() {
        mActivity.hideSoftInput(loginPassword);
        // llCheck.isShown() is true only when the captcha row and all its parents are visible,
        // which tells the presenter whether a code was asked for.
        mPresenter.doLogin(loginName.getText().toString().trim(), loginPassword.getText().toString().trim(), checkCode.getText().toString().trim(), llCheck.isShown());
    }

    @Override
    public void setNotify(ILoginNotify loginNotify) {
        this.loginNotify = loginNotify;
    }

    @Override
    public void setupUserInfo(String account, String password) {
        // Setting the text fires the watchers, so the icons and the button state update for the
        // filled-in values.
        loginName.setText(account);
        loginPassword.setText(password);
    }

    @Override
    public void verificationCodeBitmapShow(Bitmap bitmap) {
        // llCheck is null after unbind, so a late presenter callback is ignored.
        if (llCheck == null) return;
        // A bitmap shows the row and clears any earlier code. A null bitmap hides the row, so
        // isShown() is false at the next login.
        if (bitmap != null) {
            llCheck.setVisibility(View.VISIBLE);
            checkCode.setText("");
            checkView.setImageBitmap(bitmap);
        } else {
            llCheck.setVisibility(View.GONE);
        }
    }

    public void initInfo() {
        mPresenter.initInfo();
    }

    /**
     * Forwards the presenter's user info and its two flags to the host.
     */
    @Override
    public void getHeader(UserInfo userInfo, boolean isNeedBind, boolean isNeedWx) {
        if (loginNotify != null) {
            loginNotify.getHeader(userInfo, isNeedBind, isNeedWx);
        }
    }

    @OnClick({R.id.iv_clear, R.id.iv_show_eye, R.id.check_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                loginName.setText("");
                break;
            case R.id.iv_show_eye:
                // Selected means the password is currently shown. For example, when the icon is
                // unselected and the text is hidden, a tap switches to plain text and marks the
                // icon selected.
                boolean isShowEye = ivShowEye.isSelected();
                changePasswordEye(isShowEye);
                ivShowEye.setSelected(!isShowEye);
                break;
            case R.id.check_view:
                // A tap on the captcha image asks the presenter for a new code.
                mPresenter.getVerificationCode();
                break;
        }
    }

    private void changePasswordEye(boolean isShowEye) {
        if (isShowEye) {
            loginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            loginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Moves the cursor to the end of the text after the transformation changes.
        loginPassword.setSelection(loginPassword.getText().length());
    }
}
