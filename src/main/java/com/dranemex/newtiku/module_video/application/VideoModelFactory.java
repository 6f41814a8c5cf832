/*
 * Supplies the lifecycle framework with video-module view models, each built from the Application
 * and the single BaseModel captured when the factory is made. getInstance creates a new factory on
 * every call, so the model passed there must be the concrete model type of the view model the
 * caller will request. create tests the requested class against seven view models in turn, and the
 * first match wins; an unmatched class throws IllegalArgumentException.
 */
package com.dranemex.newtiku.module_video.application;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.module_video.view.cc.live.CCLiveModel;
import com.dranemex.newtiku.module_video.view.cc.live.CCLiveViewModel;
import com.dranemex.newtiku.module_video.view.cc.video.CCVideoViewModel;
import com.dranemex.newtiku.module_video.view.cc.video.CCViewModel;
import com.dranemex.newtiku.module_video.view.cc.video.portrait.PortraitCCVideoViewModel;
import com.dranemex.newtiku.module_video.view.cc.video.portrait.PortraitCCViewModel;
import com.dranemex.newtiku.module_video.view.post.PostModel;
import com.dranemex.newtiku.module_video.view.post.PostViewModel;
import com.dranemex.newtiku.module_video.view.video_down.LessonListModel;
import com.dranemex.newtiku.module_video.view.video_down.LessonListViewModel;
import com.dranemex.newtiku.module_video.view.video_down.video_down_history.parent.MyVideoFolderModel;
import com.dranemex.newtiku.module_video.view.video_down.video_down_history.parent.MyVideoFolderViewModel;
import com.dranemex.newtiku.module_video.view.video_down.video_down_history.son.MyVideoCacheModel;
import com.dranemex.newtiku.module_video.view.video_down.video_down_history.son.MyVideoCacheViewModel;

/**
 * @描述: videoViewModel工厂类
 */
public class VideoModelFactory extends ViewModelProvider.NewInstanceFactory {

    private static volatile VideoModelFactory INSTANCE;

    private final Application mApplication;
    private final BaseModel model;

    /**
     * 创建工厂对象
     */
    public static VideoModelFactory getInstance(Application application, BaseModel model) {

        return new VideoModelFactory(application, model);

    }

    private VideoModelFactory(Application application, BaseModel model) {
        this.mApplication = application;
        this.model = model;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {

        // The cast sets the precondition: a request for PostViewModel.class made with a PostModel
        // yields a new PostViewModel, while the same request made with a LessonListModel fails
        // with ClassCastException. isAssignableFrom is also true when the requested class is a
        // supertype, so a request for ViewModel itself stops at this first branch.
        if (modelClass.isAssignableFrom(CCVideoViewModel.class)) {
            return (T) new CCVideoViewModel(mApplication, (CCViewModel) model);
        } else if (modelClass.isAssignableFrom(CCLiveViewModel.class)) {
            return (T) new CCLiveViewModel(mApplication, (CCLiveModel) model);
        }else if (modelClass.isAssignableFrom(PostViewModel.class)) {
            return (T) new PostViewModel(mApplication, (PostModel) model);
        }else if(modelClass.isAssignableFrom(LessonListViewModel.class)){
            return (T) new LessonListViewModel(mApplication,(LessonListModel)model);
        } else if(modelClass.isAssignableFrom(MyVideoCacheViewModel.class)){
            return (T) new MyVideoCacheViewModel(mApplication,(MyVideoCacheModel)model);
        }else if(modelClass.isAssignableFrom(MyVideoFolderViewModel.class)){
            return (T) new MyVideoFolderViewModel(mApplication,(MyVideoFolderModel)model);
        }else if(modelClass.isAssignableFrom(PortraitCCVideoViewModel.class)){
            return (T) new PortraitCCVideoViewModel(mApplication,(PortraitCCViewModel)model);
        }
        // Reached only when none of the seven checks matches, such as a view model from another
        // module; the message gives the requested class's full name.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());


    }
}
