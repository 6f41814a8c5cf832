package com.dranemex.newtiku.module_video.view.video_down;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.views.TopBar;
import com.dranemex.newtiku.databinding.LessonListActivityLayoutBinding;
import com.dranemex.newtiku.library_base.mvvm.base_view.BaseActivity;
import com.dranemex.newtiku.module_video.view.video_down.adapter.VideoDownAdapter;
import com.dranemex.newtiku.network.bean.js.OpenParamsBean;

/**
 * 课程视频下载页（网页 vue_lessonDownload 打开）：列出课程各课表的视频，逐个下载到本机
 */
public class LessonListActivity extends BaseActivity<LessonListActivityLayoutBinding, LessonListViewModel> {

    private OpenParamsBean mData;
    private VideoDownAdapter adapter;

    public static void open(Context context, OpenParamsBean data) {
        Intent intent = new Intent(context, LessonListActivity.class);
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
        return R.layout.lesson_list_activity_layout;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public LessonListViewModel initViewModel() {
        ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new LessonListViewModel(getApplication(), new LessonListModel());
            }
        };
        return new ViewModelProvider(this, factory).get(LessonListViewModel.class);
    }

    @Override
    public void initParam() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            mData = (OpenParamsBean) getIntent().getExtras().getSerializable("params");
        }
    }

    @Override
    public void initData() {
        binding.topbar.setTitle(getString(R.string.video_down_title));
        binding.topbar.setOnClickTopBar(new TopBar.TopBarListener() {
            @Override
            public void onClickLeftButton() {
                finish();
            }

            @Override
            public void onClickRightButton() {
            }
        });
        adapter = new VideoDownAdapter(false);
        adapter.setNewData(viewModel.items);
        adapter.setOnActionListener(item -> viewModel.download(item));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        viewModel.getLessonVideoList(mData == null ? null : mData.getOther());
    }

    @Override
    public void initViewObservable() {
        viewModel.mUi.listChanged.observe(this, aBoolean -> {
            if (!TextUtils.isEmpty(viewModel.lessonName.get())) {
                binding.topbar.setTitle(viewModel.lessonName.get());
            }
            binding.tvEmpty.setVisibility(viewModel.items.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        });
        viewModel.mUi.itemChanged.observe(this, item -> {
            int index = viewModel.items.indexOf(item);
            if (index >= 0) {
                adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount());
            }
        });
    }
}
