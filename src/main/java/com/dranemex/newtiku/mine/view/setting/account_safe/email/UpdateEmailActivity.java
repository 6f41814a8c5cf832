/*
 * Hosts the bind-email form. Unlike AccountSafeActivity, it builds its view model through
 * MineViewModelFactory with a new UpdateEmailModel. UpdateEmailViewModel's constructor takes
 * (Application, UpdateEmailModel), which the default factory cannot supply. initData only wires
 * the top bar's back action, and the form's behavior lives in the bound view model.
 */
package com.dranemex.newtiku.mine.view.setting.account_safe.email;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.views.TopBar;
import com.dranemex.newtiku.databinding.MineActivitySettingUpdateEmailBinding;
import com.dranemex.newtiku.library_base.mvvm.base_view.BaseActivity;
import com.dranemex.newtiku.mine.application.MineViewModelFactory;

public class UpdateEmailActivity extends BaseActivity<MineActivitySettingUpdateEmailBinding, UpdateEmailViewModel> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.mine_activity_setting_update_email;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public UpdateEmailViewModel initViewModel() {
        // A new UpdateEmailModel is built on every initViewModel call and handed to the factory,
        // which passes it to the view model constructor.
        MineViewModelFactory mineViewModelFactory = MineViewModelFactory.getInstance(getApplication(), new UpdateEmailModel());
        return new ViewModelProvider(this, mineViewModelFactory).get(UpdateEmailViewModel.class);
    }

    @Override
    public void initData() {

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
