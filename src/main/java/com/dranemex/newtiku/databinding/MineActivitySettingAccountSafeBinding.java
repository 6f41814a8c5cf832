/*
 * Declares the typed view fields and the view-model slot for the account-safety settings layout,
 * with static factories to inflate or bind it. The overloads without a component fetch
 * DataBindingUtil's default component and delegate to the deprecated overloads. Those pass
 * R.layout.mine_activity_setting_account_safe to ViewDataBinding, which builds the concrete
 * subclass. Subclasses implement setViewModel; getViewModel just returns the stored field.
 */
package com.dranemex.newtiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.views.TopBar;
import com.dranemex.newtiku.mine.view.setting.account_safe.AccountSafeViewModel;

public abstract class MineActivitySettingAccountSafeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout loadSir;

  @NonNull
  public final TopBar topbar;

  @Bindable
  protected AccountSafeViewModel mViewModel;

  protected MineActivitySettingAccountSafeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout loadSir, TopBar topbar) {
    // _localFieldCount sets how many observables this binding can register listeners on.
    super(_bindingComponent, _root, _localFieldCount);
    this.loadSir = loadSir;
    this.topbar = topbar;
  }

  public abstract void setViewModel(@Nullable AccountSafeViewModel viewModel);

  @Nullable
  public AccountSafeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MineActivitySettingAccountSafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root; otherwise root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineActivitySettingAccountSafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MineActivitySettingAccountSafeBinding>inflateInternal(inflater, R.layout.mine_activity_setting_account_safe, root, attachToRoot, component);
  }

  @NonNull
  public static MineActivitySettingAccountSafeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineActivitySettingAccountSafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the returned root view is not attached anywhere.
    return ViewDataBinding.<MineActivitySettingAccountSafeBinding>inflateInternal(inflater, R.layout.mine_activity_setting_account_safe, null, false, component);
  }

  public static MineActivitySettingAccountSafeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineActivitySettingAccountSafeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to create for a view already
    // inflated from this layout.
    return (MineActivitySettingAccountSafeBinding)bind(component, view, R.layout.mine_activity_setting_account_safe);
  }
}
