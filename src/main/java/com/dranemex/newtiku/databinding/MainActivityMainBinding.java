/*
 * Declares the typed holder for the main screen layout, with a bottom navigation view, a top bar
 * and a view pager. Callers either inflate R.layout.main_activity_main or bind an existing root,
 * and both paths return an instance whose three final fields reference those views. The short
 * overloads add DataBindingUtil.getDefaultComponent() and forward to the longer ones.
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
 * Base binding for the main_activity_main layout. It exposes the views with ids.
 */
public abstract class MainActivityMainBinding extends ViewDataBinding {
  /**
   * Slot 1 of the mapped views. It is assigned once in the constructor and never replaced.
   */
  @NonNull
  public final com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx bottomView;

  @NonNull
  public final com.dranemex.newtiku.common.views.TopBar topbar;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  /**
   * Receives views that the subclass has already found. The base constructor takes the component,
   * the root and the number of observable slots.
   */
  protected MainActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx bottomView,
      com.dranemex.newtiku.common.views.TopBar topbar,
      androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomView = bottomView;
    this.topbar = topbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static MainActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root still supplies layout parameters, but the caller adds the
    // returned root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the binding created for it, cast to this
    // type.
    return ViewDataBinding.<MainActivityMainBinding>inflateInternal(inflater, R.layout.main_activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static MainActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component, and that overload inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MainActivityMainBinding>inflateInternal(inflater, R.layout.main_activity_main, null, false, component);
  }

  public static MainActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for this layout id on view and casts it. The caller must pass the root of
    // this layout.
    return (MainActivityMainBinding)bind(component, view, R.layout.main_activity_main);
  }
}
