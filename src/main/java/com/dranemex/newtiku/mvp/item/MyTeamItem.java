/*
 * Binds a team result entity to the item_my_team row: convert copies group name, slogan, clock-in
 * count and correct rate into text views, sets a fixed action label, then builds member avatars
 * into a LinearLayout. builder creates new MyTeamItem instances for further entities.
 */
package com.dranemex.newtiku.mvp.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.MyTeamEntity;
import com.dranemex.newtiku.mvpbase.base.BaseItem;
import com.dranemex.newtiku.view.AvatarLLManager;

public class MyTeamItem extends BaseItem<MyTeamEntity.ResultBean> {


    public MyTeamItem(MyTeamEntity.ResultBean data) {
        super(data);
    }

    @Override
    public BaseItem<MyTeamEntity.ResultBean>.Builder builder() {
        return new BaseItem<MyTeamEntity.ResultBean>.Builder() {
            @Override
            @Nullable
            public BaseItem<MyTeamEntity.ResultBean> create(MyTeamEntity.ResultBean data) {
                return new MyTeamItem(data);
            }
        };
    }

    @Override
    public void convert(BaseViewHolder holder, Context mContext) {
        holder.setText(R.id.tv_group_name, mData.getGroupchat_name());
        holder.setText(R.id.tv_group_slogan, mData.getSlogan());
        holder.setText(R.id.tv_sign_in_count, mData.getClock_num());
        holder.setText(R.id.tv_correct_rate_value, mData.getCorrect_rate());
        holder.setText(R.id.tv_join_group, "查看详情");

        // 头像
        LinearLayout mLayout = holder.getView(R.id.ll_avatar_container);
        // A new AvatarLLManager is made on every bind from the member portrait list and the
        // numbers 4 and 29 as given, and addAvatars fills the container.
        new AvatarLLManager(mContext, mLayout, mData.getMember_portrait(), 4, 29).addAvatars();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_my_team;
    }

}
