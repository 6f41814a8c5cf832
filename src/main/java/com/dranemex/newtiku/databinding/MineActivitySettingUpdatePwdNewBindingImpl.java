/*
 * Pushes NewUpdatePwdViewModel's observable fields into the password-change views and copies what
 * the user types in the three inputs back into the model. setViewModel, invalidateAll and
 * onFieldChange only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock, re-registers listeners on the model's seven fields and
 * refreshes the views. Text watchers are attached only on the full-invalidate pass, and each one
 * forwards EditText content to its model field while it fires.
 */
package com.dranemex.newtiku.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mine.view.setting.account_safe.pwd.new_version.NewUpdatePwdViewModel;

/**
 * Dirty bits 0x1 to 0x40 are viewModel.mPhone, mCode, mNewPwd, mNewPwdAgain, mStep, mCanGetCode
 * and mSecond (local field ids 0 to 6), 0x80 means viewModel was set and 0x100 a full invalidate.
 * The code and the two password inputs are two-way. Step 1 shows the phone and code group, step 2
 * the new-password group.
 */
public class MineActivitySettingUpdatePwdNewBindingImpl extends MineActivitySettingUpdatePwdNewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Only the topbar is found by id, at slot 10; slots 0 to 9 are views located through their
    // binding tags.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.topbar, 10);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;
  @NonNull
  private final android.widget.TextView mboundView5;
  @NonNull
  private final android.widget.LinearLayout mboundView6;
  @NonNull
  private final android.widget.TextView mboundView9;

  // inverse binding events
  private InverseBindingListener etCodeandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.mCode.get()
      String callbackArg_0 = TextViewBindingAdapter.getTextString(etCode);
      // mViewModel is read once into a local. If there is no model or no mCode field, the edit is
      // dropped and the view keeps the typed text.
      NewUpdatePwdViewModel viewModel = mViewModel;
      if (viewModel != null && viewModel.mCode != null) {
        viewModel.mCode.set(callbackArg_0);
      }
    }
  };
  private InverseBindingListener etNewPwdandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.mNewPwd.get()
      String callbackArg_0 = TextViewBindingAdapter.getTextString(etNewPwd);
      // Same pattern as the code input. Each password field writes only its own model field, so
      // the two entries are never compared here.
      NewUpdatePwdViewModel viewModel = mViewModel;
      if (viewModel != null && viewModel.mNewPwd != null) {
        viewModel.mNewPwd.set(callbackArg_0);
      }
    }
  };
  private InverseBindingListener etNewPwdAgainandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.mNewPwdAgain.get()
      String callbackArg_0 = TextViewBindingAdapter.getTextString(etNewPwdAgain);
      // Writes mNewPwdAgain; if the model or that field is null, the text stays only in the view.
      NewUpdatePwdViewModel viewModel = mViewModel;
      if (viewModel != null && viewModel.mNewPwdAgain != null) {
        viewModel.mNewPwdAgain.set(callbackArg_0);
      }
    }
  };

  public MineActivitySettingUpdatePwdNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 is the number of view slots (0 to 10) that mapBindings fills from the root's tags and
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private MineActivitySettingUpdatePwdNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 7 observable slots match registration ids 0 to 6 in executeBindings. Array slots 3, 7, 8, 10
    // and 4 feed etCode, etNewPwd, etNewPwdAgain, topbar and tvGetCode.
    super(bindingComponent, root, 7
        , (android.widget.EditText) bindings[3]
        , (android.widget.EditText) bindings[7]
        , (android.widget.EditText) bindings[8]
        , (com.dranemex.newtiku.common.views.TopBar) bindings[10]
        , (android.widget.TextView) bindings[4]
        );
    // Each view's lookup tag is cleared once the view has been captured.
    this.etCode.setTag(null);
    this.etNewPwd.setTag(null);
    this.etNewPwdAgain.setTag(null);
    this.tvGetCode.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView5 = (android.widget.TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (android.widget.LinearLayout) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView9 = (android.widget.TextView) bindings[9];
    this.mboundView9.setTag(null);
    setRootTag(root);
    // Marks a full pass, so the first executeBindings also installs the text watchers.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs. 0x100 alone passes all three masks in executeBindings (0x1ff,
      // 0x180 and 0x100), so every block runs.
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
    // Only id 3 (viewModel) is accepted. Other ids return false.
    if (3 == variableId) {
      setViewModel((NewUpdatePwdViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable NewUpdatePwdViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x80 passes the 0x1ff and 0x180 masks but not 0x100, so values and click commands refresh
      // while the existing watchers stay.
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only change events that report BR._all are counted; a change with a specific field id
    // returns false and triggers no rebind. Example: mStep has local id 4, so its change sets 1 <<
    // 4 = 0x10, which passes only the 0x1ff mask.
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
      // Snapshot and clear under the lock, so flags set while the views are being updated below
      // are kept for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    NewUpdatePwdViewModel viewModel = mViewModel;
    String mPhoneGet = null;
    String mCodeGet = null;
    String mNewPwdGet = null;
    String mNewPwdAgainGet = null;
    // These defaults apply when viewModel is null: step is STEP_VERIFY, mCanGetCode is false, and
    // the strings and commands are null.
    int mStepGet = NewUpdatePwdViewModel.STEP_VERIFY;
    boolean mCanGetCodeGet = false;
    String mSecondGet = null;
    com.dranemex.newtiku.library_base.binding.command.BindingCommand viewModelGetCodeClick = null;
    com.dranemex.newtiku.library_base.binding.command.BindingCommand viewModelNextClick = null;
    com.dranemex.newtiku.library_base.binding.command.BindingCommand viewModelSubmitClick = null;

    // 0x1ff covers every bit, so any single field change refreshes all the field-driven views, not
    // only the changed one.
    if ((dirtyFlags & 0x1ffL) != 0) {
      if (viewModel != null) {
        // Each call points listener slot i at the model's current field object, dropping the
        // listener on whatever that slot watched before.
        updateRegistration(0, viewModel.mPhone);
        updateRegistration(1, viewModel.mCode);
        updateRegistration(2, viewModel.mNewPwd);
        updateRegistration(3, viewModel.mNewPwdAgain);
        updateRegistration(4, viewModel.mStep);
        updateRegistration(5, viewModel.mCanGetCode);
        updateRegistration(6, viewModel.mSecond);
        // Once a model is set, all seven fields must be non-null here; unlike the inverse
        // listeners, this path does not check them.
        mPhoneGet = viewModel.mPhone.get();
        mCodeGet = viewModel.mCode.get();
        mNewPwdGet = viewModel.mNewPwd.get();
        mNewPwdAgainGet = viewModel.mNewPwdAgain.get();
        mStepGet = viewModel.mStep.get();
        mCanGetCodeGet = viewModel.mCanGetCode.get();
        mSecondGet = viewModel.mSecond.get();
        viewModelGetCodeClick = viewModel.getCodeClick;
        viewModelNextClick = viewModel.nextClick;
        viewModelSubmitClick = viewModel.submitClick;
      }
      else {
        // With no model, every slot is unregistered, so fields of a previous model stop triggering
        // rebinds.
        for (int i = 0; i < 7; i++) {
          updateRegistration(i, (androidx.databinding.Observable) null);
        }
      }
      // Any step other than STEP_PWD, including the default used when there is no model, shows
      // group mboundView1 and hides mboundView6.
      boolean verifyStep = mStepGet != NewUpdatePwdViewModel.STEP_PWD;
      this.mboundView1.setVisibility(verifyStep ? View.VISIBLE : View.GONE);
      this.mboundView6.setVisibility(verifyStep ? View.GONE : View.VISIBLE);
      // read "绑定手机号：" + viewModel.mPhone
      TextViewBindingAdapter.setText(this.mboundView2, "绑定手机号：" + (mPhoneGet == null ? "" : mPhoneGet));
      // TextViewBindingAdapter.setText skips text that has not changed, so writing back a value
      // the inverse listener just stored does not reset the cursor.
      TextViewBindingAdapter.setText(this.etCode, mCodeGet);
      TextViewBindingAdapter.setText(this.etNewPwd, mNewPwdGet);
      TextViewBindingAdapter.setText(this.etNewPwdAgain, mNewPwdAgainGet);
      // read viewModel.mCanGetCode ? "获取验证码" : viewModel.mSecond + "s"
      TextViewBindingAdapter.setText(this.tvGetCode, mCanGetCodeGet ? "获取验证码" : mSecondGet + "s");
      this.tvGetCode.setEnabled(mCanGetCodeGet);
      this.topbar.setTitle("修改密码");
    }
    // Click commands rebind only when the model is set or on a full pass (0x180); field changes
    // alone leave the handlers in place. The last onClickSimple argument is false for the code
    // button and true for next and submit.
    if ((dirtyFlags & 0x180L) != 0) {
      com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickSimple(this.tvGetCode, viewModelGetCodeClick, false);
      com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickSimple(this.mboundView5, viewModelNextClick, true);
      com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickSimple(this.mboundView9, viewModelSubmitClick, true);
    }
    // Watchers are installed only on the full pass. Later setViewModel calls reuse them, because
    // each listener reads mViewModel at the moment it fires.
    if ((dirtyFlags & 0x100L) != 0) {
      TextViewBindingAdapter.setTextWatcher(this.etCode, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etCodeandroidTextAttrChanged);
      TextViewBindingAdapter.setTextWatcher(this.etNewPwd, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etNewPwdandroidTextAttrChanged);
      TextViewBindingAdapter.setTextWatcher(this.etNewPwdAgain, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etNewPwdAgainandroidTextAttrChanged);
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.mPhone
      flag 1 (0x2L): viewModel.mCode
      flag 2 (0x4L): viewModel.mNewPwd
      flag 3 (0x8L): viewModel.mNewPwdAgain
      flag 4 (0x10L): viewModel.mStep
      flag 5 (0x20L): viewModel.mCanGetCode
      flag 6 (0x40L): viewModel.mSecond
      flag 7 (0x80L): viewModel
      flag 8 (0x100L): null
  flag mapping end*/
}
