/*
 * Wraps the item_userinfo layout as a binding object that holds a NewRegisterInfo.ResultEntity
 * view model but exposes no view fields. The static inflate methods build the layout, and the bind
 * methods attach to a view that already exists. Views in the layout can be reached only through
 * the root view.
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
import com.dranemex.newtiku.network.bean.mine.user_info.NewRegisterInfo;

public abstract class ItemUserinfoBinding extends ViewDataBinding {
  /**
   * Holds the entity last passed to setViewModel and stays null until one is set; getViewModel
   * returns it unchanged.
   */
  @Bindable
  protected NewRegisterInfo.ResultEntity mViewModel;

  /**
   * The constructor receives no views, only the root view and the count of observable fields to
   * watch.
   */
  protected ItemUserinfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable NewRegisterInfo.ResultEntity viewModel);

  @Nullable
  public NewRegisterInfo.ResultEntity getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component; if attachToRoot is false, root only supplies layout parameters and
   * the caller adds the view itself.
   */
  @NonNull
  public static ItemUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemUserinfoBinding>inflateInternal(inflater, R.layout.item_userinfo, root, attachToRoot, component);
  }

  /**
   * The view is inflated with no parent, so container layout parameters are applied only when the
   * caller attaches it.
   */
  @NonNull
  public static ItemUserinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemUserinfoBinding>inflateInternal(inflater, R.layout.item_userinfo, null, false, component);
  }

  /**
   * The given view must come from item_userinfo, because the result is cast to this binding type.
   */
  public static ItemUserinfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUserinfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemUserinfoBinding)bind(component, view, R.layout.item_userinfo);
  }
}
