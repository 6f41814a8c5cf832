/*
 * Lists group members, each row showing username, professor, the getColock_num value and correct
 * rate as text, with the portrait loaded through the avatar image config.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.GroupDetailEntity;
import com.dranemex.newtiku.util.http.ZLImageLoader;

import java.util.List;

public class GroupDetailAdapter extends BaseQuickAdapter<GroupDetailEntity.Member, BaseViewHolder> {

    public GroupDetailAdapter(@Nullable List<GroupDetailEntity.Member> data) {
        super(R.layout.item_group_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupDetailEntity.Member item) {
        helper.setText(R.id.tv_name, item.getUsername());
        helper.setText(R.id.tv_title, item.getProfessor());
        // The count is converted with String.valueOf, while the rate is set as returned.
        helper.setText(R.id.tv_count, String.valueOf(item.getColock_num()));
        helper.setText(R.id.tv_rate, item.getCorrect_rate());
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        ZLImageLoader.getInstance().displayImage(mContext, item.getPortrait_url(), ivAvatar, ZLImageLoader.getAvatarConfig());
    }
}
