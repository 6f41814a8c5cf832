/*
 * Shows a static page while a deregistration request is pending. AccountSafeActivity opens it when
 * mDestroy is false. It sets a light status bar colored base_white, inflates the layout, and the
 * top bar's left button finishes the screen.
 */
package com.dranemex.newtiku.mine.view.setting.account_safe;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.jaeger.library.StatusBarUtil;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.views.TopBar;

public class UserAccountDestoryActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        // A statusBarAlpha of 0 adds no dark overlay, so the bar shows plain base_white behind the
        // dark icons set just above.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.base_white), 0);
        setContentView(R.layout.activity_user_account_destory);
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
