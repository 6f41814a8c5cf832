/*
 * Shows the user's daily study figures for the current subject. It posts the user id and subject
 * id to the getUserDayInfo endpoint, parses the reply into a ResultBean, and fills the score
 * gauge, the counters and two buttons from it. Loading starts in initData. It runs again only when
 * an event-bus message has raised a flag: Mind_message equal to 1 reloads on the next onResume,
 * and Practice_message equal to 2 reloads the next time the fragment is unhidden; each flag is
 * cleared once used. It also pushes the stored subject name into the MainActivity title on attach
 * and whenever the toolbar asks for a reset.
 */
package com.dranemex.newtiku.mvp.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.IntellUserDayInfoEntity;
import com.dranemex.newtiku.interfaces.MainToolBarHandler;
import com.dranemex.newtiku.mvp.activity.MainActivity;
import com.dranemex.newtiku.mvp.activity.personal.IntelligentBrushActivity;
import com.dranemex.newtiku.mvp.activity.personal.LearningReporActivity;
import com.dranemex.newtiku.mvpbase.base.BaseFragment;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.GsonUtil;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;
import com.dranemex.newtiku.view.SemicircleView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包名： com.dranemex.newtiku.mvp.fragment.main
 * 描述：智能测评页面
 */
public class SmartFragment extends BaseFragment implements MainToolBarHandler {
    /**
     * The view fields below are filled by the generated binding class from the layout ids named in
     * each annotation, and are nulled again when that binding is unbound.
     */
    @BindView(R.id.fragment_smart_Learning)
    TextView fragmentSmartLearning;
    @BindView(R.id.fragment_smart_semicircleview)
    SemicircleView fragmentSmartSemicircleview;
    @BindView(R.id.fragment_smart_correctrate)
    TextView fragmentSmartCorrectrate;
    @BindView(R.id.fragment_smart_ratetip)
    TextView fragmentSmartRatetip;
    @BindView(R.id.fragment_smart_circledivider)
    View fragmentSmartCircledivider;
    @BindView(R.id.fragment_smart_scoretotal)
    TextView fragmentSmartScoretotal;
    @BindView(R.id.fragment_smart_howmuch)
    TextView fragmentSmartHowmuch;
    @BindView(R.id.fragment_smart_sum)
    TextView fragmentSmartSum;
    @BindView(R.id.fragment_smart_insist)
    TextView fragmentSmartInsist;
    @BindView(R.id.fragment_smart_wrong)
    Button fragmentSmartWrong;

    /**
     * Cached copy of the stored sub_name value; it is refreshed on every title change.
     */
    private String subject_name;
    /**
     * Reload flag written by onEventBus and read in onResume; only the value 1 triggers a reload,
     * after which it is reset to 0.
     */
    private int Mind_message;
    /**
     * Reload flag written by onEventBus and read in onHiddenChanged; only the value 2 triggers a
     * reload, after which it is reset to 0.
     */
    private int Practice_message;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_smart;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Sets the title as soon as the fragment has a host, before its view exists, so the
        // subject name shows without waiting for data.
        changeMainTitle();
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Sends uid and sub_id as POST parameters. On errNo 0, the "result" field is mapped to a
     * ResultBean and rendered. Any other errNo shows the server's msg as a toast. A reply that is
     * not valid JSON, or that lacks errNo, is only printed, so the screen keeps its old values. A
     * transport failure shows the shared network-error toast.
     */
    private void getData() {
        ParametersPost post = new ParametersPost(getString(R.string.edu_api) + "getUserDayInfo");
        post.addParameter("uid", ApplicationEx.getInstance().getUid());
        post.addParameter("sub_id", SharePreferencesUtils.getSubjectId(getContext()));
        DranemexHttp.Post(getContext(), "getUserDayInfo", getString(R.string.secrectKey), post, true, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getInt("errNo") == 0) {//返回数据成功
                        String result1 = json.optString("result");
                        IntellUserDayInfoEntity.ResultBean deatailentity = GsonUtil.GsonToBean(result1, IntellUserDayInfoEntity.ResultBean.class);
                        Initializationdata(deatailentity);
                    } else {
                        showToast(json.getString("msg"));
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

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    /**
     * Fills every counter from one bean and re-installs both click listeners, so each reload
     * replaces the previous listeners. Each new listener captures the newest bean.
     */
    private void Initializationdata(IntellUserDayInfoEntity.ResultBean deatailentity) {
        final int yc_score = deatailentity.getYc_score();
        final int total_score = deatailentity.getTotal_score();
        fragmentSmartCorrectrate.setText(yc_score + "分");//正确率

        fragmentSmartScoretotal.setText("共" + total_score + "分");//总共分数

        // The gauge value is a percentage, for example yc_score 60 and total_score 80 give 60 / 80
        // * 100 = 75.0.
        float progress1 = (float) yc_score / total_score * 100f;
        // With float division, 0 / 0 yields NaN rather than throwing, so an all-zero day is sent
        // to the gauge as 0 instead.
        if (total_score == 0 && yc_score == 0) {
            fragmentSmartSemicircleview.setProgress(0f);
        } else {
            fragmentSmartSemicircleview.setProgress(progress1);
        }
        fragmentSmartHowmuch.setText(deatailentity.getPraxis_num() + "");//每日一练总数
        fragmentSmartSum.setText(deatailentity.getSub_num() + "");//智能做题总数
        fragmentSmartInsist.setText(deatailentity.getColock_num() + "");//坚持打卡

        fragmentSmartLearning.setOnClickListener(v -> {
            BuriedPointStatistics.executeWithSubId(getContext(), "10071", "主页打卡页");
            getContext().startActivity(new Intent(getContext(), LearningReporActivity.class));
        });

        fragmentSmartWrong.setOnClickListener(v -> {
            // The is_zhineng flag decides the outcome: 1 opens the practice screen, while any
            // other value only shows the server-provided zhineng_log text as a short toast.
            if (deatailentity.getIs_zhineng() == 1) {
                BuriedPointStatistics.executeWithSubId(getContext(), "10073", "主页打卡页");
                getContext().startActivity(new Intent(getContext(), IntelligentBrushActivity.class));
            } else {
                Toast.makeText(mActivity, deatailentity.getZhineng_log() + "", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void resetTitleName(TextView titleText, View pointIcon) {
        // Makes the toolbar's point icon visible for this tab, then re-applies the subject name.
        pointIcon.setVisibility(View.VISIBLE);
        changeMainTitle();
    }

    private void changeMainTitle() {
        // Runs only when hosted by MainActivity; the title is left unchanged when no sub_name has
        // been stored and the lookup returns null.
        if (getActivity() instanceof MainActivity) {
            subject_name = SharePreferencesUtils.getString(getContext(), "sub_name");
            if (subject_name != null) {
                ((MainActivity) getActivity()).setSubjectName(subject_name);
                ((MainActivity) getActivity()).resetSubjectName();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reacts only when the fragment becomes visible again, and only if a practice event set
        // the flag to 2 while it was hidden.
        if (!hidden) {
            if (Practice_message == 2) {
                getData();
                Practice_message = 0;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A mind event that arrived while the screen was paused causes exactly one reload here.
        if (Mind_message == 1) {
            getData();
            Mind_message = 0;
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        // No presenter is used; this screen makes its network call directly.
        return null;
    }

    /**
     * Performs the same request, parsing and rendering as getData. The only difference is that it
     * passes false instead of true as the boolean argument to DranemexHttp.Post.
     */
    private void getResumeData() {
        ParametersPost post = new ParametersPost(getString(R.string.edu_api) + "getUserDayInfo");
        post.addParameter("uid", ApplicationEx.getInstance().getUid());
        post.addParameter("sub_id", SharePreferencesUtils.getSubjectId(getContext()));
        DranemexHttp.Post(getContext(), "getUserDayInfo", getString(R.string.secrectKey), post, false, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getInt("errNo") == 0) {//返回数据成功
                        String result1 = json.optString("result");
                        IntellUserDayInfoEntity.ResultBean deatailentity = GsonUtil.GsonToBean(result1, IntellUserDayInfoEntity.ResultBean.class);
                        Initializationdata(deatailentity);
                    } else {
                        showToast(json.getString("msg"));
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

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    @Override
    protected void onEventBus(EventBusMessage busMessage) {
        super.onEventBus(busMessage);
        // The payload is cast to int, which unboxes an Integer. A null payload throws
        // NullPointerException, and a payload of any other type throws ClassCastException. Message
        // ids not listed here are ignored.
        switch (busMessage.getId()) {
            case EventBusCode.EVENTBUS_YESNO_MIND:
                Mind_message = ((int) busMessage.getMessage());
                break;

            case EventBusCode.EVENTBUS_YESNO_PRACTICE:
                Practice_message = ((int) busMessage.getMessage());
                break;
        }
    }

}
