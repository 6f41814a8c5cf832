/*
 * Base binding for item_choose_subject_chip. It exposes a single TextView, tvChip, which the
 * subclass passes in from slot 0, so the chip text view is also the layout's root. The layout
 * declares no variables, so callers set the chip's text directly on tvChip. Static inflate and
 * bind methods supply this layout's id and the default component when none is given.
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
 * Base binding for the item_choose_subject_chip layout. It exposes the views with ids.
 */
public abstract class ItemChooseSubjectChipBinding extends ViewDataBinding {
  /**
   * Set once in the constructor and never reassigned, so it is the same view for the binding's
   * lifetime.
   */
  @NonNull
  public final android.widget.TextView tvChip;

  protected ItemChooseSubjectChipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvChip) {
    super(_bindingComponent, _root, _localFieldCount);
    // Receives the root view cast to TextView by the subclass.
    this.tvChip = tvChip;
  }

  @NonNull
  public static ItemChooseSubjectChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChooseSubjectChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so every inflate path yields an item_choose_subject_chip view.
    return ViewDataBinding.<ItemChooseSubjectChipBinding>inflateInternal(inflater, R.layout.item_choose_subject_chip, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChooseSubjectChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChooseSubjectChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the inflated root comes back unattached.
    return ViewDataBinding.<ItemChooseSubjectChipBinding>inflateInternal(inflater, R.layout.item_choose_subject_chip, null, false, component);
  }

  public static ItemChooseSubjectChipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChooseSubjectChipBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so the lookup targets item_choose_subject_chip.
    return (ItemChooseSubjectChipBinding)bind(component, view, R.layout.item_choose_subject_chip);
  }
}
