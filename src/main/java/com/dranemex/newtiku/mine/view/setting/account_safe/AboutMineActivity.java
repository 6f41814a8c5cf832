package com.dranemex.newtiku.mine.view.setting.account_safe;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.AppUtils;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.views.TopBar;
import com.dranemex.newtiku.network.config.ApiConfig;

import java.util.Calendar;

public class AboutMineActivity extends AppCompatActivity {

    /**
     * 顶部导航条
     */
    private TopBar mTopbar;
    //网址
    private TextView mTvNet;
    //客服电话
    private TextView mTvPhone;
    //版权信息
    private TextView mTvCopyright;
    private TextView mTvUpdateTime;

    //版本信息
    private TextView mTvVersionName;
    private TextView mTvPhoneName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs, or every findViewById there returns null
        // and the first setText throws.
        setContentView(R.layout.activity_about_mine);
        initView();

    }

    private void initView() {
        mTopbar = findViewById(R.id.topbar);

        mTvNet = findViewById(R.id.tv_net);
        mTvNet.setText(ApiConfig.ApiUrl.BASE_URL);

        mTvCopyright = findViewById(R.id.tv_copy_right);
        String copyRight = String.format("Copyright \u00a9 2000-%1$s SAMPLESITE.EXAMPLE.ALL Rights Reserved.",
                getCurrentYear());
        mTvCopyright.setText(copyRight);

        String timeStr = String.format("版本时间 : %1$s", "2026-09-01");
        mTvUpdateTime = findViewById(R.id.tv_app_update_time);
        mTvUpdateTime.setText(timeStr);
        mTvPhone = findViewById(R.id.tv_phone);

        mTvVersionName = findViewById(R.id.tv_version_name);

        //初始化数据
        String content = getString(R.string.common_str_apk_version);
        // The common_str_apk_version resource is used as a format pattern, and the installed
        // version name fills its first placeholder. If the resource has no placeholder, the
        // version is silently dropped from the text.
        mTvVersionName.setText(
                String.format(content, AppUtils.getAppVersionName())
        );
        mTvNet.setOnClickListener(v -> {
        });
        mTvPhone.setOnClickListener(v -> {
        });
        mTopbar.setOnClickTopBar(new TopBar.TopBarListener() {
            @Override
            public void onClickLeftButton() {
                finish();
            }

            @Override
            public void onClickRightButton() {
            }
        });
    }

    private int getCurrentYear() {
        Calendar instance = Calendar.getInstance();
        return instance.get(Calendar.YEAR);
    }
}
