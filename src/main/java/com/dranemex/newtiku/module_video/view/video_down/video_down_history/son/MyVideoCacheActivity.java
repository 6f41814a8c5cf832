/*
 * Shows the cached videos of one lesson, identified by the lesson_id extra. initData copies the id
 * into the ViewModel before loadVideos. It builds a cache-mode VideoDownAdapter over the
 * ViewModel's videos list and wires the delete button and row taps. listChanged toggles the empty
 * view and redraws. Tapping a row opens CCVideoActivity.openLocal with that record.
 */
package com.dranemex.newtiku.module_video.view.video_down.video_down_history.son;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.views.TopBar;
import com.dranemex.newtiku.databinding.VideoActivityMyVideoBinding;
import com.dranemex.newtiku.library_base.mvvm.base_view.BaseActivity;
import com.dranemex.newtiku.module_video.application.VideoModelFactory;
import com.dranemex.newtiku.module_video.view.cc.video.CCVideoActivity;
import com.dranemex.newtiku.module_video.view.video_down.adapter.VideoDownAdapter;

/**
 * 一门课缓存的视频（缓存视频文件夹点开）：列出视频，点一条在播放页播放本地文件，可删除
 */
public class MyVideoCacheActivity extends BaseActivity<VideoActivityMyVideoBinding, MyVideoCacheViewModel> {

    private VideoDownAdapter adapter;
    private String lessonName;

    /**
     * Both extras are passed as given; initData falls back to the cache screen title when
     * lesson_name is empty.
     */
    public static void open(Context context, String lessonId, String lessonName) {
        Intent intent = new Intent(context, MyVideoCacheActivity.class);
        intent.putExtra("lesson_id", lessonId);
        intent.putExtra("lesson_name", lessonName);
        if (!(context instanceof android.app.Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.video_activity_my_video;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public MyVideoCacheViewModel initViewModel() {
        VideoModelFactory factory = VideoModelFactory.getInstance(getApplication(), new MyVideoCacheModel());
        return new ViewModelProvider(this, factory).get(MyVideoCacheViewModel.class);
    }

    @Override
    public void initData() {
        // The id must be in place before loadVideos, which filters records by it.
        viewModel.lessonId = getIntent().getStringExtra("lesson_id");
        lessonName = getIntent().getStringExtra("lesson_name");
        binding.topbar.setTitle(TextUtils.isEmpty(lessonName) ? getString(R.string.video_down_cache_title) : lessonName);
        binding.topbar.setOnClickTopBar(new TopBar.TopBarListener() {
            @Override
            public void onClickLeftButton() {
                finish();
            }

            @Override
            public void onClickRightButton() {
            }
        });
        adapter = new VideoDownAdapter(true);
        adapter.setNewData(viewModel.videos);
        // deleteVideo cancels any running task, removes the file and record, and reloads the list.
        adapter.setOnActionListener(item -> viewModel.deleteVideo(item));
        // The position indexes the ViewModel's list, which is the list the adapter was given.
        adapter.setOnItemClickListener((a, view, position) -> CCVideoActivity.openLocal(this, viewModel.videos.get(position)));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        // Loaded once here; unlike the folder screen, there is no reload in onResume.
        viewModel.loadVideos();
    }

    @Override
    public void initViewObservable() {
        viewModel.listChanged.observe(this, aBoolean -> {
            binding.tvEmpty.setVisibility(viewModel.videos.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        });
    }
}
