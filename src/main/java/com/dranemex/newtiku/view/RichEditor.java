/*
 * X5 WebView set up as an editor. The constructor hides the scroll bars, enables JavaScript,
 * installs the client returned by createWebViewClient, and then loads a fixed page with one
 * contenteditable div and images capped at the view width.
 */
package com.dranemex.newtiku.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 基于 X5 WebView 的富文本编辑框: 页面正文可编辑 (contenteditable), 图片等资源的请求交给
 * createWebViewClient() 给出的 EditorWebViewClient (子类可以替换, 例如拦截本地图片).
 */
public class RichEditor extends WebView {

    private static final String EDITOR_HTML = "<!DOCTYPE html><html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
            + "<style>img{max-width:100%;}</style></head>"
            + "<body><div id=\"editor\" contenteditable=\"true\"></div></body></html>";

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        // createWebViewClient is called from the superclass chain's constructor, so an override
        // runs before the subclass's own field initializers.
        setWebViewClient(createWebViewClient());
        loadDataWithBaseURL("file:///", EDITOR_HTML, "text/html", "utf-8", null);
    }

    protected EditorWebViewClient createWebViewClient() {
        return new EditorWebViewClient();
    }

    /**
     * 编辑框页面的 WebViewClient: 页面内的链接不跳出编辑框.
     */
    protected class EditorWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }
    }
}
