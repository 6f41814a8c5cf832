/*
 * Holds the folders list shared with the screen's adapter. loadFolders refills it from the model
 * and fires listChanged so the screen redraws. deleteFolder deletes a lesson's cache, shows a
 * toast and reloads.
 */
package com.dranemex.newtiku.module_video.view.video_down.video_down_history.parent;

import android.app.Application;

import androidx.annotation.NonNull;

import com.dranemex.newtiku.library_base.bus.event.SingleLiveEvent;
import com.dranemex.newtiku.library_base.mvvm.view_model.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存视频页：每门课一个文件夹，可删除整门课的缓存
 */
public class MyVideoFolderViewModel extends BaseViewModel<MyVideoFolderModel> {

    /**
     * Final and refilled in place, since the adapter holds this same instance.
     */
    public final List<FolderBean> folders = new ArrayList<>();
    public SingleLiveEvent<Boolean> listChanged = new SingleLiveEvent<>();

    public MyVideoFolderViewModel(@NonNull Application application, MyVideoFolderModel model) {
        super(application, model);
    }

    public void loadFolders() {
        folders.clear();
        folders.addAll(model.getFolders());
        listChanged.setValue(true);
    }

    public void deleteFolder(FolderBean folder) {
        // The delete runs on the calling thread before the reload, so the reloaded list no longer
        // contains the lesson.
        model.deleteFolder(mContext, folder);
        showToast("已删除");
        loadFolders();
    }
}
