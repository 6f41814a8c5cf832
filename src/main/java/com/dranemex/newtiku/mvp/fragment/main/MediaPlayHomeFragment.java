/*
 * Shows a pull-to-refresh list of live sessions under an exam countdown header, filled by a
 * presenter that reports back through the two onLoadComplete callbacks. initView schedules an
 * automatic refresh, installs the pull handler that calls the presenter's refreshData, and builds
 * the adapter over mDtaList. That list is edited in place by onLoadComplete and indexed by item
 * clicks. onLoadCompleteResultBean picks the exam entry matching the stored exam id and spreads
 * its remaining-day count over three text views. An event bus message carrying a live id makes
 * getSubIn post a subscription request and show a toast when the server answers with errNo 0.
 */
package com.dranemex.newtiku.mvp.fragment.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.ccvideo.live.CCLiveActivity;
import com.dranemex.newtiku.entity.MediaPlayHomeEntity;
import com.dranemex.newtiku.interfaces.MainToolBarHandler;
import com.dranemex.newtiku.mvp.adapter.MediaPlayHomeAdapter;
import com.dranemex.newtiku.mvp.contract.LoadType;
import com.dranemex.newtiku.mvp.contract.MediaPlayHomeContract;
import com.dranemex.newtiku.mvpbase.base.BaseFragment;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.old.login.MediaPlayHomePresenterImpl;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.common.views.dialog.AlertDialog;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;
import com.dranemex.newtiku.library_base.view.CircleImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaPlayHomeFragment extends BaseFragment<MediaPlayHomeContract.Presenter> implements MainToolBarHandler, MediaPlayHomeContract.View, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {


    @BindView(R.id.tv_goal)
    TextView tvGoal;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_day2)
    TextView tvDay2;
    @BindView(R.id.tv_day3)
    TextView tvDay3;
    @BindView(R.id.ll_dayout)
    LinearLayout llDayout;
    @BindView(R.id.team_recyc)
    RecyclerView recyclerQuesAndans;
    @BindView(R.id.ptr_frame_layout)
    PtrClassicFrameLayout ptrFrameLayout;
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.iv_live_no)
    ImageView ivLiveNo;
    @BindView(R.id.tv_live_no)
    TextView tvLiveNo;
    Unbinder unbinder;
    Unbinder unbinder1;
    /**
     * Compared with 0 in checkCanDoRefresh; nothing in this class assigns it after initialisation,
     * so only the content's scroll position decides whether a pull may start.
     */
    private int mVerticalOffset = 0;
    /**
     * List handed to the adapter at construction; onLoadComplete clears and refills this same
     * instance before notifyDataSetChanged, and item clicks read entries by adapter position, so
     * its order must match what is shown.
     */
    private List<MediaPlayHomeEntity.ResultBean.ListBean> mDtaList = new ArrayList<>();
    private MediaPlayHomeAdapter mAdapter;

    private CircleImageView iv_avater;
    private TextView tv_techer;
    private TextView tv_class_name;
    private ImageView iv_people_num;
    private TextView tv_people_num;
    private TextView tv_live_zt;
    private TextView tv_starttime;

    private AlertDialog mPaperPraxisDialogPay;


    public MediaPlayHomeFragment() {
    }


    @Override
    protected MediaPlayHomeContract.Presenter getPresenter() {
        // The presenter receives this fragment as its view, which is how onLoadComplete and
        // onLoadCompleteResultBean get called.
        return new MediaPlayHomePresenterImpl(getContext(), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_home;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // autoRefresh only posts a task for 150 ms later, so the handler set by
        // initSmartRefreshLayout is already in place when the refresh actually starts.
        autoRefresh();
        initSmartRefreshLayout();
        initRecyclerView();
    }

    /**
     * Toggles the empty-state image and text: visible when the list holds no items, gone
     * otherwise; it runs at the end of every list load.
     */
    private void initXianShi() {
        if (mDtaList.size() <= 0) {
            ivLiveNo.setVisibility(View.VISIBLE);
            tvLiveNo.setVisibility(View.VISIBLE);
        } else {
            ivLiveNo.setVisibility(View.GONE);
            tvLiveNo.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        recyclerQuesAndans.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MediaPlayHomeAdapter(getContext(), mDtaList);
        recyclerQuesAndans.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                BuriedPointStatistics.execute(getContext(), "10086", "直播列表页");
                // Opens the live screen with the clicked entry's id and subject id; position comes
                // straight from the adapter, so it indexes mDtaList directly.
                CCLiveActivity.startCCLiveActivity(mDtaList.get(position).getId(), view.getContext(), mDtaList.get(position).getSubject_id());
                Log.i("Subject_Name", "onItemClick: " + mDtaList.get(0).getSpecialty_name());


            }
        });


    }

    private void autoRefresh() {
        ptrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The posted task can run after the view binding has cleared this field, for
                // example when the view is destroyed within the 150 ms delay; returning early
                // avoids a NullPointerException.
                if (ptrFrameLayout == null) {
                    return;
                }
                ptrFrameLayout.autoRefresh();
            }
        }, 150);
    }

    public void initSmartRefreshLayout() {

        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Asks the presenter to reload; the header is also completed again when
                // onLoadComplete reports a REFRESH.
                mPresenter.refreshData();
                ptrFrameLayout.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start only when mVerticalOffset is 0 and the library's default check
                // finds the content scrolled to its top.
                return mVerticalOffset == 0 && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void resetTitleName(TextView titleName, View back) {
        // Sets the shared toolbar title for this page; the back view is left unchanged.
        titleName.setText("公开课");
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onLoadMoreRequested() {
        // Asks the presenter for more items; anything that comes back as LoadType.MORE is not
        // appended, since onLoadComplete only calls loadMoreFail for that type.
        mPresenter.loadData();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onLoadComplete(boolean isSuccess, LoadType loadType, List<MediaPlayHomeEntity.ResultBean.ListBean> data) {
        // A null REFRESH result leaves the previous items in place. isSuccess is not
        // checked anywhere in this method.
        if (loadType == LoadType.REFRESH) {
            // Null data keeps the current items; a non-null empty list clears them, which makes
            // initXianShi show the empty state. For example, 3 shown items followed by data of
            // size 0 leave mDtaList empty.
            if (data != null) {
                mDtaList.clear();
                if (data.size() != 0) {
                    Log.i("有没有数据", data.size() + "");
                    mDtaList.addAll(data);
                }
            }

            ptrFrameLayout.refreshComplete();
        } else if (loadType == LoadType.MORE) {
            mAdapter.loadMoreFail();
        }
        // Runs for every load type, so the list redraws even when nothing changed.
        mAdapter.notifyDataSetChanged();
        ptrFrameLayout.refreshComplete();
        if (loadType == LoadType.REFRESH) {
            ptrFrameLayout.refreshComplete();
        }


        initXianShi();



    }

    /**
     * Countdown state kept between calls: when no exam branch below matches, these keep the values
     * from the previous response, or 0 and null on the first call.
     */
    private int day_left;
    private String exam_year;
    private String exam_date;
    private long currentTime;
    private String counttime;

    @Override
    public void onLoadCompleteResultBean(boolean isSuccess, LoadType loadType, MediaPlayHomeEntity.ResultBean data) {

        // The stored exam id is compared as a string with "1" to "8"; each branch reads the exams
        // entry of the same number and is skipped when that entry is null.
        String exam_id = SharePreferencesUtils.getExam_id(getContext());

        Log.i("exaim", "onLoadCompleteResultBean: " +exam_id.toString() );
        Log.i("exaim", "onLoadCompleteResultBean: " + data + "----");

        if (data != null) {

            if (exam_id.equals("1") && data.getExams().get_$1() != null) {

                Log.i("几", "onLoadCompleteResultBean: " + data.getExams().get_$1() + "---");
                //倒计时
                day_left = data.getExams().get_$1().getDay_left();
                exam_year = data.getExams().get_$1().getExam_year();
                exam_date = data.getExams().get_$1().getExam_date();

            }
            if (exam_id.equals("2") && data.getExams().get_$2() != null) {
                Log.i("几", "onLoadCompleteResultBean: " + data.getExams().get_$2() + "---");
                //倒计时
                day_left = data.getExams().get_$2().getDay_left();
                exam_year = data.getExams().get_$2().getExam_year();
                exam_date = data.getExams().get_$2().getExam_date();
            }
            if (exam_id.equals("3") && data.getExams().get_$3() != null) {
                //倒计时
                day_left = data.getExams().get_$3().getDay_left();
                exam_year = data.getExams().get_$3().getExam_year();
                exam_date = data.getExams().get_$3().getExam_date();
            }
            if (exam_id.equals("4") && data.getExams().get_$4() != null) {
                //倒计时
                day_left = data.getExams().get_$4().getDay_left();
                exam_year = data.getExams().get_$4().getExam_year();
                exam_date = data.getExams().get_$4().getExam_date();
            }
            if (exam_id.equals("5") && data.getExams().get_$5() != null) {
                //倒计时
                day_left = data.getExams().get_$5().getDay_left();
                exam_year = data.getExams().get_$5().getExam_year();
                exam_date = data.getExams().get_$5().getExam_date();
            }
            if (exam_id.equals("6") && data.getExams().get_$6() != null) {
                //倒计时
                day_left = data.getExams().get_$6().getDay_left();
                exam_year = data.getExams().get_$6().getExam_year();
                exam_date = data.getExams().get_$6().getExam_date();
            }
            if (exam_id.equals("7") && data.getExams().get_$7() != null) {
                //倒计时
                day_left = data.getExams().get_$7().getDay_left();
                exam_year = data.getExams().get_$7().getExam_year();
                exam_date = data.getExams().get_$7().getExam_date();
            }
            if (exam_id.equals("8") && data.getExams().get_$8() != null) {
                //倒计时
                day_left = data.getExams().get_$8().getDay_left();
                exam_year = data.getExams().get_$8().getExam_year();
                exam_date = data.getExams().get_$8().getExam_date();
            }


            //转换为时间格式
            if (exam_date != null) {
                String date = exam_date.replace("-", "月");
                tvGoal.setText("距离" + exam_year + "年考试(" + date + ")还有");
            }

            //倒计时
            counttime = String.valueOf(day_left);
            Log.i("看卡时间", "onLoadCompleteResultBean: " + counttime);
            // Splits the day count over three digit views: 125 gives 1, 2, 5; 42 gives 0, 4, 2; 7
            // gives 0, 0, 7; zero or negative gives 0, 0, 0. A count of four or more digits falls
            // to the last branch, so 1234 puts "1234" whole into tvDay3.
            if (day_left <= 0) {

                tvDay.setText("0");
                tvDay2.setText("0");
                tvDay3.setText("0");

            } else if (counttime.length() == 3) {
                String substring = counttime.substring(counttime.length() - 1);
                String counttime2 = counttime.substring(0, 1);
                String counttime3 = counttime.substring(1, 2);
                tvDay.setText(counttime2);
                tvDay2.setText(counttime3);
                tvDay3.setText(substring);
            } else if (counttime.length() == 2) {
                String counttime3 = counttime.substring(1, 2);
                String counttime2 = counttime.substring(0, 1);
                tvDay.setText("0");
                tvDay2.setText(counttime2);
                tvDay3.setText(counttime3);
            } else {
                tvDay.setText("0");
                tvDay2.setText("0");
                tvDay3.setText(counttime);
            }
        }
    }

    public void getSubIn(String live_id) {
        // Builds the subscription request for the given live id with the current user's uid and
        // subscribe set to 1.
        ParametersPost parametersPost = new ParametersPost(getContext().getString(R.string.edu_url) + "api/subscribeZKLive");
        parametersPost.addParameter("uid", ApplicationEx.getInstance().getUid());
        parametersPost.addParameter("live_id", live_id);
        parametersPost.addParameter("subscribe", 1);
        DranemexHttp.Post(getContext(), "subscribeZKLive", getContext().getString(R.string.secrectKey), parametersPost, new HttpCallBack<String>() {
            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int errNo = jsonObject.optInt("errNo");
                    // optInt yields 0 when errNo is absent, so a reply without that key also
                    // counts as success; any other value shows no message.
                    if (errNo == 0) {
                        ToastUtil.showToastByType(getContext(),2, "成功预约");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not a JSON object shows the parser's message as a toast.
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors are only passed to the base callback; nothing is shown to the
                // user here.
                super.onError(ex, isOnCallback);
            }
        });
    }

    @Override
    protected void onEventBus(EventBusMessage messag) {
        super.onEventBus(messag);
        // Only EVENTBUS_IS_SUB is handled; its payload is cast to String as the live id, so a
        // payload of any other type throws ClassCastException.
        if (messag.getId() == EventBusCode.EVENTBUS_IS_SUB) {
            getSubIn((String) messag.getMessage());
        }
    }

}
