/*
 * Keeps the password screen in step with an UpdatePwdViewModel. Its four observable fields sit in
 * slots 0 to 3, and their changes, setViewModel and invalidateAll each set bits and request a
 * rebind. executeBindings takes the bits and runs three blocks, chosen by masks 0x3f, 0x30 and
 * 0x20. The first sets the values, row visibility and title; the second sets the click commands
 * for the three ImageViews and the submit text; the third sets the text watchers. Edits in the
 * inputs flow back through the inverse listeners into the matching fields, which mark their own
 * bits.
 */
package com.dranemex.newtiku.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dranemex.newtiku.R;

/**
 * Dirty bits 0x1 to 0x8 are viewModel.mOldPwd, mNewPwd, mNewPwdAgain and mUpdatePwdType (local
 * field ids 0 to 3), 0x10 means viewModel was set and 0x20 a full invalidate. The three password
 * inputs are two-way. The old-password row is hidden in the reset-by-phone mode.
 */
public class MineActivitySettingUpdatePwdBindingImpl extends MineActivitySettingUpdatePwdBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The top bar takes slot 9, after the root and bound views 1 to 8 in the bindings array.
        sViewsWithIds.put(R.id.topbar, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView1 is the row whose visibility follows mUpdatePwdType. It exists only in this
     * class, not in the base type.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * mboundView8 receives the submit command with true as the last argument, unlike the three
     * ImageViews, which get false.
     */
    @NonNull
    private final android.widget.TextView mboundView8;

    // inverse binding events
    private InverseBindingListener loginPasswordOldandroidTextAttrChanged = new InverseBindingListener() {
        // Copies the old-password text into mOldPwd when a model and the field exist; otherwise
        // the edit is not stored.
        @Override
        public void onChange() {
            // Inverse of viewModel.mOldPwd.get()
            String callbackArg_0 = TextViewBindingAdapter.getTextString(loginPasswordOld);
            com.dranemex.newtiku.mine.view.setting.account_safe.pwd.UpdatePwdViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.mOldPwd != null) {
                viewModel.mOldPwd.set(callbackArg_0);
            }
        }
    };
    private InverseBindingListener loginPasswordNewandroidTextAttrChanged = new InverseBindingListener() {
        // Same path from loginPasswordNew into mNewPwd.
        @Override
        public void onChange() {
            // Inverse of viewModel.mNewPwd.get()
            String callbackArg_0 = TextViewBindingAdapter.getTextString(loginPasswordNew);
            com.dranemex.newtiku.mine.view.setting.account_safe.pwd.UpdatePwdViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.mNewPwd != null) {
                viewModel.mNewPwd.set(callbackArg_0);
            }
        }
    };
    private InverseBindingListener loginPasswordNewAgainandroidTextAttrChanged = new InverseBindingListener() {
        // Same path from loginPasswordNewAgain into mNewPwdAgain.
        @Override
        public void onChange() {
            // Inverse of viewModel.mNewPwdAgain.get()
            String callbackArg_0 = TextViewBindingAdapter.getTextString(loginPasswordNewAgain);
            com.dranemex.newtiku.mine.view.setting.account_safe.pwd.UpdatePwdViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.mNewPwdAgain != null) {
                viewModel.mNewPwdAgain.set(callbackArg_0);
            }
        }
    };

    public MineActivitySettingUpdatePwdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 bindings slots: root, eight bound views and the top bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MineActivitySettingUpdatePwdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observable slots, matching the four registrations and the range check in
        // onFieldChange. The casts pick slots 5, 7, 3, 4, 6, 2 and 9 to fit the order of the base
        // constructor.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[2]
            , (com.dranemex.newtiku.common.views.TopBar) bindings[9]
            );
        this.ivShowEyeNew.setTag(null);
        this.ivShowEyeNewAgain.setTag(null);
        this.ivShowEyeOld.setTag(null);
        this.loginPasswordNew.setTag(null);
        this.loginPasswordNewAgain.setTag(null);
        this.loginPasswordOld.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        // Sets only 0x20, which matches all three masks, so the first pass fills every view and
        // installs the commands and watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 3 (viewModel) is accepted. Other ids return false.
        if (3 == variableId) {
            setViewModel((com.dranemex.newtiku.mine.view.setting.account_safe.pwd.UpdatePwdViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dranemex.newtiku.mine.view.setting.account_safe.pwd.UpdatePwdViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 matches 0x3f and 0x30 but not 0x20. A new model therefore refreshes values and
            // commands and keeps the existing watchers.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Example: mNewPwdAgain is slot 2, so its BR._all change sets 1L << 2 = 0x4. That bit
        // reaches only the 0x3f block.
        if (localFieldId >= 0 && localFieldId < 4 && fieldId == com.dranemex.newtiku.BR._all) {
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
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets a change made during the bind set new bits and schedule
            // another pass.
            mDirtyFlags = 0;
        }
        com.dranemex.newtiku.mine.view.setting.account_safe.pwd.UpdatePwdViewModel viewModel = mViewModel;
        java.lang.String mOldPwdGet = null;
        java.lang.String mNewPwdGet = null;
        java.lang.String mNewPwdAgainGet = null;
        // With no model the type stays 0, so the row and title depend on whether TYPE_PHONE equals
        // 0.
        int mUpdatePwdTypeGet = 0;
        com.dranemex.newtiku.library_base.binding.command.BindingCommand viewModelShowOldPwdClick = null;
        com.dranemex.newtiku.library_base.binding.command.BindingCommand viewModelShowNewPwdClick = null;
        com.dranemex.newtiku.library_base.binding.command.BindingCommand viewModelShowNewPwdAgainClick = null;
        com.dranemex.newtiku.library_base.binding.command.BindingCommand viewModelSubmitClick = null;

        if ((dirtyFlags & 0x3fL) != 0) {
            if (viewModel != null) {
                // Slot numbers must line up with flag bits 0x1 to 0x8 and with onFieldChange.
                updateRegistration(0, viewModel.mOldPwd);
                updateRegistration(1, viewModel.mNewPwd);
                updateRegistration(2, viewModel.mNewPwdAgain);
                updateRegistration(3, viewModel.mUpdatePwdType);
                mOldPwdGet = viewModel.mOldPwd.get();
                mNewPwdGet = viewModel.mNewPwd.get();
                mNewPwdAgainGet = viewModel.mNewPwdAgain.get();
                mUpdatePwdTypeGet = viewModel.mUpdatePwdType.get();
                viewModelShowOldPwdClick = viewModel.showOldPwdClick;
                viewModelShowNewPwdClick = viewModel.showNewPwdClick;
                viewModelShowNewPwdAgainClick = viewModel.showNewPwdAgainClick;
                viewModelSubmitClick = viewModel.submitClick;
            }
            else {
                // With no model, all four slots are unregistered, so the old model's fields stop
                // marking this binding dirty.
                for (int i = 0; i < 4; i++) {
                    updateRegistration(i, (androidx.databinding.Observable) null);
                }
            }
            // Example: a type equal to TYPE_PHONE hides mboundView1 and picks the first title
            // string; any other value shows the row and picks the second title.
            boolean byPhone = mUpdatePwdTypeGet == com.dranemex.newtiku.mine.view.setting.account_safe.pwd.UpdatePwdViewModel.TYPE_PHONE;
            // The adapter skips unchanged text, so values echoed back from the inverse listeners
            // do not loop.
            TextViewBindingAdapter.setText(this.loginPasswordOld, mOldPwdGet);
            TextViewBindingAdapter.setText(this.loginPasswordNew, mNewPwdGet);
            TextViewBindingAdapter.setText(this.loginPasswordNewAgain, mNewPwdAgainGet);
            // read viewModel.mUpdatePwdType == TYPE_PHONE ? View.GONE : View.VISIBLE
            this.mboundView1.setVisibility(byPhone ? View.GONE : View.VISIBLE);
            // The title uses the same test as the row, so it is set on every 0x3f pass rather than
            // only on a full invalidate.
            this.topbar.setTitle(byPhone ? "重置密码" : "修改密码");
        }
        // Runs for a new model (0x10) or a full invalidate (0x20). With no model, the commands
        // passed are null.
        if ((dirtyFlags & 0x30L) != 0) {
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickSimple(this.ivShowEyeOld, viewModelShowOldPwdClick, false);
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickSimple(this.ivShowEyeNew, viewModelShowNewPwdClick, false);
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickSimple(this.ivShowEyeNewAgain, viewModelShowNewPwdAgainClick, false);
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickSimple(this.mboundView8, viewModelSubmitClick, true);
        }
        // The watchers are set once per full invalidate. Each reads mViewModel at edit time, so
        // they keep working after setViewModel.
        if ((dirtyFlags & 0x20L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.loginPasswordOld, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, loginPasswordOldandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.loginPasswordNew, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, loginPasswordNewandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.loginPasswordNewAgain, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, loginPasswordNewAgainandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mOldPwd
        flag 1 (0x2L): viewModel.mNewPwd
        flag 2 (0x4L): viewModel.mNewPwdAgain
        flag 3 (0x8L): viewModel.mUpdatePwdType
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
