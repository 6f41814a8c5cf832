/*
 * Declares the typed binding for the video_qa_item layout: each static inflate and bind method
 * ends in ViewDataBinding.inflateInternal or bind with R.layout.video_qa_item and returns an
 * object that holds the child RecyclerView and the question item set as viewModel. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent() to the deprecated forms that take
 * one.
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
 * Base binding for the video_qa_item layout. It exposes the views with ids and holds the viewModel set through setViewModel.
 */
public abstract class VideoQaItemBinding extends ViewDataBinding {
  /**
   * Child RecyclerView found by the tv_qa_child_recycler_view id; it is assigned once in the
   * constructor and never reassigned.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView tvQaChildRecyclerView;

  /**
   * Current question item; written only by the subclass's setViewModel and read by getViewModel,
   * null until it is set.
   */
  @Bindable
  protected com.dranemex.newtiku.network.bean.video.VideoQaListBean.ResultBean.AListBean mViewModel;

  /**
   * The RecyclerView arrives already looked up, so this class does no view searching of its own.
   */
  protected VideoQaItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView tvQaChildRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvQaChildRecyclerView = tvQaChildRecyclerView;
  }

  public abstract void setViewModel(@Nullable com.dranemex.newtiku.network.bean.video.VideoQaListBean.ResultBean.AListBean viewModel);

  @Nullable
  public com.dranemex.newtiku.network.bean.video.VideoQaListBean.ResultBean.AListBean getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static VideoQaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component; the caller decides through
    // attachToRoot whether the new view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoQaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VideoQaItemBinding>inflateInternal(inflater, R.layout.video_qa_item, root, attachToRoot, component);
  }

  @NonNull
  public static VideoQaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoQaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<VideoQaItemBinding>inflateInternal(inflater, R.layout.video_qa_item, null, false, component);
  }

  public static VideoQaItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoQaItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; it must come from video_qa_item for the cast to hold.
    return (VideoQaItemBinding)bind(component, view, R.layout.video_qa_item);
  }
}
