/*
 * Copies a MineTabBean's icon and name into an ImageView and a TextView that mapBindings finds
 * through binding tags. setViewModel and invalidateAll each set a bit in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock, and it updates both
 * views if either bit is set. A null view model passes null to both views.
 */
package com.dranemex.newtiku.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dranemex.newtiku.library_base.binding.viewadapter.image.ViewAdapter;
import com.dranemex.newtiku.mine.view.mine.MineTabBean;

/**
 * Binds the mine_item_layout layout: the viewModel's icon and name go to the icon and the name
 * view, as in item_mine_lesson_menu.
 */
public class MineItemLayoutBindingImpl extends MineItemLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final ImageView mboundView1;

  @NonNull
  private final TextView mboundView2;

  public MineItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root at 0, the image at 1 and the text at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private MineItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    ((View) bindings[0]).setTag(null);
    this.mboundView1 = (ImageView) bindings[1];
    // Clearing the tags that mapBindings used to find each view leaves getTag free for other code.
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // The field initializer has already run before this body, so invalidateAll leaves the flags at
    // exactly 0x2.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Any id other than 3 returns false, which tells the caller this layout has no such variable.
    if (3 == variableId) {
      setViewModel((com.dranemex.newtiku.mine.view.mine.MineTabBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.dranemex.newtiku.mine.view.mine.MineTabBean ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing in one locked step means a bit set by a racing setter stays set for
      // the next pass. Example: setViewModel leaves 0x1, and 0x1 & 0x3 is nonzero, so both views
      // update.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MineTabBean viewModel = mViewModel;
    if ((dirtyFlags & 0x3L) != 0) {
      ViewAdapter.setImageUri(this.mboundView1, viewModel == null ? null : viewModel.getIcon(), 0);
      TextViewBindingAdapter.setText(this.mboundView2, viewModel == null ? null : viewModel.getName());
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
