/*
 * Lists group chats for the saved subject, filtered by a province and city, and lets the user join
 * one. The location comes from a one-shot AMap fix or from the area dialog. initData requests
 * location permission through ChooseGroupActivityPermissionsDispatcher. A fix or a dialog choice
 * sets mProvince, mCity and mDistrictType, retitles the page and calls autoRefresh. onRefresh and
 * onLoadMore build request parameters from those fields and pass them to the presenter. The group
 * data from loadSuccess decides in onClickJoinGroup whether a chargeable group opens PayActivity
 * or is joined directly. joinGroupSuccess then stores the group id and the pay flag and restarts
 * MainActivity in a new task.
 */
package com.dranemex.newtiku.mvp.activity.choose;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.GroupEntity;
import com.dranemex.newtiku.mvp.activity.MainActivity;
import com.dranemex.newtiku.mvp.activity.PayActivity;
import com.dranemex.newtiku.mvp.item.ChooseGroupItem;
import com.dranemex.newtiku.mvp.iview.IChooseGroupView;
import com.dranemex.newtiku.mvp.presenter.ChooseGroupPresenterImpl;
import com.dranemex.newtiku.mvpbase.base.BaseMvpListActivity;
import com.dranemex.newtiku.mvpbase.plugin.IPluginViewProvider;
import com.dranemex.newtiku.mvpbase.widget.QuickMvpAdapter;
import com.dranemex.newtiku.mvpbase.widget.RequireParams;
import com.dranemex.newtiku.util.DensityUtil;
import com.dranemex.newtiku.util.LocationUtils;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.util.ZLAreaSelectDialog;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;
import com.dranemex.newtiku.view.DividerItemDecoration;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ChooseGroupActivity extends BaseMvpListActivity<ChooseGroupPresenterImpl> implements IChooseGroupView {
    /**
     * Values sent as district_type: NO when the user picked an area in the dialog, YES when it
     * came from a location fix.
     */
    private static final int DISTRICT_TYPE_NO = 0;
    private static final int DISTRICT_TYPE_YES = 1;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    /**
     * Becomes true after the first fix with a province; until then every onResume tries to locate
     * again.
     */
    private boolean hasLocationInfo = false;
    private int mDistrictType = DISTRICT_TYPE_NO;
    private GroupEntity mGroupEntity;
    /**
     * Comes from the "rl_groupid" extra, so it is null when the boolean newIntent was used.
     * TextUtils.isEmpty treats that null as no current group.
     */
    private String OLD_GROUP_ID = "";
    /**
     * Comes from the "boolean" extra (default false) and is passed into the presenter.
     */
    private boolean MY_GROUP_IN_AUTH;
    private ZLAreaSelectDialog mAreaDialog;
    private String mProvince;
    private String mCity;
    /**
     * Created lazily by getLastLocation, stopped in onPause, and destroyed and nulled in
     * onDestroy.
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * Comes from the "sub_id" extra; in this class it is only written to the log.
     */
    private String sub_id;
    /**
     * Set on each item click and read by joinGroupSuccess, which does nothing while it is true.
     */
    private boolean groupNeedPay;
    private String group_name;
    /**
     * The last clicked group, read back in joinGroupSuccess after the presenter reports a
     * successful join.
     */
    private GroupEntity.GrouplistBean mClickItem;
    private String mSubjectId;
    /**
     * Built once and reused, so repeated failures cannot stack several copies of the dialog.
     */
    private AlertDialog gpsSettingsDialog;

    /**
     * Each factory sets only one extra; onCreate reads the other with its default, false or null.
     */
    public static Intent newIntent(Context context, boolean boolValue) {
        Intent intent = new Intent(context, ChooseGroupActivity.class);
        intent.putExtra("boolean", boolValue);
        return intent;
    }

    public static Intent newIntent(Context context, String groupId) {
        Intent intent = new Intent(context, ChooseGroupActivity.class);
        intent.putExtra("rl_groupid", groupId);
        return intent;
    }

    @Override
    protected IPluginViewProvider getTitleLayout() {
        // The lambda supplies the title layout id that the base class inflates.
        return () -> R.layout.include_layout_top_specialty;

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ChooseGroupItem item = (ChooseGroupItem) adapter.getItem(position);
        // Null items are ignored, so a click without an item does nothing.
        if (item != null) {
            onClickJoinGroup(item);
        }
    }


    @Override
    protected void setupEmptyElement(ImageView ivEmptyIcon, TextView tvEmptyContent) {
        tvEmptyContent.setText(R.string.no_data);
    }

    @Override
    protected void initView() {
        super.initView();
        // The subject id saved in preferences is the value sent as subject_id on every list
        // request.
        mSubjectId = SharePreferencesUtils.getSubjectId(getContext());
        group_name = SharePreferencesUtils.getString(getContext(), "group_name");
        mTitle.setText(group_name);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so MY_GROUP_IN_AUTH is already set if the base setup calls
        // getPresenter.
        MY_GROUP_IN_AUTH = getIntent().getBooleanExtra("boolean", false);
        OLD_GROUP_ID = getIntent().getStringExtra("rl_groupid");
        sub_id = getIntent().getStringExtra("sub_id");
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initData() {
        setTitle("定位中");
        // Locates at once if both permissions are held, shows the rationale dialog if the platform
        // asks for one, or otherwise shows the system prompt.
        ChooseGroupActivityPermissionsDispatcher.startLocateWithPermissionCheck(this);
        mTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_arrow, 0);
        mTitle.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 3));
        // Switching subject leaves this screen, so a later return does not show groups for the old
        // subject.
        mTitle.setOnClickListener(v -> {
            //切换科目按钮
            BuriedPointStatistics.executeWithSubId(getContext(), "10105", "战队排名页");
            startActivity(new Intent(this, SubjectChooseActivity.class));
            this.finish();
        });
    }

    private void initZLAreaDialog() {
        // The dialog is built once; show() returns it, so the field keeps the instance for later
        // clicks.
        if (mAreaDialog == null) {
            mAreaDialog = new ZLAreaSelectDialog(this)
                    .setListener((province, city) -> {
                        mProvince = province;
                        mCity = city;
                        // A manual choice is sent as DISTRICT_TYPE_NO, which keeps it apart from a
                        // location fix.
                        mDistrictType = DISTRICT_TYPE_NO;
                        updateTitleAndRefresh();
                    })
                    .show();
        } else {
            mAreaDialog.show();
        }
    }

    @Override
    protected ChooseGroupPresenterImpl getPresenter() {
        return new ChooseGroupPresenterImpl(this, this, MY_GROUP_IN_AUTH);
    }


    @Override
    public void onRefresh() {
        // Action 100 marks a refresh and 200, from onLoadMore, the next page; the presenter
        // receives this code with the request.
        loadData(100);
        Log.i("啥id", "onRefresh: " + mSubjectId + "---" + sub_id);
    }

    @Override
    public void onLoadMore() {
        loadData(200);
    }

    private void loadData(int action) {
        RequireParams params = new RequireParams();

        params.put("subject_id", mSubjectId);

        // Before any fix or dialog choice, province and city are still null and district_type is
        // 0.
        params.put("province", mProvince);
        params.put("city", mCity);
        params.put("district_type", mDistrictType);

        mPresenter.getData("openapi/newtk/getGroupchatList", "edu_url", params, action);
    }

    @Override
    protected int getPageSize() {
        return 10;
    }

    @Override
    public void initRecyclerView(RecyclerView recyclerView) {
        QuickMvpAdapter adapter = new QuickMvpAdapter<>();
        setAdapter(adapter);
        // Load-more is switched off on the adapter itself.
        adapter.setEnableLoadMore(false);
        // Items are separated by a transparent 10.0 spacing.
        recyclerView.addItemDecoration(new DividerItemDecoration(this)
                .setDividerSpace(10.0)
                .setDivider(R.color.transparent));
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
    }

    @OnClick({R.id.iv_avatar})
    void onClickAvatar() {
        BuriedPointStatistics.executeWithSubId(getContext(), "10119", "选择战队页");

        // Tapping the avatar opens the province and city picker.
        initZLAreaDialog();
    }

    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION})
    void startLocate() {
        getLastLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Locating is retried on each resume until a fix has been stored. getLastLocation returns
        // early when the permission is missing.
        if (!hasLocationInfo) {
            getLastLocation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLocationClient != null) {
            // Stops updates while the activity is paused; onResume restarts them only if no fix
            // has been stored yet.
            mLocationClient.stopLocation();
        }
    }

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            // Nulled so that a later getLastLocation builds a fresh client instead of using the
            // destroyed one.
            mLocationClient = null;
        }
        super.onDestroy();
    }

    private void getLastLocation() {
        // Only the fine-location grant is checked here, although the dispatcher requests both
        // location permissions.
        int locatePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (locatePermission != PackageManager.PERMISSION_GRANTED) {
            // 未获得定位权限
            Log.e(TAG, "getLastLocation: 无定位权限");
            return;
        }

        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            // Asks for a single fix rather than continuous updates.
            option.setOnceLocation(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(aMapLocation -> {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        String province = aMapLocation.getProvince();
                        String city;
                        // For the four municipalities the province is itself the city, so the
                        // district is used as the city. For example, province 北京市 takes city from
                        // getDistrict().
                        if (isMunicipality(province)) {
                            city = aMapLocation.getDistrict();
                        } else {
                            city = aMapLocation.getCity();
                        }
                        Log.d(TAG, "getLastLocation: " + province + city);
                        // A fix without a province leaves the fields, the title and the list
                        // unchanged.
                        if (!TextUtils.isEmpty(province)) {
                            updateLocation(province, city);
                            mLocationClient.stopLocation();
                        }
                    } else {
                        Log.e(TAG, "getLastLocation: " + aMapLocation.getErrorCode() + "  " + aMapLocation.getErrorInfo());
                        // On an error code the title shows the failure text; the GPS dialog
                        // appears only when location services are off.
                        updateTitleLocateFailed();
                        if (!LocationUtils.isLocationEnabled()) {
                            showGpsSettingsDialog();
                        }
                    }
                }
            });
        }

        // Called on every invocation, so each resume without a fix makes a new request on the same
        // client.
        mLocationClient.startLocation();
    }


    private void updateLocation(String province, String city) {
        mProvince = province;
        mCity = city;
        mDistrictType = DISTRICT_TYPE_YES;
        hasLocationInfo = true;
        // Saves the fix under the KEY_PROVINCE and KEY_CITY preference keys.
        SharePreferencesUtils.putString(this, SharePreferencesUtils.KEY_PROVINCE, mProvince);
        SharePreferencesUtils.putString(this, SharePreferencesUtils.KEY_CITY, mCity);
        updateTitleAndRefresh();
    }

    private void updateTitleAndRefresh() {
        // Joins the non-empty parts; province 广东省 with city 广州市 gives 广东省广州市, and two empty values
        // give an empty title.
        StringBuilder titleBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(mProvince)) {
            titleBuilder.append(mProvince);
        }
        if (!TextUtils.isEmpty(mCity)) {
            titleBuilder.append(mCity);
        }
        mTitle.setText(titleBuilder.toString());
        // The list reloads with the new filter every time the title changes.
        autoRefresh();
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION})
    void onLocateDenied() {
        // A denial only changes the title; the list keeps whatever filter it already has.
        updateTitleLocateFailed();
    }

    @OnShowRationale({Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION})
    void onLocateRational(PermissionRequest request) {
        showRationalDialog(request);
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION})
    void onLocateNever() {
        updateTitleLocateFailed();
    }

    private void updateTitleLocateFailed() {
        mTitle.setText("定位失败");
    }

    private void showGpsSettingsDialog() {
        // Skips the dialog if there is no context to build it with.
        if (getContext() == null) {
            return;
        }
        if (gpsSettingsDialog == null) {
            gpsSettingsDialog = new AlertDialog.Builder(getContext())
                    .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                    .setPositiveButton("去设置", (dialog, which) -> {
                        LocationUtils.openGpsSettings();
                        dialog.dismiss();
                    })
                    .setCancelable(false)
                    .setTitle("定位失败")
                    .setMessage("请检查是否开启定位服务")
                    .create();
        }

        // Avoids calling show on a dialog that is already on screen.
        if (gpsSettingsDialog.isShowing()) {
            return;
        }

        gpsSettingsDialog.show();
    }

    private void showRationalDialog(PermissionRequest request) {
        if (getContext() == null) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setPositiveButton("去设置", (dialog, which) -> {
                    // Asks the system for the permissions again through the dispatcher's request.
                    // "仍然拒绝" leads to onLocateDenied.
                    request.proceed();
                })
                .setNegativeButton("仍然拒绝", (dialog, which) -> {
                    request.cancel();
                })
                .setCancelable(false)
                .setMessage("无获取位置信息权限")
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can call startLocate, onLocateNever or
        // onLocateDenied.
        ChooseGroupActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private boolean isMunicipality(String province) {
        if (province == null) {
            return false;
        }
        switch (province) {
            case "北京市":
            case "上海市":
            case "天津市":
            case "重庆市":
                return true;
        }
        return false;
    }

    private void onClickJoinGroup(ChooseGroupItem item) {
        GroupEntity.GrouplistBean data = item.getData();
        mClickItem = data;
        //判断是否是收费战队
        boolean groupCharge = "1".equals(data.getType());
        // Uses the pay status from the last loadSuccess. Type "1" with paystatus 0 needs payment;
        // type "1" with paystatus 1, or any other type, is joined directly.
        boolean alreadyPaid = mGroupEntity.getPaystatus() == 1;

        //收费战队且未付费时，先打开支付页
        groupNeedPay = groupCharge && !alreadyPaid;
        if (groupNeedPay) {
            //当前为第一次加入，直接打开支付页
            if (TextUtils.isEmpty(OLD_GROUP_ID)) {
                // With no current group, PayActivity gets only the type 1; with a current group it
                // also gets the chosen group's id.
                startActivity(PayActivity.newIntent(getContext(), 1));
                //已有战队时，带上所选战队的id
            } else {
                startActivity(PayActivity.newIntent2(getContext(), 1, data.getRl_groupid()));
            }
        } else {
            // Passes the current group id, which may be null, together with the chosen group's id.
            mPresenter.joinGroup(OLD_GROUP_ID, data.getRl_groupid());
        }
    }

    @Override
    public void loadSuccess(GroupEntity groupEntity) {
        // Kept so that onClickJoinGroup can read the pay status.
        mGroupEntity = groupEntity;

    }

    @Override
    public void joinGroupSuccess() {
        // Nothing is saved or opened on a join reported while groupNeedPay is true.
        if (!groupNeedPay) {
            boolean needPay = "1".equals(mClickItem.getType());
            saveSubjectInfo(mClickItem.getSubject_id(), needPay);
            SharePreferencesUtils.putGroupId(getContext(), mClickItem.getRl_groupid());
            Intent intent = new Intent(this, MainActivity.class);
            // Clears the task so Back from MainActivity cannot return to these selection screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }


    private void saveSubjectInfo(String subId, boolean needPay) {
        // Only the pay flag is stored in preferences.
        SharePreferencesUtils.setGroupNeedPay(getContext(), needPay);
    }
}
