/*
 * Wraps the js_activity_sms screen layout as a binding object that exposes its root
 * RelativeLayout, a progress bar, a refresh container, a top bar and a BridgeWebView. It also
 * holds the OpenWebViewModel from the sms package. Callers reach the views through the public
 * final fields, and the static inflate and bind methods create the layout or attach to an existing
 * view. JsActivitySmsBindingImpl implements setViewModel.
 */
package com.dranemex.newtiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.views.TopBar;
import com.dranemex.newtiku.module_js.view.sms.OpenWebViewModel;

public abstract class JsActivitySmsBinding extends ViewDataBinding {
  /**
   * The root of the layout, which is slot 0 in the Impl's bindings array.
   */
  @NonNull
  public final RelativeLayout loadSir;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TopBar topbar;

  /**
   * The BridgeWebView from the jsbridge library, which lets page scripts and Java handlers call
   * each other.
   */
  @NonNull
  public final BridgeWebView webView;

  /**
   * Holds the model last passed to setViewModel and stays null until one is set; getViewModel
   * returns this same reference.
   */
  @Bindable
  protected OpenWebViewModel mViewModel;

  /**
   * Each view is located before this runs and passed in the same order as the fields are declared.
   */
  protected JsActivitySmsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout loadSir, ProgressBar progressBar, SmartRefreshLayout smartRefresh,
      TopBar topbar, BridgeWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadSir = loadSir;
    this.progressBar = progressBar;
    this.smartRefresh = smartRefresh;
    this.topbar = topbar;
    this.webView = webView;
  }

  public abstract void setViewModel(@Nullable OpenWebViewModel viewModel);

  @Nullable
  public OpenWebViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the view
   * itself.
   */
  @NonNull
  public static JsActivitySmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JsActivitySmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<JsActivitySmsBinding>inflateInternal(inflater, R.layout.js_activity_sms, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root view has no container layout parameters until the caller
   * attaches it.
   */
  @NonNull
  public static JsActivitySmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JsActivitySmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<JsActivitySmsBinding>inflateInternal(inflater, R.layout.js_activity_sms, null, false, component);
  }

  /**
   * The view must have been inflated from js_activity_sms, because the result is cast to this
   * binding type.
   */
  public static JsActivitySmsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static JsActivitySmsBinding bind(@NonNull View view, @Nullable Object component) {
    return (JsActivitySmsBinding)bind(component, view, R.layout.js_activity_sms);
  }
}
