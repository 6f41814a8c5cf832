/*
 * Gives typed entry points for the folder item layout. inflate builds the view tree from
 * R.layout.mine_item_folder_layout, and bind wraps a view already inflated from it. No view fields
 * or model variable are declared, so callers reach the views only through getRoot().
 */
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
 * Base binding for the mine_item_folder_layout layout. It exposes the views with ids.
 */
public abstract class MineItemFolderLayoutBinding extends ViewDataBinding {
  /**
   * _localFieldCount is passed straight to the base class; the concrete binding passes 0.
   */
  protected MineItemFolderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static MineItemFolderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineItemFolderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates through DataBindingUtil, so the result is the binding registered
    // for this layout id.
    return ViewDataBinding.<MineItemFolderLayoutBinding>inflateInternal(inflater, R.layout.mine_item_folder_layout, root, attachToRoot, component);
  }

  @NonNull
  public static MineItemFolderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineItemFolderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<MineItemFolderLayoutBinding>inflateInternal(inflater, R.layout.mine_item_folder_layout, null, false, component);
  }

  public static MineItemFolderLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineItemFolderLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class; view must be the root of this layout.
    return (MineItemFolderLayoutBinding)bind(component, view, R.layout.mine_item_folder_layout);
  }
}
