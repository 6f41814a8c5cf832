/*
 * Renders one row of a ranking list that is either per-user or per-group, chosen by the GROUP_RANK
 * flag. convert fills name, description and avatar for the chosen mode, styles the score, then
 * uses the position from getItemPosition to show a medal for the first three rows and a number for
 * the rest. builder passes the flag on, so items created from a group-rank item stay in group
 * mode.
 */
package com.dranemex.newtiku.mvp.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.RankEntity;
import com.dranemex.newtiku.mvpbase.base.BaseItem;
import com.dranemex.newtiku.util.SpanUtils;
import com.dranemex.newtiku.util.http.ZLImageLoader;

public class RankItem extends BaseItem<RankEntity.Rank> {

    // 是否是分组排行
    private boolean GROUP_RANK;

    public RankItem setGroupRank(boolean groupRank) {
        this.GROUP_RANK = groupRank;
        return this;
    }

    public RankItem(RankEntity.Rank data) {
        super(data);
    }

    @Override
    public BaseItem<RankEntity.Rank>.Builder builder() {
        return new BaseItem<RankEntity.Rank>.Builder() {
            @Override
            public BaseItem<RankEntity.Rank> create(RankEntity.Rank data) {
                return new RankItem(data).setGroupRank(GROUP_RANK);
            }
        };
    }

    @Override
    public void convert(BaseViewHolder holder, Context mContext) {
        // Group rows use a fixed planet-group drawable instead of loading a remote avatar.
        if (GROUP_RANK) {
            holder.setText(R.id.tv_name, mData.getGroup_name());
            holder.setText(R.id.tv_desc, mData.getSlogan());
            holder.setImageResource(R.id.iv_avatar, R.drawable.ic_planet_group);
        } else {
            holder.setText(R.id.tv_name, mData.getUsername());
            holder.setText(R.id.tv_desc, mData.getIntroduction());

            ImageView iv_avatar = holder.getView(R.id.iv_avatar);
            ZLImageLoader.getInstance().displayImage(mContext, mData.getAvatar(), iv_avatar,
                    ZLImageLoader.getAvatarConfig());
        }

        // With score 95 the text is "95分", and only the "分" suffix is restyled with size 11 and
        // the gray999 color.
        holder.setText(R.id.tv_score, SpanUtils.changeTextStyle(mData.getScore() + "分", "分", 11,
                mContext.getResources().getColor(R.color.colorGray999), 0));

        showRateView(holder);
    }

    // 设置排行控件
    private void showRateView(BaseViewHolder holder) {
        ImageView iv_medal = holder.getView(R.id.iv_medal);
        TextView tv_rank = holder.getView(R.id.tv_rank);

        int postion = getItemPosition();
        // 奖牌
        showMedal(iv_medal, postion);
        // 排行
        showRateText(tv_rank, postion);
    }

    // 排行
    private void showRateText(TextView tv_rank, int postion) {
        // Positions 0 to 2 already show a medal, so their number is hidden; from position 3 on the
        // text is one-based, e.g. position 3 shows "4".
        if (postion < 3) {
            tv_rank.setVisibility(View.GONE);
        } else {
            tv_rank.setText(String.valueOf(postion + 1));
            tv_rank.setVisibility(View.VISIBLE);
        }
    }

    // 显示奖牌
    private void showMedal(ImageView iv_medal, int postion) {
        int res;
        int visibility;
        switch (postion) {
            case 0:
                res = R.drawable.ic_medal_1;
                visibility = View.VISIBLE;
                break;
            case 1:
                res = R.drawable.ic_medal_2;
                visibility = View.VISIBLE;
                break;
            case 2:
                res = R.drawable.ic_medal_3;
                visibility = View.VISIBLE;
                break;
            default:
                res = 0;
                visibility = View.GONE;
                break;
        }
        iv_medal.setVisibility(visibility);
        // The image is set only for a visible medal, so the placeholder res of 0 from the default
        // branch is never applied.
        if (visibility == View.VISIBLE)
            iv_medal.setImageResource(res);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_rank;
    }

}
