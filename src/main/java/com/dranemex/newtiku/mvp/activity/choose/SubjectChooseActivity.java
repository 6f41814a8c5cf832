/*
 * Shows a pull-to-refresh list of specialties with their subjects, and records a subject delivered
 * by an event-bus message. initView sets up the RecyclerView and refresh handler, then triggers a
 * refresh after 150 ms. Each refresh asks the presenter for the list, and returnSubjectList swaps
 * in the entries that have subjects and ends the refresh animation. On EVENTBUS_SUBID the
 * subject's id and name are saved to shared preferences, and ChooseGroupActivity opens with that
 * id while this screen closes. The back arrow also opens ChooseGroupActivity, but without an id.
 */
package com.dranemex.newtiku.mvp.activity.choose;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.JoinTrainSuccessEntity;
import com.dranemex.newtiku.entity.SpecialtyEntity;
import com.dranemex.newtiku.entity.SpecialtyNew;
import com.dranemex.newtiku.mvp.adapter.SubjectAdapter;
import com.dranemex.newtiku.mvp.contract.ChooseSpecialtyContract;
import com.dranemex.newtiku.mvp.presenter.impl.ChooseSpecialtyPresenterImpl;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SubjectChooseActivity extends BaseActivity<ChooseSpecialtyContract.Presenter> implements
        ChooseSpecialtyContract.View, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rv_choose_specialty)
    RecyclerView mRecyclerView;
    @BindView(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mRefreshLayout;
    @BindView(R.id.tv_back)
    ImageView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * The same list object is handed to SubjectAdapter, so it is only cleared and refilled, never
     * replaced.
     */
    private List<SpecialtyEntity> mData = new ArrayList<>();

    private SubjectAdapter mAdapter;

    private SpecialtyNew mSpecialtyNew;

    /**
     * Holds the subject carried by the most recent EVENTBUS_SUBID message.
     */
    private SpecialtyEntity.SubjectInfo sub_id;

    @Override
    public void returnSubjectList(SpecialtyNew specialtyNew) {
        Log.i("看一下", "returnSubjectList: " + String.valueOf(specialtyNew.getList()));
        this.mSpecialtyNew = specialtyNew;
        // Any header and footer views on the adapter are dropped before the rows are reloaded.
        mAdapter.removeAllHeaderView();
        mAdapter.removeAllFooterView();
        addSubjectList();
        // The refresh animation ends even when the returned list is null and the old rows stay.
        mRefreshLayout.refreshComplete();
    }

    // 用返回的专业列表替换当前数据并刷新列表
    private void addSubjectList() {
        List<SpecialtyEntity> list = mSpecialtyNew.getList();
        // A null list leaves the current rows in place instead of emptying the screen.
        if (list != null) {
            mData.clear();
            // The filter works in place and returns the same list it was given, after the entries
            // with no subjects are removed.
            mData.addAll(removeEmptyData(list));
            mAdapter.notifyDataSetChanged();
        }
    }

    // 移除没有子科目的空数据
    private List<SpecialtyEntity> removeEmptyData(List<SpecialtyEntity> testPaperList) {
        // Iterating backwards means a removal only shifts entries already checked: with three
        // entries where index 1 is empty, removing it moves index 2 down, and index 2 has already
        // been visited.
        for (int i = testPaperList.size() - 1; i >= 0; i--) {
            SpecialtyEntity paperList = testPaperList.get(i);
            // A null subject list and an empty one are both treated as empty.
            if (paperList.getSubject_info() == null || paperList.getSubject_info().size() == 0) {
                testPaperList.remove(i);
            }
        }
        return testPaperList;
    }

    @Override
    protected void initData() {
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back reopens ChooseGroupActivity explicitly, with no "sub_id" extra, and
                // closes this screen.
                startActivity(new Intent(SubjectChooseActivity.this, ChooseGroupActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        tvTitle.setText("选择专业");
        initRecyclerView();
        initRefreshLayout();
        autoRefresh();
    }

    private void autoRefresh() {
        // Jumps to the top of the list before the delayed automatic refresh starts.
        mRecyclerView.scrollToPosition(0);
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The layout field is null once the bindings are cleared, so a post that runs
                // after that does nothing.
                if (mRefreshLayout == null) {
                    return;
                }
                mRefreshLayout.autoRefresh();
            }
        }, 150);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Every refresh, whether pulled or automatic, reloads through the presenter, and
                // the result comes back in returnSubjectList.
                mPresenter.getSubjectList();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SubjectAdapter(this, mData);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected ChooseSpecialtyContract.Presenter getPresenter() {
        // The presenter receives a context and this activity as its view, and reports back through
        // returnSubjectList.
        return new ChooseSpecialtyPresenterImpl(getContext(), this);
    }

    @Override
    public void addTrainGroupFailed(SpecialtyEntity.SubjectInfo subjectInfo) {

    }

    @Override
    public void addTrainGroupSuccess(JoinTrainSuccessEntity joinTrainSuccessEntity) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sele_specialty;
    }

    @Override
    public void returnUpgradeMsg(String upgradeMsg) {

    }


    @Override
    protected void onEventBus(EventBusMessage message) {
        super.onEventBus(message);
        int id = message.getId();
        // Only this id is acted on here; every message still reaches the base class first.
        if (id==EventBusCode.EVENTBUS_SUBID){
            sub_id = (SpecialtyEntity.SubjectInfo) message.getMessage();
            // The subject's id and name are stored under the subject-id preference and
            // "group_name", each written blank first and then with the real value.
            SharePreferencesUtils.putSubjectId(getContext(), "");
            SharePreferencesUtils.putSubjectId(getContext(), sub_id.getId());

            SharePreferencesUtils.putString(getContext(), "group_name", "");
            SharePreferencesUtils.putString(getContext(), "group_name", sub_id.getName());
            Log.i("啥id", "onItemClick: " + sub_id.getId() + "---" + sub_id.getName());
            Intent intent = new Intent(this,ChooseGroupActivity.class);
            // The subject id is passed as the "sub_id" extra before this screen finishes.
            intent.putExtra("sub_id",sub_id.getId());
            startActivity(intent);
            finish();
        }

    }
}
