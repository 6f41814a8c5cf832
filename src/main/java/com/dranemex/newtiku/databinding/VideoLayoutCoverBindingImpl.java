/*
 * Implements the cover binding for a layout with no variables and no binding expressions.
 * mapBindings fills a 32-slot array: slot 0 is the root and slots 1 to 31 come from the id table.
 * The constructor hands these views to the base class in its parameter order. The dirty-flag cycle
 * still runs through invalidateAll, requestRebind and executeBindings, but the pass only resets
 * mDirtyFlags, so a rebind never writes to a view. setVariable reports success for any id without
 * storing anything.
 */
package com.dranemex.newtiku.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranemex.newtiku.R;

public class VideoLayoutCoverBindingImpl extends VideoLayoutCoverBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view except the root is reached by id, with 31 entries that map each R.id to slots
        // 1 through 31. A new id added here must use the next free slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.surface_container, 1);
        sViewsWithIds.put(R.id.thumbImage, 2);
        sViewsWithIds.put(R.id.audio_play_thumb, 3);
        sViewsWithIds.put(R.id.layout_bottom_control, 4);
        sViewsWithIds.put(R.id.lesson_player_control, 5);
        sViewsWithIds.put(R.id.iv_play, 6);
        sViewsWithIds.put(R.id.iv_next, 7);
        sViewsWithIds.put(R.id.skb_video_progress, 8);
        sViewsWithIds.put(R.id.tv_video_time_current, 9);
        sViewsWithIds.put(R.id.tv_video_time_total, 10);
        sViewsWithIds.put(R.id.local_hide_bottom, 11);
        sViewsWithIds.put(R.id.tv_definition, 12);
        sViewsWithIds.put(R.id.tv_speed, 13);
        sViewsWithIds.put(R.id.iv_fullscreen, 14);
        sViewsWithIds.put(R.id.bottom_progressbar, 15);
        sViewsWithIds.put(R.id.video_lin_player_title, 16);
        sViewsWithIds.put(R.id.iv_video_back, 17);
        sViewsWithIds.put(R.id.tv_video_title, 18);
        sViewsWithIds.put(R.id.tv_video_title_land, 19);
        sViewsWithIds.put(R.id.local_hide_top, 20);
        sViewsWithIds.put(R.id.collect, 21);
        sViewsWithIds.put(R.id.share, 22);
        sViewsWithIds.put(R.id.iv_speed_h, 23);
        sViewsWithIds.put(R.id.iv_speed_v, 24);
        sViewsWithIds.put(R.id.vide_center_control, 25);
        sViewsWithIds.put(R.id.iv_video_start_play, 26);
        sViewsWithIds.put(R.id.video_loading, 27);
        sViewsWithIds.put(R.id.tv_video_click_try, 28);
        sViewsWithIds.put(R.id.lock_screen, 29);
        sViewsWithIds.put(R.id.rela_volume_menu, 30);
        sViewsWithIds.put(R.id.recycler_volume_menu, 31);
    }

    public VideoLayoutCoverBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 is the root slot plus the 31 id entries, so this size has to grow with the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private VideoLayoutCoverBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class's alphabetical parameter order, not slot order. For
        // example, the first view is bindings[3], because audio_play_thumb maps to slot 3, and
        // videPlayLayout is bindings[0], the root.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ImageView) bindings[29]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.SeekBar) bindings[8]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (com.flyco.roundview.RoundTextView) bindings[28]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ProgressBar) bindings[27]
            );
        // Only the root carried a binding tag, so it is the only tag cleared before setRootTag
        // stores this binding on the root.
        this.videPlayLayout.setTag(null);
        setRootTag(root);
        // Sets flag 0x1 and requests a rebind, whose pass only zeroes the flag again.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this layout defines.
                mDirtyFlags = 0x1L;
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
        // Returns true for any variableId, including ids the layout never declares, and keeps no
        // reference to the variable.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting under the same lock that hasPendingBindings reads makes it return false after
        // this pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
