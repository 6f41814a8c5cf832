/*
 * Binds the download list item, handing the views found through sViewsWithIds to the base class in
 * a fixed slot order. Setting the model marks bit 0x1 and requests a rebind. executeBindings only
 * clears the flags, so a rebind changes nothing in the views.
 */
package com.dranemex.newtiku.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dranemex.newtiku.R;

/**
 * Binds the mine_item_download_layout layout. The layout has no binding expressions: the views are only
 * looked up by id, and the viewModel is only stored.
 */
public class MineItemDownloadLayoutBindingImpl extends MineItemDownloadLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each id maps to its slot in the bindings array; slot 0 is the root, which is why mapBindings
    // is sized 9.
    sViewsWithIds.put(R.id.iv_icon, 1);
    sViewsWithIds.put(R.id.iv_start_download_progress, 2);
    sViewsWithIds.put(R.id.tv_download_name, 3);
    sViewsWithIds.put(R.id.tv_progress, 4);
    sViewsWithIds.put(R.id.tv_remove_data, 5);
    sViewsWithIds.put(R.id.tv_state, 6);
    sViewsWithIds.put(R.id.tv_total_size, 7);
    sViewsWithIds.put(R.id.view_content, 8);
  }

  public MineItemDownloadLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private MineItemDownloadLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 local fields means nothing observable is ever registered, which is why onFieldChange
    // always returns false.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (com.dranemex.newtiku.common.views.down_circle_progress.DownLoadFileRoundProgressBar) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.RelativeLayout) bindings[8]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the full-invalidate bit; 0x1 is the one setViewModel sets.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Variable id 3 is accepted as the MyDownFileBean model; any other id returns false to the
    // caller.
    if (3 == variableId) {
      setViewModel((com.dranemex.newtiku.common.download.MyDownFileBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.dranemex.newtiku.common.download.MyDownFileBean ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // notifyPropertyChanged lets observers of this binding learn that the model changed, even
    // though no view reads it.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flags is the whole pass; after it, hasPendingBindings returns false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
