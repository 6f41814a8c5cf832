/*
 * Implements the unjoined-subject row binding and keeps one TextView in step with the bean's
 * category name. setViewModel marks bit 0x1 and invalidateAll marks bit 0x2, and both request a
 * rebind. executeBindings takes and clears the flags under the lock, then reads getCategory_name
 * only when one of those bits was set. Changes to the bean's own fields show only after the bean
 * is set again or everything is invalidated.
 */
package com.dranemex.newtiku.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dranemex.newtiku.network.bean.main.SubjectConfigBean;

public class ItemSpecialtySubjectUnJoinedBindingImpl extends ItemSpecialtySubjectUnJoinedBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * -1 sets every bit, so hasPendingBindings is true from construction until the first pass clears
   * it.
   */
  private long mDirtyFlags = -1L;

  public ItemSpecialtySubjectUnJoinedBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The two-slot array holds the root LinearLayout in slot 0 and the name TextView in slot 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private  ItemSpecialtySubjectUnJoinedBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the view's tag after mapBindings has located the view through it.
    this.tvName.setTag(null);
    setRootTag(root);
    // Queues the first pass, which shows the initial null view model as null text.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Overwrites any pending 0x1 bit with 0x2; both bits trigger the same work, so nothing is
      // skipped.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 3, the id later passed to notifyPropertyChanged, is accepted; other ids return false
    // and leave the view model unchanged.
    if (3 == variableId) {
      setViewModel((SubjectConfigBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable SubjectConfigBean ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // For example, flags of 0 become 0x1, and 0x1 & 0x3 = 0x1, so the next pass resets the text.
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
      // Taking and zeroing the flags together under the lock means a bit set by a concurrent
      // setViewModel is kept for the next pass rather than lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String viewModelCategoryName = null;
    SubjectConfigBean viewModel = mViewModel;

    if ((dirtyFlags & 0x3L) != 0) {
      // read viewModel != null
      boolean viewModelJavaLangObjectNull = false;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      // With no view model, the category name stays null and null is still handed to setText.
      if (viewModelJavaLangObjectNull) {
        viewModelCategoryName = viewModel.getCategory_name();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.tvName, viewModelCategoryName);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
