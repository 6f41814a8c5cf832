/*
 * Declares the typed holder for the login screen. It keeps eight id'd views as final fields and
 * keeps the bound LoginViewModel in a protected field. Callers inflate
 * R.layout.mine_activity_login or bind an existing root, then call setLoginViewModel. The subclass
 * implements that setter and reads mLoginViewModel when it copies values into the views. The short
 * factory overloads add DataBindingUtil.getDefaultComponent() and forward to the longer ones.
 */
package com.dranemex.newtiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mine.view.login.LoginViewModel;

/**
 * Base binding for the mine_activity_login layout. It exposes the input fields, the login button,
 * the agreement box and the tab bar, and holds the loginViewModel set through setLoginViewModel.
 */
public abstract class MineActivityLoginBinding extends ViewDataBinding {
  /**
   * etCheckNum, etPhone, loginName and loginPassword are the four EditTexts whose text the
   * subclass keeps in two-way sync.
   */
  @NonNull
  public final EditText etCheckNum;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivShowEye;

  @NonNull
  public final TextView loginBtnLogin;

  @NonNull
  public final ImageView loginIvCheckBoxPrivacy;

  @NonNull
  public final EditText loginName;

  @NonNull
  public final EditText loginPassword;

  /**
   * The only field without any expression behind it. It is exposed purely for direct access.
   */
  @NonNull
  public final TabLayout loginTab;

  @Bindable
  protected LoginViewModel mLoginViewModel;

  /**
   * The parameters arrive in alphabetical field order, not in mapping-slot order. The subclass
   * does the reordering when it calls this constructor.
   */
  protected MineActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etCheckNum, EditText etPhone, ImageView ivShowEye, TextView loginBtnLogin,
      ImageView loginIvCheckBoxPrivacy, EditText loginName, EditText loginPassword,
      TabLayout loginTab) {
    // _localFieldCount sizes the slots for the view model's observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.etCheckNum = etCheckNum;
    this.etPhone = etPhone;
    this.ivShowEye = ivShowEye;
    this.loginBtnLogin = loginBtnLogin;
    this.loginIvCheckBoxPrivacy = loginIvCheckBoxPrivacy;
    this.loginName = loginName;
    this.loginPassword = loginPassword;
    this.loginTab = loginTab;
  }

  /**
   * The subclass stores the model, marks it dirty and requests a rebind. Passing null unbinds the
   * model.
   */
  public abstract void setLoginViewModel(@Nullable LoginViewModel loginViewModel);

  @Nullable
  public LoginViewModel getLoginViewModel() {
    // Returns the last model set, or null if none has been set.
    return mLoginViewModel;
  }

  @NonNull
  public static MineActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters. The view is attached only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MineActivityLoginBinding>inflateInternal(inflater, R.layout.mine_activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static MineActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component, and the delegate uses a null parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MineActivityLoginBinding>inflateInternal(inflater, R.layout.mine_activity_login, null, false, component);
  }

  public static MineActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found on view for the login layout id.
    return (MineActivityLoginBinding)bind(component, view, R.layout.mine_activity_login);
  }
}
