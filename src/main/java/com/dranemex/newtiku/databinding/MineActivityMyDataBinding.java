/*
 * Gives typed access to the mine_activity_my_data layout. Every static inflate and bind overload
 * ends in ViewDataBinding with R.layout.mine_activity_my_data and returns this abstract type. A
 * concrete subclass supplies the four views through the protected constructor and implements
 * setViewModel. Callers first inflate or bind, then pass a MyDataViewModel to setViewModel, and
 * can read it back with getViewModel.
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
 * Base binding for the mine_activity_my_data layout. It exposes the views with ids and holds the viewModel set through setViewModel.
 */
public abstract class MineActivityMyDataBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout loadSir;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.dranemex.newtiku.common.views.TopBar topbar;

  @NonNull
  public final com.flyco.roundview.RoundTextView tvStartAll;

  @Bindable
  protected com.dranemex.newtiku.mine.view.download.data.MyDataViewModel mViewModel;

  /**
   * Receives views already located by the caller and only stores them. _localFieldCount tells
   * ViewDataBinding how many observable slots the subclass tracks.
   */
  protected MineActivityMyDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout loadSir,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.dranemex.newtiku.common.views.TopBar topbar,
      com.flyco.roundview.RoundTextView tvStartAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadSir = loadSir;
    this.recyclerView = recyclerView;
    this.topbar = topbar;
    this.tvStartAll = tvStartAll;
  }

  public abstract void setViewModel(@Nullable com.dranemex.newtiku.mine.view.download.data.MyDataViewModel viewModel);

  @Nullable
  public com.dranemex.newtiku.mine.view.download.data.MyDataViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MineActivityMyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineActivityMyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root and adds it to root only when attachToRoot is true; otherwise
    // root only supplies layout params.
    return ViewDataBinding.<MineActivityMyDataBinding>inflateInternal(inflater, R.layout.mine_activity_my_data, root, attachToRoot, component);
  }

  @NonNull
  public static MineActivityMyDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineActivityMyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<MineActivityMyDataBinding>inflateInternal(inflater, R.layout.mine_activity_my_data, null, false, component);
  }

  public static MineActivityMyDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineActivityMyDataBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from this layout, cast to this type.
    return (MineActivityMyDataBinding)bind(component, view, R.layout.mine_activity_my_data);
  }
}
