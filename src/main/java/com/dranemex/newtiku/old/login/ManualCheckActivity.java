/*
 * Shows a static contact screen from activity_manual_check with no presenter; its click handler
 * closes the screen, opens a chat through a mqqwpa URI, or opens the dialer with a fixed number.
 */
package com.dranemex.newtiku.old.login;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;

//人工审核
public class ManualCheckActivity extends BaseActivity {

    @BindView(R.id.rl_title)
    LinearLayout rlTitle;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;

    @Override
    protected BasePresenter getPresenter() {
        // Returning null leaves this screen without a presenter.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manual_check;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_back, R.id.qq, R.id.call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.qq:
                try {
                    // If no installed app handles the mqqwpa scheme, startActivity throws and the
                    // catch shows a toast instead of crashing.
                    StringBuffer url = new StringBuffer("mqqwpa://im/chat?chat_type=crm&uin=");
                    url.append("100000001");
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString())));
                } catch (Exception e) {
                    showToast("未安装QQ或者其他异常");
                    e.printStackTrace();

                }

                break;
            case R.id.call:
                // ACTION_DIAL only fills the number into the dialer; the user still places the
                // call, so no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
                break;
        }
    }
}
