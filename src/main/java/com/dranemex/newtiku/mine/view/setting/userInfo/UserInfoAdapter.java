/*
 * Binds each profile item directly as the row layout's viewModel variable, giving one row per
 * NewRegisterInfo.ResultEntity.
 */
package com.dranemex.newtiku.mine.view.setting.userInfo;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.databinding.ItemUserinfoBinding;
import com.dranemex.newtiku.network.bean.mine.user_info.NewRegisterInfo;

/**
 * 个人资料列表：每项一行，名称 + 可编辑的内容（item_userinfo 绑定到该项）
 */
public class UserInfoAdapter extends BaseQuickAdapter<NewRegisterInfo.ResultEntity, BaseDataBindingHolder<ItemUserinfoBinding>> {

    public UserInfoAdapter() {
        super(R.layout.item_userinfo);
    }

    @Override
    protected void convert(@NonNull BaseDataBindingHolder<ItemUserinfoBinding> holder, NewRegisterInfo.ResultEntity item) {
        ItemUserinfoBinding binding = holder.getDataBinding();
        // A null binding leaves the row unbound. executePendingBindings applies the values at
        // once, so a recycled row does not briefly show its previous item.
        if (binding != null) {
            binding.setViewModel(item);
            binding.executePendingBindings();
        }
    }
}
