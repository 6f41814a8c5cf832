/*
 * Declares the abstract binding for an item layout that shows one
 * LiveDanMuBean.ResultBean.ListBean. It keeps the model in mViewModel and exposes tvSayBan.
 * setViewModel is left to the Impl so that it can mark the binding dirty. The static inflate and
 * bind factories all resolve to R.layout.video_live_danmu_item_layout.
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
 * Base binding for the video_live_danmu_item_layout layout. It exposes the views with ids and holds the viewModel set through setViewModel.
 */
public abstract class VideoLiveDanmuItemLayoutBinding extends ViewDataBinding {
  /**
   * This is the only view here with an id; the two texts driven by the model are private to the
   * Impl.
   */
  @NonNull
  public final android.widget.TextView tvSayBan;

  @Bindable
  protected com.dranemex.newtiku.network.bean.live.LiveDanMuBean.ResultBean.ListBean mViewModel;

  /**
   * The Impl passes 0 for _localFieldCount because the model is not observed for changes.
   */
  protected VideoLiveDanmuItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvSayBan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSayBan = tvSayBan;
  }

  /**
   * Implementations store the model and schedule a rebind. Passing null sets both bound texts to
   * null on the next rebind.
   */
  public abstract void setViewModel(@Nullable com.dranemex.newtiku.network.bean.live.LiveDanMuBean.ResultBean.ListBean viewModel);

  /**
   * Returns the last value given to setViewModel, or null before the first call.
   */
  @Nullable
  public com.dranemex.newtiku.network.bean.live.LiveDanMuBean.ResultBean.ListBean getViewModel() {
    return mViewModel;
  }

  /**
   * Pass the parent with attachToRoot false when the caller adds the view itself, as a
   * RecyclerView adapter does.
   */
  @NonNull
  public static VideoLiveDanmuItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoLiveDanmuItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VideoLiveDanmuItemLayoutBinding>inflateInternal(inflater, R.layout.video_live_danmu_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static VideoLiveDanmuItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoLiveDanmuItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VideoLiveDanmuItemLayoutBinding>inflateInternal(inflater, R.layout.video_live_danmu_item_layout, null, false, component);
  }

  public static VideoLiveDanmuItemLayoutBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoLiveDanmuItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (VideoLiveDanmuItemLayoutBinding)bind(component, view, R.layout.video_live_danmu_item_layout);
  }
}
