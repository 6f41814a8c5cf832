/*
 * Renders each group of an exercise report as a row with a gift-box icon and a five-column grid of
 * question cells. convert picks the icon and its click action from the group's is_open value and
 * forwards taps to the hosting ExerciseReportActivity, so mContext must be that activity or the
 * casts throw. Every bind builds a fresh ExerciseReportChildAdapter for the grid. When the group's
 * log status is 0 or 1, a tap on a grid cell calls the activity's tiaozhuan with the cell position
 * and the group id.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.support.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.ExerciseReportPresenterEntity;
import com.dranemex.newtiku.mvp.activity.exam.ExerciseReportActivity;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;

import java.util.List;

public class ExerciseReportAdapter extends BaseQuickAdapter<ExerciseReportPresenterEntity.ResultBean.ListBean, BaseViewHolder> {
    private boolean wrongornot;//曾经有过错题的标识
    /**
     * Holds the child adapter made by the latest bind; convert needs initSubjectRecyclerView to
     * have just replaced it before attaching the item listener.
     */
    private ExerciseReportChildAdapter exerciseReportChildAdapter;

    public ExerciseReportAdapter(@Nullable List<ExerciseReportPresenterEntity.ResultBean.ListBean> data) {
        super(R.layout.exercise_reportadapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ExerciseReportPresenterEntity.ResultBean.ListBean item) {
        ImageView image = helper.getView(R.id.exercise_reportadapter_image);
        RecyclerView mrecyclerview = helper.getView(R.id.exercise_reportadapter_recyclerview);
        // An is_open value other than -1, 0 or 1 leaves the recycled image and its old listener in
        // place.
        switch (item.getIs_open()) {
            case -1:
                /**
                 * 可领取
                 */
                image.setImageResource(R.drawable.giftbagred);
                // Both -1 and 1 show the red icon, so only the click action tells them apart.
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String box_id = item.getBox_id();
                        ((ExerciseReportActivity) mContext).Collecttreasurechest(box_id);

                    }
                });
                break;
            case 0:
                /**
                 * 未开启
                 */
                image.setImageResource(R.drawable.giftbaggrey);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ExerciseReportActivity) mContext).ShowToast();
                    }
                });
                break;
            case 1:
                /**
                 * 已领取
                 */
                image.setImageResource(R.drawable.giftbagred);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records a statistics event before the toast; the -1 and 0 cases send
                        // none.
                        BuriedPointStatistics.executeWithSubId(mContext,"10103","练习报告页");

                        ((ExerciseReportActivity) mContext).ReceivedShowToast();
                    }
                });
                break;
        }
        initSubjectRecyclerView(mrecyclerview, item.getPraxis_list());
        // For any other status the new child adapter gets no item listener, so its cells do
        // nothing on tap.
        if (item.getGroup_log_status() == 0 || item.getGroup_log_status() == 1) {
            exerciseReportChildAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    ((ExerciseReportActivity) mContext).tiaozhuan(position, item.getGid());
                }
            });
        }

    }

    /**
     * Builds a new child adapter over subjects, stores it in the field convert reads next, and
     * lays it out five per row, so 12 questions fill rows of 5, 5 and 2.
     */
    private void initSubjectRecyclerView(RecyclerView recyclerView, List<ExerciseReportPresenterEntity.ResultBean.ListBean.PraxisListBean> subjects) {
        exerciseReportChildAdapter = new ExerciseReportChildAdapter(subjects);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        recyclerView.setAdapter(exerciseReportChildAdapter);
    }
}
