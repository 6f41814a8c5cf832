/*
 * Binds one category row: a TextView without an id, found at slot 4, shows the bean's category
 * name. The container, arrow and list are only looked up by id for outside code. setViewModel and
 * invalidateAll set dirty bits. executeBindings takes and clears those bits under the lock, then
 * rewrites the name text when either bit is set. Other changes to the bean are not observed, so
 * its name is only re-read when setViewModel or invalidateAll runs again.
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
 * Binds the choose_subject_parent layout: the category name (slot 4, no id) shows
 * viewModel.category_name; the other views are only looked up by id.
 */
public class ChooseSubjectParentBindingImpl extends ChooseSubjectParentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.child_container, 1);
    sViewsWithIds.put(R.id.iv_arrow, 2);
    // Ids fill slots 1 to 3; slot 4 is the untagged TextView and is found by its tag instead.
    sViewsWithIds.put(R.id.recycler, 3);
  }

  // views
  @NonNull
  private final android.widget.TextView mboundView4;

  public ChooseSubjectParentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root at 0, three id views, and the name TextView at 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ChooseSubjectParentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]);
    ((View) bindings[0]).setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    // Clearing the tag removes the marker that mapBindings used to find this view.
    this.mboundView4.setTag(null);
    setRootTag(root);
    // A full invalidate makes the first pass set the name text, clearing it if no bean has been
    // set.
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
    // Id 3 is the bean; any other id returns false and leaves the field unchanged.
    if (3 == variableId) {
      setViewModel((com.dranemex.newtiku.network.bean.main.CombinationCategoryBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.dranemex.newtiku.network.bean.main.CombinationCategoryBean ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // ORs in 0x1 so a pending full invalidate (0x2) is kept.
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
      // Taking and clearing the flags together under the lock means a concurrent setViewModel sets
      // a new bit and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.dranemex.newtiku.network.bean.main.CombinationCategoryBean viewModel = mViewModel;
    java.lang.String viewModelCategoryName = null;

    // Example: after setViewModel with a bean named "Math", the flags are 0x1, 0x1 & 0x3 is
    // nonzero, and the TextView shows "Math".
    if ((dirtyFlags & 0x3L) != 0) {
      // With a null item the name stays null and the text is cleared.
      if (viewModel != null) {
        // read viewModel.category_name
        viewModelCategoryName = viewModel.getCategory_name();
      }
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelCategoryName);
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
