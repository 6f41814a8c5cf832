/*
 * Fills in the video_qa_item binding: the constructor maps the view tree into three slots, keeps
 * the RecyclerView and a TextView without an id, and marks everything dirty. setViewModel, or
 * setVariable with id 3, stores the question item, sets dirty bit 0x1 and asks for a rebind;
 * executeBindings then writes "username：content" into the TextView. A two-bit dirty mask guarded
 * by synchronized(this) is the state shared between the setters and executeBindings.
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
 * Binds the video_qa_item layout. The layout has no binding expressions: the views are only
 * looked up by id, and the viewModel is only stored.
 */
public class VideoQaItemBindingImpl extends VideoQaItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Only the RecyclerView has an id entry, at slot 1; slot 0 is the root and slot 2 is the
    // TextView cast in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_qa_child_recycler_view, 1);
  }

  public VideoQaItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root, the RecyclerView and the TextView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private VideoQaItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]);
    ((View) bindings[0]).setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    // Tags on the root and the TextView are cleared before setRootTag links the root back to this
    // binding.
    this.mboundView2.setTag(null);
    setRootTag(root);
    // Forces a first pass, so the TextView is written even if no viewModel is ever given.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the invalidate-all bit; executeBindings tests mask 0x3, so either this bit or the
      // viewModel bit 0x1 rewrites the text.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 3 is the variable id used here for viewModel; any other id returns false and changes
    // nothing.
    if (3 == variableId) {
      setViewModel((com.dranemex.newtiku.network.bean.video.VideoQaListBean.ResultBean.AListBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.dranemex.newtiku.network.bean.video.VideoQaListBean.ResultBean.AListBean ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // OR keeps a pending invalidate-all bit instead of overwriting it.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reads and clears the mask under the lock, so a setter that runs after this point queues a
      // new pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.dranemex.newtiku.network.bean.video.VideoQaListBean.ResultBean.AListBean viewModel = mViewModel;
    String question = null;
    if ((dirtyFlags & 0x3L) != 0) {
      if (viewModel != null) {
        // Example: username "A" and content "B" give "A：B" with a full-width colon; with a null
        // viewModel question stays null and setText receives null.
        question = viewModel.getUsername() + "：" + viewModel.getContent();
      }
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, question);
    }
  }

  /**
   * TextView from slot 2 that executeBindings writes; it has no id, so it is kept here rather than
   * as a public field.
   */
  @NonNull
  private final android.widget.TextView mboundView2;

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
