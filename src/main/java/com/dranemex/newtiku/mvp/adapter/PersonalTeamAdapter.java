/*
 * Shows the user's groups, each row holding the group name and a strip of member avatars.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.PersonalEntity;
import com.dranemex.newtiku.view.AvatarLLManager;

import java.util.List;

public class PersonalTeamAdapter extends BaseQuickAdapter<PersonalEntity.GroupInfo, BaseViewHolder> {
    public PersonalTeamAdapter( @Nullable List<PersonalEntity.GroupInfo> data) {
        super(R.layout.item_personal_team, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalEntity.GroupInfo item) {
        helper.setText(R.id.tv_name, item.getName());
        LinearLayout groupView = helper.getView(R.id.ll_avatar_container);
        // A new AvatarLLManager is built on every bind from the member portraits, with 2 and 28
        // passed as they stand, and addAvatars fills ll_avatar_container.
        new AvatarLLManager(mContext, groupView, item.getMember_portrait(), 2, 28).addAvatars();
    }
}
