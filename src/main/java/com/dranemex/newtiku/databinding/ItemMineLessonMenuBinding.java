/*
 * Wraps the item_mine_lesson_menu row layout as a binding object that exposes its icon ImageView
 * and name TextView and holds a nullable MineTabBean view model. The static inflate and bind
 * methods either create the layout or attach to a view that already exists.
 * ItemMineLessonMenuBindingImpl implements setViewModel and copies the bean into the two views.
 */
package com.dranemex.newtiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mine.view.mine.MineTabBean;

public abstract class ItemMineLessonMenuBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivTabIcon;

  @NonNull
  public final TextView tvTabName;

  /**
   * Holds the bean last passed to setViewModel and stays null until one is set; getViewModel
   * returns exactly this reference.
   */
  @Bindable
  protected MineTabBean mViewModel;

  /**
   * The views arrive already located in the layout; _localFieldCount tells the base class how many
   * observable fields to track, and the Impl passes 0.
   */
  protected ItemMineLessonMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivTabIcon, TextView tvTabName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTabIcon = ivTabIcon;
    this.tvTabName = tvTabName;
  }

  public abstract void setViewModel(@Nullable MineTabBean viewModel);

  @Nullable
  public MineTabBean getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller must add the
   * returned root view itself.
   */
  @NonNull
  public static ItemMineLessonMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMineLessonMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMineLessonMenuBinding>inflateInternal(inflater, R.layout.item_mine_lesson_menu, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root view gets no container layout parameters until it is added
   * somewhere.
   */
  @NonNull
  public static ItemMineLessonMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMineLessonMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMineLessonMenuBinding>inflateInternal(inflater, R.layout.item_mine_lesson_menu, null, false, component);
  }

  /**
   * Attaches to a view that was inflated from item_mine_lesson_menu, and the result is cast to
   * this type.
   */
  public static ItemMineLessonMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMineLessonMenuBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMineLessonMenuBinding)bind(component, view, R.layout.item_mine_lesson_menu);
  }
}
