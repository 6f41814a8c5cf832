package com.dranemex.newtiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranemex.newtiku.R;

/**
 * Base binding for the video_activity_miedia_play layout. It exposes the views with ids.
 */
public abstract class VideoActivityMiediaPlayBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout llContent;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvQa;

  @NonNull
  public final android.widget.TextView tvExercise;

  @NonNull
  public final android.widget.TextView tvLessonName;

  @NonNull
  public final android.widget.FrameLayout videoContainer;

  protected VideoActivityMiediaPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout llContent, androidx.recyclerview.widget.RecyclerView rvQa,
      android.widget.TextView tvExercise, android.widget.TextView tvLessonName,
      android.widget.FrameLayout videoContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContent = llContent;
    this.rvQa = rvQa;
    this.tvExercise = tvExercise;
    this.tvLessonName = tvLessonName;
    this.videoContainer = videoContainer;
  }

  @NonNull
  public static VideoActivityMiediaPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoActivityMiediaPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VideoActivityMiediaPlayBinding>inflateInternal(inflater, R.layout.video_activity_miedia_play, root, attachToRoot, component);
  }

  @NonNull
  public static VideoActivityMiediaPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoActivityMiediaPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VideoActivityMiediaPlayBinding>inflateInternal(inflater, R.layout.video_activity_miedia_play, null, false, component);
  }

  public static VideoActivityMiediaPlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoActivityMiediaPlayBinding bind(@NonNull View view, @Nullable Object component) {
    return (VideoActivityMiediaPlayBinding)bind(component, view, R.layout.video_activity_miedia_play);
  }
}
