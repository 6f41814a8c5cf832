/*
 * Typed entry points for the mine_activity_setting_update_phone layout. Every inflate and bind
 * overload ends in ViewDataBinding with that layout id and returns this abstract type. Only the
 * top bar is a public field; the other bound views stay private in
 * MineActivitySettingUpdatePhoneBindingImpl. Callers attach an UpdatePhoneViewModel through
 * setViewModel and read it back with getViewModel.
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
import com.dranemex.newtiku.mine.view.setting.account_safe.phone.UpdatePhoneViewModel;

/**
 * Base binding for the mine_activity_setting_update_phone layout. It exposes the top bar and holds
 * the viewModel set through setViewModel.
 */
public abstract class MineActivitySettingUpdatePhoneBinding extends ViewDataBinding {
  @NonNull
  public final com.dranemex.newtiku.common.views.TopBar topbar;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots the subclass tracks; the
   * subclass passes 7.
   */
  protected MineActivitySettingUpdatePhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.dranemex.newtiku.common.views.TopBar topbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topbar = topbar;
  }

  @Bindable
  protected UpdatePhoneViewModel mViewModel;

  public abstract void setViewModel(@Nullable UpdatePhoneViewModel viewModel);

  @Nullable
  public UpdatePhoneViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MineActivitySettingUpdatePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineActivitySettingUpdatePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated root is added to root; when false, root only
    // supplies layout params.
    return ViewDataBinding.<MineActivitySettingUpdatePhoneBinding>inflateInternal(inflater, R.layout.mine_activity_setting_update_phone, root, attachToRoot, component);
  }

  @NonNull
  public static MineActivitySettingUpdatePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineActivitySettingUpdatePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the root view itself.
    return ViewDataBinding.<MineActivitySettingUpdatePhoneBinding>inflateInternal(inflater, R.layout.mine_activity_setting_update_phone, null, false, component);
  }

  public static MineActivitySettingUpdatePhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineActivitySettingUpdatePhoneBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from this layout, cast to this type.
    return (MineActivitySettingUpdatePhoneBinding)bind(component, view, R.layout.mine_activity_setting_update_phone);
  }
}
