/*
 * Keeps four final TextView references from this layout and provides static entry points to
 * inflate it or wrap an existing view. Every entry point ends in ViewDataBinding with
 * R.layout.video_item_download_layout. The overloads without a component pass DataBindingUtil's
 * default one.
 */
package com.dranemex.newtiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranemex.newtiku.R;

/**
 * Base binding for the video_item_download_layout layout. It exposes the views with ids: title, size, download state and the download/delete action of one row.
 */
public abstract class VideoItemDownloadLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDown;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters are in field-name order, so a subclass must pass each TextView in its matching
   * position.
   */
  protected VideoItemDownloadLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvDown, TextView tvSize, TextView tvState, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDown = tvDown;
    this.tvSize = tvSize;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static VideoItemDownloadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoItemDownloadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the returned view is not added to root, and root only supplies
    // layout parameters.
    return ViewDataBinding.<VideoItemDownloadLayoutBinding>inflateInternal(inflater, R.layout.video_item_download_layout, root, attachToRoot, component);
  }

  @NonNull
  public static VideoItemDownloadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoItemDownloadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view stays detached and has no layout parameters from a
    // parent.
    return ViewDataBinding.<VideoItemDownloadLayoutBinding>inflateInternal(inflater, R.layout.video_item_download_layout, null, false, component);
  }

  public static VideoItemDownloadLayoutBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoItemDownloadLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning this type for this layout id.
    return (VideoItemDownloadLayoutBinding)bind(component, view, R.layout.video_item_download_layout);
  }
}
