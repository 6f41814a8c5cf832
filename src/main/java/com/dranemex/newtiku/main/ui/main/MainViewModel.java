/*
 * Holds the main screen's state. It loads the bottom menu from an MMKV cache or the network, keeps
 * each tab's name and icons in parallel lists, and builds one fragment per tab. initCacheData and
 * initData both pass mainPageData to setBottomMenuData, which builds the tabs only once until
 * reloadMainFragments or onDestroy clears the isAlreadyLoad guard. A successful menu fetch then
 * starts the update check, and results reach the view through UIChangeObservable's one-shot
 * events. An RxBus subscription, held between registerRxBus and removeRxBus, updates the subject
 * label, selected tab and title.
 */
package com.dranemex.newtiku.main.ui.main;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.AppUtils;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;
import com.orhanobut.logger.Logger;
import com.tencent.mmkv.MMKV;
import com.dranemex.newtiku.common.RxBusConfig;
import com.dranemex.newtiku.common.RxBusMessage;
import com.dranemex.newtiku.common.utils.AppOpenUtil;
import com.dranemex.newtiku.library_base.bus.RxBus;
import com.dranemex.newtiku.library_base.bus.RxSubscriptions;
import com.dranemex.newtiku.library_base.bus.event.SingleLiveEvent;
import com.dranemex.newtiku.library_base.mvvm.view_model.BaseViewModel;
import com.dranemex.newtiku.network.util.GsonUtils;
import com.dranemex.newtiku.main.config.MainConfig;
import com.dranemex.newtiku.mine.view.mine.MineFragment;
import com.dranemex.newtiku.module_js.view.webView.OpenWebFragment;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.main.AdBean;
import com.dranemex.newtiku.network.bean.main.BottomBean;
import com.dranemex.newtiku.network.bean.main.CheckAppUpdateBean;
import com.dranemex.newtiku.network.bean.main.ChildBean;
import com.dranemex.newtiku.network.bean.mine.user_info.NewMineTabDataBean;
import com.dranemex.newtiku.network.bean.mine.user_info.TabBeanNew;
import com.dranemex.newtiku.network.config.ApiConfig;
import com.dranemex.newtiku.network.util.LogUtil;
import com.dranemex.newtiku.network.util.SplitUrlParamUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainViewModel extends BaseViewModel<MainModel> {
    public static final String KEY_SWITCH_INDEX_VERSION = "switch_index_version_key";
    public long exitTime = 0;
    /**
     * One fragment per tab, in the same order as the tab lists below, so index i in every list
     * refers to the same menu entry.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public ObservableBoolean isHiddenTopBar = new ObservableBoolean(false);
    private String fname;
    public final List<String> tabCheckedPic = new ArrayList<>();
    public final List<String> tabNoCheckedPic = new ArrayList<>();
    public final List<String> tabName = new ArrayList<>();
    /**
     * The icon each tab currently shows: the checked image for the selected tab and the unchecked
     * image for the others. At build time, tab 0 starts selected.
     */
    public final List<String> tabUsePic = new ArrayList<>();
    public int itemId = 0;
    public boolean isClickMsg = false;
    /**
     * Subject label for the view, replaced by the cached subject name in initCacheData and by a
     * chosen subject's nickname from the bus.
     */
    public ObservableField<String> defaultSubject = new ObservableField<>("选择专业");
    public ObservableInt defaultMsgNum = new ObservableInt(0);
    /**
     * Latest menu response, taken from the cache or the network. Both the tab lists and the
     * fragments are built from its result list.
     */
    private NewMineTabDataBean mainPageData;
    private int actionStatus = 2;
    /**
     * Set once the tab lists and fragments have been filled, so setBottomMenuData cannot append a
     * second set of tabs to the shared lists.
     */
    private boolean isAlreadyLoad = false;
    private Disposable mSubscription;

    public MainViewModel(@NonNull Application application, MainModel model) {
        super(application, model);
    }

    //订阅事件
    public UIChangeObservable mUc = new UIChangeObservable();

    public boolean isSmsActivity = false;
    public String category_id = "";
    public String title = "注考帮";

    /**
     * Builds the tabs from the cached menu JSON so the screen can show them before the network
     * answers. A missing or empty cache does nothing, and the tabs then wait for initData. Because
     * setBottomMenuData sets the guard here, a later initData only replaces mainPageData and does
     * not rebuild the tabs. Fresh data is shown only after reloadMainFragments.
     */
    public void initCacheData() {

        String mineData = MMKV.defaultMMKV().getString(MainConfig.KeyConfig.KEY_MAIN_MENU_DATA, null);

        if (!TextUtils.isEmpty(mineData)) {
            NewMineTabDataBean bean = GsonUtils.fromLocalJson(mineData, NewMineTabDataBean.class);

            fname = AppOpenUtil.selectFName();
            if (!TextUtils.isEmpty(fname)) {
                defaultSubject.set(fname);
            }

            this.mainPageData = bean;

            setBottomMenuData();
        }

    }

    /**
     * Fetches the menu, caches it, caps it at five entries and builds the tabs, then closes the
     * loading state and starts the update check. The check runs only after a successful menu
     * fetch.
     */
    public void initData() {

        model.getMainMenuData(new OkHttpCallBack<NewMineTabDataBean>() {

            @Override
            public void onSuccess(NewMineTabDataBean data) {

                if (data != null) {
                    // The JSON is written before the list is trimmed, so the cache keeps every
                    // entry the server returned, and initCacheData builds tabs from the untrimmed
                    // list.
                    MMKV.defaultMMKV().putString(MainConfig.KeyConfig.KEY_MAIN_MENU_DATA, GsonUtils.toJson(data));

                    if (data.getResult() != null) {
                        int size = data.getResult().size();
                        // Keeps the first five entries in the same list object. For example, seven
                        // entries become entries 0 to 4. Exactly five stay unchanged, and fewer
                        // than five are left alone.
                        if (size >= 5) {
                            ArrayList<TabBeanNew> tempData = new ArrayList<>(data.getResult().subList(0, 5));
                            data.getResult().clear();
                            data.getResult().addAll(tempData);
                        }
                    }
                }
                mainPageData = data;
                setBottomMenuData();
                mUc.closeLoading.setValue(true);

                checkAppUpdate();

            }

            @Override
            public void onFail(int errCode, String errMsg) {

                // Errors with code 9999 skip the toast, but every failure still leaves the loading
                // state through showContent.
                if (errCode != 9999) {
                    showToast(errMsg);
                }
                showContent();

            }

        });

    }

    /**
     * Asks the server for the latest version and posts it to the view only when it is newer than
     * the installed version name. Missing results and failures are silently ignored.
     */
    public void checkAppUpdate() {

        model.checkAppUpdate(new OkHttpCallBack<CheckAppUpdateBean>() {
            @Override
            public void onSuccess(CheckAppUpdateBean data) {

                if (data != null && data.getResult() != null) {

                    String local = AppUtils.getAppVersionName();

                    if (isNeedUpdate(data.getResult().getVersion(), local)) {
                        mUc.showAppUpdateDialog.postValue(data.getResult());
                    }

                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });

    }

    /**
     * Compares versions by removing the dots, right-padding the shorter digit string with zeros
     * and comparing the two as longs. For example, remote "2.1" and local "1.9.5" become 210 and
     * 195, and 195 < 210 gives true. Equal versions give false. Blank or digitless input gives
     * false, and so does any text that survives validation but does not parse, such as a version
     * with a letter suffix.
     */
    public static boolean isNeedUpdate(String appVersion, String localVersion) {
        boolean result = false;

        // 检查输入字符串是否有效
        if (!isValidVersion(appVersion) || !isValidVersion(localVersion)) {
            return result;
        }

        appVersion = appVersion.replace(".", "");
        localVersion = localVersion.replace(".", "");

        int string = Math.max(appVersion.length(), localVersion.length());
        appVersion = padWithZero(appVersion, string);
        localVersion = padWithZero(localVersion, string);

        try {
            long first = Long.parseLong(appVersion);
            long second = Long.parseLong(localVersion);
            result = second < first;
        } catch (NumberFormatException e) {
            return result;
        }
        return result;
    }

    /**
     * Accepts any non-null, non-blank string that contains at least one digit. Letters are still
     * allowed, so parsing can fail afterwards.
     */
    private static boolean isValidVersion(String version) {
        // 使用正则表达式验证版本号格式
        return version != null && !version.trim().isEmpty() && version.matches(".*\\d+.*");
    }

    /**
     * Appends zeros on the right, so "21" padded to 3 becomes "210". Strings that are already long
     * enough come back unchanged.
     */
    private static String padWithZero(String version, int string) {
        if (version.length() >= string) {
            return version;
        }

        StringBuilder paddedVersion = new StringBuilder(version);
        while (paddedVersion.length() < string) {
            paddedVersion.append("0");
        }

        return paddedVersion.toString();
    }

    private void testMsg(String msg) {
        LogUtil.v("底部菜单问题：" + msg);
    }

    /**
     * Fills the parallel tab lists from mainPageData, builds the fragments and signals the view to
     * set up its pager. The lists are appended to, not cleared, so the isAlreadyLoad check is what
     * stops them from being filled twice. A null response or result list leaves everything as it
     * is.
     */
    private void setBottomMenuData() {
        Logger.v("加载底部菜单");
        if (mainPageData != null && mainPageData.getResult() != null) {
            if (!isAlreadyLoad) {

                isAlreadyLoad = true;
                List<TabBeanNew> result = mainPageData.getResult();

                for (int i = 0; i < result.size(); i++) {
                    tabCheckedPic.add(result.get(i).getImg());
                    tabNoCheckedPic.add(result.get(i).getThumb());
                    tabName.add(result.get(i).getName());
                    if (i == 0) {
                        tabUsePic.add(tabCheckedPic.get(i));
                    } else {
                        tabUsePic.add(tabNoCheckedPic.get(i));
                    }

                }
                initFragment(result);
                mUc.initViewPagerSwitchEvent.setValue(true);
            }

        }
    }

    /**
     * Downloads an APK into the given directory under a file name built from the installed version
     * name. The task is enqueued asynchronously, and the listener only logs its progress.
     */
    public void downApkUpdate(String name, File dir) {
        String apkUrl = "https://cdn.llscdn.com/yy/files/tkzpx40x-lls-LLS-5.7-785-20171108-111118.apk";
        DownloadTask task = new DownloadTask.Builder(apkUrl, dir)
                .setFilename("注考帮" + AppUtils.getAppVersionName() + ".apk")
                // the minimal interval millisecond for callback progress
                .setMinIntervalMillisCallbackProcess(30)
                // do re-download even if the task has already been completed in the past.
                .setPassIfAlreadyCompleted(false)
                // set priority
                .setPriority(10)
                .build();

        task.enqueue(new DownloadListener4WithSpeed() {
            @Override
            public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
                Logger.v("okDownloadinfoReady: ");
            }

            @Override
            public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset, @NonNull SpeedCalculator blockSpeed) {
                Logger.v("okDownloadprogressBlock: ");
            }

            @Override
            public void taskStart(@NonNull DownloadTask task) {
                Logger.v("okDownloadtaskStart: " + task.getId());

            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
                Logger.v("okDownloadconnectStart: ");
            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

                Logger.v("okDownloadconnectEnd: ");
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {
                Logger.v("okDownloadprogress: " + taskSpeed.speed());
            }

            @Override
            public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info, @NonNull SpeedCalculator blockSpeed) {
                Logger.v("okDownloadblockEnd: ");
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
                // The percentage comes from float division of the downloaded offset by the total
                // length. A total length of 0 yields NaN or infinity instead of throwing.
                float total = task.getInfo().getTotalOffset();
                float size = task.getInfo().getTotalLength();
                float percent = (total / size) * 100;
                System.out.println((int) percent);
                System.out.println(cause == EndCause.CANCELED);
            }
        });

    }

    //不桶带过来的左右切换  放到fragments
    public void initFragment(List<TabBeanNew> result) {
        Logger.v("initFragment " + result.size());
        fragments.clear();
        // This local category_id hides the field of the same name, so the field is never used
        // here.
        String category_id = MMKV.defaultMMKV().getString("category_id", "");
        String category_name = MMKV.defaultMMKV().getString("category_name", "");
        String h5Host = ApiConfig.getH5Host();

        for (int i = 0; i < result.size(); i++) {
            String name = result.get(i).getName();
            String url = result.get(i).getUrl();
            // The first tab always opens the H5 index path, whatever URL the server gave for it.
            if (i == 0) {
                url = "/index";
            }
            Fragment fragment;
            // The fifth entry (index 4) becomes the native mine page with no arguments. Every
            // other index becomes a web page. This relies on initData capping the list at five
            // entries.
            if (i == 4) {
                fragment = new MineFragment();
            } else {
                fragment = new OpenWebFragment();
                Bundle bundle = new Bundle();
                // Falls back to an empty username when no user info is stored. The values are
                // joined into the query string as they are.
                String username = AppOpenUtil.selectUserInfo() != null ? AppOpenUtil.selectUserInfo().getUser().getUsername() : "";
                String uid = AppOpenUtil.selectUserId();
                BottomBean bottomBean = new BottomBean();
                bottomBean.urlParams = "?category_id=" + category_id + "&category_name=" + category_name + "&username=" + username + "&uid=" + uid;

                LogUtil.v(bottomBean.urlParams + "---------------bottomBean.urlParams ");
                bottomBean.baseUrl = h5Host + url;
                bottomBean.name = name;

                if (i == 0) {
                    bottomBean.setShowSwitch(true);
                }
                // The web fragment receives its base URL, query string and name as one
                // serializable bean under "params". Only the first tab has the switch flag set.
                bundle.putSerializable("params", bottomBean);
                fragment.setArguments(bundle);
            }
            fragments.add(fragment);
        }
    }

    /**
     * Clears every tab list and the fragments, then rebuilds them from the current mainPageData,
     * which lets freshly fetched data replace tabs built from the cache. Without data it falls
     * back to initData. Because the guard is cleared first, that fetch's setBottomMenuData will
     * build the tabs.
     */
    public void reloadMainFragments() {

        isAlreadyLoad = false;

        fragments.clear();
        tabCheckedPic.clear();
        tabNoCheckedPic.clear();
        tabName.clear();
        tabUsePic.clear();

        if (mainPageData != null && mainPageData.getResult() != null) {
            List<TabBeanNew> result = mainPageData.getResult();
            for (int i = 0; i < result.size(); i++) {
                tabCheckedPic.add(result.get(i).getImg());
                tabNoCheckedPic.add(result.get(i).getThumb());
                tabName.add(result.get(i).getName());
                if (i == 0) {
                    tabUsePic.add(tabCheckedPic.get(i));
                } else {
                    tabUsePic.add(tabNoCheckedPic.get(i));
                }
            }

            initFragment(result);
            isAlreadyLoad = true;
            mUc.initViewPagerSwitchEvent.setValue(true);
        } else {
            initData();
        }

    }

    @Override
    public void registerRxBus() {
        // Messages are handled on the main thread, since they set observable fields and live
        // events the view reads. The subscription is kept so removeRxBus can release it.
        mSubscription = RxBus.getDefault().toObservable(RxBusMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rxBusMessage -> {
                    if (rxBusMessage.getId() == RxBusConfig.CHOOSE_SUBJECT_ID) {
                        // The payload is cast through Object so that instanceof can check it
                        // against ChildBean. A payload of any other type is ignored.
                        if ((Object) rxBusMessage.getMessage() instanceof ChildBean) {
                            ChildBean childBean = (ChildBean) (Object) rxBusMessage.getMessage();
                            String nickName = childBean.nickname;

                            if (!TextUtils.isEmpty(nickName)) {
                                defaultSubject.set(nickName);
                            }
                        }

                    } else if (rxBusMessage.getId() == RxBusConfig.KEY_TAB_ONE) {
                        //刷题界面启动, 手动设置底部菜单选中状态
                        mUc.checkTab.setValue(1);
                        // The message text is parsed as a URL, and its category_name query value
                        // becomes the title. If that value is absent, the title becomes null.
                        String categoryName = SplitUrlParamUtil.urlSplit(rxBusMessage.getMessage().toString()).get("category_name");
                        title = categoryName;
                        // This tab additionally posts a CALL_H5 message with no payload after
                        // switching.
                        RxBusMessage<String> busMessage = new RxBusMessage<>();
                        busMessage.setId(RxBusConfig.CALL_H5);
                        RxBus.getDefault().post(busMessage);
                    } else if (rxBusMessage.getId() == RxBusConfig.KEY_TAB_ZERO) {
                        //刷题界面启动, 手动设置底部菜单选中状态
                        mUc.checkTab.setValue(0);
                        Logger.v("切换" + rxBusMessage.getMessage().toString());
                        String categoryName = SplitUrlParamUtil.urlSplit(rxBusMessage.getMessage().toString()).get("category_name");
                        title = categoryName;
                    } else if (rxBusMessage.getId() == RxBusConfig.KEY_TAB_TWO) {
                        mUc.checkTab.setValue(2);
                        Logger.v("切换" + rxBusMessage.getMessage().toString());
                        String categoryName = SplitUrlParamUtil.urlSplit(rxBusMessage.getMessage().toString()).get("category_name");
                        title = categoryName;
                    } else if (rxBusMessage.getId() == RxBusConfig.KEY_TAB_THREE) {
                        mUc.checkTab.setValue(3);
                        Logger.v("切换" + rxBusMessage.getMessage().toString());
                        String categoryName = SplitUrlParamUtil.urlSplit(rxBusMessage.getMessage().toString()).get("category_name");
                        title = categoryName;
                    } else if (rxBusMessage.getId() == RxBusConfig.KEY_TAB_FOUR) {
                        mUc.checkTab.setValue(4);
                        Logger.v("切换" + rxBusMessage.getMessage().toString());
                        String categoryName = SplitUrlParamUtil.urlSplit(rxBusMessage.getMessage().toString()).get("category_name");
                        title = categoryName;
                    }
                });
        RxSubscriptions.add(mSubscription);
    }

    public void initPushState() {
    }

    @Override
    public void removeRxBus() {
        RxSubscriptions.remove(mSubscription);
    }

    @Override
    public void onDestroy() {
        // Clears the guard, the fragments and the data before the base class cleanup, so a later
        // load starts from empty state.
        isAlreadyLoad = false;
        fragments.clear();
        mainPageData = null;
        super.onDestroy();
    }

    /**
     * One-shot events the main view observes.
     */
    public static class UIChangeObservable {
        /**
         * Fired after the fragments are built, from both setBottomMenuData and
         * reloadMainFragments.
         */
        public SingleLiveEvent<Boolean> initViewPagerSwitchEvent = new SingleLiveEvent<>();
        //是否显示app升级弹窗
        public SingleLiveEvent<CheckAppUpdateBean.ResultBean> showAppUpdateDialog = new SingleLiveEvent<>();

        public SingleLiveEvent<Boolean> QRLoading = new SingleLiveEvent<>();

        /**
         * Fired after a successful menu fetch.
         */
        public SingleLiveEvent<Boolean> closeLoading = new SingleLiveEvent<>();

        public SingleLiveEvent<Boolean> signOk = new SingleLiveEvent<>();

        /**
         * Carries the tab index (0 to 4) to select when a tab message arrives on the bus.
         */
        public SingleLiveEvent<Integer> checkTab = new SingleLiveEvent<>();

        public SingleLiveEvent<AdBean.ResultBean> getAdDataSuccess = new SingleLiveEvent<>();
    }
}
