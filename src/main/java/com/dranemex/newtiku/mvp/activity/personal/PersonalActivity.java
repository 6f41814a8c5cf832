/*
 * Shows the signed-in user's personal center: study counts, an optional share banner, the user's
 * study teams, an app version label and links to related screens. initData asks the presenter for
 * the user's data, and returnPersonalInfo later fills the counts, the banner and the team list
 * from the result. The update flow goes from initDownloadNewVision's dialog through a storage
 * permission request (onRequestPermissionsResult, code 1) to checkAndUpdate, which checks for
 * Wi-Fi. A feedback service starts in onCreate and stops in onDestroy, and FEED_BACK_NUM event-bus
 * messages toggle the feedback badge. Other event-bus messages reload the avatar, the user name or
 * the personal info.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.PersonalEntity;
import com.dranemex.newtiku.entity.ShareEntity;
import com.dranemex.newtiku.mvp.activity.MainActivity;
import com.dranemex.newtiku.mvp.activity.choose.ChooseGroupActivity;
import com.dranemex.newtiku.mvp.activity.choose.CreateGroupActivity;
import com.dranemex.newtiku.mvp.activity.main.RankActivity;
import com.dranemex.newtiku.mvp.adapter.PersonalTeamAdapter;
import com.dranemex.newtiku.mvp.contract.PersonalContract;
import com.dranemex.newtiku.mvp.presenter.impl.PersonalContractImpl;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.old.login.FillAccountInfoActivity;
import com.dranemex.newtiku.old.login.LoginActivity;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.util.SystemUtils;
import com.dranemex.newtiku.util.UploadAvatarUtil;
import com.dranemex.newtiku.common.views.dialog.AlertDialog;
import com.dranemex.newtiku.util.dialog.ShareDialog;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;
import com.dranemex.newtiku.util.http.ZLImageLoader;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.view.DividerItemDecoration;

import customview.ConfirmDialog;

import java.util.List;

import util.DownloadAppUtils;
import util.UpdateAppService;

/**
 * Acts both as the personal contract's View, receiving returnPersonalInfo, and as the item-click
 * listener of the team list adapter.
 */
public class PersonalActivity extends BaseActivity<PersonalContract.Presenter> implements PersonalContract.View
        , BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tv_username)
    TextView tvUserName;

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    @BindView(R.id.tv_cash_gift)
    TextView tvCashGift;

    /**
     * 打卡次数
     */
    @BindView(R.id.tv_my_clock)
    TextView tvMyClock;

    /**
     * 听课时长
     */
    @BindView(R.id.tv_video_time)
    TextView tvVideoTime;
    /**
     * 做题量
     */
    @BindView(R.id.tv_my_cook)
    TextView tvMyCook;

    /**
     * 我的排名
     */
    @BindView(R.id.tv_my_ranking)
    TextView tvMyRanking;

    /**
     * 版本名称
     */
    @BindView(R.id.tv_vsion_name)
    TextView tvVsionName;

    /**
     * Wraps the team section; returnPersonalInfo shows or hides it as a whole.
     */
    @BindView(R.id.group_team)
    Group groupTeam;

    /**
     * Latest result from returnPersonalInfo; it stays null until the first one arrives, and
     * onClickEditInfo does nothing while it is null.
     */
    private PersonalEntity mPersonalEntity;


    @BindView(R.id.rv_team)
    RecyclerView mRecyclerView;
    /**
     * Replaced with a new instance on every initRecyclerView call, so each info refresh rebuilds
     * the list.
     */
    private PersonalTeamAdapter mAdapter;

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Stays null until the avatar is tapped; onActivityResult forwards results only to the most
     * recently created instance.
     */
    private UploadAvatarUtil uploadAvatarUtil;

    @BindView(R.id.tv_update)
    TextView tvUpdate;

    @BindView(R.id.iv_vesion)
    ImageView ivVesion;

    @BindView(R.id.iv_share_open)
    ImageView ivShareOpen;

    @BindView(R.id.llayout_my_team)
    LinearLayout llayoutMyTeam;

    @BindView(R.id.llayout_start_ranking)
    LinearLayout llayoutStartRanking;

    @BindView(R.id.llayout_add_team)
    LinearLayout llayoutAddTeam;

    @BindView(R.id.tv_my_express)
    TextView tvMyExpress;

    @BindView(R.id.view_cable_line_share)
    View viewCableLineShare;

    @BindView(R.id.tv_show_feed_back_num)
    TextView tvShowFeedBackNum;

    /**
     * Kept in a field so onDestroy can stop the same service that onCreate started.
     */
    private Intent getFeedBackServiceIntent;

    @Override
    @SuppressLint("ResourceAsColor")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.red2e), 0);
        // When the account still lacks its avatar or user name setup, the fill-in screen opens on
        // top, but this activity still goes on creating itself underneath.
        if (!ApplicationEx.getInstance().changedAvatarUsername()) {
            startActivity(new Intent(getContext(), FillAccountInfoActivity.class));

        }
        // The service runs for as long as this activity lives; its FEED_BACK_NUM events drive
        // showHintFeedBack.
        getFeedBackServiceIntent = new Intent(this, GetFeedBackService.class);
        startService(getFeedBackServiceIntent);
    }

    /**
     * Debounce flag for the feedback entry, set on a tap and cleared by a background thread after
     * one second.
     */
    private boolean isClick;

    @Override
    protected void initData() {
        // Asynchronous; the data comes back through returnPersonalInfo.
        mPresenter.getPersonalInfo();

        tvMyRanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler here first reports a BuriedPointStatistics event with its own
                // id and the page label, then opens its screen.
                BuriedPointStatistics.executeWithSubId(getContext(), "10016", "个人中心页");
                // Same ranking screen as the llayoutStartRanking entry below, which passes true
                // for this flag instead of false.
                startActivity(RankActivity.newIntent(getContext(), false));
            }
        });
        ivShareOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedPointStatistics.executeWithSubId(getContext(), "10126", "个人中心页");
                startActivity(new Intent(PersonalActivity.this, PromotionActivity.class));
            }
        });

        llayoutAddTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored group id is passed along, so the chooser opens with the current
                // group.
                startActivity(ChooseGroupActivity.newIntent(getContext(), SharePreferencesUtils.getGroupId(getContext())));
            }
        });
        llayoutMyTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedPointStatistics.executeWithSubId(getContext(), "10070", "个人中心页");
                startActivity(new Intent(PersonalActivity.this, MyTeamActivity.class));
            }
        });
        llayoutStartRanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedPointStatistics.executeWithSubId(getContext(), "10015", "个人中心页");
                startActivity(RankActivity.newIntent(getContext(), true));
            }
        });

        ApplicationEx.getInstance().getAppConfig().getNewVersion();

        // The text is the same in every branch; only the update badge differs, and it shows only
        // when the config says an update is needed and the installed version is non-null.
        if (ApplicationEx.getInstance().getAppConfig().isNeedUpdate()) {
            if (SystemUtils.getVersion(getContext()) != null) {
                tvVsionName.setText("当前 V " + SystemUtils.getVersion(getContext()));
                ivVesion.setVisibility(View.VISIBLE);
            } else {
                tvVsionName.setText("当前 V " + SystemUtils.getVersion(getContext()));
                ivVesion.setVisibility(View.GONE);
            }
        } else {
            if (SystemUtils.getVersion(getContext()) != null) {
                tvVsionName.setText("当前 V " + SystemUtils.getVersion(getContext()));
                ivVesion.setVisibility(View.GONE);
            } else {
                tvVsionName.setText("当前 V " + SystemUtils.getVersion(getContext()));
                ivVesion.setVisibility(View.GONE);
            }
        }

        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BuriedPointStatistics.executeWithSubId(getContext(), "10116", "个人中心页");
                // Opens the update dialog, or shows a toast when no update is flagged.
                initDownloadNewVision();
            }
        });
        tvMyExpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BuriedPointStatistics.executeWithSubId(getContext(), "10125", "个人中心页");
                startActivity(new Intent(PersonalActivity.this, MyExpressActivity.class));
            }
        });
    }

    /**
     * Kept as a field so the dialog's own button listeners can dismiss it.
     */
    private AlertDialog mAlertDialog;

    /**
     * Reads the remote version first, then builds the dialog only when the config flags an update.
     * The OK button either downloads at once or first asks for storage permission, and the cancel
     * button just closes.
     */
    public void initDownloadNewVision() {
        String netVersion = ApplicationEx.getInstance().getAppConfig().getNewVersion();
        Log.i(TAG, "initDownloadNewVision: " + ApplicationEx.getInstance().getAppConfig().isNeedUpdate());
        if (ApplicationEx.getInstance().getAppConfig().isNeedUpdate()) { //有新版本提示信息
            String versionMsg = ApplicationEx.getInstance().getAppConfig().getUpdateMessage();
            // An empty or null message from the config falls back to the fixed prompt.
            if (TextUtils.isEmpty(versionMsg)) {
                versionMsg = "有新版本发布了，现在去下载？";
            }
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_alignleft_okcancel, null);
            TextView btnCancel = view.findViewById(R.id.cancel);
            //文字下划线
            btnCancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            //抗锯齿
            btnCancel.getPaint().setAntiAlias(true);
            TextView tvMsg = view.findViewById(R.id.dialog_message);
            // Lets long release notes scroll inside the message view instead of stretching the
            // dialog.
            tvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
            mAlertDialog = new AlertDialog.Builder(getContext())
                    .setContentView(view)
                    .setText(R.id.dialog_message, versionMsg)
                    .setOnClickLisenter(R.id.cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BuriedPointStatistics.executeWithSubId(getContext(), "10121", "个人中心页");
                            mAlertDialog.dismiss();
                        }
                    })
                    .setOnClickLisenter(R.id.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BuriedPointStatistics.executeWithSubId(getContext(), "10120", "个人中心页");
                            String appUrl = ApplicationEx.getInstance().getAppConfig().getDownAppUrl();
                            // Clearing the flag first means a later isNeedUpdate check, such as a
                            // second tap on tvUpdate, shows the up-to-date toast instead of the
                            // dialog.
                            ApplicationEx.getInstance().getAppConfig().setNeedUpdate(false);
                            SharePreferencesUtils.putInt(getContext(), "localFixVersion", -1);
                            // 手动申请权限 兼容安卓6.0
                            if (Build.VERSION.SDK_INT < 23) {
                                checkAndUpdate(appUrl, netVersion);
                            } else {
                                int hasWriteContactsPermission = ContextCompat.checkSelfPermission(getContext(),
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                // When the permission still has to be requested, the download
                                // starts once it is granted (onRequestPermissionsResult, code 1).
                                if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(PersonalActivity.this, new String[]{Manifest
                                            .permission.WRITE_EXTERNAL_STORAGE}, 1);
                                } else {
                                    checkAndUpdate(appUrl, netVersion);
                                }
                            }
                            // The dialog closes in all three cases: immediate download, permission
                            // request, or Wi-Fi confirmation.
                            mAlertDialog.dismiss();
                        }
                    }).show();
            // Tapping outside the dialog does not close it.
            mAlertDialog.setCanceledOnTouchOutside(false);
            // 记录更新弹窗显示的时间
            SharePreferencesUtils.putLong(getContext(), "UpdateDialogShowTime", System.currentTimeMillis());
        } else {
            showToast("已经是最新版本");
        }
    }

    /**
     * On Wi-Fi it starts the update service and the download at once. Otherwise it asks for
     * confirmation first, and only a callback type of 1 continues; any other type leaves the app
     * as it is.
     */
    private void checkAndUpdate(final String appUrl, final String netVersion) {
        if (isWifiConnected(getContext())) {
            getContext().startService(new Intent(getContext(), UpdateAppService.class));
            DownloadAppUtils.download(getContext(), appUrl, netVersion);
        } else {
            new ConfirmDialog(getContext(), new ConfirmDialog.Callback() {
                @Override
                public void callback(int type) {
                    if (type == 1) {
                        getContext().startService(new Intent(getContext(), UpdateAppService.class));
                        DownloadAppUtils.download(getContext(), appUrl, netVersion);
                    }
                }
            }).setContent("目前手机不是WiFi状态\n确认是否继续下载更新？").show();
        }
    }

    /**
     * True only when a connectivity manager exists, there is an active network and that network is
     * Wi-Fi. For example, with Wi-Fi off and mobile data on, the active type is mobile, so this
     * returns false and checkAndUpdate shows its confirmation dialog.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context
                .CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo mWiFiNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (mWiFiNetworkInfo != null) {
                if (mWiFiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void initView() {
        // Avatar and name come from the user info cached in ApplicationEx, not from the presenter;
        // the same two helpers run again on avatar and user-name change events.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.red2e), 0);
        loadAvatar();
        setUserName();
    }

    private void loadAvatar() {
        // Chained getters: the cached user info and its person header must both be present here.
        ZLImageLoader.getInstance().displayImage(this, ApplicationEx.getInstance().getUserInfo().getPersonHeader()
                .getAvatar(), ivAvatar, ZLImageLoader.getAvatarConfig());
    }

    private void setUserName() {
        tvUserName.setText(ApplicationEx.getInstance().getUserName());
    }

    @Override
    protected PersonalContract.Presenter getPresenter() {
        // The activity is passed both as context and as the contract View that receives
        // returnPersonalInfo.
        return new PersonalContractImpl(this, this);
    }

    @Override
    public void returnPersonalInfo(PersonalEntity mPersonalEntity) {
        this.mPersonalEntity = mPersonalEntity;
        tvMyClock.setText(mPersonalEntity.getColock_num());
        tvVideoTime.setText(mPersonalEntity.getListen_num());
        tvMyCook.setText(mPersonalEntity.getPraxis_num());
        initPng(mPersonalEntity);
        if (mPersonalEntity.getIs_group() == 1 || (mPersonalEntity.getGroupInfo() != null && mPersonalEntity
                .getGroupInfo().size() > 0)) {
            groupTeam.setVisibility(View.VISIBLE);
            boolean isShowMine = (mPersonalEntity.getIs_group() == 1);
            initRecyclerView(mPersonalEntity.getGroupInfo(), isShowMine, mPersonalEntity.getSubject_id());
        } else {
            groupTeam.setVisibility(View.GONE);
        }
    }

    private void initPng(PersonalEntity mPersonalEntity) {

        // Only show == 1 reveals the banner and its divider line and loads the image with Glide;
        // any other value hides both.
        if (mPersonalEntity.getShow() == 1) {
            ivShareOpen.setVisibility(View.VISIBLE);
            viewCableLineShare.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(mPersonalEntity.getImg()).into(ivShareOpen);
        } else {
            ivShareOpen.setVisibility(View.GONE);
            viewCableLineShare.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView(List<PersonalEntity.GroupInfo> groupInfoList, boolean isShowMine,
                                  final String subjectId) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Guarded because this runs again on every info refresh, for example after
        // EVENTBUS_HOME_FILL_INFO, and each call would otherwise add another divider.
        if (mRecyclerView.getItemDecorationCount() == 0)
            mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 0)
                    .setDivider(R.color.transparent).setDividerSpace(13));
        // The header has to be added to the new adapter before setAdapter so that it appears in
        // the first layout pass.
        mAdapter = new PersonalTeamAdapter(groupInfoList);
        if (isShowMine)
            addHeaderView(subjectId);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    private void addHeaderView(final String subjectId) {
        // Inflated with the RecyclerView as parent but not attached, so it gets the right layout
        // params and the adapter can insert it itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.header_personal_team, mRecyclerView, false);
        view.setOnClickListener(v -> startActivity(CreateGroupActivity.newIntent(getContext(), subjectId)));
        // Index 0 puts the create-team tile ahead of the first team in the horizontal row.
        mAdapter.addHeaderView(view, 0, LinearLayout.HORIZONTAL);
    }

    @OnClick(R.id.tv_exit)
    public void onClickLoginOut() {
        BuriedPointStatistics.executeWithSubId(getContext(), "10115", "个人中心页");
        // The session is cleared first. The NEW_TASK and CLEAR_TASK flags then wipe the back
        // stack, so Back from the login screen cannot return here.
        loginOut();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.iv_avatar)
    public void onClickAvatar() {
        BuriedPointStatistics.execute(getContext(), "10104", "主页");
        // A fresh helper is made on each tap, and its results come back through onActivityResult.
        uploadAvatarUtil = new UploadAvatarUtil(PersonalActivity.this, ivAvatar);
        uploadAvatarUtil.uploadAvatar();
    }

    @OnClick(R.id.tv_pay_record)
    public void onPayRecord() {
        BuriedPointStatistics.executeWithSubId(getContext(), "10107", "个人中心页");
        startActivity(new Intent(this, PayRecordActivity.class));
    }

    @OnClick(R.id.tv_edit)
    public void onClickEditInfo() {
        BuriedPointStatistics.executeWithSubId(getContext(), "10058", "个人中心页");


        if (mPersonalEntity == null) {
            return;
        }
        // Empty strings are the defaults when the entity has no user info, so the edit screen
        // always gets non-null extras from this path.
        String company = "", professor = "", truename = "", iDcard = "";
        PersonalEntity.Userinfo mUserinfo = mPersonalEntity.getUserinfo();
        if (mUserinfo != null) {
            company = mUserinfo.getCompany();
            professor = mUserinfo.getProfessor();
            truename = mUserinfo.getTruename();
            iDcard = mUserinfo.getIDcard();
        }
        startActivity(EditInfoActivity.newIntent(getContext(), company, professor, truename, iDcard));
    }

    @OnClick(R.id.tv_cash_gift)
    public void onClickCashgift() {

        BuriedPointStatistics.executeWithSubId(getContext(), "10069", "个人中心页");
        startActivity(new Intent(this, GiftExchangeFragment.class));

    }

    @OnClick(R.id.tv_my_feedback)
    public void onClickFeedback() {
        // A second tap within about one second is ignored. Opening the feedback screen also hides
        // the unread badge.
        if (!isClick) {
            isClick = true;
            BuriedPointStatistics.executeWithSubId(getContext(), "10061", "个人中心页");
            startActivity(new Intent(PersonalActivity.this, FeedBackNewActivity.class));
            showHintFeedBack(false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(1000);
                    isClick = false;
                }
            }).start();
        }
    }

    @OnClick(R.id.tv_share)
    public void onClickShare() {
        BuriedPointStatistics.executeWithSubId(getContext(), "10062", "个人中心页");
        openBottom();
    }

    public void openBottom() {
        // Uses the app name as the title; a cancelled share does nothing.
        ShareEntity shareEntity = new ShareEntity(0);
        shareEntity.setTitle(getString(R.string.app_name));
        shareEntity.setShareUrl("https://a.app.qq.com/o/simple.jsp?pkgname=com.dranemex.newtiku");
        shareEntity.setText("注考帮,注册考试相互帮！\n" +
                "【组团学习，不再孤单】同城考生自愿组建小团队学习，不再孤军奋战。\n" +
                "【每日打卡，相互督促】小组成员之间相互督促学习打卡，让每一个成员都不掉队。\n" +
                "【考点提炼，精准剖析】专业老师对历年考试精准剖析，提炼复习重点。\n" +
                "【真题演练，名师解析】每一道题都录制名师视频解析，讲到你懂。");
        ShareDialog shareDialog = ShareDialog.create(getContext(), shareEntity, new ShareDialog.OnShareListener() {
            @Override
            public void onComplete(String platform) {
                showToast(ToastUtil.TYPE_SUCCESS, "分享成功");
            }

            @Override
            public void onError(String platform, Throwable error) {
                showToast(ToastUtil.TYPE_ERROR, "分享失败");
            }

            @Override
            public void onCancel() {
            }
        });
        shareDialog.show();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped item comes from the adapter at that position; null data gives an error toast
        // and changes nothing.
        PersonalEntity.GroupInfo selectedGroup = (PersonalEntity.GroupInfo) adapter.getItem(position);
        if (selectedGroup == null) {
            showToast(getResources().getString(R.string.error_group_data));
            return;
        }
        SharePreferencesUtils.putGroupId(getContext(), selectedGroup.getRl_groupid());
        // Comparing from the literal also handles a null type, which counts as free just like any
        // value other than "1".
        if ("1".equals(selectedGroup.getType()))
            SharePreferencesUtils.setGroupNeedPay(getContext(), true);
        else
            SharePreferencesUtils.setGroupNeedPay(getContext(), false);
        Intent intent = new Intent(this, MainActivity.class);
        // Restarts the main screen in a cleared task, so it reloads under the newly stored group.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only relevant after the avatar flow has started; other activity results only reach
        // super.
        if (uploadAvatarUtil != null) {
            uploadAvatarUtil.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    protected void onEventBus(EventBusMessage message) {
        super.onEventBus(message);
        // Ids not listed here are left to super.onEventBus alone.
        switch (message.getId()) {
            case EventBusCode.EVENTBUS_CHANGE_AVATAR:
                loadAvatar();
                break;
            case EventBusCode.EVENTBUS_CHANGE_USERNAME:
                setUserName();
                break;
            case EventBusCode.EVENTBUS_HOME_FILL_INFO:
                mPresenter.getPersonalInfo();
                break;
            case EventBusCode.EVENTBUS_PAY_CLOSE:
                finish();
                break;
            case EventBusCode.FEED_BACK_NUM:
                // The payload must be a Boolean; a null payload would fail when it is unboxed.
                showHintFeedBack((Boolean) message.getMessage());
                break;
        }
    }

    /**
     * true shows the feedback badge and false hides it.
     */
    public void showHintFeedBack(boolean isHint) {
        if (isHint) {
            tvShowFeedBackNum.setVisibility(View.VISIBLE);
        } else {
            tvShowFeedBackNum.setVisibility(View.GONE);
        }
    }

    /**
     * Request code 1 is the storage request made when the update dialog is confirmed; granting it
     * goes on to the download.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Needs code 1 and a granted first result. A denial, or an empty result from a cancelled
        // request, does nothing. The URL and version are read from the config again, since the
        // dialog's local values are not kept.
        if (requestCode == 1 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkAndUpdate(ApplicationEx.getInstance().getAppConfig().getDownAppUrl(),
                    ApplicationEx.getInstance().getAppConfig().getNewVersion());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the service started in onCreate, using the same intent.
        stopService(getFeedBackServiceIntent);
    }
}
