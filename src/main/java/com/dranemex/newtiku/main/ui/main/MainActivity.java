/*
 * Runs the app's main screen: a ViewPager of fragments owned by MainViewModel, linked to a bottom
 * navigation bar of at most five tabs, under a top bar whose left button opens subject selection
 * and whose right button is forwarded to the current web fragment. Launch extras, read in
 * initParam or onNewIntent, set the category id and can jump to a page index. The view model
 * drives the rest through LiveData: the pager-switch event builds the pager and the tab listener,
 * checkTab selects a tab, and ad and update results open dialogs. MMKV keeps the category name,
 * the forced-update flag and the last update-dialog time across launches.
 */
package com.dranemex.newtiku.main.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;
import com.dranemex.newtiku.common.RxBusConfig;
import com.dranemex.newtiku.common.RxBusMessage;
import com.dranemex.newtiku.common.utils.AppOpenUtil;
import com.dranemex.newtiku.common.views.TopBar;
import com.dranemex.newtiku.common.views.dialog.AlertDialog;
import com.dranemex.newtiku.databinding.MainActivityMainBinding;
import com.dranemex.newtiku.library_base.bus.RxBus;
import com.dranemex.newtiku.library_base.config.BaseConfig;
import com.dranemex.newtiku.library_base.mvvm.base_view.BaseActivity;
import com.dranemex.newtiku.library_base.utils.BottomNavigationViewHelper;
import com.dranemex.newtiku.main.adapter.MainPageAdapter;
import com.dranemex.newtiku.main.application.MainViewModelFactory;
import com.dranemex.newtiku.main.ui.choose_subject.ChooseSubjectActivity;
import com.dranemex.newtiku.module_js.view.sms.OpenWebViewActivity;
import com.dranemex.newtiku.module_js.view.webView.OpenWebFragment;
import com.dranemex.newtiku.network.bean.js.OpenParamsBean;
import com.dranemex.newtiku.network.bean.main.AdBean;
import com.dranemex.newtiku.network.bean.main.CheckAppUpdateBean;

/**
 * <p>描述：主界面</p>
 * 1.包含bottom按钮和对应的碎片，处理按钮点击事件时的碎片切换<br>
 * 2.包含topbar显示，处理topbar点击事件 <br>
 */
public class MainActivity extends BaseActivity<MainActivityMainBinding, MainViewModel> {


    /**
     * Built in initViewPager over viewModel.fragments, so it is null until the view model fires
     * initViewPagerSwitchEvent with true.
     */
    private MainPageAdapter mainPageAdapter;
    /**
     * Public alias of binding.topbar, set in initData; onResume checks it for null before setting
     * the title.
     */
    public TopBar topbar;
    private Boolean isLoadSuccess = false;
    private AlertDialog mAlertDialog;
    private AlertDialog mustUpdateDialog;
    /**
     * Category from the launch extras; onNewIntent and initData also copy it into
     * viewModel.category_id.
     */
    private String category_id;

    /**
     * Last launch parameters read from the intent extra "params"; initData uses it to seed the
     * view model's category id.
     */
    OpenParamsBean mData;
    /**
     * Ad layout inflated once in initData and reused by every showAdDialog call, so its image view
     * ivAd is filled again each time.
     */
    private View adView;
    private ImageView ivAd;
    private AlertDialog mAdDialog;
    /**
     * Latest ad that passed the status and image checks; the ad click handler reads its link when
     * the user taps, not when the dialog is built.
     */
    private AdBean.ResultBean mAdData;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means no such
     * press yet.
     */
    public long exitTime = 0;
    /**
     * Tab index last pushed by viewModel.mUc.checkTab; -1 means none yet, and onResume only
     * restores title and tab after this turns non-negative.
     */
    private int isSelectTab = -1;

    /**
     * 跳转主界面或者显示之前的主页面
     *
     * @param context      上下文
     * @param openBusinessParmasBean 启动参数
     */
    public static void open(Context context, OpenParamsBean openBusinessParmasBean) {
        // The bean is attached only when not null, so a null argument opens or brings up the
        // screen without changing its category or page.
        Intent intent = new Intent(context, MainActivity.class);
        if (openBusinessParmasBean != null) {
            intent.putExtra("params", openBusinessParmasBean);
        }
        // Starting an activity from a non-Activity context, such as an application or service
        // context, requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public MainViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        MainViewModelFactory factory = MainViewModelFactory.getInstance(getApplication(), new MainModel());
        return new ViewModelProvider(this, factory).get(MainViewModel.class);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when the activity is brought forward with a new intent; the extras are read again
        // so a second launch can switch category and page without rebuilding the screen.
        if (intent == null) return;
        try {
            if (intent != null && intent.getExtras() != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    mData = (OpenParamsBean) bundle.getSerializable("params");
                    if (mData != null) {
                        String index = mData.getOther();
                        category_id = mData.getCategory_id();
                        if (viewModel != null) {
                            viewModel.category_id = mData.getCategory_id();
                        }
                        // The pattern accepts whole-number strings such as "0" or "2"; for
                        // example, other = "2" with four fragments selects page 2, while "7" fails
                        // the size check and leaves the page as it is.
                        if (index != null && !TextUtils.isEmpty(index)
                                && RegexUtils.isMatch("^(-?[1-9]\\d*)|0$", index)) {
                            int setIndex = Integer.parseInt(index);
                            if (setIndex < viewModel.fragments.size()) {
                                binding.viewPager.setCurrentItem(setIndex);
                            }
                        }
                        // The title is read from the stored category name, with a fixed fallback
                        // when none is stored, and is kept in the view model so onResume can set
                        // it again.
                        viewModel.title = com.tencent.mmkv.MMKV.defaultMMKV().getString("category_name", "注考帮");
                        topbar.setTitle(viewModel.title);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while reading the extras or switching pages is reported to the crash
            // reporter and not rethrown, so a bad intent cannot close the main screen.
            CrashReport.postCatchedException(e);
        }

    }

    @Override
    public void initParam() {
        super.initParam();
        // Does the same extra parsing as onNewIntent for the starting intent, but it does not
        // update the title or the view model's category; initData copies the category into the
        // view model afterwards from mData.
        Intent intent = getIntent();
        if (intent == null) return;
        try {
            if (intent != null && intent.getExtras() != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    mData = (OpenParamsBean) bundle.getSerializable("params");
                    if (mData != null) {
                        category_id = mData.getCategory_id();
                        String index = mData.getOther();
                        if (index != null && !TextUtils.isEmpty(index)
                                && RegexUtils.isMatch("^(-?[1-9]\\d*)|0$", index)) {
                            int setIndex = Integer.parseInt(index);
                            if (setIndex < viewModel.fragments.size()) {
                                binding.viewPager.setCurrentItem(setIndex);
                            }

                        }

                    }
                }
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * 在此方法初始化界面
     */
    @Override
    public void initData() {
        // Applies the utility library's keyboard-layout workaround to this window before the views
        // are set up.
        KeyboardUtils.fixAndroidBug5497(this);
        topbar = binding.topbar;
        //设置左侧按钮动图
        ImageView leftButton = binding.topbar.getLeftButton();
        // The left top-bar button shows an animated GIF loaded through Glide.
        Glide.with(this)
                .asGif()
                .load(R.drawable.ic_chat_menu_red)
                .into(leftButton);
        // The title comes from the stored category name, or stays empty when no name is stored.
        String name = com.tencent.mmkv.MMKV.defaultMMKV().getString("category_name", "");
        binding.topbar.setTitle(name);

        if (mData != null) {
            viewModel.category_id = mData.getCategory_id();
        }
        // 关闭其他的页面只保留主页
        ActivityUtils.finishAllActivitiesExceptNewest();

        // The stored user id is handed to both the statistics and crash SDKs only when it is
        // non-empty, so anonymous sessions are not tagged.
        if (!TextUtils.isEmpty(AppOpenUtil.selectUserId())) {
            StatService.setUserId(this, AppOpenUtil.selectUserId());
            CrashReport.setUserId(AppOpenUtil.selectUserId());
        }
        StatService.start(getApplicationContext());

        // If an earlier run recorded a forced update and the device is now offline, the blocking
        // upgrade dialog is shown at once, because the update check cannot run to clear the flag.
        if (!NetworkUtils.isConnected() && com.tencent.mmkv.MMKV.defaultMMKV().getBoolean("key_must_update", false)) {
            updateAppMust("http://a.app.qq.com/o/simple.jsp?pkgname=com.dranemex.newtiku");
        }
        // Inflated without a parent so it can be used later as a dialog content view.
        adView = LayoutInflater.from(this).inflate(R.layout.item_ad_dialog_layout, null, false);
        ivAd = adView.findViewById(R.id.iv_ad);

        // Starts the view model's loading; the pager, tabs, ad and update dialogs appear later
        // through the LiveData observers set up in initViewObservable.
        viewModel.initPushState();
        viewModel.initCacheData();
        viewModel.initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        // Forwards null in place of the saved instance state and passes the persistable bundle
        // through.
        super.onCreate(null, persistentState);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Left opens subject selection; right is forwarded to the fragment on the current page
        // only when it is an OpenWebFragment.
        binding.topbar.setOnClickTopBar(new TopBar.TopBarListener() {
            @Override
            public void onClickLeftButton() {
                // 跳转科目选择界面
                ChooseSubjectActivity.open(MainActivity.this, null);
            }

            @Override
            public void onClickRightButton() {
                try {
                    int currentItem = binding.viewPager.getCurrentItem();
                    // Guards the fragment lookup: the pager may not be built yet or the fragment
                    // list may be shorter than the current index.
                    if (currentItem < 0 || viewModel == null || currentItem >= viewModel.fragments.size()) {
                        return;
                    }
                    Fragment fragment = viewModel.fragments.get(currentItem);
                    if (fragment instanceof OpenWebFragment) {
                        ((OpenWebFragment) fragment).onTopbarRightClick();
                    }
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }
        });

        // A false value is ignored; each true value rebuilds the adapter, the menu and the tab
        // listener, which lets reloadHomeTabs refresh the tabs after the fragment list changes.
        viewModel.mUc.initViewPagerSwitchEvent.observe(this, (Observer<Boolean>) aBoolean -> {
            if (!aBoolean) return;
            initViewPager();//初始化ViewPager
            initTabListener();//初始化Tab选择事件
        });

        viewModel.mUc.checkTab.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Stored so onResume knows a tab has been chosen; setting the bottom item also
                // runs the tab listener, which switches the page.
                isSelectTab = integer;
                binding.bottomView.setCurrentItem(isSelectTab);
            }
        });


        viewModel.mUc.getAdDataSuccess.observe(this, new Observer<AdBean.ResultBean>() {
            @Override
            public void onChanged(AdBean.ResultBean resultBean) {
                // An ad is shown only when its status is "2" and it has a phone image; anything
                // else, including null, is ignored.
                if (resultBean == null || !"2".equals(resultBean.getStatus()) || TextUtils.isEmpty(resultBean.getPhone_img())) {
                    return;
                }
                mAdData = resultBean;
                // If an update dialog is showing, the ad is skipped so the two dialogs do not
                // stack.
                if (mAlertDialog == null || (mAlertDialog != null && !mAlertDialog.isShowing())) {
                    showAdDialog(resultBean);
                }
            }
        });
        viewModel.mUc.showAppUpdateDialog.observe(this, new Observer<CheckAppUpdateBean.ResultBean>() {
            @Override
            public void onChanged(CheckAppUpdateBean.ResultBean beans) {
                // A value of "1" forces the update; any other value, null included, gives the
                // optional dialog. An empty download URL falls back to a fixed store page.
                String is_upgrade = beans.getIs_upgrade();
                //is_upgrade为1时强制更新
                String downUrl = beans.getApk_download();
                if (TextUtils.isEmpty(downUrl)) {
                    downUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.dranemex.newtiku";
                }
                if (TextUtils.equals(is_upgrade, "1")) {
                    // The forced flag is saved so that initData can block the app on the next
                    // offline launch; a non-forced result clears it.
                    com.tencent.mmkv.MMKV.defaultMMKV().putBoolean("key_must_update", true);
                    updateAppMust(downUrl);
                } else {
                    com.tencent.mmkv.MMKV.defaultMMKV().putBoolean("key_must_update", false);
                    initDownloadNewVision(beans, downUrl);
                }
            }
        });
    }

    /**
     * 重新加载首页的tab
     */
    public void reloadHomeTabs() {
        // Asks the view model to rebuild its fragments; the view model is then expected to fire
        // initViewPagerSwitchEvent, which rebuilds the pager here.
        if (viewModel == null) return;
        viewModel.reloadMainFragments();
    }

    /**
     * 同步顶部“切换考试/考试身份”按钮为当前选中 Tab 的 Fragment 状态
     */
    private void syncTopbarSwitchButton() {
        try {
            // Does nothing while the views or the view model are missing or the pager index is out
            // of range; any error is reported and swallowed.
            if (binding == null || binding.viewPager == null || viewModel == null) return;
            int currentItem = binding.viewPager.getCurrentItem();
            if (currentItem < 0 || currentItem >= viewModel.fragments.size()) return;
            Fragment f = viewModel.fragments.get(currentItem);
            if (f instanceof OpenWebFragment) {
                ((OpenWebFragment) f).syncTopbarSwitchButton();
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Bound to the main looper so the delayed syncs run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 立即及延迟多次同步“切换考试”按钮
     */
    private void scheduleSyncTopbarSwitchButton() {
        // Syncs once after the next layout pass and again after 300 and 800 ms, so a fragment
        // whose view is not ready on an early pass is still synced later.
        if (binding == null || binding.viewPager == null) return;
        binding.viewPager.post(this::syncTopbarSwitchButton);
        mainHandler.postDelayed(this::syncTopbarSwitchButton, 300);
        mainHandler.postDelayed(this::syncTopbarSwitchButton, 800);
    }

    /**
     * 初始化ViewPager
     */
    public void initViewPager() {
        // The adapter shares the view model's fragment list; an offscreen limit of 4 keeps up to
        // four pages on each side of the current one alive.
        mainPageAdapter = new MainPageAdapter(getSupportFragmentManager(), viewModel.fragments, 0);
        binding.viewPager.setOffscreenPageLimit(4);
        binding.viewPager.setAdapter(mainPageAdapter);
        //关闭bottomNavigation的位移模式和动画
        binding.bottomView.enableItemShiftingMode(false);
        binding.bottomView.enableAnimation(false);
        binding.bottomView.enableShiftingMode(false);
        binding.bottomView.setItemIconTintList(null);
        binding.bottomView.setItemTextAppearanceActive(R.style.main_bottom_selected_text);
        binding.bottomView.setItemTextAppearanceInactive(R.style.main_bottom_normal_text);
        // Mode 1 is the labelled mode of the Material bottom navigation view, so every tab shows
        // its title.
        binding.bottomView.setLabelVisibilityMode(1);
        if (viewModel.tabName != null && !viewModel.tabName.isEmpty()) {
            // The menu holds at most five items, each with an id and order equal to its index; for
            // example, seven tab names give ids 0 to 4. No names gives an empty menu.
            int i = Math.min(viewModel.tabName.size(), 5);
            binding.bottomView.getMenu().clear();
            for (int x = 0; x < i; x++) {
                binding.bottomView.getMenu().add(Menu.NONE, x, x, viewModel.tabName.get(x));
                binding.bottomView.getMenu().getItem(x).setIcon(R.drawable.main_bottom_nav_home);
            }
        } else {
            binding.bottomView.getMenu().clear();
        }
        //防止长按按钮出现toast
        View bottomItemView = binding.bottomView.getChildAt(0);
        if (bottomItemView != null) {
            clearToast(bottomItemView.findViewById(0));
            clearToast(bottomItemView.findViewById(1));
            clearToast(bottomItemView.findViewById(2));
            clearToast(bottomItemView.findViewById(3));
            clearToast(bottomItemView.findViewById(4));
        }
        //将bottomView与viewpager绑定
        binding.bottomView.setupWithViewPager(binding.viewPager);
        //更换为不同的默认图片
        BottomNavigationViewHelper.replaceItemImage(binding.bottomView, viewModel.tabUsePic);
        // 确保当前即为首页时能显示“切换考试”按钮
        scheduleSyncTopbarSwitchButton();
    }

    /**
     * initTabListener<br>
     * <p>
     * 初始化bottomnavigation按钮点击事件<br>
     * 1.处理topbar是否显示<br>
     * 2.统计点击事件<br>
     */
    public void initTabListener() {
        // Tabs 0 to 2 post a CALL_H5 message on the bus and record a statistics event; tabs 3 and
        // 4 only record the event.
        binding.bottomView.setOnNavigationItemSelectedListener(item -> {
            Logger.v("tabName:" + item.getTitle());
            switch (item.getItemId()) {
                case 0:
                    RxBusMessage message = new RxBusMessage<>();
                    message.setId(RxBusConfig.CALL_H5);
                    RxBus.getDefault().post(message);
                    BuriedPointStatistics.get(this, "20001", "点击首页Tab-" + item.getTitle(), 1).execute();
                    break;
                case 1:
                    RxBusMessage message1 = new RxBusMessage<>();
                    message1.setId(RxBusConfig.CALL_H5);
                    RxBus.getDefault().post(message1);
                    BuriedPointStatistics.get(this, "20002", "点击首页Tab-" + item.getTitle(), 1).execute();
                    break;
                case 2:
                    RxBusMessage message2 = new RxBusMessage<>();
                    message2.setId(RxBusConfig.CALL_H5);
                    RxBus.getDefault().post(message2);
                    BuriedPointStatistics.get(this, "20003", "点击首页Tab-" + item.getTitle(), 1).execute();
                    break;
                case 3:
                    BuriedPointStatistics.get(this, "20003", "点击首页Tab-" + item.getTitle(), 1).execute();
                    break;
                case 4:
                    BuriedPointStatistics.get(this, "20004", "点击首页Tab-" + item.getTitle(), 1).execute();
                    break;
            }
            // Id 999, while the view model marks the SMS screen, sets isClickMsg, which onResume
            // uses to restore a tab; any other id becomes the selected itemId.
            int index = item.getItemId();
            if (index == 999 && viewModel.isSmsActivity) {
                viewModel.isClickMsg = true;
            } else {
                viewModel.itemId = item.getItemId();
            }
            // Rebuilds the icon list so only the index equal to itemId uses its checked picture;
            // for example, with itemId 2 and four tabs, index 2 gets its checked picture and 0, 1
            // and 3 get unchecked ones.
            for (int x = 0; x < viewModel.tabUsePic.size(); x++) {
                if (x == viewModel.itemId) {
                    viewModel.tabUsePic.set(x, viewModel.tabCheckedPic.get(x));
                } else {
                    viewModel.tabUsePic.set(x, viewModel.tabNoCheckedPic.get(x));
                }
            }
            BottomNavigationViewHelper.replaceItemImage(binding.bottomView, viewModel.tabUsePic);
            //处理topbar
            if (item.getItemId() == 4) {
                // The top bar is hidden only on tab 4 and shown on every other tab.
                viewModel.isHiddenTopBar.set(true);
            } else {
                viewModel.isHiddenTopBar.set(false);
            }
            // Returning true lets the navigation view mark the item as selected.
            return true;
        });
    }

    private void clearToast(View view) {
        if (view == null) {
            return;
        }
        // Returning true consumes the long click so no tooltip or toast appears.
        view.setOnLongClickListener(v -> true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each time the screen comes back from being stopped, the view model is told to show its
        // content state.
        viewModel.showContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 当前为首页时同步一次“切换考试”按钮状态
        if (binding != null && binding.viewPager != null && binding.viewPager.getCurrentItem() == 0) {
            scheduleSyncTopbarSwitchButton();
        }
        String name = com.tencent.mmkv.MMKV.defaultMMKV().getString("category_name", "");
        // Takes up a category name stored by another screen, such as subject selection, while this
        // one was paused.
        if (!TextUtils.isEmpty(name) && topbar != null && viewModel != null) {
            viewModel.title = name;
            topbar.setTitle(name);
        }

        try {

            // Skipped until checkTab has delivered at least one tab index.
            if (isSelectTab >= 0) {
                binding.topbar.setTitle(viewModel.title);

                try {
                    if (viewModel == null) return;
                    // The flag is cleared before the tab is selected, so the restore runs once per
                    // tab click.
                    if (viewModel.isClickMsg) {
                        viewModel.isClickMsg = false;
                        // Ids below 5 select that tab; 999 selects the second-to-last page and any
                        // other id the last. For example, with five fragments, 999 selects index
                        // 3.
                        if (viewModel.itemId < 5) {
                            binding.bottomView.setCurrentItem(viewModel.itemId);
                        } else if (viewModel.itemId == 999) {
                            binding.bottomView.setCurrentItem(viewModel.fragments.size() - 2);
                        } else {
                            binding.bottomView.setCurrentItem(viewModel.fragments.size() - 1);
                        }

                    }
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }

        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * @param url 更新地址
     */
    private void updateAppMust(final String url) {
        // The dialog cannot be cancelled, so the user can only upgrade or leave.
        mustUpdateDialog = new AlertDialog.Builder(MainActivity.this)
                .setContentView(R.layout.dialog_only_ok)
                .setText(R.id.dialog_title, "友情提示")
                .setText(R.id.ok, "立即升级")
                .setText(R.id.dialog_message, "因系统升级需更新APP才可以继续使用")
                .setOnClickLisenter(R.id.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the download page in the browser and then exits the app, so the
                        // old version cannot be used further.
                        startBrowserUpgrad(url);
                        AppUtils.exitApp();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * 直接进入浏览器的下载地址
     *
     * @param s 下载地址
     */
    final void startBrowserUpgrad(final String s) {
        // Sends a VIEW intent with the given URL, so the system hands it to whichever app handles
        // the address, usually a browser.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(s);
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * 更新提示框
     */
    private void initDownloadNewVision(CheckAppUpdateBean.ResultBean beans, String downUrl) {
        if (beans == null || TextUtils.isEmpty(downUrl)) return;
        //读取本地存储的上次弹窗时间
        long lastShowTime = com.tencent.mmkv.MMKV.defaultMMKV().getLong(BaseConfig.KeyConfig.KEY_MAIN_APP_UPDATE_DIALOG_SHOW_TIME, 0);
        int x;
        if (lastShowTime > 0) {
            // Hours between that time and now, made non-negative so a clock moved backwards still
            // counts as a gap.
            x = (int) TimeUtils.getTimeSpanByNow(lastShowTime, TimeConstants.HOUR);
            x = Math.abs(x);
        } else {
            x = 0;
        }
        Logger.v("当前时间时间差：" + x);
        // Shown when never shown before or when at least 8 hours have passed; for example, 10
        // hours gives x = 10 and shows it, while 3 hours skips it.
        if (lastShowTime == 0 || x >= 8) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.main_update_app_dialog, null);
            TextView cancelView = dialogView.findViewById(R.id.cancel);
            cancelView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            cancelView.getPaint().setAntiAlias(true);

            TextView contentTv = dialogView.findViewById(R.id.dialog_message);
            contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());//设置内容可滚动
            String message = "";
            if (!TextUtils.isEmpty(beans.getContent())) {
                message = beans.getContent();
            } else {
                message = "有新版本发布了，现在去下载？";
            }
            //每次显示弹窗更新本地存储数据的时间，然后在进入app时进行比较，从而保证每8小时提示一次
            com.tencent.mmkv.MMKV.defaultMMKV().putLong(BaseConfig.KeyConfig.KEY_MAIN_APP_UPDATE_DIALOG_SHOW_TIME, TimeUtils.getNowMills());
            mAlertDialog = new AlertDialog.Builder(this)
                    .setContentView(dialogView)
                    .setText(R.id.dialog_message, message)
                    .setOnClickLisenter(R.id.cancel, v -> {
                        if (mAlertDialog != null)
                            mAlertDialog.dismiss();
                    })
                    .setOnClickLisenter(R.id.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Below API 23 storage permission is granted at install time, so the
                            // browser is opened directly.
                            if (Build.VERSION.SDK_INT < 23) {
                                startBrowserUpgrad(downUrl);
                            } else {
                                if (!PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    PermissionUtils.permission("STORAGE")
                                            .callback(new PermissionUtils.SimpleCallback() {
                                                @Override
                                                public void onGranted() {
                                                    startBrowserUpgrad(downUrl);
                                                }

                                                @Override
                                                public void onDenied() {
                                                    viewModel.showToast("您拒绝了存储的一些权限，如果您需要使用该功能请在设置中授权！");
                                                    // Clearing the saved time lets the next update check
                                                    // show the dialog again instead of waiting 8 hours.
                                                    com.tencent.mmkv.MMKV.defaultMMKV().putLong(BaseConfig.KeyConfig.KEY_MAIN_APP_UPDATE_DIALOG_SHOW_TIME, 0);
                                                }
                                            })
                                            .request();
                                } else {
                                    startBrowserUpgrad(downUrl);
                                }
                            }
                            // The dialog is dismissed right away, even while a permission request
                            // is still pending.
                            if (mAlertDialog != null)
                                mAlertDialog.dismiss();
                        }
                    }).show();
            if (mAlertDialog != null) {
                // Touching outside the dialog does not close it; only cancel or ok do.
                mAlertDialog.setCanceledOnTouchOutside(false);
            }
        }


    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        // Layout inflated by the base activity into the data binding.
        return R.layout.main_activity_main;
    }

    @Override
    public int initVariableId() {
        // Binding variable id through which the base activity attaches the view model to the
        // layout.
        return 3;
    }

    @Override
    public void onDestroy() {
        //销毁对话框
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
            mAlertDialog.cancel();
            mAlertDialog = null;
        }

        if (mAdDialog != null) {
            mAdDialog.dismiss();
            mAdDialog.cancel();
            mAdDialog = null;
        }

        if (mustUpdateDialog != null) {
            mustUpdateDialog.dismiss();
            mustUpdateDialog = null;
        }
        super.onDestroy();
    }

    private void showAdDialog(AdBean.ResultBean resultBean) {
        try {
            // The first ad builds the dialog; later ads reuse it and only load the new image into
            // the same view.
            if (mAdDialog == null) {
                Glide.with(this).load(resultBean.getPhone_img()).into(ivAd);
                mAdDialog = new AlertDialog.Builder(this)
                        .setContentView(adView)
                        .setOnClickLisenter(R.id.iv_close, v -> {
                            mAdDialog.dismiss();
                        }).setOnClickLisenter(R.id.iv_ad, v -> {
                            // Uses the latest mAdData when tapped; an ad without a link does
                            // nothing.
                            if (mAdData == null || TextUtils.isEmpty(mAdData.getLink_address())) {
                                return;
                            }
                            if (mAdDialog != null && mAdDialog.isShowing()) {
                                mAdDialog.dismiss();
                            }
                            // The web view is opened 100 ms after the dialog is dismissed.
                            new Handler().postDelayed(() -> {
                                OpenParamsBean data = new OpenParamsBean();
                                data.setUrl(mAdData.getLink_address());
                                OpenWebViewActivity.open(MainActivity.this, data);
                            }, 100);

                        }).setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        .show();
            } else {
                Glide.with(this).load(resultBean.getPhone_img()).into(ivAd);
                mAdDialog.show();
            }

        } catch (Exception e) {
            // A failure to show the ad is logged only; it is not sent to the crash reporter.
            Logger.e("首页广告弹窗错误：" + e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes the activity, running an exit transition if one is set.
        finishAfterTransition();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A press more than 3000 ms after the last recorded press shows the toast and resets
            // the timer; a second press within 3 seconds closes the screen. For example, presses
            // at 0 ms and 2000 ms close it, while 0 ms and 4000 ms show the toast twice.
            if ((System.currentTimeMillis() - exitTime) > 3000) {
                viewModel.showToast("再按一次关闭程序");
                exitTime = System.currentTimeMillis();
            } else {
                onBackPressed();
            }
            // Back presses are consumed here, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
