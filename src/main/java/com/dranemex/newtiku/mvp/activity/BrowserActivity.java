/*
 * Shows a web page inside the app. A caller builds the launch intent with newIntent, initData
 * reads the URL back from the same "string" extra, and initView configures the WebView before
 * loading that URL. Cookies are synced through DranemexHttp just before the load, and only when
 * the URL is non-empty, so a missing URL leaves a blank page showing the loading title. The chrome
 * client then replaces that title with the page's own title and hides the progress bar once
 * loading reaches 70.
 */
package com.dranemex.newtiku.mvp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.constants.Constants;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.net.DranemexHttp;

public class BrowserActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.webView)
    WebView webView;

    private String URL;

    /**
     * The extra key "string" must match the key read in initData; changing only one of them makes
     * the URL arrive as null.
     */
    public static Intent newIntent(Context packageContext, String url) {
        Intent intent = new Intent(packageContext, BrowserActivity.class);
        intent.putExtra("string", url);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        // Null when the activity was started without the extra, for example by an intent not built
        // through newIntent.
        URL = getIntent().getStringExtra("string");
    }

    @Override
    protected void initView() {
        initWebView();
        // TextUtils.isEmpty treats both null and "" as empty, so in either case no cookie sync and
        // no page load happen.
        if (!TextUtils.isEmpty(URL)) {
            DranemexHttp.synCookies(getContext(), "brand.example");
            webView.loadUrl(URL);
        }
    }

    @OnClick(R.id.tv_back)
    void onClickBack() {
        finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The markers and Constants.USER_AGENT_END are concatenated straight onto the default user
        // agent with no separating spaces.
        settings.setUserAgentString(settings.getUserAgentString()+"dranemex_sns2.2"+"dranemex_edu2.6"+Constants.USER_AGENT_END);
        settings.setDomStorageEnabled(true);
        //启用数据库
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setSupportZoom(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Reject pages whose certificate cannot be verified
                sslErrorHandler.cancel();
            }
        });
        // Placeholder title that stays until onReceivedTitle supplies the page's title.
        tvTitle.setText("加载中...");
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The null check covers callbacks that arrive after unbind has set the bound view
            // fields to null.
            if (tvTitle != null) {
                tvTitle.setText(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mProgress == null) {
                return;
            }
            // Shown while progress is below 70 and hidden from 70 upward; for example, 45 shows
            // it, and 70 or 100 hides it. The bar's own progress value is never set, so it only
            // signals that loading is still under way.
            if (newProgress < 70) {
                mProgress.setVisibility(View.VISIBLE);
            } else {
                mProgress.setVisibility(View.GONE);
            }
        }
    }

}
