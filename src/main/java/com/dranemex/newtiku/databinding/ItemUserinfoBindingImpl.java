/*
 * Binds one user-info row, a title TextView and an editable value field, to a
 * NewRegisterInfo.ResultEntity. Data flows both ways. executeBindings copies the item's title and
 * value into the views. A text watcher installed on the EditText calls the inverse listener, which
 * writes typed text back through setValue. setViewModel sets dirty bit 0x1, which refreshes both
 * texts. invalidateAll sets 0x2, which refreshes the texts and also reinstalls the watcher. Flags
 * are taken and cleared under the object lock.
 */
package com.dranemex.newtiku.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dranemex.newtiku.network.bean.mine.user_info.NewRegisterInfo;

/**
 * Binds the item_userinfo layout to one NewRegisterInfo.ResultEntity: the title (binding_1) and
 * the value (binding_2, two-way: typing writes back into the item). Dirty bits: 0x1 viewModel
 * set, 0x2 full invalidate.
 */
public class ItemUserinfoBindingImpl extends ItemUserinfoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final android.widget.TextView mboundView1;
  @NonNull
  private final android.widget.EditText mboundView2;

  // inverse binding events
  private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.value
      String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
      NewRegisterInfo.ResultEntity viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.setValue(callbackArg_0);
      }
    }
  };

  public ItemUserinfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root at 0, the title TextView at 1, and the value EditText at 2, all found
    // by tag because no id table is given.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemUserinfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    ((View) bindings[0]).setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.EditText) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // A full invalidate (0x2) makes the first pass both fill the texts and install the watcher.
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
    // Id 3 is the row item; any other id returns false and changes nothing.
    if (3 == variableId) {
      setViewModel((NewRegisterInfo.ResultEntity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable NewRegisterInfo.ResultEntity ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // ORs in 0x1 so a pending 0x2 survives and the watcher still gets installed.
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
      // Taking and clearing the flags under the lock means a concurrent setViewModel sets a new
      // bit and causes another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    NewRegisterInfo.ResultEntity viewModel = mViewModel;
    String viewModelTitle = null;
    String viewModelValue = null;
    // Either bit refreshes the texts; with a null item both views are set to null text.
    if ((dirtyFlags & 0x3L) != 0) {
      if (viewModel != null) {
        // read viewModel.title, viewModel.value
        viewModelTitle = viewModel.getTitle();
        viewModelValue = viewModel.getValue();
      }
      TextViewBindingAdapter.setText(this.mboundView1, viewModelTitle);
      TextViewBindingAdapter.setText(this.mboundView2, viewModelValue);
    }
    // Only the full-invalidate bit installs the watcher. For example, flags 0x1 from setViewModel
    // give 0x1 & 0x2 = 0, so the existing watcher is kept, while the constructor's 0x2 installs
    // it.
    if ((dirtyFlags & 0x2L) != 0) {
      TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
  flag mapping end*/
}
