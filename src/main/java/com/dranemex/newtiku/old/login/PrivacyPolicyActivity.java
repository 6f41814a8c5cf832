/*
 * Shows a policy page in a com.tencent.smtt WebView bound by ButterKnife, without a presenter.
 * initData turns on JavaScript and overview mode, starts loading the fixed address, then installs
 * two clients. One client ends the activity when the page closes its window, and the other cancels
 * on any SSL error.
 */
package com.dranemex.newtiku.old.login;

import butterknife.BindView;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;

/**
 * 隐私权政策
 */
public class PrivacyPolicyActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView mWebView;

    @Override
    protected void initData() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);// 设置支持Javascript
        // Overview mode zooms the page out so its width fits the screen.
        settings.setLoadWithOverviewMode(true);

        mWebView.loadUrl("https://accounts.example/wap-clause.html");

        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onCloseWindow(WebView webView) {
                super.onCloseWindow(webView);
                // A script-driven window close finishes the whole activity, not just the page.
                finish();
            }
        });

        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling refuses the connection, so a certificate error stops the page from
                // loading instead of proceeding.
                sslErrorHandler.cancel();
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    protected BasePresenter getPresenter() {
        // Null because this screen has no presenter.
        return null;
    }
}
