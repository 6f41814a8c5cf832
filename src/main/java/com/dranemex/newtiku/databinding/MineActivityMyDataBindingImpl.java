/*
 * Binds the "my data" layout to a MyDataViewModel. The constructor maps the inflated views into an
 * array, passes the typed views to the superclass and schedules a first full bind. setViewModel
 * and changes to the observed showZanTingAll boolean each set a bit in mDirtyFlags and request a
 * rebind. executeBindings takes and clears those bits under this object's lock. It then updates
 * only the affected parts: the start-all text from showZanTingAll, its click command from
 * startAllClick, and, on a full bind, a linear layout manager on the list.
 */
package com.dranemex.newtiku.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dranemex.newtiku.R;

public class MineActivityMyDataBindingImpl extends MineActivityMyDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with no binding expression are found by id and stored at fixed slots after the
        // bound ones (0 root, 1 tvStartAll, 2 recyclerView). So topbar lands at slot 3 and
        // load_sir at slot 4.
        sViewsWithIds.put(R.id.topbar, 3);
        sViewsWithIds.put(R.id.load_sir, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public MineActivityMyDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 5 slots, enough for the highest index used, 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MineActivityMyDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observables this binding can listen to. It matches the single
        // local field id 0 used for showZanTingAll.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.dranemex.newtiku.common.views.TopBar) bindings[3]
            , (com.flyco.roundview.RoundTextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags after mapping removes the markers mapBindings used to find these
        // views.
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.tvStartAll.setTag(null);
        setRootTag(root);
        // Sets bit 0x4, so the first executeBindings installs the layout manager and computes both
        // the text and the click command.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, but it loses nothing. Every mask tested
                // in executeBindings (0x7, 0x6, 0x4) includes 0x4, so every branch still runs.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings still has work to apply.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the only variable id this layout accepts. Any other id returns false so the caller
        // knows nothing was set.
        if (3 == variableId) {
            setViewModel((com.dranemex.newtiku.mine.view.download.data.MyDataViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dranemex.newtiku.mine.view.download.data.MyDataViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 means the view model was replaced, which forces both startAllClick and
            // showZanTingAll to be read again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field id 0 is the slot that executeBindings registers through
                // updateRegistration(0, ...).
                return onChangeViewModelShowZanTingAll((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowZanTingAll(androidx.databinding.ObservableBoolean ViewModelShowZanTingAll, int fieldId) {
        // ObservableBoolean reports a value change with field id 0. Other ids return false and set
        // no bit, so no rebind is requested.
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
            // Copying and clearing under the lock means a change that arrives while binding sets
            // fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dranemex.newtiku.mine.view.download.data.MyDataViewModel viewModel = mViewModel;
        java.lang.String viewModelShowZanTingAllTvStartAllAndroidStringMineStrAllZanTingXiaZaiViewModelShowZanTingAllAndroidStringMineStrAllHuiFuXiaZai = null;
        com.dranemex.newtiku.library_base.binding.command.BindingCommand viewModelStartAllClick = null;
        androidx.databinding.ObservableBoolean viewModelShowZanTingAll = null;
        boolean viewModelShowZanTingAllGet = false;

        // Mask 0x7 covers a showZanTingAll change, a new view model and a full invalidation. Any
        // one of them recomputes the text.
        if ((dirtyFlags & 0x7L) != 0) {


            // The click command depends only on the view model. So a change to showZanTingAll
            // alone (dirty 0x1) skips re-reading it.
            if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.startAllClick
                    viewModelStartAllClick = viewModel.startAllClick;
                }
            }

                if (viewModel != null) {
                    // read viewModel.showZanTingAll
                    viewModelShowZanTingAll = viewModel.showZanTingAll;
                }
            // Registering on every pass keeps the listener on whichever ObservableBoolean the
            // current view model holds.
            updateRegistration(0, viewModelShowZanTingAll);


            // If the view model or its field is null, the value stays false, which selects the
            // hui_fu string below.
            if (viewModelShowZanTingAll != null) {
                // read viewModel.showZanTingAll.get()
                viewModelShowZanTingAllGet = viewModelShowZanTingAll.get();
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelShowZanTingAllGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.showZanTingAll.get() ? @string/mine_str_all_zan_ting_xia_zai : @string/mine_str_all_hui_fu_xia_zai
                viewModelShowZanTingAllTvStartAllAndroidStringMineStrAllZanTingXiaZaiViewModelShowZanTingAllAndroidStringMineStrAllHuiFuXiaZai = ((viewModelShowZanTingAllGet) ? (tvStartAll.getResources().getString(R.string.mine_str_all_zan_ting_xia_zai)) : (tvStartAll.getResources().getString(R.string.mine_str_all_hui_fu_xia_zai)));
        }
        // Only bit 0x4 (invalidateAll) reaches here, so a new view model does not replace the
        // layout manager.
        if ((dirtyFlags & 0x4L) != 0) {

            com.dranemex.newtiku.library_base.binding.viewadapter.recyclerview.ViewAdapter.setLayoutManager(this.recyclerView, com.dranemex.newtiku.library_base.binding.viewadapter.recyclerview.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: after showZanTingAll.set(true), dirty is 0x1. The text becomes the zan_ting
            // string, while the click command branch (0x6) is skipped.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStartAll, viewModelShowZanTingAllTvStartAllAndroidStringMineStrAllZanTingXiaZaiViewModelShowZanTingAllAndroidStringMineStrAllHuiFuXiaZai);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // A null view model passes a null command here.
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvStartAll, viewModelStartAllClick, false, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showZanTingAll
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.showZanTingAll.get() ? @string/mine_str_all_zan_ting_xia_zai : @string/mine_str_all_hui_fu_xia_zai
        flag 4 (0x10L): viewModel.showZanTingAll.get() ? @string/mine_str_all_zan_ting_xia_zai : @string/mine_str_all_hui_fu_xia_zai
    flag mapping end*/
}
