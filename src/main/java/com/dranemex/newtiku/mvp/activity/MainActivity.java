/*
 * Runs the app's main screen, a bottom bar of four tabs where each tab swaps one fragment into the
 * container and restyles the toolbar above it. initView runs the startup sequence: avatar,
 * fragments, tabs, default tab 1, update prompt, download service, push state, deep-link routing
 * and a background upload of device identifiers. The tab listener is the main path for switching
 * screens, used both by user taps and by code such as onClickHomeStudy, and it depends on
 * mFragments and the tab arrays sharing the same indices. Fragments call back through public
 * methods to set the title, hide or show the bottom bar and count unread chat messages on tab 1.
 */
package com.dranemex.newtiku.mvp.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.api.JPushInterface;
import cn.magicwindow.MLinkAPIFactory;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.logger.Logger;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.ccvideo.download.DownloadService;
import com.dranemex.newtiku.entity.TabEntity;
import com.dranemex.newtiku.interfaces.MainToolBarHandler;
import com.dranemex.newtiku.manager.FragmentManagerHelper;
import com.dranemex.newtiku.mvp.activity.choose.ChooseSpecialtyActivity;
import com.dranemex.newtiku.mvp.activity.personal.PersonalActivity;
import com.dranemex.newtiku.mvp.fragment.main.HomeFragment;
import com.dranemex.newtiku.mvp.fragment.main.MediaPlayHomeFragment;
import com.dranemex.newtiku.mvp.fragment.main.QAFragment;
import com.dranemex.newtiku.mvp.fragment.main.SignInFragment;
import com.dranemex.newtiku.mvp.fragment.main.SmartFragment;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersGet;
import com.dranemex.newtiku.util.DensityUtil;
import com.dranemex.newtiku.network.util.LogUtil;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.util.SystemUtils;
import com.dranemex.newtiku.util.TimeUtil;
import com.dranemex.newtiku.common.views.dialog.AlertDialog;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;
import com.dranemex.newtiku.util.http.ZLImageLoader;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;
import com.dranemex.newtiku.library_base.view.CircleImageView;

import customview.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import util.DownloadAppUtils;
import util.UpdateAppService;

public class MainActivity extends BaseActivity {

    /**
     * The bound views are filled in when ButterKnife binds this activity; before that they are
     * null.
     */
    @BindView(R.id.main_bottom_tab)
    CommonTabLayout mBottomTab;
    @BindView(R.id.main_container)
    FrameLayout mContainer;
    @BindView(R.id.common_toolbar_avatar)
    ConstraintLayout mToolBar;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_hint)
    ImageView ivHint;
    @BindView(R.id.top_divider)
    View topDivider;

    /**
     * The titles and both icon arrays are read with the same index i in initTabLayout, so all
     * three must keep equal length and the same order as mFragments: tab i shows
     * mFragments.get(i).
     */
    private String[] mTitles = {"公开课", "系统学习", "智能刷题", "答疑"};
    private int[] mIconUnSelectIds = {
            R.drawable.live_hui, R.drawable.systemlearninggrey,
            R.drawable.intelligentbrushgrey, R.drawable.ques_hui
    };
    private int[] mIconSelectIds = {
            R.drawable.live_red, R.drawable.systemlearningred,
            R.drawable.intelligentbrushred, R.drawable.ques_red
    };

    private HomeFragment homeFragment;
    private FragmentManagerHelper mFragmentManager;
    /**
     * Fragments in tab order: 0 MediaPlayHomeFragment, 1 SignInFragment, 2 SmartFragment, 3
     * QAFragment. onTabSelect casts each one to MainToolBarHandler, so every fragment added here
     * must implement it or selecting its tab throws ClassCastException.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private AlertDialog mForceSignDialog;
    /**
     * Kept as a field so the dialog's own buttons and hideUpdateDialog can dismiss it; it stays
     * null when no update was offered.
     */
    private AlertDialog mAlertDialog;
    /**
     * Created in initTabLayout; any caller that reaches it earlier gets a NullPointerException,
     * which is why initTabLayout runs before initDefaultFragment.
     */
    private OnTabSelectListener tabSelectListener;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private Handler mHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initData() {

    }

    /**
     * Order matters here: initFragment fills mFragments and the helper before the tab listener can
     * read them, and initTabLayout creates tabSelectListener before initDefaultFragment calls it.
     */
    @Override
    protected void initView() {
        loadAvatar();
        initFragment();
        initTabLayout();
        initDefaultFragment();
        initDownloadNewVision();
        startDownloadService();
        initPushState();
        initWebViewOpen(getIntent());
        initmsaSdkData();
    }

    /**
     * Gathers device identifiers on a new thread, off the main thread, then asks MdidSdkHelper for
     * the OAID; the upload is only built inside the SDK callback, so it is sent once that callback
     * fires and carries the OAID together with the earlier values.
     */
    private void initmsaSdkData() {

        new Thread() {
            @Override
            public void run() {
                super.run();
                // The list may hold zero, one or more entries; the request below takes entry 0 as
                // IMEI and entry 1 as IMEI1, using an empty string for any that are missing, so a
                // list of one value sends IMEI1 as "".
                final ArrayList<String> imeiList = SystemUtils.getIMEI(MainActivity.this.getApplicationContext());
                String mac = SystemUtils.getMac(MainActivity.this.getApplicationContext());
                LogUtil.e("MAC " + mac);
                String ip = SystemUtils.getLocalIpAddress();
                LogUtil.e("IP " + ip);
                String androidId = Settings.System.getString(MainActivity.this.getContentResolver(), Settings.System.ANDROID_ID);
                LogUtil.e("ANDROIDID " + androidId);

                MdidSdkHelper.InitSdk(MainActivity.this.getApplicationContext(), true, new IIdentifierListener() {
                    @Override
                    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
                        LogUtil.e("OAID " + _supplier.getOAID());

                        ParametersGet parametersGet = new ParametersGet(getString(R.string.edu_openapi) + "newtk/insetMobileInfo");
                        parametersGet.addParameter("IMEI", imeiList.size() > 0 ? imeiList.get(0) : "");
                        parametersGet.addParameter("IMEI1", imeiList.size() > 1 ? imeiList.get(1) : "");
                        parametersGet.addParameter("OS", "0");
                        parametersGet.addParameter("MAC", mac);
                        parametersGet.addParameter("MAC1", "");
                        parametersGet.addParameter("ANDROIDID", androidId);
                        parametersGet.addParameter("OAID", _supplier.getOAID());
                        parametersGet.addParameter("UA", "");

                        // The request is fired from the callback; the HTTP helper gets the
                        // activity's context, so the callback's work is tied to this screen.
                        DranemexHttp.Get(getContext(), parametersGet, new HttpCallBack<String>() {

                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                Log.i("BaseLib", "onSuccess: " + result);

                                // The response is parsed only far enough to read errNo; a body
                                // that is not JSON or lacks the key lands in the catch and is
                                // logged.
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    int errNo = jsonObject.getInt("errNo");
                                } catch (Exception e) {
                                    Logger.e(e.getMessage());
                                }
                            }

                            @Override
                            public void onFinished() {
                                super.onFinished();
                            }
                        });
                    }
                });
            }
        }.start();
    }

    /**
     * Runs each time initView runs; startService on a service that is already running delivers a
     * new start request rather than creating a second instance.
     */
    private void startDownloadService() {
        Intent intent = new Intent(this, DownloadService.class);
        startService(intent);
    }

    private void showSignTip() {
        boolean signShowed = SharePreferencesUtils.getBoolean(getContext(), "sign_tip_showed", false);
        if (!signShowed) {
            showForceSignDialog();
            SharePreferencesUtils.putBoolean(getContext(), "sign_tip_showed", true);
        }
    }

    private void showForceSignDialog() {
        mForceSignDialog = new AlertDialog.Builder(getContext())
                .setContentView(R.layout.dialog_force_sign)
                .setWidthAndHeight(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                .setOnClickLisenter(R.id.bottom_circle_view, view -> {
                    mForceSignDialog.dismiss();
                    tabSelectListener.onTabSelect(1);
                    mBottomTab.setCurrentTab(1);
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Selects tab 1 at start. The direct onTabSelect call shows the fragment and styles the
     * toolbar, setCurrentTab moves the tab indicator, and the posted call repeats the selection
     * once the UI thread reaches it, after the current layout pass.
     */
    private void initDefaultFragment() {
        tabSelectListener.onTabSelect(1);
        mBottomTab.setCurrentTab(1);
        mBottomTab.post(() -> tabSelectListener.onTabSelect(1));
    }

    /**
     * Also rerun on EVENTBUS_CHANGE_AVATAR, so the toolbar picture follows profile changes.
     */
    private void loadAvatar(){
        ZLImageLoader.getInstance().displayImage(this, ApplicationEx.getInstance().getUserInfo().getPersonHeader().getAvatar(),
                ivAvatar, ZLImageLoader.getAvatarConfig());
    }

    @OnClick(R.id.iv_avatar)
    public void onClickAvatar(){
        BuriedPointStatistics.executeWithSubId(getContext(), "10054", "主页");
        startActivity(new Intent(this, PersonalActivity.class));
    }

    @OnClick(R.id.iv_menu)
    public void onClickMenu(){
        BuriedPointStatistics.execute(getContext(), "10079", "主页");
        startActivity(ChooseSpecialtyActivity.newIntent(getContext(), true));
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Shows the app update dialog, at most once a day, when a new version is available.
     */
    public void initDownloadNewVision() {
        // Read before the dialog is built so both button handlers can capture the same version
        // string.
        String netVersion = ApplicationEx.getInstance().getAppConfig().getNewVersion();
        if (ApplicationEx.getInstance().getAppConfig().isNeedUpdate()) {
            // The show time is stored at the end of this method once the dialog is up, so a dialog
            // that the user cancels still counts for that day and is not shown again until the day
            // changes.
            if (hasShowedToday()) {
                return;
            }
            String updateContent = ApplicationEx.getInstance().getAppConfig().getUpdateMessage();
            // A blank server message falls back to a fixed prompt, so the dialog never shows empty
            // text.
            if (TextUtils.isEmpty(updateContent))
                updateContent = "有新版本发布了，现在去下载？";
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_alignleft_okcancel,null);
            TextView mCancel = view.findViewById(R.id.cancel);
            mCancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mCancel.getPaint().setAntiAlias(true);
            TextView message = view.findViewById(R.id.dialog_message);
            // Lets a long update message scroll inside the fixed dialog layout instead of being
            // cut off.
            message.setMovementMethod(ScrollingMovementMethod.getInstance());
            mAlertDialog = new AlertDialog.Builder(getContext())
                    .setContentView(view)
                    .setText(R.id.dialog_message, updateContent)
                    .setOnClickLisenter(R.id.cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mAlertDialog.dismiss();
                        }
                    })
                    .setOnClickLisenter(R.id.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String url = ApplicationEx.getInstance().getAppConfig().getDownAppUrl();
                            // Clears the update flag in memory and stores -1 under localFixVersion
                            // before any download starts, whether or not permission is granted.
                            ApplicationEx.getInstance().getAppConfig().setNeedUpdate(false);
                            SharePreferencesUtils.putInt(getContext(),"localFixVersion",-1);
                            // Below API 23 the storage permission is granted at install time, so
                            // the download starts at once; from API 23 it is checked at runtime
                            // and, if missing, requested with code 1, and
                            // onRequestPermissionsResult resumes the download.
                            if (Build.VERSION.SDK_INT<Build.VERSION_CODES.M) {
                                checkAndUpdate(url, netVersion);
                            } else {
                                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        == PackageManager.PERMISSION_GRANTED) {
                                    checkAndUpdate(url, netVersion);
                                } else {
                                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                }
                            }
                            // The dialog closes in every branch, including while the permission
                            // prompt is still pending.
                            mAlertDialog.dismiss();
                        }
                    })
                    .show();
            mAlertDialog.setCanceledOnTouchOutside(false);
            SharePreferencesUtils.putLong(getContext(), "UpdateDialogShowTime", System.currentTimeMillis());
        }
    }

    private boolean hasShowedToday() {
        long time = SharePreferencesUtils.getLong(getContext(), "UpdateDialogShowTime");
        return TimeUtil.isSameDay(time);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkAndUpdate(ApplicationEx.getInstance().getAppConfig().getDownAppUrl(),
                    ApplicationEx.getInstance().getAppConfig().getNewVersion());
        }
    }

    public void hideUpdateDialog() {
        // Null-checked because the dialog exists only after an update was offered during this
        // activity's life.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    /**
     * For a logged-in user the push alias is set to the uid and push follows the "isPush"
     * preference, which defaults to true; a logged-out user always has push stopped. The
     * isPushStopped checks avoid resuming or stopping push when it is already in that state.
     */
    public void initPushState() {
        if (ApplicationEx.getInstance().isLogin()) {
            String userName = ApplicationEx.getInstance().getUid();
            JPushInterface.setAlias(getContext(), 1000, userName);
            if (SharePreferencesUtils.getBoolean(getBaseContext(), "isPush", true)) {
                if (JPushInterface.isPushStopped(getContext())) {
                    JPushInterface.resumePush(getContext());
                }
            } else {
                if (!JPushInterface.isPushStopped(getContext())) {
                    JPushInterface.stopPush(getContext());
                }
            }
        } else {
            if (!JPushInterface.isPushStopped(getContext())) {
                JPushInterface.stopPush(getContext());
            }
        }
    }

    public void initWebViewOpen(Intent intent) {
        wakeUpAppByMW(intent);
    }

    /**
     * Registers the core SDK on every call, then routes the intent's data URI, if any, through the
     * deep-link API; an intent without data is only registered.
     */
    private void wakeUpAppByMW(Intent intent) {
        JCoreInterface.register(this);
        if (intent != null) {
            if (intent.getData() != null) {
                Log.i("MainFragment", "data: " + intent.getDataString());
                MLinkAPIFactory.createAPI(this).router(this, intent.getData());
            }
        }
    }

    /**
     * On Wi-Fi the download starts at once, with UpdateAppService started just before it; on any
     * other network the user is asked first, and only callback flag 1 starts the same pair of
     * steps.
     */
    private void checkAndUpdate(String apkUrl, String newVersion) {
        if (isWifiConnected(getContext())) {
            getContext().startService(new Intent(getContext(), UpdateAppService.class));
            DownloadAppUtils.download(getContext(), apkUrl, newVersion);
        } else {
            new ConfirmDialog(getContext(), new ConfirmDialog.Callback() {
                @Override
                public void callback(int flag) {
                    if (flag == 1) {
                        getContext().startService(new Intent(getContext(), UpdateAppService.class));
                        DownloadAppUtils.download(getContext(), apkUrl, newVersion);
                    }
                }
            }).setContent("目前手机不是WiFi状态\n确认是否继续下载更新？").show();
        }
    }

    /**
     * Returns true only when there is an active network and its type is Wi-Fi; a null manager, no
     * active network, or mobile data all give false.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }
        return false;
    }

    /**
     * The helper is bound to R.id.main_container, so every fragment switched in through
     * changeFragment is placed in that container.
     */
    private void initFragment() {
        mFragmentManager = new FragmentManagerHelper(getSupportFragmentManager(), R.id.main_container);
        homeFragment = new HomeFragment();
        mFragments.add(new MediaPlayHomeFragment());
        mFragments.add(new SignInFragment());
        mFragments.add(new SmartFragment());
        mFragments.add(new QAFragment());
    }

    /**
     * Builds one tab entity per title, then installs the listener that drives every tab switch.
     */
    private void initTabLayout() {
        int size = mTitles.length;
        for (int i = 0; i < size; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnSelectIds[i]));
        }
        mBottomTab.setTabData(mTabEntities);
        tabSelectListener = new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Steps run in a fixed order: swap the fragment, restyle the toolbar, then let the
                // fragment set the title. changeTitleStyle hides topDivider, so resetTitleName
                // must run after it to be able to show the divider again.
                changeFragment(position);
                changeTitleStyle(position);
                MainToolBarHandler mTabLayoutHandler = (MainToolBarHandler) mFragments.get(position);
                mTabLayoutHandler.resetTitleName(tvTitle, topDivider);
                buryPoint(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        };
        mBottomTab.setOnTabSelectListener(tabSelectListener);
        // Runs after setTabData, because it adjusts the icon views that setTabData creates.
        resetTabLayoutStyle();
    }

    /**
     * Records one analytics event per tab; a position outside 0 to 3 records nothing.
     */
    private void buryPoint(int position) {
        if (position == 0) {
            BuriedPointStatistics.executeWithSubId(getContext(), "10050", "主页");
        } else if (position == 1) {
            BuriedPointStatistics.executeWithSubId(getContext(), "10029", "主页");
        } else if (position == 2) {
            BuriedPointStatistics.executeWithSubId(getContext(), "10073", "主页");
        } else if (position == 3) {
            BuriedPointStatistics.executeWithSubId(getContext(), "10043", "主页");
        }
    }

    private void resetSwitchSubject(int position) {
        if (position == 0) {
            ivHint.setVisibility(View.VISIBLE);
            mHandler = new Handler();
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    mHandler.post(() -> ivHint.setVisibility(View.GONE));
                }
            };
            mTimer.schedule(mTimerTask, 5000);
        } else {
            ivHint.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The divider is hidden for every tab first. Tab 0 gets a red status bar and toolbar with a
     * white title, white menu icon and white avatar border; every other tab gets a white toolbar,
     * dark title, red menu icon and a divider-colored border.
     */
    private void changeTitleStyle(int position) {
        topDivider.setVisibility(View.GONE);
        if (position == 0) {
            StatusBarUtil.setColor(this, ContextCompat.getColor(getContext(), R.color.red2e), 0);
            ZLImageLoader.getInstance().displayImage(getContext(), ZLImageLoader.getUriFromResource(getContext(), R.drawable.ic_chat_menu_white), ivMenu);
            tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            mToolBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red2e));
            ivAvatar.setBorderColor(getResources().getColor(R.color.white));
        }else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(getContext(), R.color.colorPrimaryDark), 0);
            ZLImageLoader.getInstance().displayImage(getContext(), ZLImageLoader.getUriFromResource(getContext(), R.drawable.ic_chat_menu_red), ivMenu);
            tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.fontColor333));
            mToolBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            ivAvatar.setBorderColor(getResources().getColor(R.color.divider));
        }
    }

    /**
     * Position must be 0 to 3; anything else makes mFragments.get throw IndexOutOfBoundsException
     * before the helper is called.
     */
    public void changeFragment(int position) {
        Fragment to = mFragments.get(position);
        mFragmentManager.replace(to);
    }

    /**
     * Pushes each tab icon down by 14dp; the cast assumes the tab library lays icons out in a
     * LinearLayout.
     */
    private void resetTabLayoutStyle() {
        int size = mTitles.length;
        for (int i = 0; i < size; i++) {
            ImageView icon = mBottomTab.getIconView(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) icon.getLayoutParams();
            params.topMargin = DensityUtil.dip2px(getContext(), 14);
            icon.setLayoutParams(params);
        }
    }

    /**
     * Set by fragments and shown through resetGroupName; a null or empty name leaves the current
     * title unchanged.
     */
    private String mGroupName; //选课程名

    public String getGroupName() {
        return mGroupName;
    }

    public void setGroupName(String groupName) {
        mGroupName = groupName;
    }

    /**
     * Works like mGroupName: resetSubjectName only writes a non-empty value, so clearing the name
     * does not blank the title.
     */
    private String mSubjectName; //选科目名

    public String getSubjectName() {
        return mSubjectName;
    }

    public void setSubjectName(String subjectName) {
        mSubjectName = subjectName;
    }

    public void resetGroupName() {
        if (!TextUtils.isEmpty(mGroupName)) tvTitle.setText(mGroupName);
    }

    public void resetSubjectName() {
        if (!TextUtils.isEmpty(mSubjectName)) tvTitle.setText(mSubjectName);
    }

    @Override
    protected void onEventBus(EventBusMessage event) {
        super.onEventBus(event);
        switch (event.getId()) {
            case EventBusCode.EVENTBUS_CHANGE_AVATAR:
                loadAvatar();
                break;
            case EventBusCode.EVENTBUS_PAY_CLOSE:
                finish();
                break;
        }
    }

    /**
     * Removing the bottom margin lets the container fill the space the hidden tab bar used;
     * showBottom sets it back to 50dp, so a hide followed by a show restores the original offset.
     */
    public void hideBottom() {
        mBottomTab.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mContainer.getLayoutParams();
        params.bottomMargin = 0;
        mContainer.setLayoutParams(params);
    }

    public void showBottom() {
        mBottomTab.setVisibility(View.VISIBLE);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mContainer.getLayoutParams();
        params.bottomMargin = DensityUtil.dip2px(getContext(), 50);
        mContainer.setLayoutParams(params);
    }

    /**
     * Count behind the badge on tab 1; it only grows in onReceiveChatMsg and returns to 0 in
     * hideBottomTabMsg.
     */
    private int unReadMsgCount;

    private void setTabLayoutChatMsg(int msgCount) {
        mBottomTab.showMsg(1, msgCount);
        mBottomTab.setMsgMargin(1, -10, 5);
    }

    /**
     * Nothing is counted before the tab bar is bound or while tab 1 is already visible. Example:
     * three messages arriving while tab 0 is shown raise the count 1, 2, 3 and the badge shows 3.
     */
    public void onReceiveChatMsg() {
        if (mBottomTab == null || mBottomTab.getCurrentTab() == 1) return;
        unReadMsgCount += 1;
        setTabLayoutChatMsg(unReadMsgCount);
    }

    public void hideBottomTabMsg() {
        if (mBottomTab == null) return;
        // Resetting the counter as well as the badge means the next message shows 1, not the old
        // total plus one.
        unReadMsgCount = 0;
        mBottomTab.hideMsg(1);
    }

    /**
     * Set by onClickHomeStudy and readable by fragments through isClickHomeStudy; it is only
     * cleared when someone calls setClickHomeStudy(false).
     */
    private boolean clickHomeStudy;

    public boolean isClickHomeStudy() {
        return clickHomeStudy;
    }

    public void setClickHomeStudy(boolean clickHomeStudy) {
        this.clickHomeStudy = clickHomeStudy;
    }

    /**
     * The flag is set before the switch, so it is already true when tab 1's fragment is swapped
     * in; the indicator is moved and the listener called, the same pair of steps
     * initDefaultFragment uses.
     */
    public void onClickHomeStudy() {
        clickHomeStudy = true;
        mBottomTab.setCurrentTab(1);
        tabSelectListener.onTabSelect(1);
    }

    @Override
    protected void onPause() {
        LogUtil.e("Main --- pause");
        super.onPause();
    }
}
