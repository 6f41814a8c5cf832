/*
 * Gives typed access to the eight views of the mine_item_download_layout layout and holds a
 * MyDownFileBean as the variable bound to them. The inflate overloads inflate that layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view already inflated from it.
 * Overloads without a component argument supply DataBindingUtil.getDefaultComponent(). The views
 * are fixed in the constructor, while storing the bean and updating the views from it is left to a
 * subclass through setViewModel.
 */
package com.dranemex.newtiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.download.MyDownFileBean;
import com.dranemex.newtiku.common.views.down_circle_progress.DownLoadFileRoundProgressBar;

public abstract class MineItemDownloadLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final DownLoadFileRoundProgressBar ivStartDownloadProgress;

  @NonNull
  public final TextView tvDownloadName;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvRemoveData;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTotalSize;

  @NonNull
  public final RelativeLayout viewContent;

  /**
   * Read by getViewModel; it stays null until a subclass setter stores a bean.
   */
  @Bindable
  protected MyDownFileBean mViewModel;

  protected MineItemDownloadLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivIcon, DownLoadFileRoundProgressBar ivStartDownloadProgress,
      TextView tvDownloadName, TextView tvProgress, TextView tvRemoveData, TextView tvState,
      TextView tvTotalSize, RelativeLayout viewContent) {
    // _localFieldCount tells the superclass how many observable slots the subclass may track.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.ivStartDownloadProgress = ivStartDownloadProgress;
    this.tvDownloadName = tvDownloadName;
    this.tvProgress = tvProgress;
    this.tvRemoveData = tvRemoveData;
    this.tvState = tvState;
    this.tvTotalSize = tvTotalSize;
    this.viewContent = viewContent;
  }

  public abstract void setViewModel(@Nullable MyDownFileBean viewModel);

  @Nullable
  public MyDownFileBean getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MineItemDownloadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineItemDownloadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the inflated views are not added to root, which then only supplies
    // layout parameters.
    return ViewDataBinding.<MineItemDownloadLayoutBinding>inflateInternal(inflater, R.layout.mine_item_download_layout, root, attachToRoot, component);
  }

  @NonNull
  public static MineItemDownloadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineItemDownloadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false means the views come back detached and without a parent's layout
    // parameters.
    return ViewDataBinding.<MineItemDownloadLayoutBinding>inflateInternal(inflater, R.layout.mine_item_download_layout, null, false, component);
  }

  public static MineItemDownloadLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineItemDownloadLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from mine_item_download_layout.
    return (MineItemDownloadLayoutBinding)bind(component, view, R.layout.mine_item_download_layout);
  }
}
