/*
 * Wraps the item_specialty_subject_un_joined layout as a binding object that exposes one name
 * TextView and holds a nullable SubjectConfigBean view model. The static inflate methods create
 * the layout, and the bind methods attach to a view built from it.
 * ItemSpecialtySubjectUnJoinedBindingImpl implements setViewModel and writes the bean's category
 * name into the text view.
 */
package com.dranemex.newtiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.network.bean.main.SubjectConfigBean;

public abstract class ItemSpecialtySubjectUnJoinedBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvName;

  /**
   * Holds the bean last passed to setViewModel and stays null until one is set; getViewModel
   * returns this same reference.
   */
  @Bindable
  protected SubjectConfigBean mViewModel;

  /**
   * The text view is found in the layout before this constructor runs; the Impl passes a local
   * field count of 0, so the base class watches no observable fields.
   */
  protected ItemSpecialtySubjectUnJoinedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
  }

  public abstract void setViewModel(@Nullable SubjectConfigBean viewModel);

  @Nullable
  public SubjectConfigBean getViewModel() {
    return mViewModel;
  }

  /**
   * The default binding component is used; with attachToRoot false, root only supplies layout
   * parameters and the caller adds the view.
   */
  @NonNull
  public static ItemSpecialtySubjectUnJoinedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSpecialtySubjectUnJoinedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSpecialtySubjectUnJoinedBinding>inflateInternal(inflater, R.layout.item_specialty_subject_un_joined, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view has no container layout parameters until it is
   * attached.
   */
  @NonNull
  public static ItemSpecialtySubjectUnJoinedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSpecialtySubjectUnJoinedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSpecialtySubjectUnJoinedBinding>inflateInternal(inflater, R.layout.item_specialty_subject_un_joined, null, false, component);
  }

  /**
   * The given view must come from item_specialty_subject_un_joined, since the result is cast to
   * this binding type.
   */
  public static ItemSpecialtySubjectUnJoinedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSpecialtySubjectUnJoinedBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemSpecialtySubjectUnJoinedBinding)bind(component, view, R.layout.item_specialty_subject_un_joined);
  }
}
