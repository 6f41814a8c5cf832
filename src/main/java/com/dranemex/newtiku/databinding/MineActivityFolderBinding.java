/*
 * Declares the typed holder for the folder layout, which has no views with ids, so the binding
 * carries only its root. inflate builds R.layout.mine_activity_folder, and bind attaches to an
 * existing root. The short overloads insert DataBindingUtil.getDefaultComponent() and pass control
 * to the longer ones.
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
 * Base binding for the mine_activity_folder layout. It exposes the views with ids.
 */
public abstract class MineActivityFolderBinding extends ViewDataBinding {
  /**
   * Takes no view arguments because this layout has no ids to map.
   */
  protected MineActivityFolderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static MineActivityFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root provides layout parameters. The view is added to it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineActivityFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout id and returns the binding created for it, typed as this class.
    return ViewDataBinding.<MineActivityFolderBinding>inflateInternal(inflater, R.layout.mine_activity_folder, root, attachToRoot, component);
  }

  @NonNull
  public static MineActivityFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, and the delegate inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineActivityFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MineActivityFolderBinding>inflateInternal(inflater, R.layout.mine_activity_folder, null, false, component);
  }

  public static MineActivityFolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineActivityFolderBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found on view for this layout id.
    return (MineActivityFolderBinding)bind(component, view, R.layout.mine_activity_folder);
  }
}
