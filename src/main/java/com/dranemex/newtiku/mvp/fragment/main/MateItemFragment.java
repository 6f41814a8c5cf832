/*
 * Shows one paged list of group members for the type given in its arguments, and lets the user act
 * on a member through a bottom dialog. The type is read in onCreate and sent both to the presenter
 * and as the request's type field, so one class serves all three tabs. Refresh resets paging and
 * load-more continues it; both build the same request from the cached group id and the current
 * subject id. When the presenter returns MateEntity, the caller's role is stored and each list
 * item is told whether to show manager controls. Kick and set-role successes trigger a reload, and
 * leaving the group posts an event and opens the specialty chooser.
 */
package com.dranemex.newtiku.mvp.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ESpeakStatus;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.chat.SDKCoreHelper;
import com.dranemex.newtiku.entity.MateEntity;
import com.dranemex.newtiku.mvp.activity.choose.ChooseSpecialtyActivity;
import com.dranemex.newtiku.mvp.item.MateItem;
import com.dranemex.newtiku.mvp.iview.IMateView;
import com.dranemex.newtiku.mvp.presenter.MatePresenterImpl;
import com.dranemex.newtiku.mvpbase.base.BaseMvpListFragment;
import com.dranemex.newtiku.mvpbase.widget.IAdapter;
import com.dranemex.newtiku.mvpbase.widget.QuickMvpAdapter;
import com.dranemex.newtiku.mvpbase.widget.RequireParams;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.common.views.dialog.AlertDialog;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;

import org.greenrobot.eventbus.EventBus;

public class MateItemFragment extends BaseMvpListFragment<MatePresenterImpl> implements IMateView, BaseQuickAdapter.OnItemChildClickListener {
    public static final int MATE_TYPE_1 = 1;    //考友动态
    public static final int MATE_TYPE_2 = 2;    //勤奋榜
    public static final int MATE_TYPE_3 = 3;    //学霸榜
    private String mGroupId;
    private QuickMvpAdapter<IAdapter> myAdapter;
    /**
     * Overwritten from the fragment_type argument in onCreate; if arguments exist but lack that
     * key, getInt yields 0.
     */
    private int MATE_TYPE = MATE_TYPE_1;   //默认为1 考友动态

    /**
     * The member whose more button was tapped last; every dialog action reads its uid, so it is
     * set before showDialog runs.
     */
    private MateEntity.Mate chooseMate; //后台传递的
    /**
     * Set only by returnMateInfo; the role checks and the leave-group message read it.
     */
    private MateEntity mMateInfo; //后台传递的
    private AlertDialog mAlertDialog;

    /**
     * The type travels in the arguments bundle rather than through a constructor, so it survives
     * the system recreating the fragment.
     */
    public static MateItemFragment newFragment(int mateType) {
        MateItemFragment mateItemFragment = new MateItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", mateType);
        mateItemFragment.setArguments(bundle);
        return mateItemFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            MATE_TYPE = getArguments().getInt("fragment_type");
        }
    }

    @Override
    protected void setupEmptyElement(ImageView imageView, TextView textView) {
        imageView.setImageResource(R.drawable.ic_mate_no_data);
        textView.setText("目前暂无排名数据");
    }

    @Override
    protected int getPageSize() {
        return 10;
    }

    @Override
    protected MatePresenterImpl getPresenter() {
        return new MatePresenterImpl(getContext(), this, MATE_TYPE);
    }

    @Override
    protected void initData() {
        // The group id is read once here and reused by every loadData call, while the subject id
        // is read fresh on each request.
        mGroupId = SharePreferencesUtils.getGroupId(getContext());
        autoRefresh();
    }

    //刷新列表
    @Override
    public void onRefresh() {
        // Paging returns to the first page before loading; this path passes 100 as refreshType and
        // onLoadMore passes 200, keeping the current page.
        resetPage();
        loadData(100);
    }

    @Override
    public void onLoadMore() {
        loadData(200);
    }


    private void loadData(int refreshType) {
        RequireParams params = new RequireParams();
        params.put("groupchat_id", mGroupId);
        params.put("sub_id", SharePreferencesUtils.getSubjectId(getContext()));
        // page comes from the base class's paging state, so a refresh depends on resetPage having
        // run first; limit is getPageSize, which is 10.
        params.put("page", pageValue());
        params.put("limit", getPageSize());
        params.put("type", MATE_TYPE);
        mPresenter.getData("openapi/newtk/getStudentsCase", "edu_url", params, refreshType);
    }

    @Override
    public void initRecyclerView(RecyclerView rcv) {
        myAdapter = new QuickMvpAdapter<IAdapter>();
        setAdapter(myAdapter);
        // Only child-view clicks are handled; onItemClick is left empty.
        myAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item ends the handler before chooseMate is touched.
        MateItem iAdapter = (MateItem) adapter.getItem(position);
        if (iAdapter == null) {
            return;
        }
        chooseMate = iAdapter.getData();
        switch (view.getId()) {
            case R.id.iv_more: //更多
                // Tapping one's own entry offers only the leave option, whatever the role. For
                // others, role 0 gets kick and mute, plus set-manager when the group does not
                // require payment; role 1 gets kick and mute; any other role sees no dialog.
                if (chooseMate.getUid().equals(ApplicationEx.getInstance().getUid())) {
                    showMyselfDialog();
                } else {
                    if ("0".equals(mMateInfo.getUser_role_id())) {//群创建者
                        showCreatorDialog();
                    } else if ("1".equals(mMateInfo.getUser_role_id())) {//群主设置的管理员 没有 登出
                        showManagerDialog();//踢出 禁言
                    }
                }
                break;
            default:
                break;
        }
    }


    private void showManagerDialog() {
        showDialog(false, true, false, true);
    }

    //创建者
    private void showCreatorDialog() {
        //群需付费时不显示设为管理员
        showDialog(false, true, !SharePreferencesUtils.isGroupNeedPay(getContext()), true);
    }

    //用来显示自己
    private void showMyselfDialog() {
        showDialog(true, false, false, false);
    }

    /**
     * Each flag toggles one button in the shared layout, while cancel is always wired. For
     * example, showManagerDialog passes false, true, false, true, so kick and mute show and leave
     * and set-role stay hidden.
     */
    private void showDialog(boolean isShowLogout, boolean isShowKick, boolean isShowSetManager, boolean isShowMute) {
        mAlertDialog = new AlertDialog.Builder(getContext())
                .setContentView(R.layout.mate_bottom_dialog)
                .setFromBottom(true)
                .setFullWidth()
                .setViewVisible(R.id.logout, isShowLogout)
                .setViewVisible(R.id.kick, isShowKick)
                .setViewVisible(R.id.set_role, isShowSetManager)
                .setViewVisible(R.id.mute, isShowMute)
                .setOnClickLisenter(R.id.logout, view -> {
                    // Leaving asks for confirmation first; only the confirm button in
                    // showEnsureDialog calls logoutGroup.
                    showEnsureDialog();
                    mAlertDialog.dismiss();
                })
                .setOnClickLisenter(R.id.kick, view -> {
                    // Kick and set-role go through the presenter, whose success callbacks reload
                    // the list, while mute calls the IM SDK directly from this fragment.
                    mPresenter.kick(chooseMate.getUid());
                    mAlertDialog.dismiss();
                })
                .setOnClickLisenter(R.id.set_role, view -> {
                    mPresenter.setRole(chooseMate.getUid());
                    mAlertDialog.dismiss();
                })
                .setOnClickLisenter(R.id.mute, view -> {
                    muteMember(chooseMate.getUid());
                    mAlertDialog.dismiss();
                })
                .setOnClickLisenter(R.id.cancel, view -> mAlertDialog.dismiss())
                .show();
    }

    private void muteMember(String uid) {
        Log.i(TAG, "muteMember: " + uid + "  " + ApplicationEx.getInstance().getUid());
        // Changes the member's speak status in the group held in mGroupId, passing operation 2 as
        // given; the outcome is reported only as a toast.
        ECGroupManager ecGroupManager = SDKCoreHelper.getECGroupManager();
        ESpeakStatus speakStatus = new ESpeakStatus();
        speakStatus.setOperation(2);
        ecGroupManager.forbidMemberSpeakStatus(mGroupId, uid, speakStatus, (ecError, s, speakStatus1) ->
        {
            Log.i(TAG, "muteMember: " + ecError.toString());
            // Any code other than the three handled here shows the SDK's own errorMsg.
            if (ecError.errorCode == 200) {//成功
                showToast("禁言成功");
            } else if (ecError.errorCode == 590047) {//不能将自己禁言
                showToast("不能将自己禁言");
            } else if (ecError.errorCode == 590048) {//无操作权限
                showToast("无操作权限");
            } else {
                showToast(ecError.errorMsg);
            }

        });
    }

    private void showEnsureDialog() {
        // The dialog is not cancelable, so the user must press one of the two buttons; its message
        // is the out_msg from mMateInfo.
        new android.app.AlertDialog.Builder(getContext())
                .setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss())
                .setPositiveButton("确认退出", (dialogInterface, i) -> {
                    mPresenter.logoutGroup();
                    dialogInterface.dismiss();
                }).setCancelable(false)
                .setTitle("提醒")
                .setMessage(mMateInfo.getOut_msg())
                .show();

    }

    @Override
    public void returnMateInfo(MateEntity mateEntity) {
        mMateInfo = mateEntity;
        resetItemShowMore();
    }

    //权限
    private void resetItemShowMore() {
        // Role ids 0 and 1 both count as manager here, the same two roles that get a dialog in
        // onItemChildClick; every current item receives the flag, then one notify redraws the
        // list.
        int count = mAdapter.getItemCount();
        boolean isManger = "0".equals(mMateInfo.getUser_role_id()) || "1".equals(mMateInfo.getUser_role_id());
        for (int i = 0; i < count; i++) {
            MateItem iAdapter = (MateItem) mAdapter.getItem(i);
            if (iAdapter != null) {
                iAdapter.setManager(isManger);
            }
        }
        mAdapter.notifyDataChanged();
    }

    @Override
    public void logoutSuccess() {
        // Other screens learn of the departure through this EventBus message, posted before the
        // specialty chooser opens.
        EventBus.getDefault().post(new EventBusMessage<>(EventBusCode.EVENTBUS_PAY_LOGOUT_GROUP, null));
        startActivity(new Intent(getContext(), ChooseSpecialtyActivity.class));
    }


    //踢出
    @Override
    public void kickSuccess() {
        // Reloads the list so it reflects the member who was removed.
        autoRefresh();
    }

    //设为管理员
    @Override
    public void setRoleSuccess() {
        autoRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads from the first page whenever this fragment is shown again after being hidden.
        if (!hidden) {
            onRefresh();
        }
    }

}
