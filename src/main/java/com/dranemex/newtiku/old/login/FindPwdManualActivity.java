/*
 * Shows a manual password-recovery screen. initView sets the title and hides the right-hand login
 * link, and one onClick switch handles the back, call, chat and login views. There is no presenter
 * and initData is empty, so every action is either a local intent or finish().
 */
package com.dranemex.newtiku.old.login;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;

public class FindPwdManualActivity extends BaseActivity implements View.OnClickListener {

  @BindView(R.id.tv_title) TextView mTitle;

  @BindView(R.id.tv_right) TextView mLogin;

  @BindView(R.id.call) TextView mCall;

  @BindView(R.id.qq) TextView mQQ;

  /**
   * No presenter, because this screen makes no requests of its own; all of its actions are intents
   * or finish().
   */
  @Override protected BasePresenter getPresenter() {
    return null;
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_find_pwd_manual;
  }

  @Override protected void initView() {
    mTitle.setText("人工申诉找回密码");
    // The login view is still bound and still handled in onClick, but hiding it here means its
    // case runs only if something makes it visible again.
    mLogin.setVisibility(View.GONE);
  }

  @Override protected void initData() {

  }

  @OnClick({ R.id.tv_back, R.id.call, R.id.qq, R.id.tv_right }) @Override public void onClick(
      View v) {
    switch (v.getId()) {
      case R.id.tv_back:
        finish();
        break;
      //呼叫电话
      case R.id.call:
        // ACTION_DIAL opens the dialer with the tel: URI filled in and needs no call permission;
        // the user still has to place the call.
        StringBuffer buffer = new StringBuffer("tel:").append("4000000000");
        Intent intent =
            new Intent(Intent.ACTION_DIAL, Uri.parse(buffer.toString()));
        startActivity(intent);
        break;
      //呼起QQ对话
      case R.id.qq:
        // startActivity throws ActivityNotFoundException when no installed app handles the mqqwpa
        // scheme, and the catch turns that into a toast instead of a crash.
        try {
          String url = "mqqwpa://im/chat?chat_type=crm&uin=" + "10000000";
          Intent qq = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          startActivity(qq);
        } catch (Exception e) {
          showToast("未安装QQ或者其他异常");
          e.printStackTrace();
        }
        break;
      //去登录
      case R.id.tv_right:
        Intent intent1 = new Intent(this, LoginActivity.class);
        // If a LoginActivity is already in the back stack, CLEAR_TOP with SINGLE_TOP reuses it and
        // finishes the screens above it, this one included, instead of stacking a new copy.
        intent1.setFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent1);
        break;
    }
  }
}
