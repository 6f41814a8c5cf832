/*
 * Drives the change-phone screen from an UpdatePhoneViewModel. Its seven observable fields fill
 * seven registration slots. Their changes, setViewModel and invalidateAll each set bits in
 * mDirtyFlags and request a rebind. executeBindings takes the bits and runs up to three blocks,
 * chosen by masks 0x1ff, 0x180 and 0x100: first the values, then the click and text-change
 * commands, then the title and text watchers. Typing in the two inputs flows back through the
 * inverse listeners into mPhone and mCode, which then mark their own bits.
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
import com.dranemex.newtiku.mine.view.setting.account_safe.phone.UpdatePhoneViewModel;

/**
 * Binds the mine_activity_setting_update_phone layout: the current number (binding_1), the new
 * number (binding_2) and the code (binding_3) two-way on mPhone / mCode and reported to their
 * change listeners, the get-code text (binding_4: the countdown while mTipVisibility shows it,
 * enabled by mCanGetCode, runs getCodeClick) and the bind button (binding_5: enabled by
 * mCanSubmit, runs submitClick). Dirty bits 0x1 to 0x40 are mOldPhone, mPhone, mCode,
 * mTipVisibility, mSecond, mCanGetCode and mCanSubmit (local field ids 0 to 6), 0x80 means
 * viewModel was set and 0x100 a full invalidate.
 */
public class MineActivitySettingUpdatePhoneBindingImpl extends MineActivitySettingUpdatePhoneBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The top bar takes slot 6, after the root (0) and the five bound views (1 to 5) in the
    // bindings array.
    sViewsWithIds.put(R.id.topbar, 6);
  }

  // views
  @NonNull
  private final android.widget.TextView mboundView1;
  /**
   * Each mboundView field is cast from the bindings slot of the same number in the constructor.
   * mboundView2 and mboundView3 are the two-way inputs for mPhone and mCode.
   */
  @NonNull
  private final android.widget.EditText mboundView2;
  @NonNull
  private final android.widget.EditText mboundView3;
  @NonNull
  private final android.widget.TextView mboundView4;
  @NonNull
  private final android.widget.Button mboundView5;

  // inverse binding events
  private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
    // Copies the new-number input into mPhone when a model and the field exist; otherwise the edit
    // is not stored.
    @Override
    public void onChange() {
      // Inverse of viewModel.mPhone.get()
      String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
      UpdatePhoneViewModel viewModel = mViewModel;
      if (viewModel != null && viewModel.mPhone != null) {
        viewModel.mPhone.set(callbackArg_0);
      }
    }
  };
  /**
   * Same path from the code input into mCode.
   */
  private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.mCode.get()
      String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView3);
      UpdatePhoneViewModel viewModel = mViewModel;
      if (viewModel != null && viewModel.mCode != null) {
        viewModel.mCode.set(callbackArg_0);
      }
    }
  };

  public MineActivitySettingUpdatePhoneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is the size of the bindings array: root, five bound views and the top bar.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private MineActivitySettingUpdatePhoneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 7 observable slots, one per registered viewModel field, so onFieldChange accepts ids 0 to 6.
    super(bindingComponent, root, 7
        , (com.dranemex.newtiku.common.views.TopBar) bindings[6]);
    ((View) bindings[0]).setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.EditText) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.EditText) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.Button) bindings[5];
    this.mboundView5.setTag(null);
    setRootTag(root);
    // Sets only 0x100, which still matches all three masks, so the first pass fills every view and
    // installs the commands and watchers.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x100L;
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
    // Id 3 is the viewModel variable; any other id returns false.
    if (3 == variableId) {
      setViewModel((UpdatePhoneViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable UpdatePhoneViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x80 matches 0x1ff and 0x180 but not 0x100. A new model therefore refreshes values and
      // commands but leaves the title and the watchers in place.
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Example: mSecond is slot 4, so a BR._all change on it sets 1L << 4 = 0x10. That bit only
    // reaches the values block. Ids outside 0 to 6, or other field ids, return false.
    if (localFieldId >= 0 && localFieldId < 7 && fieldId == com.dranemex.newtiku.BR._all) {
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
      // Clearing under the lock means a change made during the bind sets new bits and triggers
      // another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    UpdatePhoneViewModel viewModel = mViewModel;
    String mOldPhoneGet = null;
    String mPhoneGet = null;
    String mCodeGet = null;
    // These defaults apply when the model is null: GONE makes the get-code text show the fixed
    // prompt, and false disables both the get-code text and the button.
    int mTipVisibilityGet = View.GONE;
    String mSecondGet = null;
    boolean mCanGetCodeGet = false;
    boolean mCanSubmitGet = false;
    com.dranemex.newtiku.library_base.binding.command.BindingCommand viewModelGetCodeClick = null;
    com.dranemex.newtiku.library_base.binding.command.BindingCommand viewModelSubmitClick = null;
    com.dranemex.newtiku.library_base.binding.command.BindingCommand<String> viewModelPhoneEdiChangeListener = null;
    com.dranemex.newtiku.library_base.binding.command.BindingCommand<String> viewModelCodeEdiChangeListener = null;
    if ((dirtyFlags & 0x1ffL) != 0) {
      if (viewModel != null) {
        // Slot numbers here must match the flag bits and the range in onFieldChange. Each
        // registration routes that field's changes back to this binding.
        updateRegistration(0, viewModel.mOldPhone);
        updateRegistration(1, viewModel.mPhone);
        updateRegistration(2, viewModel.mCode);
        updateRegistration(3, viewModel.mTipVisibility);
        updateRegistration(4, viewModel.mSecond);
        updateRegistration(5, viewModel.mCanGetCode);
        updateRegistration(6, viewModel.mCanSubmit);
        mOldPhoneGet = viewModel.mOldPhone.get();
        mPhoneGet = viewModel.mPhone.get();
        mCodeGet = viewModel.mCode.get();
        mTipVisibilityGet = viewModel.mTipVisibility.get();
        mSecondGet = viewModel.mSecond.get();
        mCanGetCodeGet = viewModel.mCanGetCode.get();
        mCanSubmitGet = viewModel.mCanSubmit.get();
        viewModelGetCodeClick = viewModel.getCodeClick;
        viewModelSubmitClick = viewModel.submitClick;
        viewModelPhoneEdiChangeListener = viewModel.phoneEdiChangeListener;
        viewModelCodeEdiChangeListener = viewModel.codeEdiChangeListener;
      }
      else {
        // With no model, all seven slots are unregistered, so the old model's fields stop marking
        // this binding dirty.
        for (int i = 0; i < 7; i++) {
          updateRegistration(i, (androidx.databinding.Observable) null);
        }
      }
      // read "当前手机号：" + viewModel.mOldPhone
      TextViewBindingAdapter.setText(this.mboundView1, "当前手机号：" + (mOldPhoneGet == null ? "" : mOldPhoneGet));
      // Runs on every pass that matches 0x1ff. The adapter skips text that has not changed, so
      // values echoed from the inverse listeners do not loop.
      TextViewBindingAdapter.setText(this.mboundView2, mPhoneGet);
      TextViewBindingAdapter.setText(this.mboundView3, mCodeGet);
      // read viewModel.mTipVisibility == View.VISIBLE ? viewModel.mSecond + "s" : "获取验证码"
      TextViewBindingAdapter.setText(this.mboundView4, mTipVisibilityGet == View.VISIBLE ? mSecondGet + "s" : "获取验证码");
      // Example: with mTipVisibility VISIBLE and mSecond "30", the text reads 30s. Whether it can
      // be clicked depends only on mCanGetCode.
      this.mboundView4.setEnabled(mCanGetCodeGet);
      this.mboundView5.setEnabled(mCanSubmitGet);
    }
    // 0x180 covers a new model (0x80) and a full invalidate (0x100). Field changes alone skip
    // reattaching commands, which with no model are null.
    if ((dirtyFlags & 0x180L) != 0) {
      com.dranemex.newtiku.library_base.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.mboundView2, viewModelPhoneEdiChangeListener);
      com.dranemex.newtiku.library_base.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.mboundView3, viewModelCodeEdiChangeListener);
      com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickSimple(this.mboundView4, viewModelGetCodeClick, false);
      com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickSimple(this.mboundView5, viewModelSubmitClick, true);
    }
    if ((dirtyFlags & 0x100L) != 0) {
      this.topbar.setTitle("更换手机号");
      // The watchers are installed once per full invalidate and stay across model changes, because
      // each one reads mViewModel at the time of the edit.
      TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
      TextViewBindingAdapter.setTextWatcher(this.mboundView3, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.mOldPhone
      flag 1 (0x2L): viewModel.mPhone
      flag 2 (0x4L): viewModel.mCode
      flag 3 (0x8L): viewModel.mTipVisibility
      flag 4 (0x10L): viewModel.mSecond
      flag 5 (0x20L): viewModel.mCanGetCode
      flag 6 (0x40L): viewModel.mCanSubmit
      flag 7 (0x80L): viewModel
      flag 8 (0x100L): null
  flag mapping end*/
}
