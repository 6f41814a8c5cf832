/*
 * Concrete binding: its constructor maps the layout's views into an array, clears their binding
 * tags and marks everything dirty; executeBindings then copies the two click commands from the
 * current viewModel onto the close and exercise text views. Replacing viewModel or calling
 * invalidateAll sets a dirty bit and schedules a rebind.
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
 * Binds the activity_portrait_video layout: the close button (binding_1) runs viewModel.closeClick and
 * the exercise button (binding_2) runs viewModel.clickExercise. Dirty bits: 0x1 means viewModel was
 * replaced, 0x2 means a full invalidate.
 */
public class ActivityPortraitVideoBindingImpl extends ActivityPortraitVideoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // view_pager carries no binding expression and is found by its id into slot 3 of the bindings
    // array; slots 1 and 2, the close and exercise views, come from their tags.
    sViewsWithIds.put(R.id.view_pager, 3);
  }

  public ActivityPortraitVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the size of the bindings array: root at 0, close at 1, exercise at 2, pager at 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivityPortraitVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (androidx.viewpager2.widget.ViewPager2) bindings[3]);
    ((View) bindings[0]).setTag(null);
    this.tvClose.setTag(null);
    this.tvExercise.setTag(null);
    // Records this binding on the root so a later bind on that view can find it.
    setRootTag(root);
    // Forces the first executeBindings to set the click commands even before any viewModel is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, dropping a pending 0x1 bit; 0x2 alone still passes the 0x3 test
      // in executeBindings.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, including the all-ones starting value, means a rebind is pending.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only id 3 (viewModel) is accepted.
    if (3 == variableId) {
      setViewModel((com.dranemex.newtiku.module_video.view.cc.video.portrait.PortraitCCVideoViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.dranemex.newtiku.module_video.view.cc.video.portrait.PortraitCCVideoViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // ORed in, so a pending full invalidate is kept.
      mDirtyFlags |= 0x1L;
    }
    // 3 is the viewModel property id, the same one setVariable checks.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so a field change never marks this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are copied and cleared under the lock, so a change arriving during binding sets new
      // bits and schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.dranemex.newtiku.module_video.view.cc.video.portrait.PortraitCCVideoViewModel viewModel = mViewModel;
    com.dranemex.newtiku.library_base.binding.command.BindingCommand viewModelCloseClick = null;
    com.dranemex.newtiku.library_base.binding.command.BindingCommand viewModelClickExercise = null;

    // Either bit reapplies both click commands; with no viewModel both views get a null command.
    if ((dirtyFlags & 0x3L) != 0) {
      if (viewModel != null) {
        // read viewModel.closeClick
        viewModelCloseClick = viewModel.closeClick;
        // read viewModel.clickExercise
        viewModelClickExercise = viewModel.clickExercise;
      }
      com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvClose, viewModelCloseClick, false, null);
      com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvExercise, viewModelClickExercise, true, null);
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
