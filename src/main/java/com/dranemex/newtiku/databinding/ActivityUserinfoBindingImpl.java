/*
 * Binds a user-info screen layout and wires one untagged TextView (slot 1) to the view model's
 * saveClick command. The top bar (slot 2) and the list (slot 3) are only looked up by id.
 * setViewModel and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the object lock, and reapplies the click handler when
 * either bit is set. The view model arrives only through setViewModel, directly or via setVariable
 * with id 3.
 */
package com.dranemex.newtiku.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mine.view.setting.userInfo.UserInfoViewModel;

/**
 * Binds the activity_userinfo layout: the save button (binding_1) runs viewModel.saveClick; the
 * top bar and the list are found by id. Dirty bits: 0x1 viewModel set, 0x2 full invalidate.
 */
public class ActivityUserinfoBindingImpl extends ActivityUserinfoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps layout ids to slots in the bindings array that mapBindings fills, so the top bar lands
    // at index 2 and the list at index 3; these indices must match the casts in the private
    // constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.topbar, 2);
    sViewsWithIds.put(R.id.recycler_view, 3);
  }

  // views
  @NonNull
  private final android.widget.TextView mboundView1;

  public ActivityUserinfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots in all: the root at 0, the bound TextView at 1, and the two id views at 2 and 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivityUserinfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable fields are watched, so onFieldChange never has
    // anything to react to.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (com.dranemex.newtiku.common.views.TopBar) bindings[2]);
    ((View) bindings[0]).setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // A full invalidate here makes the first pass bind the click handler even before any view
    // model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, and the 0x2 bit alone still passes the 0x3 mask in
      // executeBindings.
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
    // Id 3 is the only variable this layout accepts; any other id returns false and leaves
    // mViewModel untouched.
    if (3 == variableId) {
      setViewModel((UserInfoViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable UserInfoViewModel ViewModel) {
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
      // Taking and clearing the flags together under the lock means a setViewModel racing with
      // this pass sets a fresh bit and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    UserInfoViewModel viewModel = mViewModel;
    com.dranemex.newtiku.library_base.binding.command.BindingCommand viewModelSaveClick = null;
    // Mask 0x3 covers both bits: after construction the flags are 0x2, 0x2 & 0x3 = 2, so the
    // handler is bound; after setViewModel the flags are 0x1 and it is rebound.
    if ((dirtyFlags & 0x3L) != 0) {
      if (viewModel != null) {
        // read viewModel.saveClick
        viewModelSaveClick = viewModel.saveClick;
      }
      // Runs even with a null view model, in which case a null command is passed to the adapter.
      com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickSimple(this.mboundView1, viewModelSaveClick, true);
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
  flag mapping end*/
}
