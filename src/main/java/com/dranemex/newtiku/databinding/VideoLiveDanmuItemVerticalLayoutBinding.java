/*
 * Declares the abstract binding for a second item layout that uses the same model type but exposes
 * messageTextView. It stores the model in mViewModel for the Impl's setViewModel. It provides
 * inflate factories on R.layout.video_live_danmu_item_vertical_layout and bind for a view already
 * inflated from that layout.
 */
package com.dranemex.newtiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranemex.newtiku.R;

/**
 * Base binding for the video_live_danmu_item_vertical_layout layout. It exposes the views with ids and holds the viewModel set through setViewModel.
 */
public abstract class VideoLiveDanmuItemVerticalLayoutBinding extends ViewDataBinding {
  /**
   * The Impl fills this field from slot 1 of its id table.
   */
  @NonNull
  public final android.widget.TextView messageTextView;

  @Bindable
  protected com.dranemex.newtiku.network.bean.live.LiveDanMuBean.ResultBean.ListBean mViewModel;

  /**
   * The Impl passes 0 local fields, so the model is not observed for changes.
   */
  protected VideoLiveDanmuItemVerticalLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView messageTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageTextView = messageTextView;
  }

  /**
   * The Impl stores the model and marks the binding dirty, but writes nothing to the views.
   */
  public abstract void setViewModel(@Nullable com.dranemex.newtiku.network.bean.live.LiveDanMuBean.ResultBean.ListBean viewModel);

  /**
   * Returns null until setViewModel is first called.
   */
  @Nullable
  public com.dranemex.newtiku.network.bean.live.LiveDanMuBean.ResultBean.ListBean getViewModel() {
    return mViewModel;
  }

  /**
   * Pass the parent with attachToRoot false when the caller adds the view itself, so the root's
   * layout_ attributes still apply.
   */
  @NonNull
  public static VideoLiveDanmuItemVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoLiveDanmuItemVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VideoLiveDanmuItemVerticalLayoutBinding>inflateInternal(inflater, R.layout.video_live_danmu_item_vertical_layout, root, attachToRoot, component);
  }

  @NonNull
  public static VideoLiveDanmuItemVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are ignored.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoLiveDanmuItemVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VideoLiveDanmuItemVerticalLayoutBinding>inflateInternal(inflater, R.layout.video_live_danmu_item_vertical_layout, null, false, component);
  }

  public static VideoLiveDanmuItemVerticalLayoutBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoLiveDanmuItemVerticalLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (VideoLiveDanmuItemVerticalLayoutBinding)bind(component, view, R.layout.video_live_danmu_item_vertical_layout);
  }
}
