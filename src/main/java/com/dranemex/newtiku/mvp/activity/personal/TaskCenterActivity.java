/*
 * Loads a detail record from getSignDetail and shows its coin count, a grid of days, banner images
 * and three text values. initView configures the banner, sends the request and attaches the scroll
 * listener. The success callback parses the result into a TaskCenterEntity, and returnData pushes
 * its fields into the views. The top bar is transparent at scroll offset 0 and red otherwise, and
 * onResume paints the status bar the same red.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.jaeger.library.StatusBarUtil;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.TaskCenterEntity;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.GsonUtil;
import com.dranemex.newtiku.view.BannerLayout;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskCenterActivity extends BaseActivity {

    @BindView(R.id.top_layout)
    ConstraintLayout topLayout;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.tv_coin_count)
    TextView tvCoinCount;
    @BindView(R.id.grid_7day)
    GridLayout grid7Day;
    @BindView(R.id.banner)
    BannerLayout bannerLayout;
    @BindView(R.id.add_thread)
    TextView tvAddThread;
    @BindView(R.id.reply_thread)
    TextView tvReplyThread;
    @BindView(R.id.share_data)
    TextView tvShareData;
    /**
     * Holds the last parsed response, set by returnData.
     */
    private TaskCenterEntity mTaskCenterEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_center;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initData() {

    }

    private void initBannerLayout() {
        bannerLayout.attachActivity(this);
        bannerLayout.setRatio(3.5);
        bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    private void initScrollView() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Only an exact offset of 0 restores transparency; any scroll away from the top,
                // even by one pixel, paints the bar red.
                if (scrollY == 0) {
                    topLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                } else {
                    topLayout.setBackgroundColor(getResources().getColor(R.color.red2e));
                }
            }
        });
    }

    @Override
    protected void initView() {
        // The banner is configured before the request whose result supplies its images.
        initBannerLayout();
        requestData();
        initScrollView();
    }

    @OnClick(R.id.tv_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.tv_exchange)
    void onClickExchange() {
    }

    @OnClick(R.id.tv_click_detail)
    void onClickDetail() {
    }

    /**
     * Stores the entity, then fills the coin count, the day grid, the banner images and the three
     * text views, in that order.
     */
    private void returnData(TaskCenterEntity taskCenterEntity) {
        mTaskCenterEntity = taskCenterEntity;
        tvCoinCount.setText(taskCenterEntity.getMy_coin());
        setGridLayoutDay(taskCenterEntity.getContinue_day());
        setBannerImgs(taskCenterEntity.getImg());
        tvAddThread.setText(taskCenterEntity.getAddthread());
        tvReplyThread.setText(taskCenterEntity.getReply());
        tvShareData.setText(taskCenterEntity.getShare());
    }

    private void setBannerImgs(List<String> imgs) {
        bannerLayout.setViewUrls(imgs);
    }

    /**
     * Marks grid items 0 through continueDay - 1, capped at the first six. For example, "3" gives
     * endPosition 2 and marks items 0, 1 and 2, while "0" marks none. Items are only marked here,
     * never reset, and a non-numeric value throws NumberFormatException.
     */
    private void setGridLayoutDay(String continueDay) {
        int endPosition = Integer.parseInt(continueDay) - 1;
        for (int i = 0; i < 6; i++) {
            if (i <= endPosition) {
                changeGridItemState(i);
            }
        }

    }

    /**
     * Expects each grid child to be a LinearLayout whose first child is a RoundTextView; any other
     * structure throws ClassCastException. Marking sets white text, a bottom drawable and a red
     * background through the RoundTextView delegate.
     */
    private void changeGridItemState(int i) {
        LinearLayout linearLayout = (LinearLayout) grid7Day.getChildAt(i);
        RoundTextView roundTextView = (RoundTextView) linearLayout.getChildAt(0);
        roundTextView.setTextColor(getResources().getColor(R.color.white));

        roundTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.sign_select_dui);

        roundTextView.getDelegate().setBackgroundColor(getResources().getColor(R.color.red2e));
    }

    private void requestData() {
        // Sends no extra parameters and is signed with the passport key rather than the one
        // SiteActivity uses.
        ParametersPost po = new ParametersPost(getString(R.string.passport_api) + "getSignDetail");
        DranemexHttp.Post(getContext(), "getSignDetail",this.getString(R.string.secrectKey_passport), po, new HttpCallBack<String>(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject json = new JSONObject(result);
                    // A missing errNo reads as 0 and is treated as success.
                    final int errNo = json.optInt("errNo");
                    if (errNo == 0) {
                        // The entity is parsed from the "result" string; only JSONException is
                        // caught here.
                        TaskCenterEntity taskCenterEntity = GsonUtil.GsonToBean(json.optString("result"), TaskCenterEntity.class);
                        returnData(taskCenterEntity);
                    } else {
                        showToast(json.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                // Shows a fixed network-error text rather than the exception message.
                showToast(getString(R.string.net_error));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume so the status bar stays red after returning to the screen; the 0
        // is the alpha argument.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.red2e),0);
    }
}
