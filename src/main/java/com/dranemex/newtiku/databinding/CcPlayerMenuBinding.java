/*
 * Base type for the cc_player_menu layout that adds no views or variables to ViewDataBinding and
 * only provides ways to obtain an instance. The inflate overloads without a component delegate to
 * the deprecated overloads using DataBindingUtil's default component. Those overloads call
 * inflateInternal with this layout's id. bind follows the same delegation for a view that has
 * already been inflated, casting the result to this type.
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
 * Base binding for the cc_player_menu layout. It exposes the views with ids.
 */
public abstract class CcPlayerMenuBinding extends ViewDataBinding {
  protected CcPlayerMenuBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // The local field count comes from the subclass and is passed straight through.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CcPlayerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is forwarded unchanged, so whether the new view joins root is decided by the
    // caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CcPlayerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so every inflate overload yields a cc_player_menu view.
    return ViewDataBinding.<CcPlayerMenuBinding>inflateInternal(inflater, R.layout.cc_player_menu, root, attachToRoot, component);
  }

  @NonNull
  public static CcPlayerMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CcPlayerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the inflated root comes back unattached.
    return ViewDataBinding.<CcPlayerMenuBinding>inflateInternal(inflater, R.layout.cc_player_menu, null, false, component);
  }

  public static CcPlayerMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CcPlayerMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so the lookup targets cc_player_menu.
    return (CcPlayerMenuBinding)bind(component, view, R.layout.cc_player_menu);
  }
}
