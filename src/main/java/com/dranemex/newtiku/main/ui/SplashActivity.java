/*
 * Runs the launch screen: it clears caches, makes the status bar transparent, hides the navigation
 * bar, asks for calendar permission and then decides where to go. A first launch shows a privacy
 * dialog whose acceptance starts the third-party SDKs. Later launches with a stored user id fetch
 * a splash ad, show it with a skip countdown, and otherwise move straight on. Apart from refusing
 * the privacy terms, the routes end in nextGo, which picks login, subject choice or the main
 * screen and finishes this activity. The flag isTrue, shared by the skip button and the timer,
 * stops that navigation from running twice for one ad.
 */
package com.dranemex.newtiku.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.play.InitializeManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mob.MobSDK;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.utils.AppInfoUtil;
import com.dranemex.newtiku.common.utils.AppOpenUtil;
import com.dranemex.newtiku.util.SpanUtils;
import com.dranemex.newtiku.common.views.dialog.AlertDialog;
import com.dranemex.newtiku.library_base.bean.AppDeviceInfo;
import com.dranemex.newtiku.library_base.config.BaseConfig;
import com.dranemex.newtiku.library_base.utils.CleanMessageUtil;
import com.dranemex.newtiku.main.ui.choose_subject.ChooseSubjectActivity;
import com.dranemex.newtiku.main.ui.main.MainActivity;
import com.dranemex.newtiku.mine.view.login.LoginActivity;
import com.dranemex.newtiku.mine.view.setting.YszcActivity;
import com.dranemex.newtiku.module_js.view.sms.OpenWebViewActivity;
import com.dranemex.newtiku.network.ApiCallBack;
import com.dranemex.newtiku.network.RetrofitUtil;
import com.dranemex.newtiku.network.RxTransformer;
import com.dranemex.newtiku.network.bean.js.OpenParamsBean;
import com.dranemex.newtiku.network.bean.main.SplahAdBean;
import com.dranemex.newtiku.network.config.ApiConfig;
import com.dranemex.newtiku.network.util.LogUtil;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class SplashActivity extends Activity {

    private AlertDialog mDialog;
    /**
     * Single background thread that only schedules the countdown; each tick is posted to the UI
     * thread, so mAdTime and isTrue are read and written there, as is the skip tap.
     */
    private ScheduledExecutorService mTimerPool = Executors.newSingleThreadScheduledExecutor();
    private RelativeLayout mIvAd;
    private TextView mTvSkip;
    /**
     * Set true when the ad countdown starts and cleared by whichever comes first, the skip tap or
     * countdown expiry, so onlineServe runs once per ad.
     */
    private boolean isTrue;
    /**
     * Overwritten with 6 in setAdData before the timer is scheduled, and only the timer reads it,
     * so this default is never the value counted down.
     */
    private int mAdTime = 5;//默认5s

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CleanMessageUtil.clearAllCache(this);//清除所有缓存

        // Window.setStatusBarColor exists from Lollipop on; the layout flags let content draw
        // under the now transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        BarUtils.setNavBarVisibility(this, false);

        setContentView(R.layout.main_activity_splash);

        PermissionUtils.permissionGroup("CALENDAR").request();//日历权限

        mIvAd = findViewById(R.id.splash_view);
        mTvSkip = findViewById(R.id.tv_skip);

        // Ad query: category_ids is sent only when the stored selection is zero or more, and type
        // is always the literal "1".
        HashMap<String,String> map =new HashMap<>();
        if(AppOpenUtil.selectFid()>=0){
            map.put("category_ids", AppOpenUtil.selectFid()+"");
        }
        map.put("type", "1");

        initRelease(map);

    }

    //用户同意后请使用以下方法进行三方的初始化
    private void initSDK() {
        StatService.setAuthorizedState(getApplication(), true);//初始化百度统计
        MobSDK.submitPolicyGrantResult(true);//初始化分享
        if (DWLiveEngine.getInstance() == null) {//初始化直播回放
            DWLiveEngine.init(getApplication(), false, false);
        } else {
            Logger.i("DWLiveEngine has init");
        }
        InitializeManager.getInstance(getApplication()).initialize();//初始化vmp 防盗链
        LogUtil.v("initTinker----tinker");
        CrashReport.initCrashReport(getApplication(), "YOUR_BUGLY_APP_ID", false);//初始化异常收集
    }

    /**
     * Chooses the first step of startup. An exception thrown synchronously while deciding or
     * issuing the request is reported to crash collection and falls back to onlineServe, so the
     * user still leaves the splash.
     */
    private void initRelease(HashMap<String,String> map) {
        try {
            if (AppOpenUtil.isFirstCome()) {//第一次进入需要同意
                showPrivacyDialog();//程序第一次启动是显示的隐私同意
            } else {
                // Past the first launch, statistics are authorised at once without showing the
                // dialog.
                StatService.setAuthorizedState(this, true);//有默认值 同意了 直接初始化
                // The ad is requested only for a signed-in user; without a user id the splash goes
                // straight on.
                if (!TextUtils.isEmpty(AppOpenUtil.selectUserId())) {
                    RetrofitUtil.getInstance().getApiService().getAdData(map)
                            .compose(RxTransformer.transformer())
                            .subscribe(new ApiCallBack<SplahAdBean>() {
                                @Override
                                public void onSuccess(SplahAdBean data) {
                                    // A response without a result object is handled like a failure
                                    // and skips the ad.
                                    if(data!=null&&data.getResult()!=null) {
                                        setAdData(data);
                                    }else{
                                        onlineServe();
                                    }
                                }

                                @Override
                                public void onFail(int code, String url, String errMessage) {
                                    Logger.v("启动图错误："+code+"---"+url);
                                    onlineServe();
                                }
                            });
                } else {
                    onlineServe();
                }
            }
        } catch (Exception e) {

            CrashReport.postCatchedException(e);
            Logger.e("showPrivacyDialog错误：" + e.getMessage());
            onlineServe();
        }
    }

    /**
     * Switches statistics into debug mode and points requests at the hosts set by
     * initBaseUrlYuFaBu.
     */
    private void initDeBug() {

        StatService.setDebugOn(true);
        initBaseUrlYuFaBu();
    }

    /**
     * Both open_time and start_img must be non-empty to show the ad; open_time is only checked for
     * presence, while the countdown length is the fixed value given to mAdTime below.
     */
    private void setAdData(SplahAdBean data) {
        try {
            SplahAdBean.ResultBean result = data.getResult();
            String time = result.getOpen_time();
            String imgUrl = result.getStart_img();
            String link_address=result.getLink_address();
            if (TextUtils.isEmpty(time) || TextUtils.isEmpty(imgUrl)) {
                onlineServe();
            } else {
                // Glide decodes the image asynchronously and sets it as the layout background, so
                // the countdown and skip label can appear before the picture does.
                Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(imgUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                if(mIvAd!=null)mIvAd.setBackground(new BitmapDrawable(resource));
                            }
                        });

                // The timer fires at once and then every second: seven ticks show 跳过 6s down to 跳过
                // 0s, and the eighth, about seven seconds in, finds mAdTime at -1 and navigates.
                mAdTime = 6;

                mIvAd.setFitsSystemWindows(true);
                mTvSkip.setVisibility(View.VISIBLE);
                // Skipping routes once, stops the timer and finishes.
                mTvSkip.setOnClickListener(v -> {
                    if (isTrue) {
                        isTrue = false;
                        mTimerPool.shutdown();
                        onlineServe();
                    }
                });
                // Must be true before scheduling, since both the expiry branch and the skip
                // handler act only while it is set.
                isTrue = true;
                // 每秒刷新跳过按钮，倒计时结束后只跳转一次
                mTimerPool.scheduleAtFixedRate(() -> runOnUiThread(() -> {
                    if (mAdTime >= 0) {
                        mTvSkip.setText("跳过 " + mAdTime + "s");
                        mAdTime--;
                    } else if (isTrue) {
                        isTrue = false;
                        onlineServe();
                    }
                }), 0, 1, TimeUnit.SECONDS);
            }
            //跳转广告
            if (!TextUtils.isEmpty(link_address)) {
               // The ad gets a click handler only when a link exists and button_type equals "1".
               if("1".equals(data.getResult().getButton_type())){
                   mIvAd.setOnClickListener(v -> clickAd(link_address));
               }
            }
        } catch (Exception e) {
            // Any failure while reading the result or setting up the views is reported and the
            // splash moves on without the ad.
            CrashReport.postCatchedException(e);
            onlineServe();
        }
    }

    /**
     * Ad tap entry point: tags crash reports with the user id and hands the link to initPageAd.
     */
    private void clickAd(String link_address) {
        //初始化埋点
        if (!TextUtils.isEmpty(AppOpenUtil.selectUserId())) {//登录成功
            CrashReport.setUserId(AppOpenUtil.selectUserId());
        }
        initPageAd(link_address);
    }

    private void initPageAd(String link_address) {
        String uid = AppOpenUtil.selectUserId();
        if (!TextUtils.isEmpty(uid)) {
            CrashReport.setUserId(uid);//登录成功
            CrashReport.setUserId(uid);//登录成功
        }

        //保存设备信息
        initDevice();

        // nextGo already starts the normal destination and finishes the splash, so the screen
        // opened below is launched on top of that destination.
        nextGo();

        // A signed-in user gets the ad link in the in-app web view; otherwise the login screen
        // opens instead of the link.
        if (!TextUtils.isEmpty(AppOpenUtil.selectUserId())) {//登录成功
            OpenParamsBean openParamsBean = new OpenParamsBean();
            openParamsBean.setUrl(link_address);
            OpenWebViewActivity.open(this, openParamsBean);
        } else {//未登录
            LoginActivity.open(this);
        }
        finish();
    }

    /**
     * Each URL setup clears every registered domain first, so no host from an earlier setup
     * survives; base_url_edu_name, base_url_passport_name and base_url are the domain names
     * requests select their host by.
     */
    public void initBaseUrlXianXia() {//线上 / 调试 测试环境地址

        RetrofitUrlManager.getInstance().clearAllDomain();//先清除所有地址

        RetrofitUrlManager.getInstance().putDomain("base_url_edu_name", "http://testedu.example/");//课程
        RetrofitUrlManager.getInstance().putDomain("base_url_passport_name", "http://testpassport.example/");

        RetrofitUrlManager.getInstance().putDomain("base_url", "http://testopenm.example/");
    }

    public void initXianShang() {//线上 / 调试 测试环境地址

        RetrofitUrlManager.getInstance().clearAllDomain();//先清除所有地址

        RetrofitUrlManager.getInstance().putDomain("base_url_edu_name", "https://edu.example/");//课程
        RetrofitUrlManager.getInstance().putDomain("base_url_passport_name", "https://passport.example/");

        // The global domain comes from ApiConfig rather than a base_url entry, so requests that
        // name no domain also go there.
        RetrofitUrlManager.getInstance().setGlobalDomain(ApiConfig.ApiUrl.BASE_URL);//试题
    }

    public void initBaseUrlYuFaBu() {//预发布 测试环境地址

        RetrofitUrlManager.getInstance().clearAllDomain();//先清除所有地址

        RetrofitUrlManager.getInstance().putDomain("base_url_edu_name", "http://edu.example/");//课程
        RetrofitUrlManager.getInstance().putDomain("base_url_passport_name", "https://passport.example/");

        RetrofitUrlManager.getInstance().putDomain("base_url", "https://openwww.example/");
        // The same host is registered both as the base_url entry and as the global domain.
        RetrofitUrlManager.getInstance().setGlobalDomain("https://openwww.example/");//试题
    }

    /**
     * May run when the countdown expires.
     */
    private void onlineServe() {
        // Common exit once the ad is skipped or expires, or when no ad is shown.
        if (!TextUtils.isEmpty(AppOpenUtil.selectUserId())) {//登录成功
            CrashReport.setUserId(AppOpenUtil.selectUserId());
        }
        initPage();
    }

    /**
     * Stores device info, then repeats the first-launch check: a first launch still gets the
     * privacy dialog instead of navigation, and an exception falls back to nextGo.
     */
    private void initPage() {
        String uid = AppOpenUtil.selectUserId();
        if (!TextUtils.isEmpty(uid)) {
            CrashReport.setUserId(uid);//登录成功
            CrashReport.setUserId(uid);//登录成功
        }

        //保存设备信息
        initDevice();

        try {
            if (AppOpenUtil.isFirstCome()) {//第一次进入需要同意
                showPrivacyDialog();//程序第一次启动是显示的隐私同意
            } else {
                Logger.v("初始化完成跳转");
                nextGo();
            }
        } catch (Exception e) {

            CrashReport.postCatchedException(e);
            Logger.e("showPrivacyDialog错误：" + e.getMessage());
            nextGo();
        }
    }


    /**
     * Picks the next screen from stored state: no user id opens login; a user with a stored
     * category opens the main screen with it; a user without one opens subject choice. It always
     * finishes the splash afterwards.
     */
    private void nextGo() {
        if (TextUtils.isEmpty(AppOpenUtil.selectUserId())) {
            LoginActivity.open(this);
        } else {
            if (!TextUtils.isEmpty(AppOpenUtil.getCategoryId())) {
                OpenParamsBean openParamsBean = new OpenParamsBean();
                openParamsBean.setCategory_id(AppOpenUtil.getCategoryId());
                MainActivity.open(this, openParamsBean);
            } else {
                ChooseSubjectActivity.open(this, null);
            }
        }
        finish();
    }

    private void showPrivacyDialog() {
        // Posted to the UI thread so the dialog is always built there.
        runOnUiThread(() -> {
            // Not cancelable, so back presses and outside taps do not close it and the user must
            // press one of the two buttons.
            mDialog = new AlertDialog.Builder(SplashActivity.this)
                    .setContentView(R.layout.dialog_guide_privacy)
                    .setCancelable(false)
                    .setOnClickLisenter(R.id.privacy_no, v -> {

                        mDialog.dismiss();//拒绝

                        // Refusal reports withheld consent to the share SDK and closes the splash
                        // without navigating or clearing the first-launch flag, so the dialog
                        // returns on the next start.
                        MobSDK.submitPolicyGrantResult(false);

                        SplashActivity.this.finish();
                    })
                    .setOnClickLisenter(R.id.privacy_ok, v -> {

                        mDialog.dismiss();//同意
                        // SDKs start before navigation; the first-launch flag is cleared after
                        // finish(), which still runs because finish() does not end the current
                        // method.
                        initSDK();
                        nextGo();
                        finish();
                        AppOpenUtil.setFirstComeFalse();
                    })
                    .show();

            TextView mTextView = mDialog.getView(R.id.dialog_message);
            // LinkMovementMethod lets the clickable spans in the message receive taps.
            mTextView.setMovementMethod(LinkMovementMethod.getInstance());
            mTextView.setText(generatePrivacySpan());
        });
    }

    private CharSequence generatePrivacySpan() {

        String protocol = getString(R.string.main_str_dialog_privacy);
        String login = getString(R.string.main_str_service_privacy1);
        String scenic = getString(R.string.main_str_service_privacy2);

        // SpanUtils receives the full dialog text, two phrases, a highlight colour and one click
        // handler per phrase: the first opens the user agreement URL in the web view, the second
        // starts YszcActivity.
        return SpanUtils.setColorClick(protocol, login, scenic, getResources().getColor(R.color.hint_blue), v -> {

            //加载用户协议
            OpenParamsBean openParamsBean = new OpenParamsBean();
            openParamsBean.setUrl(BaseConfig.KeyConfig.YONG_HU_XIE_YI);
            OpenWebViewActivity.open(SplashActivity.this, openParamsBean);

        }, v -> {

            //隐私协议
            startActivity(new Intent(this, YszcActivity.class));
        });
    }

    /**
     * Collects screen size and density, app version and device identifiers into one AppDeviceInfo
     * and hands it to AppInfoUtil; it is rebuilt whenever a navigation path runs.
     */
    private void initDevice() {
        AppDeviceInfo device = new AppDeviceInfo();
        device.setScreenDensity(ScreenUtils.getScreenDensity());
        device.setScreenHeight(ScreenUtils.getScreenHeight());
        device.setScreenWidth(ScreenUtils.getScreenWidth());
        device.setAndroidId(DeviceUtils.getAndroidID());
        device.setAppVersionName(AppUtils.getAppVersionName());
        device.setAppVersionNo(AppUtils.getAppVersionCode());
        device.setDeviceName(DeviceUtils.getManufacturer());
        device.setDeviceId(DeviceUtils.getUniqueDeviceId());
        device.setAndroidVersionCode(DeviceUtils.getSDKVersionName());
        AppInfoUtil.getInstance().setDevice(device);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the dialog keeps it from staying attached to the closing activity's window,
        // and shutting the pool stops ticks that would otherwise post to a destroyed activity.
        if (mDialog != null) {
            mDialog.cancel();
            mDialog = null;
        }
        mTimerPool.shutdown();//关闭广告任务
        super.onDestroy();
    }
}
