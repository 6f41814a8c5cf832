/*
 * Test screen that shows one WebView with JavaScript enabled and opens a fixed login address in
 * it.
 */
package com.dranemex.newtiku.module_js.view.sms;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.dranemex.newtiku.R;

public class OpenUrlTestActivity extends AppCompatActivity {

    private WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_open_url_test);
        // initView must run after setContentView, since findViewById searches the inflated layout.
        initView();


        // JavaScript is switched on before loadUrl, so the page's scripts run on the first load.
        webView.getSettings().setJavaScriptEnabled(true);

        // 加载 login 页面
        webView.loadUrl("http://app.example:9528/ucenter/login?redirect=http://app.example:9528/");
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.web_view);
    }
}
