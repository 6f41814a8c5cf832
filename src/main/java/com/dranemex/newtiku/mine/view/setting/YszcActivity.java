/*
 * Shows the fixed activity_yszc screen with a light white status bar and a top bar whose left
 * button closes it; SettingViewModel opens it for the privacy row.
 */
package com.dranemex.newtiku.mine.view.setting;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.jaeger.library.StatusBarUtil;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.views.TopBar;

public class YszcActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        // Alpha 0 gives the status bar the plain white color with no dark overlay.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.base_white), 0);

        setContentView(R.layout.activity_yszc);
        TopBar topbar = findViewById(R.id.topbar);
        topbar.setOnClickTopBar(new TopBar.TopBarListener() {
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
