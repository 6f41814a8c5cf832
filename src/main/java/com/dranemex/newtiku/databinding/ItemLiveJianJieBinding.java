/*
 * Base type for item_live_jian_jie that adds no views or variables to ViewDataBinding and only
 * provides ways to obtain an instance. The inflate overloads without a component delegate to the
 * deprecated overloads using DataBindingUtil's default component. Those overloads call
 * inflateInternal with this layout's id. bind follows the same delegation for an existing view,
 * casting the result to this type.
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
 * Base binding for the item_live_jian_jie layout. It exposes the views with ids.
 */
public abstract class ItemLiveJianJieBinding extends ViewDataBinding {
  protected ItemLiveJianJieBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // The local field count is passed straight through from the subclass.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemLiveJianJieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is forwarded unchanged, so whether the view joins root is the caller's choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveJianJieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so every inflate overload produces an item_live_jian_jie view.
    return ViewDataBinding.<ItemLiveJianJieBinding>inflateInternal(inflater, R.layout.item_live_jian_jie, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveJianJieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveJianJieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the inflated root comes back unattached.
    return ViewDataBinding.<ItemLiveJianJieBinding>inflateInternal(inflater, R.layout.item_live_jian_jie, null, false, component);
  }

  public static ItemLiveJianJieBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveJianJieBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so the lookup targets item_live_jian_jie.
    return (ItemLiveJianJieBinding)bind(component, view, R.layout.item_live_jian_jie);
  }
}
