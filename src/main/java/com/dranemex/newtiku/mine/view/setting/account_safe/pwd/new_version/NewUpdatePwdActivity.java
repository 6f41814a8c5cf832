/*
 * Hosts the two-step password form. It inflates the layout, obtains the ViewModel through
 * MineViewModelFactory, fills in the bound phone number, and makes the top bar's back button close
 * the page.
 */
package com.dranemex.newtiku.mine.view.setting.account_safe.pwd.new_version;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.views.TopBar;
import com.dranemex.newtiku.databinding.MineActivitySettingUpdatePwdNewBinding;
import com.dranemex.newtiku.library_base.mvvm.base_view.BaseActivity;
import com.dranemex.newtiku.mine.application.MineViewModelFactory;

/**
 * 新版修改密码页：先用账号绑定的手机号收验证码校验，再设置新密码。表单状态都在 ViewModel 中
 */
public class NewUpdatePwdActivity
        extends BaseActivity<MineActivitySettingUpdatePwdNewBinding, NewUpdatePwdViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.mine_activity_setting_update_pwd_new;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public NewUpdatePwdViewModel initViewModel() {
        MineViewModelFactory factory =
                MineViewModelFactory.getInstance(
                        getApplication(), new NewUpdatePwdModel());

        // ViewModelProvider keeps the ViewModel across configuration changes, so a rotation
        // returns the existing one with its step and inputs instead of a new instance.
        return new ViewModelProvider(this, factory).get(NewUpdatePwdViewModel.class);
    }

    /**
     * setPhone runs here, before any click, so getCodeClick sees the stored number. Without it,
     * mPhone stays empty and the send is refused with a toast.
     */
    @Override
    public void initData() {
        //显示绑定的手机号
        viewModel.setPhone();
        binding.topbar.setOnClickTopBar(new TopBar.TopBarListener() {
            @Override
            public void onClickLeftButton() {
                finish();
            }

            @Override
            public void onClickRightButton() {

            }
        });
    }
}
