/*
 * Account and security screen built on the base MVVM activity, which inflates the layout from
 * initContentView and binds the view model from initViewModel. initViewObservable listens to
 * mDestroy: true opens a confirmation dialog, and false opens the page shown while a
 * deregistration request is pending. Confirming stores the current time under a per-user MMKV key
 * after a 1.5 second delay. AccountSafeViewModel reads that time back on the next tap to choose
 * the path.
 */
package com.dranemex.newtiku.mine.view.setting.account_safe;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.TimeUtils;
import com.tencent.mmkv.MMKV;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.utils.AppOpenUtil;
import com.dranemex.newtiku.common.views.TopBar;
import com.dranemex.newtiku.databinding.MineActivitySettingAccountSafeBinding;
import com.dranemex.newtiku.library_base.config.BaseConfig;
import com.dranemex.newtiku.library_base.mvvm.base_view.BaseActivity;
import com.dranemex.newtiku.library_base.utils.MaterialDialogUtils;
import com.dranemex.newtiku.library_base.utils.ToastUtil;

public class AccountSafeActivity extends BaseActivity<MineActivitySettingAccountSafeBinding, AccountSafeViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.mine_activity_setting_account_safe;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public AccountSafeViewModel initViewModel() {
        // No factory is passed, so this relies on the activity's default factory.
        // AccountSafeViewModel offers only an Application constructor for it to call.
        return new ViewModelProvider(this).get(AccountSafeViewModel.class);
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

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        /**
         * 账号注销
         */
        viewModel.mDestroy.observe(this, isDestroy -> {
            if (isDestroy) {
                doAccountDestory();
            } else {
                startActivity(new Intent(this, UserAccountDestoryActivity.class));
            }
        });
    }

    /**
     * The dialog is built lazily on the first request. Later requests show the same instance, so
     * the title, text and listeners are set once.
     */
    private MaterialDialog dialog;

    private void doAccountDestory() {
        if (dialog == null) {

            View itemView = LinearLayout.inflate(this, R.layout.dialog_item_ok_cancle, null);
            dialog = MaterialDialogUtils.showCustomDialog(this,itemView,true);
            TextView title = itemView.findViewById(R.id.tv_title);
            title.setText("账号注销");

            TextView content = itemView.findViewById(R.id.tv_content);
            content.setText("注销后无法恢复，请谨慎操作");

            TextView tvCancel = itemView.findViewById(R.id.tv_cancel);
            tvCancel.setText("取消");
            // The lambda reads the dialog field when clicked, and by then the field has been
            // assigned.
            tvCancel.setOnClickListener(v -> dialog.dismiss());
            TextView tvOk = itemView.findViewById(R.id.tv_ok);
            tvOk.setText("确定");
            tvOk.setOnClickListener(v -> {
                dialog.dismiss();
                //注销账号
                //模拟账号注销需要15天
                viewModel.setLoadSir(binding.loadSir);
                // new Handler() binds to the looper of the thread running this click listener, the
                // main thread, so the delayed task can touch views and the view model.
                new Handler().postDelayed(() -> {
                    MMKV mmkv = MMKV.defaultMMKV();
                    // The key is the constant plus the user id, so each user keeps their own
                    // request time in milliseconds. accountDestroy compares that time with now.
                    mmkv.putLong(BaseConfig.KeyConfig.KEY_MAIN_USER_ACCOUNT_DESTROY_TIME + AppOpenUtil.selectUserId(), TimeUtils.getNowMills());
                    viewModel.showContent();
                    viewModel.showToast(ToastUtil.TYPE_SUCCESS, "账号会在15个工作日内注销成功");
                }, 1500);
            });
            dialog.show();
        } else {
            dialog.show();
        }
    }
}
