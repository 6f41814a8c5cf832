/*
 * Binds a team result entity to the item_my_team row, the same layout MyTeamItem uses. Only the
 * group name and slogan come from the data, while the sign-in count, rate and button labels
 * receive constant text. builder produces new MyTeamDetailsItem instances for further entities.
 */
package com.dranemex.newtiku.mvp.item;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.MyTeamEntity;
import com.dranemex.newtiku.mvpbase.base.BaseItem;

public class MyTeamDetailsItem extends BaseItem<MyTeamEntity.ResultBean> {


    public MyTeamDetailsItem(MyTeamEntity.ResultBean data) {
        super(data);
    }

    @Override
    public BaseItem<MyTeamEntity.ResultBean>.Builder builder() {
        return new BaseItem<MyTeamEntity.ResultBean>.Builder() {
            @Override
            @Nullable
            public BaseItem<MyTeamEntity.ResultBean> create(MyTeamEntity.ResultBean data) {
                return new MyTeamDetailsItem(data);
            }
        };
    }

    @Override
    public void convert(BaseViewHolder holder, Context mContext) {
        holder.setText(R.id.tv_group_name, mData.getGroupchat_name());
        holder.setText(R.id.tv_group_slogan, mData.getSlogan());
        holder.setText(R.id.tv_sign_in_count, "15");
        holder.setText(R.id.tv_correct_rate_value, "正确率");
        holder.setText(R.id.tv_join_group, "查看详情");

    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_my_team;
    }

}
