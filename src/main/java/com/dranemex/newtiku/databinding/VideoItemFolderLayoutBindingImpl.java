/*
 * Implements the folder row binding. It maps the inflated layout's views into a seven-slot array,
 * hands five of them to the abstract base, and keeps the other two itself. The pending work is
 * kept in mDirtyFlags: bit 0x1 marks a new view model and bit 0x2 marks a full invalidation.
 * setViewModel and invalidateAll each set a bit and then call requestRebind, and the framework
 * later runs executeBindings. That pass takes and clears the flags under the instance lock, reads
 * four strings from the FolderBean, and writes them into the image and text views.
 */
package com.dranemex.newtiku.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranemex.newtiku.R;

public class VideoItemFolderLayoutBindingImpl extends VideoItemFolderLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are reached only by id, with rl_content in slot 5 and tv_remove in slot 6.
        // Slots 0 to 4 are views that the layout tags because they carry binding expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_content, 5);
        sViewsWithIds.put(R.id.tv_remove, 6);
    }
    // views
    @NonNull
    private final com.dranemex.newtiku.common.views.SwipeMenuLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;

    public VideoItemFolderLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 7, covering slots 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private VideoItemFolderLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go to the base class in its parameter order, not slot order: ivPhoto is slot 1,
        // rlContent 5, tvMemory 2, tvName 4 and tvRemove 6.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the binding tags that mapBindings used to place slots 0 to 4, now that each view
        // is held in a field.
        this.ivPhoto.setTag(null);
        // Slot 0 is the SwipeMenuLayout root and slot 3 is a TextView with no id. The base class
        // declares no field for either, so both are kept here.
        this.mboundView0 = (com.dranemex.newtiku.common.views.SwipeMenuLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvMemory.setTag(null);
        this.tvName.setTag(null);
        // Stores this binding on the root view so that a later lookup on that view returns the
        // same instance.
        setRootTag(root);
        // Sets flag 0x2, so the first pass writes every view even before any view model exists; in
        // that case all four values are null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing because 0x2 already makes executeBindings's 0x3 mask
                // test pass.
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
        // Only id 3 is accepted, the same id that setViewModel reports through
        // notifyPropertyChanged. Any other id returns false and changes nothing. A non-null
        // variable that is not a FolderBean makes the cast throw ClassCastException.
        if (3 == variableId) {
            setViewModel((com.dranemex.newtiku.module_video.view.video_down.video_down_history.parent.FolderBean) variable);
        }
        else {
            variableSet = false;
                    }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dranemex.newtiku.module_video.view.video_down.video_down_history.parent.FolderBean ViewModel) {
        // The bean is stored before the flag is set, so the next executeBindings reads the new
        // bean.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets listeners of the @Bindable viewModel property react, then schedules
        // executeBindings.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a flag set during this pass
        // triggers another rebind instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSize = null;
        java.lang.String viewModelCountAndComplete = null;
        java.lang.String viewModelThumb = null;
        java.lang.String viewModelTitle = null;
        com.dranemex.newtiku.module_video.view.video_down.video_down_history.parent.FolderBean viewModel = mViewModel;

        // Mask 0x3 covers both flags. For example, after invalidateAll the flags are 0x2, and 0x2
        // & 0x3 = 0x2, which is nonzero. If the bean is null, all four strings stay null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.size
                    viewModelSize = viewModel.getSize();
                    // read viewModel.countAndComplete
                    viewModelCountAndComplete = viewModel.getCountAndComplete();
                    // read viewModel.thumb
                    viewModelThumb = viewModel.getThumb();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The thumbnail goes through GlideAdapters.loadImage. mboundView3 shows
            // countAndComplete, tvMemory shows size and tvName shows title.
            com.dranemex.newtiku.common.adapter.GlideAdapters.loadImage(this.ivPhoto, viewModelThumb);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelCountAndComplete);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMemory, viewModelSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewModelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
