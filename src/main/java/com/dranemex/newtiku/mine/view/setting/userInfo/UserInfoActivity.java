/*
 * Shows the user's profile fields as a list. initData sets up the top bar and the RecyclerView,
 * then asks the ViewModel to load the fields. Whenever mItems changes, the new list replaces the
 * adapter's content.
 */
package com.dranemex.newtiku.mine.view.setting.userInfo;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.views.TopBar;
import com.dranemex.newtiku.databinding.ActivityUserinfoBinding;
import com.dranemex.newtiku.library_base.mvvm.base_view.BaseActivity;
import com.dranemex.newtiku.mine.application.MineViewModelFactory;

/**
 * 个人资料页：列出资料项，修改后保存
 */
public class UserInfoActivity extends BaseActivity<ActivityUserinfoBinding, UserInfoViewModel> {

    private UserInfoAdapter mAdapter;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_userinfo;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public UserInfoViewModel initViewModel() {
        MineViewModelFactory factory = MineViewModelFactory.getInstance(getApplication(), new UserInfoModel());
        return new ViewModelProvider(this, factory).get(UserInfoViewModel.class);
    }

    @Override
    public void initData() {
        binding.topbar.setTitle("个人资料");
        binding.topbar.setOnClickTopBar(new TopBar.TopBarListener() {
            @Override
            public void onClickLeftButton() {
                finish();
            }

            @Override
            public void onClickRightButton() {

            }
        });
        mAdapter = new UserInfoAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(mAdapter);
        // getInfo runs on every initData call, so the list reloads each time the page is created.
        viewModel.getInfo();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Observing with this activity as owner stops updates once it is destroyed. setList
        // replaces the whole list rather than appending to it.
        viewModel.mItems.observe(this, items -> mAdapter.setList(items));
    }
}
