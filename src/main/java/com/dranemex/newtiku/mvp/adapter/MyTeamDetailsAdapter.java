/*
 * Binds each team member to an item_my_team_details row with their name, check-in count, active
 * value, overall accuracy and the latest check-in line with its rate. The check-in text and the
 * accuracy badge depend on whether the member has a check-in time. The avatar loads through
 * ZLImageLoader, using the context passed to the constructor.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.MateEntity;
import com.dranemex.newtiku.util.TimeUtil;
import com.dranemex.newtiku.util.http.ZLImageLoader;

import java.util.List;

public class MyTeamDetailsAdapter extends BaseQuickAdapter<MateEntity.Mate, BaseViewHolder> {

    public MyTeamDetailsAdapter(Context mContext, @Nullable List<MateEntity.Mate> data) {
        super(R.layout.item_my_team_details, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MateEntity.Mate item) {
        helper.setText(R.id.tv_name,item.getUsername());

        helper.setText(R.id.tv_card_num,item.getAll_sign());
        helper.setText(R.id.tv_active_num,item.getActive());
        helper.setText(R.id.tv_accuracy_num,String.valueOf(item.getAll_correct_rate()));

        // The per-check-in rate gets a percent sign, unlike the overall rate above, so a rate of
        // 85 shows as "85%".
        helper.setText(R.id.tv_accuracy, String.valueOf(item.getCorrect_rate())+"%");

        ZLImageLoader.getInstance().displayImage(mContext,item.getAvatar(),(ImageView)helper.getView(R.id.iv_avatar));

        // The no-data text applies whenever there is no check-in time; the accuracy view is hidden
        // only when the rate is also zero or below.
        if (item.getCreate_time() == null) {
            helper.setText(R.id.tv_card,"暂无打卡数据");
            helper.getView(R.id.tv_accuracy).setVisibility(item.getCorrect_rate() <= 0 ? View.GONE : View.VISIBLE);
        } else {
            helper.getView(R.id.tv_accuracy).setVisibility(View.VISIBLE);
            // create_time holds seconds as a string, so it is parsed and multiplied by 1000 to get
            // milliseconds; a non-numeric value makes Long.parseLong throw.
            helper.setText(R.id.tv_card, TimeUtil.timestampToPostTime(Long.parseLong(item.getCreate_time()) * 1000) + "打卡 - 正确率 ");
        }
    }
}
