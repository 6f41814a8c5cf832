/*
 * Declares the typed binding for a tab item layout whose only variable is a MineTabBean. The
 * concrete subclass stores the bean through setViewModel, and getViewModel reads it back. The
 * inflate and bind overloads resolve R.layout.mine_item_layout through DataBindingUtil's default
 * component.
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
 * Base binding for the mine_item_layout layout. It exposes the views with ids and holds the viewModel set through setViewModel.
 */
public abstract class MineItemLayoutBinding extends ViewDataBinding {
  @Bindable
  protected com.dranemex.newtiku.mine.view.mine.MineTabBean mViewModel;

  protected MineItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations must store the bean in mViewModel and request a rebind so that expressions
   * reading it refresh.
   */
  public abstract void setViewModel(@Nullable com.dranemex.newtiku.mine.view.mine.MineTabBean viewModel);

  @Nullable
  public com.dranemex.newtiku.mine.view.mine.MineTabBean getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MineItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MineItemLayoutBinding>inflateInternal(inflater, R.layout.mine_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static MineItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so no container's layout params are applied to the returned root.
    return ViewDataBinding.<MineItemLayoutBinding>inflateInternal(inflater, R.layout.mine_item_layout, null, false, component);
  }

  public static MineItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of this layout for the cast to hold.
    return (MineItemLayoutBinding)bind(component, view, R.layout.mine_item_layout);
  }
}
