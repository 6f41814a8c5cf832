/*
 * Runs the password screen, used both to change a password and, by its extras, with a phone
 * number, verification code and uid. initParam reads the type, uid, phone and code from the intent
 * extras into fields, and initData copies them into the view model's observables. Three observed
 * events switch the old, new and repeated password fields between plain and masked text, with the
 * matching eye icon selected.
 */
package com.dranemex.newtiku.mine.view.setting.account_safe.pwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import androidx.lifecycle.ViewModelProvider;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.views.TopBar;
import com.dranemex.newtiku.databinding.MineActivitySettingUpdatePwdBinding;
import com.dranemex.newtiku.library_base.mvvm.base_view.BaseActivity;
import com.dranemex.newtiku.mine.application.MineViewModelFactory;

public class UpdatePwdActivity
        extends BaseActivity<MineActivitySettingUpdatePwdBinding, UpdatePwdViewModel> {

    public static String PARAM_KEY_PHONE = "phone";
    public static String PARAM_KEY_CODE = "code";
    public static String PARAM_KEY_TYPE = "param_key_type";
    public static String PARAM_KEY_UID = "param_key_uid";
    /**
     * TYPE_PHONE and TYPE_PWD are the values passed under PARAM_KEY_TYPE; TYPE_PWD is used when
     * the extra is absent.
     */
    public static int TYPE_PHONE = 10000;
    public static int TYPE_PWD = 10001;

    /**
     * Starts at the TYPE_PWD value, so with no intent extras the screen stays in password mode.
     */
    private int mUpdatePwdType = 10001;
    private String mUpdatePwdPhone;
    private String mUpdatePwdUid;
    private String mUpdatePwdCode;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.mine_activity_setting_update_pwd;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public UpdatePwdViewModel initViewModel() {
        MineViewModelFactory factory =
                MineViewModelFactory.getInstance(
                        getApplication(), new UpdatePwdModel());

        return new ViewModelProvider(this, factory).get(UpdatePwdViewModel.class);
    }

    @Override
    public void initParam() {
        super.initParam();
        Intent intent = getIntent();
        if (null != intent){
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                // The TYPE_PWD default covers an extras bundle without the type key; the string
                // extras stay null when absent.
                mUpdatePwdType = bundle.getInt(PARAM_KEY_TYPE,TYPE_PWD);
                mUpdatePwdUid = bundle.getString(PARAM_KEY_UID);
                mUpdatePwdPhone = bundle.getString(PARAM_KEY_PHONE);
                mUpdatePwdCode = bundle.getString(PARAM_KEY_CODE);
            }
        }
    }

    @Override
    public void initData() {
        // An exception while setting the fields is caught and printed, so the top bar listener
        // below is then not installed.
        try {
            viewModel.mUid.set(mUpdatePwdUid);
            viewModel.mPhone.set(mUpdatePwdPhone);
            viewModel.mCode.set(mUpdatePwdCode);
            // The view model receives the mode here; the activity keeps no other use of it.
            viewModel.mUpdatePwdType.set(mUpdatePwdType);
            binding.topbar.setOnClickTopBar(new TopBar.TopBarListener() {
                @Override
                public void onClickLeftButton() {
                    finish();
                }

                @Override
                public void onClickRightButton() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.mUiObservable.pwdSwitchEventOld.observe(this, aBoolean -> {
            // true shows the old password as plain text and selects the eye icon; false masks it
            // again.
            if (aBoolean) {
                binding.ivShowEyeOld.setSelected(true);
                //显示密码
                binding.loginPasswordOld.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                binding.ivShowEyeOld.setSelected(false);
                //隐藏密码
                binding.loginPasswordOld.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Puts the cursor back at the end of the text after the display mode changes, so
            // typing goes on from the end.
            binding.loginPasswordOld.setSelection(binding.loginPasswordOld.getText().length());
        });
        // Same switching for the new password field and its own eye icon.
        viewModel.mUiObservable.pwdSwitchEventNew.observe(this, aBoolean -> {
            if (aBoolean) {
                binding.ivShowEyeNew.setSelected(true);
                //显示密码
                binding.loginPasswordNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                binding.ivShowEyeNew.setSelected(false);
                //隐藏密码
                binding.loginPasswordNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            binding.loginPasswordNew.setSelection(binding.loginPasswordNew.getText().length());
        });
        // Same switching for the repeated new password field.
        viewModel.mUiObservable.pwdSwitchEventNewAgain.observe(this, aBoolean -> {
            if (aBoolean) {
                binding.ivShowEyeNewAgain.setSelected(true);
                //显示密码
                binding.loginPasswordNewAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                binding.ivShowEyeNewAgain.setSelected(false);
                //隐藏密码
                binding.loginPasswordNewAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            binding.loginPasswordNewAgain.setSelection(binding.loginPasswordNewAgain.getText().length());
        });

    }

}
