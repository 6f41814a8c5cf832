/*
 * Concrete binding for the second item layout, with the root in slot 0 and messageTextView in slot
 * 1. setViewModel and invalidateAll set dirty bits 0x1 and 0x2 and schedule a rebind.
 * executeBindings has no expressions to evaluate, so it only clears those bits.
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
 * Binds the video_live_danmu_item_vertical_layout layout. The layout has no binding expressions: the views are only
 * looked up by id, and the viewModel is only stored.
 */
public class VideoLiveDanmuItemVerticalLayoutBindingImpl extends VideoLiveDanmuItemVerticalLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.message_text_view, 1);
  }

  public VideoLiveDanmuItemVerticalLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has two slots: the root at 0 and message_text_view at 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private VideoLiveDanmuItemVerticalLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 stands for invalidateAll and is separate from the 0x1 that setViewModel sets.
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
    // Accepts only id 3, the viewModel, and returns false for any other id.
    if (3 == variableId) {
      setViewModel((com.dranemex.newtiku.network.bean.live.LiveDanMuBean.ResultBean.ListBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.dranemex.newtiku.network.bean.live.LiveDanMuBean.ResultBean.ListBean ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // The OR keeps any outstanding invalidate bit.
      mDirtyFlags |= 0x1L;
    }
    // Callbacks on this binding are told that viewModel changed, even though no view reads it.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Both bits are cleared without touching any view.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
