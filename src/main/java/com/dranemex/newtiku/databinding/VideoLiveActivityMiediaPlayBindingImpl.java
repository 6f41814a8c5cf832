/*
 * Creates the concrete binding for the activity layout. The static table assigns slots 1 to 14 to
 * view ids, and mapBindings collects those views into a 15-element array. The private constructor
 * then passes them to the base class in slot order. No view content is bound, so the dirty flag
 * only records that the first scheduled rebind has not yet run.
 */
package com.dranemex.newtiku.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dranemex.newtiku.R;

/**
 * Binds the video_live_activity_miedia_play layout. The layout has no binding expressions: the views are only
 * looked up by id.
 */
public class VideoLiveActivityMiediaPlayBindingImpl extends VideoLiveActivityMiediaPlayBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each slot number here must match both the index cast in the private constructor and the
    // parameter order of the base constructor.
    sViewsWithIds.put(R.id.et_danmu, 1);
    sViewsWithIds.put(R.id.fl_player, 2);
    sViewsWithIds.put(R.id.rv_danmu, 3);
    sViewsWithIds.put(R.id.rv_danmu_land, 4);
    sViewsWithIds.put(R.id.rv_shopping, 5);
    sViewsWithIds.put(R.id.tv_back, 6);
    sViewsWithIds.put(R.id.tv_dian_zan, 7);
    sViewsWithIds.put(R.id.tv_full_screen, 8);
    sViewsWithIds.put(R.id.tv_gift, 9);
    sViewsWithIds.put(R.id.tv_live_status, 10);
    sViewsWithIds.put(R.id.tv_live_title, 11);
    sViewsWithIds.put(R.id.tv_people_num, 12);
    sViewsWithIds.put(R.id.tv_send, 13);
    sViewsWithIds.put(R.id.tv_shopping, 14);
  }

  public VideoLiveActivityMiediaPlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count is 15: the root at slot 0 plus the 14 ids. Adding an id to the table requires
    // raising this count too.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private VideoLiveActivityMiediaPlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view's type in the layout, or construction throws
    // ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[1]
        , (android.widget.FrameLayout) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]);
    ((View) bindings[0]).setTag(null);
    // Tags the root so this binding can be retrieved from the view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only bit this binding uses. requestRebind then schedules executeBindings to
      // clear it.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for every id because the layout declares no variables.
    boolean variableSet = true;
    variableSet = false;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flag is the whole rebind, after which hasPendingBindings returns false.
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
