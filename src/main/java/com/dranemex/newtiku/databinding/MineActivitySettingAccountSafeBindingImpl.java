/*
 * Binds the account-safety screen to an AccountSafeViewModel by attaching five of its click
 * commands to five row layouts. The constructor maps seven view slots, keeps the five rows as
 * private fields and requests a full bind. setViewModel and invalidateAll set bits in mDirtyFlags.
 * executeBindings consumes those bits and rewires all five click handlers in one pass. No
 * observable is registered, so only those two calls lead to a rebind.
 */
package com.dranemex.newtiku.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dranemex.newtiku.R;

public class MineActivitySettingAccountSafeBindingImpl extends MineActivitySettingAccountSafeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only topbar is found by id, at slot 6. Slots 0 to 5 hold the root and the five bound
        // rows.
        sViewsWithIds.put(R.id.topbar, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;

    public MineActivitySettingAccountSafeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array of 7 covers slots 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MineActivitySettingAccountSafeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is observed, which is why onFieldChange below always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.dranemex.newtiku.common.views.TopBar) bindings[6]
            );
        // loadSir is slot 0, the root view, and its tag is cleared after mapping.
        this.loadSir.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Unlike the root, each row is given a string tag that stays on the view and can be read
        // back with getTag.
        this.mboundView1.setTag("goAccountSafe");
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag("goAboutMine");
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag("goAboutMine");
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag("goAboutMine");
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag("goAboutMine");
        setRootTag(root);
        // Starts with bit 0x2, so the first executeBindings wires all five rows.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces any pending 0x1. That is harmless because executeBindings
                // tests the combined mask 0x3.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted; any other id returns false.
        if (3 == variableId) {
            setViewModel((com.dranemex.newtiku.mine.view.setting.account_safe.AccountSafeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dranemex.newtiku.mine.view.setting.account_safe.AccountSafeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks a new view model, and executeBindings re-reads every command for it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so a field change can never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dranemex.newtiku.mine.view.setting.account_safe.AccountSafeViewModel viewModel = mViewModel;
        com.dranemex.newtiku.library_base.binding.command.BindingCommand viewModelForgetPwdClick = null;
        com.dranemex.newtiku.library_base.binding.command.BindingCommand viewModelUpdatePhoneClick = null;
        com.dranemex.newtiku.library_base.binding.command.BindingCommand viewModelAccountDestroy = null;
        com.dranemex.newtiku.library_base.binding.command.BindingCommand viewModelUpdatEmailClick = null;
        com.dranemex.newtiku.library_base.binding.command.BindingCommand viewModelUpdatePwdClick = null;

        // Either bit re-reads all five commands. With a null view model, every command stays null
        // and is passed as null below.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.updatEmailClick
                    viewModelUpdatEmailClick = viewModel.updatEmailClick;
                    // read viewModel.updatePhoneClick
                    viewModelUpdatePhoneClick = viewModel.updatePhoneClick;
                    // read viewModel.forgetPwdClick
                    viewModelForgetPwdClick = viewModel.forgetPwdClick;
                    // read viewModel.updatePwdClick
                    viewModelUpdatePwdClick = viewModel.updatePwdClick;
                    // read viewModel.accountDestroy
                    viewModelAccountDestroy = viewModel.accountDestroy;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Rows map in order: row 1 to updatePhoneClick, 2 to updatEmailClick, 3 to
            // forgetPwdClick, 4 to updatePwdClick and 5 to accountDestroy.
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickSimple(this.mboundView1, viewModelUpdatePhoneClick, false);
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickSimple(this.mboundView2, viewModelUpdatEmailClick, false);
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickSimple(this.mboundView3, viewModelForgetPwdClick, false);
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickSimple(this.mboundView4, viewModelUpdatePwdClick, false);
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickSimple(this.mboundView5, viewModelAccountDestroy, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
