/*
 * Implements the lesson-menu row binding by recording pending work in a dirty-flag word and
 * applying it in batches. setViewModel sets bit 0x1 and invalidateAll sets bit 0x2, and each then
 * requests a rebind. executeBindings takes and clears the bits under the object's lock. If either
 * bit was set, it reads the bean's icon and name and pushes them into the image and text views, so
 * a change to the bean's fields shows only after setViewModel or invalidateAll runs again.
 */
package com.dranemex.newtiku.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dranemex.newtiku.library_base.binding.viewadapter.image.ViewAdapter;
import com.dranemex.newtiku.mine.view.mine.MineTabBean;

public class ItemMineLessonMenuBindingImpl extends ItemMineLessonMenuBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts at -1, which sets every bit, so hasPendingBindings reports true even before the
   * constructor's invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public ItemMineLessonMenuBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills a three-slot array: slot 0 is the root LinearLayout, slot 1 the icon and
    // slot 2 the name view, matching the casts below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private  ItemMineLessonMenuBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        );
    // Clears each view's tag once mapBindings has used it to find the view.
    this.ivTabIcon.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvTabName.setTag(null);
    // Links the root view to this binding so that a later bind on the same view can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Overwrites the flags instead of ORing them; because executeBindings tests both bits
      // together, a pending 0x1 bit is still covered by 0x2.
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
    // 3 is the only variable id accepted and is the same id that setViewModel announces; any other
    // id returns false and stores nothing.
    if (3 == variableId) {
      setViewModel((MineTabBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable MineTabBean ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // For example, flags of 0 become 0x1, and 0x1 & 0x3 is nonzero, so the next pass rewrites
      // both views.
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
      // Copying and then zeroing the flags under the lock means a setViewModel made during this
      // pass sets a fresh bit for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String viewModelIcon = null;
    String viewModelName = null;
    MineTabBean viewModel = mViewModel;

    if ((dirtyFlags & 0x3L) != 0) {
      // read viewModel != null
      boolean viewModelJavaLangObjectNull = false;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      // A null view model leaves both strings null, and those nulls are still passed to the two
      // adapters below.
      if (viewModelJavaLangObjectNull) {
        viewModelIcon = viewModel.getIcon();
        viewModelName = viewModel.getName();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      ViewAdapter.setImageUri(this.ivTabIcon, viewModelIcon, 0);
      TextViewBindingAdapter.setText(this.tvTabName, viewModelName);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
