/*
 * Base binding for choose_subject_parent. It holds a child container, an arrow image, a list, and
 * a CombinationCategoryBean kept in a field named mViewModel. The subclass passes the three id
 * views to the constructor, which keeps them in final fields for the binding's lifetime. Static
 * inflate and bind methods supply this layout's id and the default component when none is given,
 * returning the concrete binding.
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
 * Base binding for the choose_subject_parent layout. It exposes the views with ids and holds the viewModel set through setViewModel.
 */
public abstract class ChooseSubjectParentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout childContainer;

  @NonNull
  public final android.widget.ImageView ivArrow;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycler;

  /**
   * A data bean rather than a view-model class, despite the field name; only the subclass's
   * setViewModel writes it.
   */
  @Bindable
  protected com.dranemex.newtiku.network.bean.main.CombinationCategoryBean mViewModel;

  protected ChooseSubjectParentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout childContainer,
      android.widget.ImageView ivArrow,
      androidx.recyclerview.widget.RecyclerView recycler) {
    // Views arrive already cast by the subclass, in the slot order of its id table.
    super(_bindingComponent, _root, _localFieldCount);
    this.childContainer = childContainer;
    this.ivArrow = ivArrow;
    this.recycler = recycler;
  }

  /**
   * ChooseSubjectParentBindingImpl stores the bean, sets dirty bit 0x1 and requests a rebind that
   * refreshes the category name.
   */
  public abstract void setViewModel(@Nullable com.dranemex.newtiku.network.bean.main.CombinationCategoryBean viewModel);

  @Nullable
  public com.dranemex.newtiku.network.bean.main.CombinationCategoryBean getViewModel() {
    // Returns null until setViewModel is called; no locking guards the read.
    return mViewModel;
  }

  @NonNull
  public static ChooseSubjectParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChooseSubjectParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so every inflate path yields a choose_subject_parent view.
    return ViewDataBinding.<ChooseSubjectParentBinding>inflateInternal(inflater, R.layout.choose_subject_parent, root, attachToRoot, component);
  }

  @NonNull
  public static ChooseSubjectParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChooseSubjectParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the inflated root comes back unattached.
    return ViewDataBinding.<ChooseSubjectParentBinding>inflateInternal(inflater, R.layout.choose_subject_parent, null, false, component);
  }

  public static ChooseSubjectParentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChooseSubjectParentBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so the lookup targets choose_subject_parent.
    return (ChooseSubjectParentBinding)bind(component, view, R.layout.choose_subject_parent);
  }
}
