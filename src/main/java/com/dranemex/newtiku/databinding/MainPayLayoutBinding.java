/*
 * Declares the typed holder for the pay layout, which exposes a single id'd view, loadSir, typed
 * only as View. inflate builds R.layout.main_pay_layout and bind wraps an existing root. The
 * overloads without a component use DataBindingUtil.getDefaultComponent() and delegate to the
 * versions that take one.
 */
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
 * Base binding for the main_pay_layout layout. It exposes the views with ids.
 */
public abstract class MainPayLayoutBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so callers must cast it themselves for anything more specific.
   */
  @NonNull
  public final android.view.View loadSir;

  /**
   * The subclass passes the view from mapping slot 1. Its observable slot count is 0.
   */
  protected MainPayLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View loadSir) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadSir = loadSir;
  }

  @NonNull
  public static MainPayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Follows LayoutInflater rules: root gives layout parameters, and attachToRoot decides whether
    // the view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainPayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainPayLayoutBinding>inflateInternal(inflater, R.layout.main_pay_layout, root, attachToRoot, component);
  }

  @NonNull
  public static MainPayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the component overload, which uses a null parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainPayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MainPayLayoutBinding>inflateInternal(inflater, R.layout.main_pay_layout, null, false, component);
  }

  public static MainPayLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainPayLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by the pay layout id and casts it to this type.
    return (MainPayLayoutBinding)bind(component, view, R.layout.main_pay_layout);
  }
}
