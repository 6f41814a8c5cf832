/*
 * Binds the settings screen to a SettingViewModel. Seven rows and a button get click commands, and
 * a text view shows the cache size. The constructor maps twelve view slots, keeps the bound views
 * as private fields and requests a full bind. setViewModel, invalidateAll and changes to the
 * observed totalCacheSize field each set a bit in mDirtyFlags and request a rebind.
 * executeBindings clears those bits under the lock. It rewires the click handlers only when the
 * view model or a full bind is pending, and resets the cache-size text on any pending bit.
 */
package com.dranemex.newtiku.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dranemex.newtiku.R;

public class MineActivitySettingBindingImpl extends MineActivitySettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found only by id go after the ten bound slots (0 to 9): topbar at 10 and
        // tv_go_test_page at 11.
        sViewsWithIds.put(R.id.topbar, 10);
        sViewsWithIds.put(R.id.tv_go_test_page, 11);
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
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.Button mboundView9;

    public MineActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array of 12 covers slots 0 through 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MineActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: id 0, used for totalCacheSize.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (com.dranemex.newtiku.common.views.TopBar) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        this.loadSir.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Row tags are string values that stay on the views after mapping. Rows 6 and the text
        // view at slot 8 have their tags cleared instead.
        this.mboundView1.setTag("goUserInfo");
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag("goAccountSafe");
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag("userAgreement");
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag("privacy");
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag("goAboutMine");
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag("clearCache");
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.Button) bindings[9];
        this.mboundView9.setTag("exitLogin");
        setRootTag(root);
        // Sets bit 0x4, which every mask in executeBindings includes, so the first pass sets all
        // handlers and the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x4 alone. Since 0x4 is inside masks 0x6 and 0x7, no
                // branch is skipped.
                mDirtyFlags = 0x4L;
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
        // Variable id 3 is the only one accepted; other ids return false.
        if (3 == variableId) {
            setViewModel((com.dranemex.newtiku.mine.view.setting.SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dranemex.newtiku.mine.view.setting.SettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks a replaced view model, which forces the commands and totalCacheSize to
            // be read again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field id 0 matches updateRegistration(0, ...) in executeBindings.
                return onChangeViewModelTotalCacheSize((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTotalCacheSize(androidx.databinding.ObservableField<java.lang.String> ViewModelTotalCacheSize, int fieldId) {
        // ObservableField signals a new value with field id 0; only then is bit 0x1 set and true
        // returned.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock lets changes made during binding mark
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTotalCacheSizeGet = null;
        com.dranemex.newtiku.mine.view.setting.SettingViewModel viewModel = mViewModel;
        com.dranemex.newtiku.library_base.binding.command.BindingCommand viewModelClick = null;
        com.dranemex.newtiku.library_base.binding.command.BindingCommand viewModelAccountDestroy = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTotalCacheSize = null;

        // Any of bits 0x1, 0x2 or 0x4 leads to re-reading totalCacheSize.
        if ((dirtyFlags & 0x7L) != 0) {


            // The commands depend only on the view model, so a cache-size change alone (0x1)
            // leaves them as they are.
            if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.click
                    viewModelClick = viewModel.click;
                    // read viewModel.accountDestroy
                    viewModelAccountDestroy = viewModel.accountDestroy;
                }
            }

                if (viewModel != null) {
                    // read viewModel.totalCacheSize
                    viewModelTotalCacheSize = viewModel.totalCacheSize;
                }
                    // Re-registering on each pass moves the listener to the totalCacheSize object
                    // of the current view model.
                    updateRegistration(0, viewModelTotalCacheSize);


                // A null view model or field leaves the text null.
                if (viewModelTotalCacheSize != null) {
                    // read viewModel.totalCacheSize.get()
                    viewModelTotalCacheSizeGet = viewModelTotalCacheSize.get();
                }
        }
        // Click handlers are rewired only for a new view model or a full bind, not for a
        // cache-size update.
        if ((dirtyFlags & 0x6L) != 0) {

            // Rows 1 to 5 and 7 and the button all share the same click command through
            // onClickCommandView. Row 6 instead uses accountDestroy through onClickSimple.
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickCommandView(this.mboundView1, viewModelClick, false);
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickCommandView(this.mboundView2, viewModelClick, false);
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickCommandView(this.mboundView3, viewModelClick, false);
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickCommandView(this.mboundView4, viewModelClick, false);
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickCommandView(this.mboundView5, viewModelClick, false);
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickSimple(this.mboundView6, viewModelAccountDestroy, false);
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickCommandView(this.mboundView7, viewModelClick, false);
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickCommandView(this.mboundView9, viewModelClick, false);
        }
        // Example: after totalCacheSize.set(...), dirty is 0x1. Only this text update runs, and
        // the click handlers are untouched.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelTotalCacheSizeGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.totalCacheSize
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
