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
 * Base binding for the mine_activity_setting_update_pwd_new layout. It exposes the views with ids.
 */
public abstract class MineActivitySettingUpdatePwdNewBinding extends ViewDataBinding {
  protected MineActivitySettingUpdatePwdNewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static MineActivitySettingUpdatePwdNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineActivitySettingUpdatePwdNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MineActivitySettingUpdatePwdNewBinding>inflateInternal(inflater, R.layout.mine_activity_setting_update_pwd_new, root, attachToRoot, component);
  }

  @NonNull
  public static MineActivitySettingUpdatePwdNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineActivitySettingUpdatePwdNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MineActivitySettingUpdatePwdNewBinding>inflateInternal(inflater, R.layout.mine_activity_setting_update_pwd_new, null, false, component);
  }

  public static MineActivitySettingUpdatePwdNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineActivitySettingUpdatePwdNewBinding bind(@NonNull View view, @Nullable Object component) {
    return (MineActivitySettingUpdatePwdNewBinding)bind(component, view, R.layout.mine_activity_setting_update_pwd_new);
  }
}
