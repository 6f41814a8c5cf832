package com.dranemex.newtiku.module_video.view.video_down.video_down_history.parent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.views.SwipeMenuLayout;
import com.dranemex.newtiku.common.views.TopBar;
import com.dranemex.newtiku.databinding.VideoActivityMyVideoFolderBinding;
import com.dranemex.newtiku.databinding.VideoItemFolderLayoutBinding;
import com.dranemex.newtiku.library_base.mvvm.base_view.BaseActivity;
import com.dranemex.newtiku.module_video.view.video_down.video_down_history.son.MyVideoCacheActivity;
import com.dranemex.newtiku.network.bean.js.OpenParamsBean;

/**
 * 缓存视频（我的页“缓存视频”打开）：已下载视频按课程分文件夹，点开看视频，左滑删除
 */
public class MyVideoFolderActivity extends BaseActivity<VideoActivityMyVideoFolderBinding, MyVideoFolderViewModel> {

    private FolderAdapter adapter;

    public static void open(Context context, OpenParamsBean data) {
        Intent intent = new Intent(context, MyVideoFolderActivity.class);
        if (data != null) {
            intent.putExtra("params", data);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.video_activity_my_video_folder;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public MyVideoFolderViewModel initViewModel() {
        ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new MyVideoFolderViewModel(getApplication(), new MyVideoFolderModel());
            }
        };
        return new ViewModelProvider(this, factory).get(MyVideoFolderViewModel.class);
    }

    @Override
    public void initData() {
        binding.topbar.setTitle(getString(R.string.video_down_cache_title));
        binding.topbar.setOnClickTopBar(new TopBar.TopBarListener() {
            @Override
            public void onClickLeftButton() {
                finish();
            }

            @Override
            public void onClickRightButton() {
            }
        });
        adapter = new FolderAdapter();
        adapter.setNewData(viewModel.folders);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void initViewObservable() {
        viewModel.listChanged.observe(this, aBoolean -> {
            binding.tvEmpty.setVisibility(viewModel.folders.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //从视频列表回来时，缓存可能已删掉一些
        viewModel.loadFolders();
    }

    private class FolderAdapter extends BaseQuickAdapter<FolderBean, BaseDataBindingHolder<VideoItemFolderLayoutBinding>> {

        FolderAdapter() {
            super(R.layout.video_item_folder_layout);
        }

        @Override
        protected void convert(@NonNull BaseDataBindingHolder<VideoItemFolderLayoutBinding> helper, FolderBean item) {
            VideoItemFolderLayoutBinding itemBinding = helper.getDataBinding();
            if (itemBinding == null) return;
            itemBinding.setViewModel(item);
            itemBinding.executePendingBindings();
            itemBinding.rlContent.setOnClickListener(v ->
                    MyVideoCacheActivity.open(MyVideoFolderActivity.this, item.getLessonId(), item.getTitle()));
            itemBinding.tvRemove.setOnClickListener(v -> {
                ((SwipeMenuLayout) itemBinding.getRoot()).smoothClose();
                viewModel.deleteFolder(item);
            });
        }
    }
}
