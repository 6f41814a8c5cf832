/*
 * Declares the typed view fields (submit button, edit text, top bar) and the view-model slot for
 * the update-email layout, with static factories to inflate or bind it. Each overload without a
 * component uses DataBindingUtil's default component. It then calls a deprecated overload, which
 * gives R.layout.mine_activity_setting_update_email to ViewDataBinding so it can build the
 * concrete subclass. Subclasses supply setViewModel; getViewModel returns the field as stored, so
 * it is null until a view model has been set.
 */
package com.dranemex.newtiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.views.TopBar;
import com.dranemex.newtiku.mine.view.setting.account_safe.email.UpdateEmailViewModel;

public abstract class MineActivitySettingUpdateEmailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TopBar topbar;

  @Bindable
  protected UpdateEmailViewModel mViewModel;

  protected MineActivitySettingUpdateEmailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSubmit, EditText etPhone, TopBar topbar) {
    // _localFieldCount is the number of observables the concrete binding may register listeners
    // on.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.etPhone = etPhone;
    this.topbar = topbar;
  }

  public abstract void setViewModel(@Nullable UpdateEmailViewModel viewModel);

  @Nullable
  public UpdateEmailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MineActivitySettingUpdateEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout becomes a child of root; with false, root only
    // provides layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineActivitySettingUpdateEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MineActivitySettingUpdateEmailBinding>inflateInternal(inflater, R.layout.mine_activity_setting_update_email, root, attachToRoot, component);
  }

  @NonNull
  public static MineActivitySettingUpdateEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineActivitySettingUpdateEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false: the returned root view is detached and gets no parent
    // layout params.
    return ViewDataBinding.<MineActivitySettingUpdateEmailBinding>inflateInternal(inflater, R.layout.mine_activity_setting_update_email, null, false, component);
  }

  public static MineActivitySettingUpdateEmailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineActivitySettingUpdateEmailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets ViewDataBinding create this binding for a view already inflated from
    // mine_activity_setting_update_email.
    return (MineActivitySettingUpdateEmailBinding)bind(component, view, R.layout.mine_activity_setting_update_email);
  }
}
