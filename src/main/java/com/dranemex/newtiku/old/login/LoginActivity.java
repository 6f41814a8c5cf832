/*
 * Login screen that allows sign-in only after its privacy-policy checkbox is ticked. The phone
 * login itself is handed to the PhoneLoginFragment declared in the layout, and the screen also
 * offers account, QQ and WeChat sign-in. The fragment calls back into this activity through
 * setNotify, and those callbacks forward to LoginPresenterImpl. Agreement to the policy is stored
 * in shared preferences once a gated login click passes.
 */
package com.dranemex.newtiku.old.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.chat.SDKCoreHelper;
import com.dranemex.newtiku.entity.UserInfo;
import com.dranemex.newtiku.mvp.activity.choose.ChooseSpecialtyActivity;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.util.JPushUtil;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;
import com.dranemex.newtiku.library_base.utils.ToastUtil;

public class LoginActivity extends BaseActivity<LoginPresenterImpl> implements
		LoginContract.View, ILoginNotify {
	
	/**
	 * Preference key that each login click passing the checkbox gate sets to true and that
	 * onResume reads.
	 */
	public static final String AGREE_PRIVACY_POLICY = "agree_privacy_policy";
	/**
	 * Fragment the login button delegates to; assigned in setupInputView, so it stays null until
	 * initView has run.
	 */
	private LoginInput currentFragment;
	PhoneLoginFragment mPhoneLoginFragment;
	@BindView(R.id.login)
	Button btnLogin;
	@BindView(R.id.check_box_privacy)
	ImageView checkBoxPrivacy;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	protected void initView() {
		// The fragment is wired first; the button then starts disabled until
		// changeLoginButtonState(true) is called.
		setupInputView();
		changeLoginButtonState(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		boolean value = SharePreferencesUtils.getBoolean(getContext(), AGREE_PRIVACY_POLICY, false);
		// The OR keeps a tick made on this visit, so coming back from PrivacyPolicyActivity never
		// clears it, and a stored true always sets it.
		checkBoxPrivacy.setSelected(value || checkBoxPrivacy.isSelected());
	}

	@Override
	protected LoginPresenterImpl getPresenter() {
		return new LoginPresenterImpl(this, this);
	}


	@OnClick(R.id.tv_privacy)
	public void onClickPrivacy(View view){
		startActivity(new Intent(this, PrivacyPolicyActivity.class));
	}
	@OnClick(R.id.check_box_privacy)
	public void onClickCheckBox(){
		checkBoxPrivacy.setSelected(!checkBoxPrivacy.isSelected());
	}
	@OnClick({R.id.zl_login, R.id.qq_login, R.id.wx_login,R.id.login})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.login://登录
				// An unticked box blocks login with a toast, and the agreement is saved only after
				// this check passes.
				if(!checkBoxPrivacy.isSelected()){
					showToast("请先同意软件许可和隐私协议");
					return;
				}
				SharePreferencesUtils.putBoolean(getContext(),AGREE_PRIVACY_POLICY,true);
				BuriedPointStatistics.execute(getContext(), "10063", "登录页");
				currentFragment.login();
				break;
			case R.id.zl_login://账号登录
				BuriedPointStatistics.execute(getContext(), "10078", "登录页");
				startActivity(new Intent(this, ZLLoginActivity.class));
				break;
			case R.id.qq_login://qq登录
				BuriedPointStatistics.execute(getContext(), "10076", "登录页");
				mPresenter.loginByQQNumber();
				break;
			case R.id.wx_login://微信登录
				BuriedPointStatistics.execute(getContext(), "10077", "登录页");
				mPresenter.loginByWXNumber();
				break;
		}
	}
	
	@Override
	protected void initData() {

	}
	
	@Override
	public void initInfo() {
		
	}
	
	@Override
	public void getHeader(UserInfo userInfo, boolean isThird, boolean isPhone) {
		mPresenter.getHeader(userInfo, isThird, isPhone);
	}
	
	@Override
	public void changeLoginButtonState(boolean state) {
		// btnLogin is null once the view binding has been unbound, so late calls change nothing.
		if(btnLogin!=null)
			btnLogin.setEnabled(state);
	}

	@Override
	public void saveLoginInfo(String result, String account, String type) {
		// The type argument is not put into this intent; only the account and the raw result reach
		// onResultCall, and an exception from it hides the dialog and shows an error toast.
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
  
	private void setupInputView() {
		// The cast requires fragment_phone_login to be a PhoneLoginFragment; registering this
		// activity with setNotify lets the fragment call back into it.
		mPhoneLoginFragment = (PhoneLoginFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_phone_login);
		mPhoneLoginFragment.setNotify(this);
		currentFragment = mPhoneLoginFragment;
	}
	
	@Override
	public void logout() {
		ApplicationEx.getInstance().logout();
		// Overwrites the saved credentials with "-1" rather than removing them.
		SharePreferencesUtils.putString(LoginActivity.this, "login_name", "-1");
		SharePreferencesUtils.putString(LoginActivity.this, "login_password", "-1");
	}

	@Override
	public void onLoginSuccess() {
		// Starts chat and push for the logged-in user and caches the uid, then replaces this
		// screen with ChooseSpecialtyActivity.
		SDKCoreHelper.init(this);
		JPushUtil.initPushState(this);
		ApplicationEx.getInstance().setCashUid(getUid());
		startActivity(new Intent(this, ChooseSpecialtyActivity.class));
		finish();
	}
}
