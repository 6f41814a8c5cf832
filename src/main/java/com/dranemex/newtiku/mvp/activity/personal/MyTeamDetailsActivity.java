/*
 * Shows one of the user's teams: its name and rules in the header, a pull-to-refresh list of
 * members, and a button to leave the team. The "position" extra picks the team by indexing the
 * getMyGroup result, which initentity fetches again here; that fetch also replaces mGroupId.
 * Member rows come from the presenter through refreshData and loadData, and arrive in
 * onLoadComplete, which merges them into mDtaList, the list the adapter holds. Leaving goes
 * through a confirm dialog to logoutGroup, which on success posts QUIT_TEAM so the team list
 * refreshes, then closes this screen.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.MateEntity;
import com.dranemex.newtiku.entity.MyTeamEntity;
import com.dranemex.newtiku.mvp.adapter.MyTeamDetailsAdapter;
import com.dranemex.newtiku.mvp.contract.LoadType;
import com.dranemex.newtiku.mvp.presenter.impl.MyTeamDetailsPresenterImpl;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersGet;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.old.login.MyTeamDetailsContract;
import com.dranemex.newtiku.util.GsonUtil;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.util.TimeUtil;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;
import com.dranemex.newtiku.view.CustomLoadMoreView;
import com.dranemex.newtiku.view.DividerItemDecoration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTeamDetailsActivity extends BaseActivity<MyTeamDetailsContract.Presenter> implements MyTeamDetailsContract.View, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {
    @BindView(R.id.tv_back)
    ImageView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_titlename)
    TextView tvTitlename;
    @BindView(R.id.tv_titlename2)
    TextView tvTitlename2;
    @BindView(R.id.team_recyc)
    RecyclerView recyclerQuesAndans;
    @BindView(R.id.ptr_frame_layout)
    PtrClassicFrameLayout ptrFrameLayout;

    private MyTeamDetailsAdapter mAdapter;
    /**
     * MyTeamDetailsAdapter is built over this same list. The list is changed in place and never
     * replaced, so notifyDataSetChanged shows the changes.
     */
    private List<MateEntity.Mate> mDtaList = new ArrayList<>();
    /**
     * mGroupId starts as the group id saved in SharedPreferences and is overwritten once
     * initentity finds the chosen team.
     */
    private String mUserName, mGroupId;
    private String name;
    private String guize;
    private int position;
    /**
     * Read by the pull-down check, which allows a refresh only while this is 0.
     */
    private int mVerticalOffset = 0;
    private List<MyTeamEntity.ResultBean> resultBeans = new ArrayList<>();


    @Override
    protected void initData() {

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEnsureDialog();
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }


    @Override
    protected void initView() {
        mUserName = ApplicationEx.getInstance().getUserName();
        mGroupId = SharePreferencesUtils.getGroupId(getContext());
        // Throws if the extra is missing or is not a number; MyTeamActivity sends the row index as
        // a string.
        position = Integer.parseInt(getIntent().getStringExtra("position"));
        // autoRefresh only posts a delayed task, so it can be called before initSmartRefreshLayout
        // sets the handler; the handler is in place when the task fires 150 ms later.
        autoRefresh();
        initentity();
        initSmartRefreshLayout();
        initRecyclerView();

    }


    public void initentity() {
        // Fetches the same getMyGroup list the team list screen used, here as a GET with only uid,
        // so the chosen team can be found by index.
        ParametersGet parameters = new ParametersGet(getString(R.string.edu_openapi) + "newtk/getMyGroup");
        parameters.addParameter("uid", ApplicationEx.getInstance().getUid());
        String tiemStamp = TimeUtil.getCurrentTime() + "";


        DranemexHttp.Get(this, parameters, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {

                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("errNo");
                    // errNo 0 marks success; any other code leaves the header text and mGroupId
                    // unchanged.
                    if (code == 0) {
                        JSONArray chapterArray = jsonObject.optJSONArray("result");
                        List<MyTeamEntity.ResultBean> list = GsonUtil.jsonToList(chapterArray.toString(), MyTeamEntity.ResultBean.class);
                        if (list != null) {
                            // Both header lines and the group id come from the same entry, picked
                            // by the index of the row tapped on the list screen.
                            tvTitlename.setText(list.get(position).getGroupchat_name());
                            tvTitlename2.setText("战队规则: " + list.get(position).getSlogan());
                            // Leaving then leaves the team shown here.
                            mGroupId = list.get(position).getRl_groupid();
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged, and the header is left unset.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    /**
     * Leaves the team shown, once the team list has come; before that the one stored in
     * SharedPreferences.
     */
    public void logoutGroup() {
        // Sends the user name and the current mGroupId; showEnsureDialog's confirm button is the
        // caller here.
        ParametersPost parameters = new ParametersPost(getString(R.string.edu_api) + "logoutGroup");
        parameters.addParameter("username", mUserName);
        parameters.addParameter("rl_groupid", mGroupId);
        HttpCallBack<String> callBack = new HttpCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // errNo 0 means the leave succeeded. QUIT_TEAM is posted before finish so
                    // MyTeamActivity refreshes its list. Any other code only shows a failure toast
                    // and keeps this screen open.
                    if (jsonObject.getInt("errNo") == 0) {
                        showToast("您已退出战队");
                        EventBus.getDefault().post(new EventBusMessage(EventBusCode.QUIT_TEAM, null));
                        finish();
                    } else {
                        showToast("退出战队失败");
                    }
                } catch (Exception e) {
                    // Parse failures are only logged, and no toast is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A network error shows the shared net_error text.
                showToast(mContext.getString(R.string.net_error));
            }
        };
        DranemexHttp.Post(this, "logoutGroup", getString(R.string.secrectKey), parameters, true, callBack);
    }

    private void showEnsureDialog() {
        // The dialog is not cancelable, so the user must pick a button; only the confirm button
        // calls logoutGroup.
        new AlertDialog.Builder(getContext())
                .setNegativeButton("取消", ((di, i) -> {
                    di.dismiss();
                }))
                .setPositiveButton("确认退出", ((di, i) -> {
                    logoutGroup();
                    di.dismiss();
                }))
                .setTitle("提醒").setMessage("确定退出当前战队吗？")
                .setCancelable(false)
                .show();

    }

    private void initRecyclerView() {
        recyclerQuesAndans.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter = new MyTeamDetailsAdapter(getContext(), mDtaList);
        recyclerQuesAndans.setAdapter(mAdapter);
        recyclerQuesAndans.addItemDecoration(new DividerItemDecoration(getContext())
                .setDividerSpace(10)
                .setDivider(R.color.vipDivider));


        // Reaching the end of the list calls onLoadMoreRequested, which asks the presenter for
        // more members.
        mAdapter.setOnLoadMoreListener(this, recyclerQuesAndans);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            }
        });

    }


    @Override
    public void onLoadMoreRequested() {
        mPresenter.loadData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

    }


    public void initSmartRefreshLayout() {
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down starts a refresh only when PtrDefaultHandler finds the content at
                // its top and mVerticalOffset is 0.
                return mVerticalOffset == 0 && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.refreshData();
                // The header closes right away; the members arrive later in onLoadComplete, which
                // also calls refreshComplete.
                ptrFrameLayout.refreshComplete();
            }
        });
    }

    /**
     * 下拉刷新
     */
    private void autoRefresh() {
        ptrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task can run after the view bindings are cleared, when this field is
                // null.
                if (ptrFrameLayout == null)
                    return;
                ptrFrameLayout.autoRefresh();
            }
        }, 150);
    }


    @Override
    protected MyTeamDetailsContract.Presenter getPresenter() {
        return new MyTeamDetailsPresenterImpl(this, this);
    }

    @Override
    public void onLoadComplete(boolean isFailed, LoadType loadType, List<MateEntity.Mate> list) {
        if (loadType == LoadType.REFRESH) {
            // On refresh, a null or empty result keeps the old rows instead of clearing them.
            if (list != null && list.size() != 0) {
                Log.i("有没有数据", list.toString());
                mDtaList.clear();
                mDtaList.addAll(list);
            }
            mAdapter.loadMoreComplete();
        } else if (loadType == LoadType.MORE) {
            // For load-more, a failure shows the failed footer, a non-empty page is appended, and
            // an empty page calls loadMoreEnd; for example, a page of 0 rows ends loading.
            if (isFailed) {
                mAdapter.loadMoreFail();
            } else if (list != null && list.size() != 0) {
                mDtaList.addAll(list);
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
        mAdapter.notifyDataSetChanged();
        ptrFrameLayout.refreshComplete();

        if (loadType == LoadType.REFRESH) {
            // After a refresh, load-more is turned off when the rows do not fill the screen, so a
            // short list does not ask for more pages.
            mAdapter.disableLoadMoreIfNotFullPage();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_team_details;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onEventBus(EventBusMessage event) {
        super.onEventBus(event);
        int id = event.getId();
        // Stores the team name and rules sent with TEAM_NAME and TEAM_GUIZE; the header text
        // itself comes from initentity.
        if (id == EventBusCode.TEAM_NAME) {
            name = (String) event.getMessage();
        }
        if (id == EventBusCode.TEAM_GUIZE) {
            guize = (String) event.getMessage();
        }
    }


}
