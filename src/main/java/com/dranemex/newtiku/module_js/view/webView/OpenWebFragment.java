/*
 * Shows one bottom-menu tab as a JsBridge WebView. initParam reads the BottomBean argument, and
 * initData copies it into the view model's params. initData then syncs cookies and loads baseUrl
 * plus urlParams. LiveData events from the view model reload the page or call into it. Calls from
 * the page go to registered handlers, which post RxBus messages, save the chosen category in MMKV,
 * or start other screens by class name with an OpenParamsBean extra. currentUrl reads
 * viewModel.params directly, so params must be non-null by the time initData loads. The host
 * screen drives the top-bar switch button through the two public methods at the end.
 */
package com.dranemex.newtiku.module_js.view.webView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.AppUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.orhanobut.logger.Logger;
import com.tencent.mmkv.MMKV;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.RxBusConfig;
import com.dranemex.newtiku.common.RxBusMessage;
import com.dranemex.newtiku.common.views.TopBar;
import com.dranemex.newtiku.databinding.JsOpenWebviewLayoutBinding;
import com.dranemex.newtiku.library_base.bus.RxBus;
import com.dranemex.newtiku.library_base.mvvm.base_view.BaseFragment;
import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.module_js.application.JsModelFactory;
import com.dranemex.newtiku.module_js.config.JsConfig;
import com.dranemex.newtiku.network.bean.js.OpenParamsBean;
import com.dranemex.newtiku.network.bean.main.BottomBean;
import com.dranemex.newtiku.network.util.NetWorkUtil;
import com.dranemex.newtiku.network.util.SplitUrlParamUtil;

import java.util.Map;

/**
 * 首页底部菜单的网页页面（第 0–3 个 Tab）
 * <p>
 * 参数 "params" 为 MainViewModel.initFragment 给的 BottomBean：baseUrl = H5 域名 + 菜单地址，
 * urlParams = 分类、用户等参数。页面加载 baseUrl + urlParams，先同步登录 cookie；
 * 视图模型收到 RxBus 消息后通知这里：10016 调用 H5，1009 刷新，1017 通知 H5 刷新数据，
 * 1005 重设 cookie 后刷新。网页通过 JsBridge 调用的原生方法与网页容器 OpenWebViewActivity 相同
 * （打开新网页、切换首页、配置结果、返回、刷新首页数据、支付、播放视频）。
 */
public class OpenWebFragment extends BaseFragment<JsOpenWebviewLayoutBinding, OpenWebViewModel> {

    /** 网页容器与支付、视频页：按类名启动，与各自 open(Context, OpenParamsBean) 放入的参数相同 */
    private static final String WEB_ACTIVITY = "com.dranemex.newtiku.module_js.view.sms.OpenWebViewActivity";
    /**
     * The web container reads its bean under this key, while the pay and video screens read theirs
     * under PARAMS_KEY.
     */
    private static final String WEB_ACTIVITY_KEY = "key_js_msg_data";
    private static final String PAY_ACTIVITY = "com.dranemex.newtiku.main.ui.pay.PayActivity";
    private static final String PORTRAIT_VIDEO_ACTIVITY = "com.dranemex.newtiku.module_video.view.cc.video.portrait.PortraitVideoActivity";
    private static final String PARAMS_KEY = "params";

    /**
     * Stays null when the fragment has no arguments. In that case viewModel.params is left
     * unchanged and the switch button stays hidden.
     */
    private BottomBean mData;

    @Override
    public void initParam() {
        super.initParam();
        if (getArguments() != null) {
            mData = (BottomBean) getArguments().getSerializable(PARAMS_KEY);
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.js_open_webview_layout;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public OpenWebViewModel initViewModel() {
        JsModelFactory factory = JsModelFactory.getInstance(requireActivity().getApplication(), new BaseModel());
        return new ViewModelProvider(this, factory).get(OpenWebViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        if (mData != null) {
            viewModel.params = mData;
        }
        // Only pull-to-refresh is enabled. A pull clears the error flag and reloads whatever page
        // the WebView shows now, which may no longer be currentUrl. onPageFinished ends the
        // refresh animation.
        binding.smartRefresh.setEnableLoadMore(false);
        binding.smartRefresh.setOnRefreshListener(refreshLayout -> {
            viewModel.isError = false;
            binding.webView.reload();
        });
        // Settings and clients are applied before the first load, so the first page already gets
        // the custom user agent and progress updates.
        initWebView(binding.webView);
        loadUrl(currentUrl());
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //刷新页面（切换分类、重设cookie之后）
        viewModel.mUi.refresh.observe(getViewLifecycleOwner(), refresh -> loadUrl(currentUrl()));
        //点击底部菜单时通知H5
        viewModel.mUi.callH5.observe(getViewLifecycleOwner(), callH5 ->
                binding.webView.callHandler("callH5", viewModel.params.name, null));
        //通知H5按课程重新请求数据
        viewModel.mUi.refreshIndexDatas.observe(getViewLifecycleOwner(), lessonId ->
                binding.webView.callHandler("refreshIndexDatas", lessonId, null));
    }

    /**
     * 当前页面地址：H5 域名 + 菜单地址 + 参数
     */
    private String currentUrl() {
        BottomBean params = viewModel.params;
        // A null baseUrl counts as empty. urlParams is appended as is, so it must carry its own
        // "?". For example, baseUrl "B/index" with urlParams "?cid=1" gives "B/index?cid=1". If
        // both are empty the result is "", which loadUrl ignores.
        String url = params.baseUrl == null ? "" : params.baseUrl;
        if (!TextUtils.isEmpty(params.urlParams)) {
            url = url + params.urlParams;
        }
        return url;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(BridgeWebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Always allowing mixed content lets an https page pull http resources. LOAD_NO_CACHE
        // makes every load go to the network.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Appends the JsConfig marker, a fixed tag and the app version code to the system default
        // user agent, so every request from this WebView carries them.
        settings.setUserAgentString(settings.getUserAgentString() + JsConfig.WebUserAgent.USER_AGENT_ONE
                + "osazlzkbpro_1 /AndroidVersion:" + AppUtils.getAppVersionCode());//自定义ua
        // DefaultHandler receives bridge messages that name no registered handler.
        webView.setDefaultHandler(new DefaultHandler());
        // Each override calls super first so the bridge client's own page handling still runs.
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.progressBar.setProgress(0);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                binding.progressBar.setVisibility(View.GONE);
                binding.progressBar.setProgress(100);
                binding.smartRefresh.finishRefresh();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress can keep rising after onPageStarted reset it to 0; onPageFinished then
                // hides the bar.
                binding.progressBar.setProgress(newProgress);
            }
        });
        registerHandlers(webView);
    }

    /**
     * 网页调用的原生方法
     */
    private void registerHandlers(BridgeWebView webView) {
        // These four handler names share one action: open the data in a new web container. No
        // reply is ever sent back.
        webView.registerHandler("vue_openLesson", (data, function) -> newOpenWebActivity(data));
        webView.registerHandler("vue_openBuyLesson", (data, function) -> newOpenWebActivity(data));
        webView.registerHandler("vue_openUrl", (data, function) -> newOpenWebActivity(data));
        webView.registerHandler("vue_openNewUrl", (data, function) -> newOpenWebActivity(data));
        //切换首页
        webView.registerHandler("vue_openTabbar", (data, function) -> {
            // The raw data is posted unparsed with id KEY_TAB_ZERO to any RxBus subscriber.
            Logger.v("vue_openTabbar: " + data);
            RxBusMessage message = new RxBusMessage();
            message.setId(RxBusConfig.KEY_TAB_ZERO);
            message.setMessage(data);
            RxBus.getDefault().post(message);
        });
        //选择分类后的配置结果：保存分类并刷新首页
        webView.registerHandler("vue_configResult", (data, function) -> {
            if (TextUtils.isEmpty(data)) return;
            // Adds the "?" that urlSplit is given everywhere in this class. For example,
            // "category_id=5&category_name=x" becomes "?category_id=5&category_name=x", while text
            // that already has "?" is kept.
            if (data.indexOf("?") < 0) {
                data = "?" + data;
            }
            Map<String, String> params = SplitUrlParamUtil.urlSplit(data);
            if (params == null || params.isEmpty()) return;
            // Each key is saved only when non-empty, so a result with only category_name keeps the
            // old category_id. QA_REFRESH is posted whenever parsing produced any parameter.
            if (!TextUtils.isEmpty(params.get("category_id"))) {
                MMKV.defaultMMKV().putString("category_id", params.get("category_id"));
            }
            if (!TextUtils.isEmpty(params.get("category_name"))) {
                MMKV.defaultMMKV().putString("category_name", params.get("category_name"));
            }
            RxBusMessage message = new RxBusMessage();
            message.setId(RxBusConfig.QA_REFRESH);
            RxBus.getDefault().post(message);
        });
        webView.registerHandler("vue_backApp", (data, function) -> {
            // "refresh" asks for a home refresh instead of navigating. Any other data goes back
            // one page in the WebView history, and does nothing on the first page.
            if ("refresh".equals(data)) {//刷新首页
                RxBusMessage message = new RxBusMessage();
                message.setId(RxBusConfig.QA_REFRESH);
                RxBus.getDefault().post(message);
            } else if (binding.webView.canGoBack()) {
                binding.webView.goBack();
            }
        });
        // Forwards the raw data unchanged under NOTIFY_REFRESH_INDEX_DATAS.
        webView.registerHandler("vue_notifyAppRefreshIndexDatas", (data, function) -> {
            RxBusMessage message = new RxBusMessage();
            message.setId(RxBusConfig.NOTIFY_REFRESH_INDEX_DATAS);
            message.setMessage(data);
            RxBus.getDefault().post(message);
        });
        //跳转到本地支付页
        webView.registerHandler("vue_payProduct", (data, function) -> {
            // Empty data only shows a failure toast. Otherwise the raw data becomes the bean's
            // other field and is passed under "params".
            if (TextUtils.isEmpty(data)) {
                viewModel.showToast("支付失败");
                return;
            }
            OpenParamsBean openParamsBean = new OpenParamsBean();
            openParamsBean.setOther(data);
            openScreen(PAY_ACTIVITY, PARAMS_KEY, openParamsBean);
        });
        webView.registerHandler("vue_playVideo", (data, function) -> {
            OpenParamsBean openParamsBean = new OpenParamsBean();
            // Unlike the pay handler, the video data is passed on without any check, even when
            // empty.
            openParamsBean.setPlay_params(data);
            openScreen(PORTRAIT_VIDEO_ACTIVITY, PARAMS_KEY, openParamsBean);
        });
    }

    /**
     * data 为网址，或带 url= 的参数串；用新的网页容器打开
     */
    private void newOpenWebActivity(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        String newUrl = data.trim();
        if (!newUrl.startsWith("http://") && !newUrl.startsWith("https://")) {
            if (!newUrl.contains("?") && newUrl.contains("=")) {
                newUrl = "?" + newUrl;
            }
            Map<String, String> params = SplitUrlParamUtil.urlSplit(newUrl);
            newUrl = params == null ? null : params.get("url");
        }
        // Also stops when urlSplit returned null or the url parameter is missing or empty.
        if (TextUtils.isEmpty(newUrl)) {
            return;
        }
        OpenParamsBean openParamsBean = new OpenParamsBean();
        openParamsBean.setUrl(newUrl);
        openScreen(WEB_ACTIVITY, WEB_ACTIVITY_KEY, openParamsBean);
    }

    /**
     * Does nothing when the fragment is detached and getActivity returns null. Target classes are
     * resolved only when startActivity runs, so a renamed target is not caught at compile time.
     */
    private void openScreen(String className, String key, OpenParamsBean data) {
        Context context = getActivity();
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, className);
        intent.putExtra(key, data);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 同步 cookie 后加载
     */
    private void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Logger.v("loadUrl:" + url);
        // Cookies for this address are written before loadUrl, so the first request already
        // carries the login cookie.
        NetWorkUtil.getInstance().setCookies(requireContext(), url);//同步cookie
        viewModel.isError = false;
        binding.webView.loadUrl(url);
    }

    /**
     * 首页顶部右侧“切换考试”按钮：通知 H5 打开切换
     */
    public void onTopbarRightClick() {
        // Ignored before the view exists, without tab data, or on a tab without the switch.
        // Otherwise it sends the saved category_id, or "" when none was saved, to the page's
        // switchExam handler.
        if (binding == null || mData == null || !mData.isShowSwitch()) {
            return;
        }
        binding.webView.callHandler("switchExam", MMKV.defaultMMKV().getString("category_id", ""), null);
    }

    /**
     * 顶部右侧按钮只在显示切换的页面（首页）可见
     */
    public void syncTopbarSwitchButton() {
        // Looks up the host's topbar by id and does nothing when detached or when the host has no
        // such view.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        TopBar topBar = activity.findViewById(R.id.topbar);
        if (topBar == null) {
            return;
        }
        View right = topBar.findViewById(R.id.topbar_right);
        if (mData != null && mData.isShowSwitch()) {
            right.setBackgroundResource(R.drawable.main_topbar_switch);
            right.setVisibility(View.VISIBLE);
        } else {
            right.setVisibility(View.GONE);
        }
    }
}
