/*
 * Declares the typed view fields and the view-model slot for the settings layout, with static
 * factories to inflate or bind it. The overloads without a component pass DataBindingUtil's
 * default component to the deprecated overloads. Those hand R.layout.mine_activity_setting to
 * ViewDataBinding, which creates the concrete subclass. The subclass implements setViewModel;
 * getViewModel returns the stored field.
 */
package com.dranemex.newtiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.views.TopBar;
import com.dranemex.newtiku.mine.view.setting.SettingViewModel;

public abstract class MineActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout loadSir;

  @NonNull
  public final TopBar topbar;

  @NonNull
  public final TextView tvGoTestPage;

  @Bindable
  protected SettingViewModel mViewModel;

  protected MineActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout loadSir, TopBar topbar, TextView tvGoTestPage) {
    // _localFieldCount limits how many observables the binding can register; the subclass passes
    // 1.
    super(_bindingComponent, _root, _localFieldCount);
    this.loadSir = loadSir;
    this.topbar = topbar;
    this.tvGoTestPage = tvGoTestPage;
  }

  public abstract void setViewModel(@Nullable SettingViewModel viewModel);

  @Nullable
  public SettingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MineActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the result is left detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MineActivitySettingBinding>inflateInternal(inflater, R.layout.mine_activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static MineActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no parent layout params are applied to the root.
    return ViewDataBinding.<MineActivitySettingBinding>inflateInternal(inflater, R.layout.mine_activity_setting, null, false, component);
  }

  public static MineActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding pick this binding class for a view already inflated from
    // mine_activity_setting.
    return (MineActivitySettingBinding)bind(component, view, R.layout.mine_activity_setting);
  }
}
