/*
 * Base binding for choose_subject. It holds a confirm button, a list, a SmartRefreshLayout, and a
 * ChooseSubjectViewModel that the subclass stores through setViewModel. The views are handed in by
 * the subclass constructor and kept in final fields, so they stay fixed for the binding's
 * lifetime. The static inflate and bind methods supply the layout id and, when none is given, the
 * default component. They return the concrete binding as this type.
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
 * Base binding for the choose_subject layout. It exposes the views with ids and holds the viewModel set through setViewModel.
 */
public abstract class ChooseSubjectBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnConfirm;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycler;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefresh;

  /**
   * Written only by the subclass's setViewModel; getViewModel reads it with no locking.
   */
  @Bindable
  protected com.dranemex.newtiku.main.ui.choose_subject.ChooseSubjectViewModel mViewModel;

  protected ChooseSubjectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnConfirm,
      androidx.recyclerview.widget.RecyclerView recycler,
      com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefresh) {
    // Each id view is passed in already cast by the subclass, in the slot order its id table
    // defines.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.recycler = recycler;
    this.smartRefresh = smartRefresh;
  }

  /**
   * ChooseSubjectBindingImpl stores the value, sets dirty bit 0x1, notifies property 3 and
   * requests a rebind.
   */
  public abstract void setViewModel(@Nullable com.dranemex.newtiku.main.ui.choose_subject.ChooseSubjectViewModel viewModel);

  @Nullable
  public com.dranemex.newtiku.main.ui.choose_subject.ChooseSubjectViewModel getViewModel() {
    // Returns null until setViewModel has been called, and again after it is called with null.
    return mViewModel;
  }

  @NonNull
  public static ChooseSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChooseSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so every inflate path produces a choose_subject view.
    return ViewDataBinding.<ChooseSubjectBinding>inflateInternal(inflater, R.layout.choose_subject, root, attachToRoot, component);
  }

  @NonNull
  public static ChooseSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChooseSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the inflated root is returned unattached.
    return ViewDataBinding.<ChooseSubjectBinding>inflateInternal(inflater, R.layout.choose_subject, null, false, component);
  }

  public static ChooseSubjectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChooseSubjectBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so the lookup targets choose_subject.
    return (ChooseSubjectBinding)bind(component, view, R.layout.choose_subject);
  }
}
