/*
 * Renders one group in a list of groups the user can join. It shows the group's name, slogan,
 * sign-in count, correct rate and member avatars. It uses a type field to decide whether the card
 * gets a border and a badge.
 */
package com.dranemex.newtiku.mvp.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundFrameLayout;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.GroupEntity;
import com.dranemex.newtiku.mvpbase.base.BaseItem;
import com.dranemex.newtiku.view.AvatarLLManager;

/**
 * Description：加入群组item
 */
public class ChooseGroupItem extends BaseItem<GroupEntity.GrouplistBean> {

    public ChooseGroupItem(GroupEntity.GrouplistBean mDatas) {
        super(mDatas);
    }

    /**
     * The builder lets the list create one item per GroupEntity.GrouplistBean.
     */
    @Override
    public Builder builder() {
        return new Builder() {
            @Nullable
            @Override
            public BaseItem<GroupEntity.GrouplistBean> create(GroupEntity.GrouplistBean item) {
                return new ChooseGroupItem(item);
            }
        };
    }

    /**
     * Called for each bound row. The sign-in count gets the suffix "次", and the "most" label is
     * visible only when is_most equals 1.
     */
    @Override
    public void convert(BaseViewHolder helper, Context context) {
        helper.setText(R.id.tv_group_name, mData.getName());
        helper.setText(R.id.tv_group_slogan, mData.getSlogan());
        helper.setText(R.id.tv_sign_in_count, mData.getClock_num() + "次");
        helper.setText(R.id.tv_correct_rate_value, mData.getCorrect_rate());
        helper.setVisible(R.id.tv_is_most, mData.getIs_most() == 1);
        LinearLayout mAvatarLL = helper.getView(R.id.ll_avatar_container);
        // Avatars are rebuilt from the member portrait list on every bind.
        AvatarLLManager manager = new AvatarLLManager(context, mAvatarLL, mData.getMember_portrait(), 4, 29);
        manager.addAvatars();

        RoundFrameLayout frameLayout = helper.getView(R.id.round_frame_layout);
        // Only a type of exactly "1" gets a stroke width of 1. Any other value, including null,
        // gives 0, which also hides the pass icon.
        int strokeWidth = "1".equals(mData.getType()) ? 1 : 0;
        frameLayout.getDelegate().setStrokeWidth(strokeWidth);
        helper.setVisible(R.id.iv_ensure_pass, strokeWidth != 0);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_choose_group;
    }

}
