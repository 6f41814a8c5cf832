/*
 * Runs the screen for binding a new phone number. It builds UpdatePhoneViewModel through
 * MineViewModelFactory with a new UpdatePhoneModel. On start it shows the current number, and the
 * top bar's left button closes the screen. When the view model raises its captcha event, the
 * screen shows the Tencent captcha and passes the resulting ticket and randstr to getMobCode,
 * which sends the SMS code request.
 */
package com.dranemex.newtiku.mine.view.setting.account_safe.phone;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.utils.TencentCaptchaUtil;
import com.dranemex.newtiku.common.views.TopBar;
import com.dranemex.newtiku.databinding.MineActivitySettingUpdatePhoneBinding;
import com.dranemex.newtiku.library_base.mvvm.base_view.BaseActivity;
import com.dranemex.newtiku.mine.application.MineViewModelFactory;

public class UpdatePhoneActivity
        extends BaseActivity<MineActivitySettingUpdatePhoneBinding, UpdatePhoneViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.mine_activity_setting_update_phone;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public UpdatePhoneViewModel initViewModel() {
        MineViewModelFactory factory =
                MineViewModelFactory.getInstance(
                        getApplication(), new UpdatePhoneModel());

        return new ViewModelProvider(this, factory).get(UpdatePhoneViewModel.class);
    }

    @Override
    public void initData() {
        // Fills mOldPhone from the stored login info before the user starts editing.
        viewModel.setOldPhone();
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

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // The Boolean carried by the event is ignored; each emission opens a new captcha, and only
        // a completed captcha reaches getMobCode.
        viewModel.mUc.showTCaptchaDialog.observe(this, aBoolean -> {
            TencentCaptchaUtil.getInstance(this).showCaptcha((ticket, randstr) -> {
                viewModel.getMobCode(ticket, randstr);
            });
        });
    }

}
