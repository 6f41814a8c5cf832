/*
 * Chooses the first screen after launch. On a first open it shows GuideActivity and waits for its
 * result; otherwise, or once the guide returns, it asks for the phone-state permission. When the
 * permission is granted, it writes device details into the app config, starts SplashService if the
 * network is up, starts AppInitService, and routes by login state and the saved subject and group
 * ids. Without a network it goes straight to MainActivity, and the alreadyNext flag stops the
 * routing from starting a second screen.
 */
package com.dranemex.newtiku.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.yanzhenjie.permission.PermissionListener;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.Device;
import com.dranemex.newtiku.mvp.activity.choose.ChooseSpecialtyActivity;
import com.dranemex.newtiku.mvp.activity.qa.SplashService;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.net.NetworkUtils;
import com.dranemex.newtiku.old.login.LoginActivity;
import com.dranemex.newtiku.service.AppInitService;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.util.SystemUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity {
    /**
     * Set only by intentNext. onPermissionGranted checks it so that a screen opened on the
     * no-network path is not followed by another startActivity and finish.
     */
    private boolean alreadyNext;
    /**
     * Created by getSplashAd to call intentNext once, 3000 ms after scheduling.
     */
    private Timer autoNextTimer;
    private String subject_name;
    /**
     * Read from preferences in initDeviceData; it is true when the "first_login" key has never
     * been written.
     */
    private boolean isFirstLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }


    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        if (SharePreferencesUtils.isFirstOpen(getContext())) {
            // Request code 100 ties this launch to the check in onActivityResult.
            startActivityForResult(new Intent(this, GuideActivity.class), 100);
            overridePendingTransition(0, 0);
        } else {
            requestPermission();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not inspected, so any return from the guide continues to the
        // permission request.
        if (requestCode == 100) {
            requestPermission();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the application context so the statistics session is not bound to this short-lived
        // activity.
        StatService.start(getApplicationContext());
    }

    private void requestPermission() {
        // The listener sends a grant to onPermissionGranted and a denial to onRequestPhoneStateNo.
        requestPhoneStatePermission(new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                onPermissionGranted();
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                onRequestPhoneStateNo();
            }
        });
    }

    /**
     * Routing: not logged in goes to LoginActivity. Logged in but with an empty subject id or
     * group id goes to ChooseSpecialtyActivity. Otherwise it goes to MainActivity. With no network
     * onPermission opens MainActivity and this routing is skipped.
     */
    private void onPermissionGranted() {
        initDevice();
        // Must run before the alreadyNext check, because on the no-network path it opens
        // MainActivity and sets the flag. AppInitService is still started on both paths.
        onPermission();
        startService(new Intent(this, AppInitService.class));
        // Without a network onPermission has already opened the main page.
        if (alreadyNext) {
            return;
        }
        if (ApplicationEx.getInstance().isLogin()) {
            String subjectId = SharePreferencesUtils.getSubjectId(getContext());
            String groupId = SharePreferencesUtils.getGroupId(getContext());
            if (TextUtils.isEmpty(subjectId) || TextUtils.isEmpty(groupId)) {
                startActivity(new Intent(this, ChooseSpecialtyActivity.class));
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Removes the splash from the back stack, so Back on the next screen does not return here.
        finish();
    }

    /**
     * 处理各种设备信息
     */
    private void initDevice() {
        Device device = new Device();
        device.setScreenWidth(SystemUtils.getSize(this).x);
        device.setScreenHeight(SystemUtils.getSize(this).y);
        device.setDeviceName(SystemUtils.getDeviceName());
        device.setSystem(SystemUtils.getSystem(this));
        device.setVersion(SystemUtils.getVersion(this));
        device.setDeviceId(SystemUtils.getDeviceId(this));
        device.setLocalIp(NetworkUtils.getLocalIpAddress());
        ApplicationEx.getInstance().getAppConfig().setDevice(device);
        // The config is marked initialised only after the device object has been stored.
        ApplicationEx.getInstance().getAppConfig().setHasInit(true);
    }


    /**
     * 有网络时启动数据加载服务，无网络时直接进入主页
     */
    private void onPermission() {
        // The network state is read once, so the load-data branch and the intentNext branch see
        // the same value.
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(this);
        if (networkAvailable) {
            startServiceLoadData();
        }
        // Runs on both paths, so the preference values are loaded before intentNext can finish the
        // activity.
        initDeviceData();
        if (!networkAvailable) {
            intentNext();
        }
    }

    /**
     * 设置一些配置参数
     */
    private void initDeviceData() {
        initDevice();
        subject_name = SharePreferencesUtils.getString(this,"subject_name");
        isFirstLogin = SharePreferencesUtils.getBoolean(this,"first_login",true);
    }

    /*
     * 3秒后自动进入主页
     */
    private void getSplashAd() {
        autoNextTimer = new Timer();
        // The TimerTask runs on the Timer's own thread, not on the main thread.
        autoNextTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                intentNext();
            }
        }, 3000);
    }

    public void intentNext() {
        // Set before starting MainActivity so that onPermissionGranted, which runs afterwards in
        // the same call chain, returns early.
        alreadyNext = true;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void startServiceLoadData() {
        startService(new Intent(this, SplashService.class));
    }

}
