/*
 * Wraps the video_item_folder_layout row in a data-binding holder. It exposes five views as final
 * fields, found by id, and holds a bindable FolderBean. A subclass implements setViewModel and
 * copies the bean's values into the views. Callers get an instance from inflate, which expands the
 * layout and binds it, or from bind, which wraps a view that was already inflated. The overloads
 * that take no component pass DataBindingUtil's default component.
 */
package com.dranemex.newtiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.module_video.view.video_down.video_down_history.parent.FolderBean;

public abstract class VideoItemFolderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvMemory;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRemove;

  /**
   * Only the subclass's setViewModel writes this field, so getViewModel returns null until a bean
   * has been set.
   */
  @Bindable
  protected FolderBean mViewModel;

  /**
   * The constructor only stores views that the subclass has already located. The subclass passes
   * _localFieldCount to the base class as 0, because nothing in this layout is observed.
   */
  protected VideoItemFolderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPhoto, RelativeLayout rlContent, TextView tvMemory, TextView tvName,
      TextView tvRemove) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPhoto = ivPhoto;
    this.rlContent = rlContent;
    this.tvMemory = tvMemory;
    this.tvName = tvName;
    this.tvRemove = tvRemove;
  }

  public abstract void setViewModel(@Nullable FolderBean viewModel);

  @Nullable
  public FolderBean getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static VideoItemFolderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoItemFolderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot arguments behave as they do in LayoutInflater.inflate: when
    // attachToRoot is false, the root only supplies layout params.
    return ViewDataBinding.<VideoItemFolderLayoutBinding>inflateInternal(inflater, R.layout.video_item_folder_layout, root, attachToRoot, component);
  }

  @NonNull
  public static VideoItemFolderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoItemFolderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root view to a container.
    return ViewDataBinding.<VideoItemFolderLayoutBinding>inflateInternal(inflater, R.layout.video_item_folder_layout, null, false, component);
  }

  public static VideoItemFolderLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoItemFolderLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from video_item_folder_layout, because bind
    // maps the view by that layout id.
    return (VideoItemFolderLayoutBinding)bind(component, view, R.layout.video_item_folder_layout);
  }
}
