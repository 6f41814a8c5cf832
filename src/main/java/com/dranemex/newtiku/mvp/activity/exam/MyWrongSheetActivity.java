/*
 * Loads the user's wrong-answer sheet for a subject over HTTP and lays its items out in a
 * six-column grid. Tapping a cell or the continue button stores nothing new; it opens
 * MyWrongDetailActivity at an index, with the sheet in the intent. The sheet is also placed in
 * ApplicationEx when it arrives. Deletions made in the detail screen come back as EventBus
 * messages that remove the matching cell, and the screen closes once the grid is empty.
 */
package com.dranemex.newtiku.mvp.activity.exam;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.WrongSheetEntity;
import com.dranemex.newtiku.mvp.adapter.MyWrongSheetAdapter;
import com.dranemex.newtiku.mvpbase.base.BaseMvpActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.GsonUtil;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;
import com.dranemex.newtiku.view.GridItemDecoration;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWrongSheetActivity extends BaseMvpActivity {

    @BindView(R.id.rv_wrong_sheet)
    RecyclerView mRecyclerView;
    @BindView(R.id.load_imageview)
    ImageView loadImageview;
    private Map message;
    private MyWrongSheetAdapter mAdapter;

    private String SUB_ID;
    private WrongSheetEntity mWrongSheetEntity;

    public static Intent newIntent(Context context, String subId) {
        Intent intent = new Intent(context, MyWrongSheetActivity.class);
        intent.putExtra("sub_id", subId);
        return intent;
    }

    @Override
    protected void initData() {
        SUB_ID = getIntent().getStringExtra("sub_id");
    }

    @OnClick(R.id.tv_continue)
    void onClickContinue() {
        // Does nothing until the sheet has loaded.
        if (mWrongSheetEntity == null) return;
        // The loading dialog stays up until onRestart hides it, when the user returns from the
        // detail screen.
        showLoadDialog("正在加载中...");
        BuriedPointStatistics.executeWithSubId(getContext(), "10056", "错题表页");
        int pos = getLastPosition();
        Intent intent = MyWrongDetailActivity.newIntent(getContext(), mWrongSheetEntity, pos);
        startActivity(intent);
    }

    /**
     * Resumes at the question whose praxis id equals getBefore(). An empty value, "0", or an id
     * absent from the list all give index 0. For example, before "812" with ids ["300", "812"]
     * returns 1.
     */
    private int getLastPosition() {
        String praxis_id = mWrongSheetEntity.getBefore();
        if (TextUtils.isEmpty(praxis_id) || "0".equals(praxis_id)) return 0;
        List<WrongSheetEntity.Item> items = mWrongSheetEntity.getList();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (praxis_id.equals(items.get(i).getPraxis_id())) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wrong_sheet;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        setTitle("错题表");
        getWrongList();
    }

    /**
     * 适配数据
     *
     * @param mWrongSheetEntity 错题表数据
     */
    private void returnWrongSheet(WrongSheetEntity mWrongSheetEntity) {
        // Must be stored before any detail screen opens, because MyWrongDetailActivity takes the
        // sheet from ApplicationEx (its intent's copy only once the process was recreated).
        ApplicationEx.getInstance().setWrongEntiy(mWrongSheetEntity);
        this.mWrongSheetEntity = mWrongSheetEntity;
        mAdapter = new MyWrongSheetAdapter(mWrongSheetEntity.getList());
        // The decoration adds a horizontal gap of dp_15 in a transparent colour between cells.
        mRecyclerView.addItemDecoration(new GridItemDecoration.Builder(getContext())
                .setHorizontalSpan(R.dimen.dp_15)
                .setColorResource(R.color.transparent)
                .build());
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            showLoadDialog("正在加载中...");
            // The grid position is passed unchanged as the detail pager's start index, so both
            // lists share one order.
            startActivity(MyWrongDetailActivity.newIntent(getContext(), mWrongSheetEntity, position));
                }
        );
    }

    /**
     * 错题列表
     */
    private void getWrongList() {
        // The subject id sent with the request comes from shared preferences.
        ParametersPost parametersPost = new ParametersPost(getString(R.string.edu_api) + "getWrongsBySubid");
        parametersPost.addParameter("uid", ApplicationEx.getInstance().getUid());
        parametersPost.addParameter("sub_id", SharePreferencesUtils.getSub_id(this));
        DranemexHttp.Post(getContext(), "getWrongsBySubid", getString(R.string.secrectKey), parametersPost, true, new HttpCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    int errNo = jsonObject.getInt("errNo");
                    // errNo 0 means success, and "result" holds the sheet JSON. Any other value
                    // shows the server's "msg" as a toast.
                    if (errNo == 0) {
                        WrongSheetEntity mWrongSheetEntity = GsonUtil.GsonToBean(jsonObject.getString("result"), WrongSheetEntity.class);
                        returnWrongSheet(mWrongSheetEntity);
                    } else {
                        showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showToast(mContext.getString(R.string.net_error));
            }
        });


    }

    @Override
    protected void onEventBus(EventBusMessage message) {
        super.onEventBus(message);
        if (message.getId() == EventBusCode.WRONG_SHEET_DELETE_PROBLEM) {
            // The message's Integer payload is unboxed here. It is the index the detail screen
            // removed from its own list.
            int pos = (int) message.getMessage();
            // mAdapter is null until the sheet has loaded, so events that arrive earlier are
            // dropped.
            if (mAdapter != null) {
                mAdapter.remove(pos);
                if (mAdapter.getItemCount() == 0) finish();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Pairs with the showLoadDialog calls made before starting the detail screen.
        hideLoadDialog();


    }
}
