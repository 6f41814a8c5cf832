/*
 * Hosts an H5 page in a bridge-enabled WebView and lets that page drive native screens, payment,
 * sharing, file picking and mini-program launch. Callers pass an OpenParamsBean through open or
 * redirectOpen; initParam reads it into mData, and initData then configures the WebView and calls
 * loadUrl, which installs the page clients and registers every JS handler. Handlers either start
 * another activity, post RxBus messages to the home screen, or hand back to the view model for
 * toasts and back navigation. The fields isRedirect and isPageOk decide whether a clicked link
 * stays in this WebView or opens a new instance. mUploadCallbackAboveL holds one pending
 * file-chooser request across the permission dialog and the picker. mData must be filled before
 * initData runs, and onNewIntent repeats that same order.
 */
package com.dranemex.newtiku.module_js.view.sms;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UriUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.RxBusConfig;
import com.dranemex.newtiku.common.RxBusMessage;
import com.dranemex.newtiku.common.utils.AppInfoUtil;
import com.dranemex.newtiku.common.utils.ShareUtil;
import com.dranemex.newtiku.common.views.BaseBottomSheetDialog;
import com.dranemex.newtiku.common.views.TopBar;
import com.dranemex.newtiku.databinding.JsActivitySmsBinding;
import com.dranemex.newtiku.library_base.bus.RxBus;
import com.dranemex.newtiku.library_base.config.BaseConfig;
import com.dranemex.newtiku.library_base.mvvm.base_view.BaseActivity;
import com.dranemex.newtiku.library_base.utils.MaterialDialogUtils;
import com.dranemex.newtiku.library_base.utils.RegexUtils;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.library_base.utils.glide.GlideEngine;
import com.dranemex.newtiku.main.ui.main.MainActivity;
import com.dranemex.newtiku.main.ui.pay.PayActivity;
import com.dranemex.newtiku.module_js.config.JsConfig;
import com.dranemex.newtiku.module_video.view.cc.live.CCLiveActivity;
import com.dranemex.newtiku.module_video.view.cc.video.CCVideoActivity;
import com.dranemex.newtiku.module_video.view.cc.video.portrait.PortraitVideoActivity;
import com.dranemex.newtiku.module_video.view.video_down.LessonListActivity;
import com.dranemex.newtiku.network.bean.js.OpenParamsBean;
import com.dranemex.newtiku.network.util.LogUtil;
import com.dranemex.newtiku.network.util.NetWorkUtil;
import com.dranemex.newtiku.network.util.SplitUrlParamUtil;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * Binds the js_activity_sms layout and uses OpenWebViewModel for loading, empty and content
 * states, toasts and leaving the screen.
 */
public class OpenWebViewActivity extends BaseActivity<JsActivitySmsBinding, OpenWebViewModel> {
    /**
     * Page parameters: url is the address to load and other, when non-empty, is the top bar title.
     * It stays null if the activity was started without extras, and initData then skips all
     * WebView setup.
     */
    OpenParamsBean mData;
    private static final int PHOTO_REQUEST = 100;//请求码
    /**
     * Request code that recordVideo passes to startActivityForResult.
     */
    private static final int VIDEO_REQUEST = 120;//请求码
    /**
     * Set true by onPageStarted and cleared by shouldOverrideUrlLoading, so a navigation seen
     * while a page is still loading leaves it false when that page finishes.
     */
    private boolean isRedirect;
    /**
     * Copied from isRedirect in onPageFinished, so it is true only for a page that finished with
     * no navigation in between. Only then are http(s) links opened in a new activity rather than
     * loaded in place.
     */
    private boolean isPageOk;
    //上传文件内容的数据（h5拉起选择框上传头像）
    private ValueCallback<Uri[]> mUploadCallbackAboveL;//相册
    /**
     * When true, onShowFileChooser records video instead of picking images. It starts false.
     */
    private boolean videoFlag = false;//录像标记
    private Uri imageUri;
    /**
     * Share sheet created on first doShare and reused afterwards. Its click listeners are rebound
     * on each call so they capture the latest share data.
     */
    private BaseBottomSheetDialog mBottomDialog;
    /**
     * Share layout inflated once and set as the sheet's content only on that first creation.
     */
    private View mDialogView;
    /**
     * Permission explanation dialog built once by showPermissionDialog. Later calls only swap its
     * text.
     */
    private MaterialDialog dialog;
    /**
     * Body text of that dialog, kept so later calls can change the message without rebuilding the
     * dialog.
     */
    private TextView dialogContent;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.js_activity_sms;
    }

    /*****
     * 方法1：跳转其他新的webview页面
     * *********传递一个url过来***************
     ****/
    public static void open(Context context, OpenParamsBean data) {
        Intent intent = new Intent(context, OpenWebViewActivity.class);
        if (data != null) {
            intent.putExtra("key_js_msg_data", data);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same intent as open, but reachable from the anonymous WebViewClient.
     * shouldOverrideUrlLoading uses it to open a link in a fresh instance.
     */
    public void redirectOpen(Context context, OpenParamsBean data) {
        Intent intent = new Intent(context, OpenWebViewActivity.class);
        if (data != null) {
            intent.putExtra("key_js_msg_data", data);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public OpenWebViewModel initViewModel() {
        // ViewModelProvider scoped to this activity, so the same view model instance is returned
        // while the activity lives, including across configuration changes.
        return new ViewModelProvider(this).get(OpenWebViewModel.class);
    }

    @Override
    public void initParam() {
        super.initParam();
        // Fills mData, which initData and the refresh observer read.
        getParams1();
    }

    /***
     * 获取传过来的参数
     *
     */
    private void getParams1() {
        // If the intent has no extras, mData is not touched. On onNewIntent it then keeps the
        // previous page's bean.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mData = (OpenParamsBean) bundle.getSerializable("key_js_msg_data");
                // A non-empty URL without an http prefix is treated as a site path and gets the
                // fixed https host prepended; for example "index/coupon" becomes that host plus
                // "index/coupon". An empty URL is left as is.
                if (!mData.getUrl().isEmpty() && !mData.getUrl().startsWith("http")) {
                    mData.setUrl("https://m.tiku.example/" + mData.getUrl());
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getParams1();
        initData();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Forwards the payment result string to the page through the appPaySuccess bridge handler.
        // The page's reply is only logged.
        viewModel.mUi.paySuccess.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String data) {
                binding.webView.callHandler("appPaySuccess", data, response -> {
                    Logger.v("H5支付页面回调：" + response);
                });
            }
        });


        // Shows the loading state and reloads the current mData URL from the start, not the
        // WebView's current history entry.
        viewModel.mUi.refresh.observe(this, data -> {
            viewModel.showLoading();
            loadUrl(mData.getUrl());
        });
    }

    @Override
    public void initData() {

        viewModel.setLoadSir(binding.loadSir);
        KeyboardUtils.fixAndroidBug5497(this);
        if (mData != null) {

            // Settings and the back-key listener are applied before loading, so the first request
            // already carries the custom user agent.
            initWebView(binding.webView);

            // Any of these four URL fragments sets the inherited isNeedLogin flag to true. No
            // branch here sets it back to false.
            if (mData.getUrl().contains("ucenter/forgetPassword")
                    || mData.getUrl().contains("ucenter/agreement?type=5")
                    || mData.getUrl().contains("sms.company.example")
                    || mData.getUrl().contains("wap-clause.html")//注册协议
            ) {
                super.isNeedLogin = true;
            }
            loadUrl(mData.getUrl());
            // Only toggles pull-to-refresh for this URL; loading was already started by loadUrl.
            setRefresh(mData.getUrl());
        }
        binding.smartRefresh.setEnableLoadMore(false);
        // Clears isError before reloading, so onProgressChanged can show content and end the
        // refresh spinner once progress reaches 80.
        binding.smartRefresh.setOnRefreshListener(refreshLayout -> {
            viewModel.isError = false;
            binding.webView.reload();
        });
        // The top bar appears only when other is non-empty, and then shows it as the title. A null
        // mData hides the bar.
        if (mData != null && !TextUtils.isEmpty(mData.getOther())) {
            binding.topbar.setVisibility(View.VISIBLE);
            binding.topbar.setTitle(mData.getOther());
        } else {
            binding.topbar.setVisibility(View.GONE);
        }

        //topbar
        binding.topbar.setOnClickTopBar(new TopBar.TopBarListener() {
            @Override
            public void onClickLeftButton() {
                finish();
            }

            @Override
            public void onClickRightButton() {
            }
        });
    }

    /***
     * 设置刷新
     */
    private void setRefresh(String url) {
        // Disabled first, so a null, empty or unlisted URL always leaves pull-to-refresh off. Only
        // the six listed path fragments turn it on.
        binding.smartRefresh.setEnableRefresh(false);
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("index/viewing_record")//已观看课程
                    || url.contains("index/my_curriculum")//我的订单
                    || url.contains("index/to_be_paid")//待支付
                    || url.contains("ucenter/ExchangeCode")//兑换中心
                    || url.contains("index/coupon")//我的优惠券
                    || url.contains("index/express")//已邮寄课程
            ) {
                binding.smartRefresh.setEnableRefresh(true);
            }
        }

    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    public void initWebView(BridgeWebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        settings.getUserAgentString();
        settings.setAllowFileAccess(true); // 允许访问文件
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // The later setBlockNetworkImage(false) calls win, so network images are loaded in the
        // end.
        settings.setBlockNetworkImage(true); // 解决图片不显示
        if (Build.VERSION.SDK_INT > 21) {
            // Allows http resources inside https pages on API levels above 21.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setBlockNetworkImage(false); // 解决图片不显示
        // Appends the JsConfig tag, a fixed marker and the app version code to the default user
        // agent, so every request from this WebView carries them.
        settings.setUserAgentString(settings.getUserAgentString() + JsConfig.WebUserAgent.USER_AGENT_ONE
                + "osazlzkbpro_1 /AndroidVersion:" + AppUtils.getAppVersionCode());//自定义ua
        //设置HTML5本地缓存
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(false);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setBlockNetworkImage(false); // 解决图片不显示
        // With LOAD_NO_CACHE and app cache off, each load fetches from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        binding.webView.setOnKeyListener((v, keyCode, event) -> {
            // Acts only on the first press, and only on ACTION_UP; the DOWN event returns false
            // and passes through. A page whose start URL contains "banji" never steps back through
            // history: back always leaves through the view model.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {//back键
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (binding.webView.canGoBack() && !mData.getUrl().contains("banji")) {
                        binding.webView.goBack();//返回上一页
                    } else {
                        viewModel.onBackPressed();//退出H5界面
                    }
                    return true;
                }
            }
            return false;
        });
        LogUtil.v("UA:" + settings.getUserAgentString());
    }


    /****
     * 询问是否拍照权限
     */
    private void showPermissionDialog(boolean isCamera) {//拍照权限
        // The choice goes to MMKV because the OK listener is built only on the first call. Reading
        // the stored flag lets it act on the latest request rather than the one it captured.
        MMKV.defaultMMKV().putBoolean("isRequestCameraPerssion", isCamera);
        if (dialog == null) {
            View rootView = LinearLayout.inflate(this, R.layout.dialog_item_ok_cancle, null);
            dialog = MaterialDialogUtils.showCustomDialog(this, rootView, true);
            TextView tvTitle = rootView.findViewById(R.id.tv_title);
            String perssionTip = isCamera ?
                    "拍照需要申请手机相机权限，用于添加、制作、上传、发布、分享、更换头像等场景"
                    : "从相册选取需要申请手机存储权限，用于在添加、制作、上传、发布、分享、下载、更换头像等场景";
            tvTitle.setText("申请权限");
            dialogContent = rootView.findViewById(R.id.tv_content);
            dialogContent.setText(perssionTip);
            TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
            tvCancel.setText("拒绝");
            // Refusing delivers null to the page.
            tvCancel.setOnClickListener(v -> {
                dialog.dismiss();
                //权限未开启，应该清空本次上传文件的回调，否者再次点击无法选择图片
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;

            });
            TextView tvOk = rootView.findViewById(R.id.tv_ok);
            tvOk.setText("同意");
            // Accepting only dismisses the dialog and opens the chosen picker. It does not itself
            // request the runtime permission.
            tvOk.setOnClickListener(v -> {
                dialog.dismiss();
                boolean isCamera1 = MMKV.defaultMMKV().getBoolean("isRequestCameraPerssion", false);
                if (isCamera1) {
                    chooseCamera();//选择照相
                } else {
                    choosePic();//从相册选取
                }
            });
            dialog.show();
        } else {
            // On reuse only the body text changes; the title and button labels set on first build
            // remain.
            String perssionTip = isCamera ?
                    "拍照需要申请手机相机权限，用于拍照更换用户头像"
                    : "从相册选取需要申请手机存储权限，用于获取相册图片更换用户头像";
            dialogContent.setText(perssionTip);
            dialog.show();
        }
    }


    /**
     * Syncs cookies for the URL before loading. Each call installs new clients and registers every
     * handler again under the same names, replacing the earlier ones.
     */
    public void loadUrl(String loadUrl) {
        Logger.v("loadUrl:" + loadUrl);
        NetWorkUtil.getInstance().setCookies(this, loadUrl);//同步cookie
        binding.webView.setDefaultHandler(new DefaultHandler());
        binding.webView.setWebViewClient(new BridgeWebViewClient(binding.webView) {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only when the device is offline does a load error switch to the empty state.
                // Setting isError stops onProgressChanged from hiding that state; while online the
                // error is ignored and content is shown.
                if (!NetworkUtils.isConnected()) {
                    viewModel.isError = true;
                    viewModel.showEmpty("网络异常,请刷新重试！");
                } else {
                    viewModel.showContent();
                    viewModel.isError = false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Keeps the page settled only if no navigation cleared isRedirect since
                // onPageStarted.
                isPageOk = isRedirect;
                binding.progressBar.setVisibility(View.GONE);
                binding.progressBar.setProgress(100);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {//需要跳转时将在应用内打开
                Logger.v("测试====shouldOverrideUrlLoading====" + request.getUrl());
                isRedirect = false;
                if (isPageOk && RegexUtils.isMatch("^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)\\S*",
                        request.getUrl().toString() + "")) {//判断是否是网址
                    OpenParamsBean openUrlBean = new OpenParamsBean();
                    if (Build.VERSION.SDK_INT >= 21) {
                        openUrlBean.setUrl(request.getUrl().toString());
                    } else {
                        openUrlBean.setUrl(request.toString());
                    }
                    // Both flags stay true, so further links from this still-displayed page are
                    // also opened in new instances.
                    isPageOk = true;
                    isRedirect = true;
                    redirectOpen(OpenWebViewActivity.this, openUrlBean);
                    // Returning true stops this WebView from loading the link itself.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Resets the flags for each new load: links are not intercepted until
                // onPageFinished marks the page settled.
                isRedirect = true;
                isPageOk = false;
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.progressBar.setProgress(0);
            }
        });

        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                binding.progressBar.setProgress(newProgress);
                // At 80% progress the content state is shown and any pull-to-refresh spinner is
                // ended, unless an offline error set isError.
                if (newProgress >= 80 && !viewModel.isError) {
                    viewModel.showContent();
                    binding.smartRefresh.finishRefresh();
                    if (Build.VERSION.SDK_INT >= 26) {
                        binding.webView.getWebViewClient();
                    }
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                // The callback is kept until a picker, cancel or refusal answers it. Returning
                // true tells the WebView the app will answer it.
                mUploadCallbackAboveL = valueCallback;
                if (videoFlag) {
                    recordVideo();
                } else {
                    // The page's capture request picks the camera; otherwise the image gallery is
                    // opened.
                    takePhoto(fileChooserParams.isCaptureEnabled());
                }
                return true;
            }
        });
        try {
            viewModel.isError = false;
            binding.webView.loadUrl(loadUrl);
            // vue_openLesson, vue_openBuyLesson, vue_openUrl and vue_openNewUrl all share
            // newOpenWebActivity, so each accepts a bare URL or a query string carrying url.
            binding.webView.registerHandler("vue_openLesson", (data, function) -> newOpenWebActivity(data));
            // The page data becomes the live room URL, and the current page address is passed as
            // other.
            binding.webView.registerHandler("vue_openLive", (data, function) -> {
                Logger.v("js返回：" + data);
                OpenParamsBean roomParamsBean = new OpenParamsBean();
                roomParamsBean.setUrl(data);
                roomParamsBean.setOther(binding.webView.getUrl());
                CCLiveActivity.open(OpenWebViewActivity.this, roomParamsBean);
            });
            binding.webView.registerHandler("vue_backApp", (data, function) -> {
                Logger.v("vue_backApp:" + data);
                // "refresh" posts QA_REFRESH and then leaves the screen, and "finish" just leaves.
                // Any other value, including null, steps back in WebView history when possible, or
                // leaves otherwise.
                if ("refresh".equals(data)) {//刷新首页
                    RxBusMessage message = new RxBusMessage();
                    message.setId(RxBusConfig.QA_REFRESH);
                    RxBus.getDefault().post(message);
                    viewModel.onBackPressed();
                } else if ("finish".equals(data)) {
                    viewModel.onBackPressed();
                } else {
                    if (binding.webView.canGoBack()) {//返回上一页
                        binding.webView.goBack();
                    } else {
                        viewModel.onBackPressed();
                    }
                }
            });

            //vue_openVideo
            binding.webView.registerHandler("vue_openVideo", (data, function) -> {
                Logger.v("vue_openVideo：" + data);
                OpenParamsBean roomParamsBean = new OpenParamsBean();
                roomParamsBean.setUrl(data);
                roomParamsBean.setOther(binding.webView.getUrl());
                CCVideoActivity.open(OpenWebViewActivity.this, roomParamsBean);
            });

            //vue_playVideo
            binding.webView.registerHandler("vue_playVideo", (data, function) -> {
                Logger.v("vue_playVideo：" + data);
                OpenParamsBean roomParamsBean = new OpenParamsBean();
                // The raw data goes into play_params rather than url.
                roomParamsBean.setPlay_params(data);
                PortraitVideoActivity.open(OpenWebViewActivity.this, roomParamsBean);
            });

            binding.webView.registerHandler("vue_openBuyLesson", (data, function) -> newOpenWebActivity(data));

            //vue_OpenThirdApp
            binding.webView.registerHandler("vue_OpenThirdApp", (data, function) -> {
                try {
                    Map<String, String> paramsMap = SplitUrlParamUtil.urlSplit(data);
                    if (paramsMap != null) {
                        String type = paramsMap.get("type");
                        if (TextUtils.equals(type, "1")) {//打开微信
                            try {
                                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                // 将文本内容放到系统剪贴板里。
                                ClipData clipData = ClipData.newPlainText("simple_text", "打开微信");
                                cm.setPrimaryClip(clipData);
                                Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");//跳转微信
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                CrashReport.postCatchedException(e);
                            }
                        }
                    }
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                    e.printStackTrace();
                }
            });

            binding.webView.registerHandler("vue_payProduct", (data, function) -> {//跳转到本地支付页
                Logger.v("js返回：" + data);
                // Non-empty data is handed unchanged to PayActivity as other, and the screen
                // slides in from the bottom. Empty data only shows a failure toast.
                if (!TextUtils.isEmpty(data)) {
                    OpenParamsBean openParamsBean = new OpenParamsBean();
                    openParamsBean.setOther(data);
                    PayActivity.open(this, openParamsBean);
                    overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
                } else {
                    viewModel.showToast("支付失败");
                    Logger.v("网页支付参数为空");
                }
            });
            //切换首页--vue_openTabbar
            binding.webView.registerHandler("vue_openTabbar", (data, function) -> {
                Logger.v("vue_openTabbar: " + data);
                //通知首页跳转
                RxBusMessage message = new RxBusMessage();
                message.setId(RxBusConfig.KEY_TAB_ZERO);
                message.setMessage(data);
                RxBus.getDefault().post(message);
                finish();
            });

            //课程视频下载vue_lessonDownload
            binding.webView.registerHandler("vue_lessonDownload", (data, function) -> {
                Logger.v("课程视频下载:" + data);
                // The page data goes to the lesson list screen as other.
                OpenParamsBean roomParamsBean = new OpenParamsBean();
                roomParamsBean.setOther(data);
                LessonListActivity.open(OpenWebViewActivity.this, roomParamsBean);
            });
            //vue_openUrl
            binding.webView.registerHandler("vue_openUrl", (data, function) -> newOpenWebActivity(data));

            //处理(打开新的链接页)vue_openNewUrl
            binding.webView.registerHandler("vue_openNewUrl", (data, function) -> {
                newOpenWebActivity(data);
            });
            //音频播放
            binding.webView.registerHandler("vue_playAudio", (data, function) -> {

            });
            //h5下载资料时，回调Native
            binding.webView.registerHandler("vue_download_zi_liao", (data, function) -> {
                try {
                    Logger.v("资料链接：" + data);
                    // The data is opened as-is with ACTION_VIEW. Any failure, such as no app
                    // handling the URI, is caught and reported.
                    if (data != null) {//截取链接
                        Uri uri = Uri.parse(data);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }

                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            });


            // Every WebView download is handed to an external ACTION_VIEW handler instead of being
            // saved by the WebView.
            binding.webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
                Logger.v("url:" + url);
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            });
            binding.webView.registerHandler("vue_shareAction", (data, function) -> {
                Logger.v("分享的内容:" + data);
                doShare(data);
            });

            //vue_unitOpenMinProgress   跳转小程序
            binding.webView.registerHandler("vue_unitOpenMinProgress", (data, function) -> {
                String url;
                String userName;
                String wxType;
                LogUtils.v("vue_unitOpenMinProgress：" + data);
                // Without WeChat installed only a toast is shown and the SDK is never called.
                if (AppInfoUtil.getInstance().isWXAppInstalled(OpenWebViewActivity.this)) {
                    if (data.indexOf("?") > 0) {
                        data = "?" + data;
                    }
                    // wxtype, appid and url are taken out, and every remaining pair is appended to
                    // the path as "&key=value". For example a map of url=p, appid=a, wxtype=1 and
                    // k=v gives path "p&k=v" and the release build.
                    Map<String, String> params = SplitUrlParamUtil.urlSplit(data);
                    wxType = params.get("wxtype");
                    userName = params.get("appid");
                    url = params.get("url");
                    params.remove("wxtype");
                    params.remove("appid");
                    params.remove("url");

                    for (String key : params.keySet()) {
                        url = url + "&" + key + "=" + params.get(key);
                    }
                    IWXAPI api = WXAPIFactory.createWXAPI(OpenWebViewActivity.this, "YOUR_WECHAT_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = userName; // 填小程序原始id
                    req.path = url;  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                    LogUtils.v("小程序path：" + url);
                    // Any wxtype other than "1", including a missing one, opens the preview build.
                    if (!"1".equals(wxType)) {
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;// 可选打开 开发版，体验版和正式版
                    } else {
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                    }
                    api.sendReq(req);
                } else {
                    viewModel.showToast("请先安装微信");
                }
            });

            //切换首页vue_configResult
            binding.webView.registerHandler("vue_configResult", (data, function) -> {
                LogUtils.v("vue_configResult：" + data);
                try {
                    if (TextUtils.isEmpty(data)) return;
                    // Adds a leading "?" when none is present, so
                    // "category_id=7&category_name=Math" becomes
                    // "?category_id=7&category_name=Math" before parsing.
                    if (data.indexOf("?") < 0) {
                        data = "?" + data;
                    }
                    Map<String, String> params = SplitUrlParamUtil.urlSplit(data);
                    // Null, empty or unparsable input returns silently without touching stored
                    // values.
                    if (params == null || params.isEmpty()) return;
                    String categoryId = params.get("category_id");
                    String categoryName = params.get("category_name");
                    // Each value is stored in MMKV only when non-empty, so a missing name keeps
                    // the earlier stored name.
                    if (!TextUtils.isEmpty(categoryId)) {
                        MMKV.defaultMMKV().putString("category_id", categoryId);
                    }
                    if (!TextUtils.isEmpty(categoryName)) {
                        MMKV.defaultMMKV().putString("category_name", categoryName);
                    }

                    // After storing, it posts QA_REFRESH, opens MainActivity with the category id
                    // and closes this screen.
                    RxBusMessage message = new RxBusMessage();
                    message.setId(RxBusConfig.QA_REFRESH);
                    RxBus.getDefault().post(message);
                    OpenParamsBean bean = new OpenParamsBean();
                    bean.setCategory_id(categoryId);
                    MainActivity.open(OpenWebViewActivity.this, bean);
                    finish();
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                    Logger.e("vue_configResult error: " + e.getMessage());
                }
            });

            binding.webView.registerHandler("vue_notifyAppRefreshIndexDatas", (data, function) -> {
                Logger.v("vue_notifyAppRefreshIndexDatas: " + data);
                //通知首页刷新
                RxBusMessage message = new RxBusMessage();
                message.setId(RxBusConfig.NOTIFY_REFRESH_INDEX_DATAS);
                message.setMessage(data);
                RxBus.getDefault().post(message);
            });
        } catch (Exception exception) {
            // A failure while loading or registering is only printed, so the handlers after the
            // failing step stay unregistered.
            exception.printStackTrace();
        }

    }

    /***
     * 打开新的js页面并使用新的容器加载
     */
    private void newOpenWebActivity(String data) {
        // 1) 先记录原始内容
        testMsg("newOpenWebActivity raw=" + data);

        // Null or empty data opens nothing.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        String newUrl = data.trim();

        try {
            // 2) 是纯 url，直接用
            if (RegexUtils.isURL(newUrl)
                    || newUrl.startsWith("http://")
                    || newUrl.startsWith("https://")) {
                // nothing to do
            } else {
                // 3) 可能是“无 ? 但带参数”的半残格式：xxk=yyy&z=...
                if (!newUrl.contains("?") && newUrl.contains("=")) {
                    newUrl = "?" + newUrl;
                }

                Map<String, String> paramsMap = parseQueryParams(newUrl);
                testMsg("识别为新参数 raw=" + data);

                if (paramsMap == null || paramsMap.isEmpty()) {
                    return;
                }

                newUrl = paramsMap.get("url");
                testMsg("识别为新参数 newUrl=" + newUrl);

                if (TextUtils.isEmpty(newUrl)) {
                    return;
                }
            }
        } catch (Exception e) {
            // A parse failure is reported to the crash reporter and logged with the raw input, and
            // nothing is opened.
            CrashReport.postCatchedException(e);
            testMsg("newOpenWebActivity parse error: " + e.getMessage() + " raw=" + data);
            return;
        }

        if (TextUtils.isEmpty(newUrl)) {
            testMsg("newOpenWebActivity abort: targetUrl is empty, raw=" + data);
            return;
        }

        // startJsActivity still drops any result that RegexUtils.isURL rejects.
        startJsActivity(newUrl);

    }

    /***
     * 解析查询参数
     */
    private Map<String, String> parseQueryParams(String raw) {
        // Keeps only the text after the first "?", splits it on "&", and splits each pair on the
        // first "=" only. For example "?a=1&b=x%3Dy&c" gives a=1, b="x=y" and c="".
        if (TextUtils.isEmpty(raw)) return null;

        String query = raw.trim();
        int qm = query.indexOf("?");
        if (qm >= 0) {
            query = query.substring(qm + 1);
        }

        if (TextUtils.isEmpty(query)) return null;

        Map<String, String> map = new HashMap<>();
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            if (TextUtils.isEmpty(pair)) continue;

            String[] kv = pair.split("=", 2);
            String key = kv[0];
            // A pair without "=" maps its key to an empty string.
            String value = kv.length == 2 ? kv[1] : "";

            try {
                // Values are decoded as UTF-8, so "+" becomes a space. A malformed percent
                // sequence makes decode throw, and the raw value is kept. Keys are not decoded.
                value = URLDecoder.decode(value, "UTF-8");
            } catch (Exception ignore) {
            }

            // A repeated key keeps its last value.
            map.put(key, value);
        }
        return map;
    }

    /**
     * Prefixes every log line with a fixed tag, so logs from the page-to-app calls can be
     * filtered.
     */
    private void testMsg(String msg) {
        LogUtil.v("测试 h5 调 app 方法：" + msg);
    }

    /***
     * 打开新的js页面并使用新的容器加载
     * @param data
     */
    private void startJsActivity(String data) {
        Logger.v("js返回：" + data);
        // Non-URL or empty input is silently dropped.
        if (!TextUtils.isEmpty(data) && RegexUtils.isURL(data)) {
            Bundle bundle = new Bundle();
            OpenParamsBean openUrlBean = new OpenParamsBean();
            openUrlBean.setUrl(data);
            // Uses the same extra key that getParams1 reads, so the new instance loads this URL.
            bundle.putSerializable("key_js_msg_data", openUrlBean);
            startActivity(OpenWebViewActivity.class, bundle);
        }
    }

    /**
     * start video recorder
     */
    private void recordVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // In MediaStore, quality 1 means high quality, and the duration limit is in seconds, so
        // clips stop at 10 seconds.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        startActivityForResult(intent, VIDEO_REQUEST);
    }


    //拍照、从相册中选取
    private void takePhoto(boolean isCamera) {
        // With the permission already granted, the picker opens at once; otherwise the explanation
        // dialog comes first.
        if (isCamera) {
            if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
                chooseCamera();//选择照相
            } else {
                showPermissionDialog(true);
            }
        } else {
            ///从相册选取权限
            if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                choosePic();//从相册选取
            } else {
                showPermissionDialog(false);
            }
        }
    }

    /***
     * pictureselctor图片选择器
     */
    private void choosePic() {
        // Opens the image gallery without a camera tile, allowing up to nine images, and
        // compresses each result with Luban before returning.
        PictureSelector.create(OpenWebViewActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .isDisplayCamera(false)
                .setMaxSelectNum(9)
                .setCompressEngine(new CompressFileEngine() {
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                        // With ignoreBy(100), Luban leaves files under 100 KB uncompressed. On
                        // error the callback gets a null path for that source.
                        Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(String source, File compressFile) {
                                if (call != null) {
                                    call.onCallback(source, compressFile.getAbsolutePath());
                                }
                            }

                            @Override
                            public void onError(String source, Throwable e) {
                                if (call != null) {
                                    call.onCallback(source, null);
                                }
                            }
                        }).launch();
                    }
                })
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> results) {
                        try {
                            if (results != null && results.size() > 0) {
                                Uri result = null;
                                List<Uri> uris = new ArrayList<>();
                                for (LocalMedia localMedia : results) {
                                    // A compressed item is returned as a file URI of its
                                    // compressed copy; otherwise its original path is parsed as a
                                    // URI.
                                    if (localMedia.isCompressed()) {//是否压缩
                                        if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                                            result = UriUtils.file2Uri(new File(localMedia.getCompressPath()));
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(localMedia.getPath())) {
                                            result = Uri.parse(localMedia.getPath());
                                        }
                                    }
                                    if (result != null) {
                                        uris.add(result);
                                    }
                                }
                                // All collected URIs go back to the page in one array.
                                if (uris.size() > 0) {
                                    Uri data[] = new Uri[uris.size()];
                                    uris.toArray(data);
                                    mUploadCallbackAboveL.onReceiveValue(data);
                                    mUploadCallbackAboveL = null;
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            // Runs after every result, so the field is cleared even if building
                            // the array threw.
                            mUploadCallbackAboveL = null;
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Delivering null on cancel lets the page's file input be used again.
                        mUploadCallbackAboveL.onReceiveValue(null);
                        mUploadCallbackAboveL = null;
                    }
                });
    }

    /***
     * pictureselctor图片选择器
     */
    private void chooseCamera() {
        // Same flow as choosePic, but it captures one photo with the camera instead of opening the
        // gallery, and sets no image engine.
        PictureSelector.create(OpenWebViewActivity.this)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(new CompressFileEngine() {
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                        Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(String source, File compressFile) {
                                if (call != null) {
                                    call.onCallback(source, compressFile.getAbsolutePath());
                                }
                            }

                            @Override
                            public void onError(String source, Throwable e) {
                                if (call != null) {
                                    call.onCallback(source, null);
                                }
                            }
                        }).launch();
                    }
                })
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> results) {
                        try {
                            if (results != null && results.size() > 0) {
                                Uri result = null;
                                List<Uri> uris = new ArrayList<>();
                                for (LocalMedia localMedia : results) {
                                    if (localMedia.isCompressed()) {//是否压缩
                                        if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                                            result = UriUtils.file2Uri(new File(localMedia.getCompressPath()));
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(localMedia.getPath())) {
                                            result = Uri.parse(localMedia.getPath());
                                        }
                                    }
                                    if (result != null) {
                                        uris.add(result);
                                    }
                                }
                                if (uris.size() > 0) {
                                    Uri data[] = new Uri[uris.size()];
                                    uris.toArray(data);
                                    mUploadCallbackAboveL.onReceiveValue(data);
                                    mUploadCallbackAboveL = null;
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            mUploadCallbackAboveL = null;
                        }
                    }

                    @Override
                    public void onCancel() {
                        mUploadCallbackAboveL.onReceiveValue(null);
                        mUploadCallbackAboveL = null;
                    }
                });
    }

    /******
     * 分享
     ***/
    private PlatformActionListener onShareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Logger.v("分享成功");
            viewModel.showToast(ToastUtil.TYPE_SUCCESS, "分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            viewModel.showToast("分享失败");
            Logger.v("分享失败：" + i + "-----" + throwable.getMessage());
        }

        @Override
        public void onCancel(Platform platform, int i) {
            viewModel.showToast("取消分享");
            Logger.v("取消分享");
        }
    };



    /*****
     *业务处理
     * @param data
     */
    private void doShare(String data) {
        // data is a query string carrying title, thumb and url. Empty data only shows a toast.
        if (!TextUtils.isEmpty(data)) {
            if (mBottomDialog == null) {
                mBottomDialog = new BaseBottomSheetDialog(this);
            }
            if (mDialogView == null) {
                mDialogView = LayoutInflater.from(this).inflate(R.layout.common_share_dialog_layout, null);
                mBottomDialog.setContentView(mDialogView);
            }

            TextView mTvCancel = mDialogView.findViewById(R.id.tv_cancel);
            View lin_shar_link = mDialogView.findViewById(R.id.lin_shar_link);
            View mLinPengYouQuan = mDialogView.findViewById(R.id.lin_shar_wx_pyq);
            View mLinWX = mDialogView.findViewById(R.id.lin_shar_wx);
            View mLinQQ = mDialogView.findViewById(R.id.lin_shar_qq);
            View mLinWB = mDialogView.findViewById(R.id.lin_share_wb);
            //复制链接
            lin_shar_link.setOnClickListener(view -> {
                Map<String, String> paramsMap = SplitUrlParamUtil.urlSplit(data);
                String url = paramsMap.get("url");
                url = EncodeUtils.urlDecode(url);
                //复制链接
                if (!TextUtils.isEmpty(url)) {
                    Logger.v("进入分享");
                    ClipboardUtils.copyText(url);
                    viewModel.showToast(ToastUtil.TYPE_SUCCESS, "复制成功,已复制到粘贴板");
                } else {
                    viewModel.showToast(0, "暂无分享链接哦~");
                }
                mBottomDialog.dismiss();

            });


            // The two WeChat targets show an in-progress toast before sharing; the other two do
            // not.
            mLinWX.setOnClickListener(v -> {
                ToastUtil.showToast(this, "分享操作正在后台进行…");
                onShare(BaseConfig.KeyConfig.KEY_SHARE_WX, data);
            });
            mLinPengYouQuan.setOnClickListener(v -> {
                ToastUtil.showToast(this, "分享操作正在后台进行…");
                onShare(BaseConfig.KeyConfig.KEY_SHARE_WX_PYQ, data);
            });

            mLinQQ.setOnClickListener(v -> onShare(BaseConfig.KeyConfig.KEY_SHARE_QQ, data));
            mLinWB.setOnClickListener(v -> onShare(BaseConfig.KeyConfig.KEY_SHARE_WB, data));
            mTvCancel.setOnClickListener(v -> mBottomDialog.dismiss());

            mBottomDialog.show();
        } else {
            viewModel.showToast("暂时无法分享哦~");
        }
    }

    private void onShare(int type, String data) {
        Logger.v("分享的字段:" + data + "--" + AppUtils.getAppPackageName());
        // Fields are checked in order title, thumb, url. The first missing one shows its toast and
        // returns with the sheet still open.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        Map<String, String> paramsMap = SplitUrlParamUtil.urlSplit(data);
        if (TextUtils.isEmpty(paramsMap.get("title"))) {
            viewModel.showToast("分享标题不能为空");
            return;
        }
        if (TextUtils.isEmpty(paramsMap.get("thumb"))) {
            viewModel.showToast("分享图片不能为空");
            return;
        }
        String thumb = EncodeUtils.urlDecode(paramsMap.get("thumb"));
        thumb = thumb.replaceAll("http://", "https://");

        if (TextUtils.isEmpty(paramsMap.get("url"))) {
            viewModel.showToast("分享链接不能为空");
            return;
        }

        // The decoded title is passed twice, as both title and _title.
        String title = EncodeUtils.urlDecode(paramsMap.get("title"));
        String _title = EncodeUtils.urlDecode(paramsMap.get("title"));
        String url = EncodeUtils.urlDecode(paramsMap.get("url"));

        Logger.v(thumb + "--" + title + "---" + _title + "---" + url);
        if (type == BaseConfig.KeyConfig.KEY_SHARE_WX) {
            ShareUtil.WeChatShare(4, title, _title, thumb, url, onShareListener);

        } else if (type == BaseConfig.KeyConfig.KEY_SHARE_WX_PYQ) {
            ShareUtil.WeChatMomentShare(4, title, _title, thumb, url, onShareListener);

        } else if (type == BaseConfig.KeyConfig.KEY_SHARE_QQ) {
            ShareUtil.QQShare(this, title, _title, url, thumb, onShareListener);

        } else if (type == BaseConfig.KeyConfig.KEY_SHARE_WB) {
            // The Weibo branch passes no link, only the title, text and thumbnail.
            ShareUtil.SinaWeiboShare(2, title, _title, thumb, onShareListener);
        }

        // The sheet closes only after a share has been dispatched.
        if (mBottomDialog != null && mBottomDialog.isShowing()) {
            mBottomDialog.dismiss();
        }
    }


}
