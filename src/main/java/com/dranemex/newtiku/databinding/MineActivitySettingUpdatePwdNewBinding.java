/*
 * Declares the typed binding for the password-change screen: five non-null view references, a
 * bindable viewModel slot, and static factories that either inflate the layout or wrap a view
 * already inflated from it. The overloads without a component pass DataBindingUtil's default
 * component on to the deprecated ones. Those reach inflateInternal or bind with
 * R.layout.mine_activity_setting_update_pwd_new. The concrete subclass must implement setViewModel
 * so that a new model is stored and a rebind is scheduled.
 */
package com.dranemex.newtiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.views.TopBar;
import com.dranemex.newtiku.mine.view.setting.account_safe.pwd.new_version.NewUpdatePwdViewModel;

/**
 * Base binding for the mine_activity_setting_update_pwd_new layout. It exposes the views with ids
 * and holds the viewModel set through setViewModel.
 */
public abstract class MineActivitySettingUpdatePwdNewBinding extends ViewDataBinding {
  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etNewPwd;

  @NonNull
  public final EditText etNewPwdAgain;

  @NonNull
  public final TopBar topbar;

  @NonNull
  public final TextView tvGetCode;

  /**
   * Written by the subclass's setViewModel; getViewModel hands it back unchanged, and it stays
   * null until a model is set.
   */
  @Bindable
  protected NewUpdatePwdViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass may register
   * listeners on. The view arguments are stored once and never reassigned.
   */
  protected MineActivitySettingUpdatePwdNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etCode, EditText etNewPwd, EditText etNewPwdAgain, TopBar topbar, TextView tvGetCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCode = etCode;
    this.etNewPwd = etNewPwd;
    this.etNewPwdAgain = etNewPwdAgain;
    this.topbar = topbar;
    this.tvGetCode = tvGetCode;
  }

  public abstract void setViewModel(@Nullable NewUpdatePwdViewModel viewModel);

  @Nullable
  public NewUpdatePwdViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MineActivitySettingUpdatePwdNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the inflated hierarchy is added to root;
    // otherwise root only supplies layout params.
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
    // Passes a null parent with attachToRoot false, so no container's layout params are applied
    // and the caller must add the returned root view itself.
    return ViewDataBinding.<MineActivitySettingUpdatePwdNewBinding>inflateInternal(inflater, R.layout.mine_activity_setting_update_pwd_new, null, false, component);
  }

  public static MineActivitySettingUpdatePwdNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineActivitySettingUpdatePwdNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class, so the cast holds only when view is the root of this
    // layout.
    return (MineActivitySettingUpdatePwdNewBinding)bind(component, view, R.layout.mine_activity_setting_update_pwd_new);
  }
}
