/*
 * Sets up the whole process when the Application starts. onCreate does most of it in a fixed
 * order: MMKV storage, analytics switched off, a WebView data directory per process, logging, the
 * DRM server, refresh-layout defaults, Retrofit domains, the download limit and LoadSir page
 * states. The SDKs in initSDK start only once AppOpenUtil.isFirstCome() returns false. Until then
 * the analytics authorization set to false here stays off. The static sDebug flag links setDebug
 * to the Logger adapter, which reads it on every log call.
 */
package com.dranemex.newtiku;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.bokecc.sdk.mobile.drm.DRMServer;
import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.play.InitializeManager;
import com.bokecc.sdk.mobile.util.DWSdkStorage;
import com.bokecc.sdk.mobile.util.DWStorageUtil;
import com.kingja.loadsir.core.LoadSir;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher;
import com.llew.huawei.verifier.LoadedApkHuaWei;
import com.mob.MobSDK;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.dranemex.newtiku.common.CacheUtil;
import com.dranemex.newtiku.common.utils.AppOpenUtil;
import com.dranemex.newtiku.library_base.loadsir.EmptyCallback;
import com.dranemex.newtiku.library_base.loadsir.ErrorCallback;
import com.dranemex.newtiku.library_base.loadsir.LoadingCallback;
import com.dranemex.newtiku.library_base.loadsir.ShimmerCallback;
import com.dranemex.newtiku.library_base.loadsir.TimeoutCallback;
import com.dranemex.newtiku.network.config.ApiConfig;
import com.dranemex.newtiku.network.util.LogUtil;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class MyApplication extends ApplicationEx {

    /**
     * Created lazily by startDRMServer, so a second call reuses and restarts the same instance
     * instead of building another.
     */
    private DRMServer drmServer;
    public boolean netWrokAvailable = true;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.v("开始初始化");
        // MMKV must be initialized before any MMKV instance is opened, so this stays at the top of
        // onCreate.
        MMKV.initialize(this);
        //百度统计设置
        StatService.setOaid(this,"狗比百度，你不获取它你能死啊");
        //是否允许采集设备MAC地址
        StatService.enableDeviceMac(this,false);
        //是否允许采集软件列表信息
        StatService.enableAppList(this, false);
        //false表示关闭统计服务
        StatService.setAuthorizedState(this,false);
        MultiDex.install(this);
        //  在Android P上为非主进程的WebView指定不同的数据目录
        if (Build.VERSION.SDK_INT >= 28){
            // initWebViewDataDirectory repeats the API 28 check, so it is also safe to call
            // directly from older-SDK code paths.
            initWebViewDataDirectory(this);
        }

        // On the first launch this is skipped. The live, playback and crash SDKs stay
        // uninitialized, and the StatService authorization set to false just above is not turned
        // back on.
        if (!AppOpenUtil.isFirstCome()) {
            initSDK();
        }

        LogUtil.v("开始初始化1");
        // 不将日志写入文件
        LogUtils.getConfig().setLog2FileSwitch(false);

        MobSDK.init(this);
        // 是否打印日志
        setDebug(false);
        // 启动解密服务
        startDRMServer(this);
        LogUtil.v("开始初始化2");
        //华为设备校验器hook
        LoadedApkHuaWei.hookHuaWeiVerifier(this);
        //初始化Utils
        Utils.init(this);
        //初始化SmartRefresh
        initSmartRefresh();
        //https 相关
        handleSSLHandshake();
        //初始化global base_url
        initBaseUrl();
        //初始化okdownload
        OkDownloadProvider.context = this;
        // OkDownloadProvider.context is assigned on the line above, before the dispatcher is
        // configured, so the library has a context before any download task is created.
        initOkDownload();
        LogUtil.v("开始初始化3");
        // Logger lines carry the tag "ZKBPro" and no thread header.
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)    //隐藏线程信息
                .tag("ZKBPro")
                .build();
        // isLoggable calls isDebug() on every log call, so Logger output follows sDebug. That is
        // false after setDebug(false) above, and a later setDebug(true) turns output on without
        // re-adding the adapter.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy){
            @Override
            public boolean isLoggable(int priority, String tag) {
                return isDebug();
            }
        });
        // The five callbacks become the global page states. With LoadingCallback as the default,
        // each page registered through LoadSir shows the loading state until code switches it.
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new ShimmerCallback())
                .addCallback(new TimeoutCallback())
                .setDefaultCallback(LoadingCallback.class)
                .commit();

        LogUtil.v("结束初始化");
    }

    /**
     * Turns on the analytics authorization and the Mob policy grant that onCreate leaves off. It
     * then starts the live engine, the playback SDK and crash reporting.
     */
    private void initSDK() {
        StatService.setAuthorizedState(this,true);
        MobSDK.submitPolicyGrantResult(true);
        //直播中需要
        if(DWLiveEngine.getInstance() == null) {
            DWLiveEngine.init(MyApplication.this, false, false);
        } else {
            Logger.i("DWLiveEngine has init");
        }
        //直播回放中需要
        InitializeManager.getInstance(MyApplication.this).initialize();
        //Bugly
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * Scans the running app processes for the entry whose pid matches this process. It returns
     * null for a null context, when nothing matches, or on any exception, which includes a null
     * process list making the for-each throw.
     */
    public static String getProcessName(Context context) {
        if (context == null) return null;
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    return processInfo.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 初始化WebView数据目录
     * */
    public static void initWebViewDataDirectory(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = getProcessName(context);
            // The main process, whose name equals the package name, keeps the default WebView
            // directory. Any other process, for example one named after the package plus a
            // ":suffix", gets its own process name as the suffix, because on Android 9+ processes
            // may not share one WebView data directory.
            if (!context.getPackageName().equals(processName)) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * 注册Activity的生命周期监听
     * */
    public void registerActivityLifecycleCallback(ActivityLifecycleCallbacks activityLifecycleCallback){
        // Thin wrapper that lets code holding a MyApplication reference register lifecycle
        // callbacks on the app.
        registerActivityLifecycleCallbacks(activityLifecycleCallback);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Static, so the value is shared across the process and read by the Logger adapter created in
     * onCreate.
     */
    private static boolean sDebug;
    //设置调试模式
    public void setDebug(boolean debug){
        sDebug = debug;
    }
    //判断是否处于调试模式
    public boolean isDebug(){
        return sDebug;
    }
    /**
     * 自定义存储实现接口
     * 这里使用私有SharedPreferences存储
     */
    @SuppressLint("ApplySharedPref")
    public void startDRMServer(final Context context) {
        // Installs a storage adapter for the CC SDK that keeps key/value strings in private
        // SharedPreferences. It then starts the DRM server and publishes it through CacheUtil.
        DWStorageUtil.setDWSdkStorage(new DWSdkStorage() {

            // The file "mystorage" is opened once, when the anonymous storage object is created.
            private SharedPreferences sp = context
                    .getSharedPreferences("mystorage", Context.MODE_PRIVATE);

            @Override
            public void put(String key, String value) {
                SharedPreferences.Editor ed = this.sp.edit();
                LogUtil.v("startDRMServerPut:" + key + "----" + value);
                ed.putString(key, value);
                // commit writes synchronously before put returns, so a following get sees the
                // value; the SuppressLint above silences the lint hint to use apply.
                ed.commit();
            }

            @Override
            public String get(String key) {
                LogUtil.v("startDRMServerGet:" + this.sp.getString(key, ""));
                // A missing key comes back as an empty string, not null.
                return this.sp.getString(key, "");
            }
        });

        if (drmServer == null) {
            drmServer = new DRMServer();
            // The retry count is set only when the server is first created, not on later restarts.
            drmServer.setRequestRetryCount(10);
        }
        try {
            drmServer.start();
        } catch (Exception e) {
            Logger.v("启动解密服务失败");
        } finally {
            // finally publishes the server to CacheUtil even when start() threw, so callers always
            // get the instance. A failed start is only logged.
            CacheUtil.getInstance().setDRMServer(drmServer);
        }
    }

    /**
     * The creators are global, so they apply to every SmartRefreshLayout inflated after this runs;
     * layouts created earlier keep their own header and footer.
     */
    private void initSmartRefresh(){
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // Each new layout gets its primary colors from two color resources before the classic
            // header is returned.
            layout.setPrimaryColorsId(R.color.base_white, R.color.base_font_black);//全局设置主题颜色
            return new ClassicsHeader(context);
        });

        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            //指定为经典Footer
            return new ClassicsFooter(context).setDrawableSize(20);
        });
    }

    /**
     * At most 3 OkDownload tasks run at once; further tasks wait in the dispatcher queue.
     */
    private void initOkDownload(){
        // remember you need to configure OkDownload before the usage.
        DownloadDispatcher.setMaxParallelRunningCount(3);
    }

    /**
     * 设置通用BaseUrl
     */
    public void initBaseUrl(){
        // Clearing first drops any domains left by an earlier switch, such as the ones
        // TestActivity sets, before the production values go back in.
        RetrofitUrlManager.getInstance().clearAllDomain();//清除所有已设置的域名
        // Requests not tagged with a domain name resolve against this global base URL. Requests
        // tagged with "base_url_edu_name" or "base_url_passport_name" use the hosts below.
        RetrofitUrlManager.getInstance().setGlobalDomain(ApiConfig.ApiUrl.BASE_URL);//默认线上版
        RetrofitUrlManager.getInstance().putDomain("base_url_edu_name", "https://edu.school.example/");//为base_url_edu_name标识指定BaseUrl
        RetrofitUrlManager.getInstance().putDomain("base_url_passport_name", "https://passport.school.example/");//为base_url_passport_name标识指定BaseUrl
    }

    /**
     * Builds a TLS SSLContext around TrustAllManager and returns its socket factory. It returns
     * null if the context cannot be created or initialized.
     */
    public static SSLSocketFactory handleSSLHandshake() {
        SSLSocketFactory factory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new TrustAllManager()}, new SecureRandom());
            factory = sc.getSocketFactory();
        } catch (Exception ignored) {
        }
        return factory;
    }

    /**
     * Delegates each certificate check to the platform's default X509 trust manager, looked up
     * once when the instance is created.
     */
    public static class TrustAllManager implements X509TrustManager {
        // 证书校验交给系统默认的TrustManager
        private final X509TrustManager defaultTrustManager = getDefaultTrustManager();

        private static X509TrustManager getDefaultTrustManager() {
            try {
                TrustManagerFactory trustManagerFactory =
                        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the system's default CA store.
                trustManagerFactory.init((KeyStore) null);
                // The first X509TrustManager the factory offers is used; if none is found or
                // lookup throws, the field stays null.
                for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                    if (trustManager instanceof X509TrustManager) {
                        return (X509TrustManager) trustManager;
                    }
                }
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws
                CertificateException {
            // With no default trust manager every chain is rejected rather than accepted.
            if (defaultTrustManager == null) {
                throw new CertificateException("No default trust manager");
            }
            defaultTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws
                CertificateException {
            if (defaultTrustManager == null) {
                throw new CertificateException("No default trust manager");
            }
            defaultTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            if (defaultTrustManager == null) {
                // With no default trust manager no issuer is advertised.
                return new X509Certificate[0];
            }
            return defaultTrustManager.getAcceptedIssuers();
        }
    }
}
