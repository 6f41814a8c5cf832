/*
 * Lets a tester choose between the offline test server and the online server. The choice is stored
 * as a flag in the HttpUrlUtil singleton, the same object ParametersGet and ParametersPost use to
 * adapt their URLs. Either button stores the flag and closes the screen.
 */
package com.dranemex.newtiku.old;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.net.HttpUrlUtil;

public class SelectServerActivity extends BaseActivity {

    @BindView(R.id.tv_offline_hint)
    TextView tvOfflineHint;

    @Override
    protected void initData() {
    }

    @Override
    protected BasePresenter getPresenter() {
        // The screen has no data logic, so it returns no presenter.
        return null;
    }

    @Override
    protected void initView() {
        // The hint says that the offline server can be reached only after a WiFi proxy is
        // configured by hand.
        tvOfflineHint.setText("如果使用线下地址测试，需要手动配置WIFI代理！否则无法连接到线下服务器。");
    }

    @OnClick({R.id.btn_offline, R.id.btn_online})
    public void onViewClicked(View view) {
        // Each button stores its choice before finish(), so the flag is already set when the
        // previous screen resumes.
        switch (view.getId()) {
            case R.id.btn_offline:
                HttpUrlUtil.getInstance().setOfflineServer(true);
                finish();
                break;
            case R.id.btn_online:
                HttpUrlUtil.getInstance().setOfflineServer(false);
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_server;
    }
}
