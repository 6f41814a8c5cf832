/*
 * Keeps typed references to a RecyclerView, a TopBar and a TextView from this layout and offers
 * static inflate and bind entry points. Every path ends in ViewDataBinding with
 * R.layout.video_activity_my_video. Overloads without a component use DataBindingUtil's default
 * one.
 */
package com.dranemex.newtiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dranemex.newtiku.common.views.TopBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranemex.newtiku.R;

/**
 * Base binding for the video_activity_my_video layout. It exposes the views with ids: the title bar, the cached videos of one lesson, the empty text.
 */
public abstract class VideoActivityMyVideoBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TopBar topbar;

  @NonNull
  public final TextView tvEmpty;

  /**
   * The final fields are set once here, from the views the subclass located.
   */
  protected VideoActivityMyVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, TopBar topbar, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.topbar = topbar;
    this.tvEmpty = tvEmpty;
  }

  @NonNull
  public static VideoActivityMyVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, but with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoActivityMyVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only provides layout parameters and the caller must add the
    // returned view.
    return ViewDataBinding.<VideoActivityMyVideoBinding>inflateInternal(inflater, R.layout.video_activity_my_video, root, attachToRoot, component);
  }

  @NonNull
  public static VideoActivityMyVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoActivityMyVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root is detached and has no layout parameters from a
    // parent.
    return ViewDataBinding.<VideoActivityMyVideoBinding>inflateInternal(inflater, R.layout.video_activity_my_video, null, false, component);
  }

  public static VideoActivityMyVideoBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout rather than creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoActivityMyVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be this layout's root, and the cast assumes the library maps the layout id to
    // this type.
    return (VideoActivityMyVideoBinding)bind(component, view, R.layout.video_activity_my_video);
  }
}
