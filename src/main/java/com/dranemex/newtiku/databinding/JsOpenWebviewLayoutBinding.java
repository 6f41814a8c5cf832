/*
 * Wraps the js_open_webview_layout layout as a binding object that exposes a progress bar, a
 * refresh container and a BridgeWebView. It holds the OpenWebViewModel from the webView package,
 * which is a different class from the one in the sms package. The static inflate and bind methods
 * create the layout or attach to a view that already exists. JsOpenWebviewLayoutBindingImpl
 * implements setViewModel.
 */
package com.dranemex.newtiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.module_js.view.webView.OpenWebViewModel;

public abstract class JsOpenWebviewLayoutBinding extends ViewDataBinding {
  /**
   * Found by its id, which is mapped to slot 3 in the Impl, and held here so callers can drive it
   * directly.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  /**
   * The jsbridge web view, which is found by its id in slot 2.
   */
  @NonNull
  public final BridgeWebView webView;

  /**
   * Holds the model last passed to setViewModel and stays null until one is set; getViewModel
   * returns it unchanged.
   */
  @Bindable
  protected OpenWebViewModel mViewModel;

  /**
   * The root view is not exposed as a field here; the Impl keeps it privately.
   */
  protected JsOpenWebviewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, SmartRefreshLayout smartRefresh, BridgeWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.smartRefresh = smartRefresh;
    this.webView = webView;
  }

  public abstract void setViewModel(@Nullable OpenWebViewModel viewModel);

  @Nullable
  public OpenWebViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component; with attachToRoot false, root only lends layout parameters and the
   * caller adds the view itself.
   */
  @NonNull
  public static JsOpenWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JsOpenWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<JsOpenWebviewLayoutBinding>inflateInternal(inflater, R.layout.js_open_webview_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so container layout parameters wait until the view is attached.
   */
  @NonNull
  public static JsOpenWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JsOpenWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<JsOpenWebviewLayoutBinding>inflateInternal(inflater, R.layout.js_open_webview_layout, null, false, component);
  }

  /**
   * The given view must come from js_open_webview_layout, because the result is cast to this
   * binding type.
   */
  public static JsOpenWebviewLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static JsOpenWebviewLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (JsOpenWebviewLayoutBinding)bind(component, view, R.layout.js_open_webview_layout);
  }
}
