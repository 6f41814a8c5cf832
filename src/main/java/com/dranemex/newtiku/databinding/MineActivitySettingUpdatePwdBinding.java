/*
 * Typed entry points for the mine_activity_setting_update_pwd layout. Every inflate and bind
 * overload ends in ViewDataBinding with that layout id and returns this abstract type. The
 * protected constructor receives three ImageViews, three password EditTexts and the top bar from a
 * concrete subclass and stores them in public final fields. An UpdatePwdViewModel is attached
 * through setViewModel and returned unchanged by getViewModel.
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
 * Base binding for the mine_activity_setting_update_pwd layout. It exposes the views with ids and holds the viewModel set through setViewModel.
 */
public abstract class MineActivitySettingUpdatePwdBinding extends ViewDataBinding {
  /**
   * The ivShowEye fields are the ImageViews that the subclass wires to the three show-password
   * click commands, one per input.
   */
  @NonNull
  public final android.widget.ImageView ivShowEyeNew;

  @NonNull
  public final android.widget.ImageView ivShowEyeNewAgain;

  @NonNull
  public final android.widget.ImageView ivShowEyeOld;

  /**
   * The loginPassword fields are the EditTexts that the subclass keeps two-way with mNewPwd,
   * mNewPwdAgain and mOldPwd.
   */
  @NonNull
  public final android.widget.EditText loginPasswordNew;

  @NonNull
  public final android.widget.EditText loginPasswordNewAgain;

  @NonNull
  public final android.widget.EditText loginPasswordOld;

  @NonNull
  public final com.dranemex.newtiku.common.views.TopBar topbar;

  @Bindable
  protected com.dranemex.newtiku.mine.view.setting.account_safe.pwd.UpdatePwdViewModel mViewModel;

  /**
   * The parameter order is fixed. The subclass passes bindings slots 5, 7, 3, 4, 6, 2 and 9 in
   * this order, so any reorder here must be matched there.
   */
  protected MineActivitySettingUpdatePwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivShowEyeNew,
      android.widget.ImageView ivShowEyeNewAgain,
      android.widget.ImageView ivShowEyeOld,
      android.widget.EditText loginPasswordNew,
      android.widget.EditText loginPasswordNewAgain,
      android.widget.EditText loginPasswordOld,
      com.dranemex.newtiku.common.views.TopBar topbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivShowEyeNew = ivShowEyeNew;
    this.ivShowEyeNewAgain = ivShowEyeNewAgain;
    this.ivShowEyeOld = ivShowEyeOld;
    this.loginPasswordNew = loginPasswordNew;
    this.loginPasswordNewAgain = loginPasswordNewAgain;
    this.loginPasswordOld = loginPasswordOld;
    this.topbar = topbar;
  }

  public abstract void setViewModel(@Nullable com.dranemex.newtiku.mine.view.setting.account_safe.pwd.UpdatePwdViewModel viewModel);

  @Nullable
  public com.dranemex.newtiku.mine.view.setting.account_safe.pwd.UpdatePwdViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MineActivitySettingUpdatePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineActivitySettingUpdatePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the root view is added to root; when false, root only supplies
    // layout params.
    return ViewDataBinding.<MineActivitySettingUpdatePwdBinding>inflateInternal(inflater, R.layout.mine_activity_setting_update_pwd, root, attachToRoot, component);
  }

  @NonNull
  public static MineActivitySettingUpdatePwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineActivitySettingUpdatePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent; the caller adds the root view.
    return ViewDataBinding.<MineActivitySettingUpdatePwdBinding>inflateInternal(inflater, R.layout.mine_activity_setting_update_pwd, null, false, component);
  }

  public static MineActivitySettingUpdatePwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineActivitySettingUpdatePwdBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from this layout, cast to this type.
    return (MineActivitySettingUpdatePwdBinding)bind(component, view, R.layout.mine_activity_setting_update_pwd);
  }
}
