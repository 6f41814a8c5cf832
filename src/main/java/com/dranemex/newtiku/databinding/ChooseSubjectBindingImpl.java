/*
 * Concrete binding for choose_subject. It finds the confirm button, list and refresh layout by id
 * and hands them to the base constructor. setViewModel stores the view model and marks the binding
 * dirty. No expression in the layout reads the view model, so executeBindings only clears the
 * dirty bits. The view model is held for code that calls getViewModel.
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
 * Binds the choose_subject layout. The layout has no binding expressions: the views are only
 * looked up by id, and the viewModel is only stored.
 */
public class ChooseSubjectBindingImpl extends ChooseSubjectBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These indices must match the casts in the private constructor: button 1, list 2, refresh
    // layout 3.
    sViewsWithIds.put(R.id.btn_confirm, 1);
    sViewsWithIds.put(R.id.recycler, 2);
    sViewsWithIds.put(R.id.smart_refresh, 3);
  }

  public ChooseSubjectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots in all: the root at 0 plus the three id views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ChooseSubjectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[3]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // A full invalidate puts bit 0x2 in place, so hasPendingBindings is true until the first pass.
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
    // Id 3 is the view model; any other id returns false and changes nothing.
    if (3 == variableId) {
      setViewModel((com.dranemex.newtiku.main.ui.choose_subject.ChooseSubjectViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.dranemex.newtiku.main.ui.choose_subject.ChooseSubjectViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // ORs in bit 0x1 so a pending 0x2 from invalidateAll is kept.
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
    synchronized(this) {
      // Nothing reads mViewModel here, so a pass only resets the flags to zero.
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
