/*
 * Keeps the email screen's views in step with an UpdateEmailViewModel through the bits in
 * mDirtyFlags. onFieldChange, setViewModel and invalidateAll each set bits and request a rebind.
 * executeBindings then takes the bits and updates only the views whose mask matches. Text typed
 * into the input goes back through the inverse listener into mEmail, which sets bit 0x1 and
 * refreshes the views again.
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

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mine.view.setting.account_safe.email.UpdateEmailViewModel;

/**
 * Binds the mine_activity_setting_update_email layout: the email input (binding_1) is two-way on
 * viewModel.mEmail and reports each change to viewModel.emailEdiChangeListener; the submit button
 * (binding_2) is enabled by viewModel.mCanSubmit and runs viewModel.submitClick. Dirty bits: 0x1
 * mEmail, 0x2 mCanSubmit, 0x4 viewModel set, 0x8 full invalidate.
 */
public class MineActivitySettingUpdateEmailBindingImpl extends MineActivitySettingUpdateEmailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The top bar takes slot 3 of the bindings array that mapBindings fills, after the root (0)
    // and the two bound views (1 and 2).
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.topbar, 3);
  }

  // inverse binding events
  private InverseBindingListener etPhoneandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.mEmail.get()
      String callbackArg_0 = TextViewBindingAdapter.getTextString(etPhone);
      UpdateEmailViewModel viewModel = mViewModel;
      if (viewModel != null && viewModel.mEmail != null) {
        viewModel.mEmail.set(callbackArg_0);
      }
    }
  };

  public MineActivitySettingUpdateEmailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the size of the bindings array: root, input, button and top bar.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private MineActivitySettingUpdateEmailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 observable slots, for mEmail and mCanSubmit, matching registration ids 0 and 1 and the
    // range check in onFieldChange.
    super(bindingComponent, root, 2
        , (android.widget.Button) bindings[2]
        , (android.widget.EditText) bindings[1]
        , (com.dranemex.newtiku.common.views.TopBar) bindings[3]);
    ((View) bindings[0]).setTag(null);
    // mapBindings has already used the layout tags, so clearing them frees each view's tag.
    this.btnSubmit.setTag(null);
    this.etPhone.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial value with 0x8, which matches every mask in executeBindings.
    // The first pass therefore sets the title, the watcher, the listeners and the values.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x8L;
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
    // Id 3 is the viewModel variable. Any other id returns false, so the caller can tell that
    // nothing was set.
    if (3 == variableId) {
      setViewModel((UpdateEmailViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable UpdateEmailViewModel ViewModel) {
    // The model is stored before the bit is set, so the rebind reads the new model. 0x4 matches
    // masks 0xf and 0xc but not 0x8, so values and listeners refresh while the title and the text
    // watcher stay as they are.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only BR._all notifications on slots 0 and 1 mark the binding dirty. Example: a change on
    // slot 1 sets 1L << 1 = 0x2. Any other id returns false.
    if (localFieldId >= 0 && localFieldId < 2 && fieldId == com.dranemex.newtiku.BR._all) {
      synchronized(this) {
        mDirtyFlags |= (1L << localFieldId);
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The snapshot and clear happen under the lock, so a change that arrives during the bind
      // sets fresh bits and schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    UpdateEmailViewModel viewModel = mViewModel;
    String viewModelMEmailGet = null;
    boolean viewModelMCanSubmitGet = false;
    com.dranemex.newtiku.library_base.binding.command.BindingCommand viewModelSubmitClick = null;
    com.dranemex.newtiku.library_base.binding.command.BindingCommand<String> viewModelEmailEdiChangeListener = null;
    if ((dirtyFlags & 0xfL) != 0) {
      if (viewModel != null) {
        // Registering slots 0 and 1 routes each field's changes to onFieldChange. Passing null in
        // the else branch drops the old listeners when the model is cleared.
        updateRegistration(0, viewModel.mEmail);
        updateRegistration(1, viewModel.mCanSubmit);
        viewModelMEmailGet = viewModel.mEmail.get();
        viewModelMCanSubmitGet = viewModel.mCanSubmit.get();
        viewModelSubmitClick = viewModel.submitClick;
        viewModelEmailEdiChangeListener = viewModel.emailEdiChangeListener;
      }
      else {
        updateRegistration(0, (androidx.databinding.Observable) null);
        updateRegistration(1, (androidx.databinding.Observable) null);
      }
      // With a null model the locals keep their defaults, so the input is emptied and the button
      // disabled.
      TextViewBindingAdapter.setText(this.etPhone, viewModelMEmailGet);
      this.btnSubmit.setEnabled(viewModelMCanSubmitGet);
    }
    // Runs only for a new model (0x4) or a full invalidate (0x8). Example: a change to mEmail
    // alone gives 0x1 & 0xc = 0, so the listeners are not reattached.
    if ((dirtyFlags & 0xcL) != 0) {
      com.dranemex.newtiku.library_base.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.etPhone, viewModelEmailEdiChangeListener);
      com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickSimple(this.btnSubmit, viewModelSubmitClick, true);
    }
    if ((dirtyFlags & 0x8L) != 0) {
      this.topbar.setTitle("绑定邮箱");
      // TextViewBindingAdapter.setText skips text that has not changed, so when the watcher writes
      // into mEmail the resulting rebind does not loop back.
      TextViewBindingAdapter.setTextWatcher(this.etPhone, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etPhoneandroidTextAttrChanged);
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.mEmail
      flag 1 (0x2L): viewModel.mCanSubmit
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
  flag mapping end*/
}
