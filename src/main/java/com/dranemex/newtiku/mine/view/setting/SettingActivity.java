/*
 * Hosts the settings screen and turns SettingViewModel events into dialogs and navigation.
 * initData asks the view model for login state and cache size, and wires the top bar and the
 * test-page entry. initViewObservable subscribes to the two one-shot events in mUiObservable. Both
 * dialogs are built on first use, kept in fields and shown again on later events. The confirm step
 * of the account dialog writes the timestamp that the view model later reads to choose between
 * asking for confirmation and opening the cancellation screen.
 */
package com.dranemex.newtiku.mine.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.TimeUtils;
import com.tencent.mmkv.MMKV;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.TestActivity;
import com.dranemex.newtiku.common.utils.AppOpenUtil;
import com.dranemex.newtiku.common.views.TopBar;
import com.dranemex.newtiku.databinding.MineActivitySettingBinding;
import com.dranemex.newtiku.library_base.config.BaseConfig;
import com.dranemex.newtiku.library_base.mvvm.base_view.BaseActivity;
import com.dranemex.newtiku.library_base.utils.CleanMessageUtil;
import com.dranemex.newtiku.library_base.utils.MaterialDialogUtils;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.mine.view.setting.account_safe.UserAccountDestoryActivity;

public class SettingActivity extends BaseActivity<MineActivitySettingBinding, SettingViewModel> {


    private MaterialDialog mListenerDialog;
    private MaterialDialog dialog;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.mine_activity_setting;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public SettingViewModel initViewModel() {
        return new ViewModelProvider(this).get(SettingViewModel.class);
    }

    @Override
    public void initData() {
        //判断登录
        viewModel.isLogin();
        //获取缓存大小
        viewModel.getTotalCacheSize();
        // The left button closes the screen, and the right button has no action here.
        binding.topbar.setOnClickTopBar(new TopBar.TopBarListener() {
            @Override
            public void onClickLeftButton() {
                finish();
            }

            @Override
            public void onClickRightButton() {

            }
        });

        // The test page opens only when the stored user id equals exactly this value; an empty id
        // or any other id makes the tap do nothing.
        binding.tvGoTestPage.setOnClickListener(v -> {
            String uid = AppOpenUtil.selectUserId();
            if (!TextUtils.isEmpty(uid)) {
                if ("10000000".equals(uid)) {
                    Intent intent = new Intent(SettingActivity.this, TestActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // true means no cancellation was recorded or the last one is at least 15 days old, so
        // confirmation is asked; false means one is pending, so the cancellation screen opens
        // instead.
        viewModel.mUiObservable.mDestroy.observe(this, o -> {
            if (o) {
                doAccountDestory();
            } else {
                Intent intent = new Intent(SettingActivity.this, UserAccountDestoryActivity.class);
                startActivity(intent);
            }
        });
        // 底部弹窗
        viewModel.mUiObservable.clearCacheEvent.observe(this, title -> {
            // The dialog and its title are set up on the first event only; later events reuse the
            // same view and just show it again.
            if (mListenerDialog == null) {
                View dialogView = LinearLayout.inflate(SettingActivity.this, R.layout.dialog_item_ok_cancle, null);
                mListenerDialog = MaterialDialogUtils.showCustomDialog(SettingActivity.this, dialogView, false);
                mListenerDialog.show();
                TextView tvTitle = dialogView.findViewById(R.id.tv_title);
                tvTitle.setText(title);
                TextView tvContent = dialogView.findViewById(R.id.tv_content);
                tvContent.setVisibility(View.INVISIBLE);
                dialogView.findViewById(R.id.tv_cancel).setOnClickListener(v -> mListenerDialog.dismiss());
                // Confirming clears all cache, then re-reads the size so totalCacheSize shows the
                // new value before the dialog closes.
                dialogView.findViewById(R.id.tv_ok).setOnClickListener(v -> {
                    CleanMessageUtil.clearAllCache(SettingActivity.this);
                    viewModel.getTotalCacheSize();
                    mListenerDialog.dismiss();
                });
            } else {
                mListenerDialog.show();
            }

        });
    }

    /**
     * 账号注销
     */
    private void doAccountDestory() {
        // Built once and kept in dialog, so repeated requests show the same instance with its
        // listeners already set.
        if (dialog == null) {
            View dialogView = LinearLayout.inflate(this, R.layout.dialog_item_ok_cancle, null);
            dialog = MaterialDialogUtils.showCustomDialog(this, dialogView, true);
            TextView tvTitle = dialogView.findViewById(R.id.tv_title);
            tvTitle.setText("账号注销");
            TextView tvContent = dialogView.findViewById(R.id.tv_content);
            tvContent.setText("注销后无法恢复，请谨慎操作");
            TextView tvCancel = dialogView.findViewById(R.id.tv_cancel);
            tvCancel.setText("取消");
            tvCancel.setOnClickListener(v -> dialog.dismiss());
            TextView tvOk = dialogView.findViewById(R.id.tv_ok);
            tvOk.setText("确定");
            tvOk.setOnClickListener(v -> {
                // The dialog closes first; the loading view is handed to the view model, and the
                // rest runs 1500 ms later on this thread's Handler.
                dialog.dismiss();
                ((SettingViewModel) viewModel).setLoadSir(binding.loadSir);

                new Handler().postDelayed(() -> {
                    //本地记录点击账号注销
                    MMKV.defaultMMKV().putLong(BaseConfig.KeyConfig.KEY_MAIN_USER_ACCOUNT_DESTROY_TIME + AppOpenUtil.selectUserId(), TimeUtils.getNowMills());
                    // Restores the content state after the delay, then the toast says cancellation
                    // completes within 15 working days.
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
