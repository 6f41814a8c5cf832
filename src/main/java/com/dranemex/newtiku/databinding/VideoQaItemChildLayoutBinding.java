/*
 * Declares the typed binding for the video_qa_item_child_layout layout: each static inflate and
 * bind method ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.video_qa_item_child_layout, and the returned object holds the name TextView and the
 * reply item set as viewModel. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated forms.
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
 * Base binding for the video_qa_item_child_layout layout. It exposes the views with ids and holds the viewModel set through setViewModel.
 */
public abstract class VideoQaItemChildLayoutBinding extends ViewDataBinding {
  /**
   * TextView found by the name id; assigned once in the constructor.
   */
  @NonNull
  public final android.widget.TextView name;

  /**
   * Current reply item; written only by the subclass's setViewModel and read by getViewModel, null
   * until set.
   */
  @Bindable
  protected com.dranemex.newtiku.network.bean.video.VideoQaListBean.ResultBean.AListBean.ReplyListBean mViewModel;

  /**
   * The name TextView arrives already looked up by the subclass, so no view search happens here.
   */
  protected VideoQaItemChildLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
  }

  public abstract void setViewModel(@Nullable com.dranemex.newtiku.network.bean.video.VideoQaListBean.ResultBean.AListBean.ReplyListBean viewModel);

  @Nullable
  public com.dranemex.newtiku.network.bean.video.VideoQaListBean.ResultBean.AListBean.ReplyListBean getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static VideoQaItemChildLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot decides whether the new view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoQaItemChildLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VideoQaItemChildLayoutBinding>inflateInternal(inflater, R.layout.video_qa_item_child_layout, root, attachToRoot, component);
  }

  @NonNull
  public static VideoQaItemChildLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoQaItemChildLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the caller adds the returned root view.
    return ViewDataBinding.<VideoQaItemChildLayoutBinding>inflateInternal(inflater, R.layout.video_qa_item_child_layout, null, false, component);
  }

  public static VideoQaItemChildLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoQaItemChildLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from video_qa_item_child_layout for the cast to hold.
    return (VideoQaItemChildLayoutBinding)bind(component, view, R.layout.video_qa_item_child_layout);
  }
}
