/*
 * Fills an item layout from its model. setViewModel stores the bean and sets dirty bit 0x1, and
 * invalidateAll sets bit 0x2. Either way requestRebind later runs executeBindings, which takes and
 * clears the flags under the lock. It then reads the username and content and writes them into two
 * TextViews that have no ids.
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
 * Binds the video_live_danmu_item_layout layout: the sender name (followed by a full-width colon) and the
 * message of the viewModel; tv_say_ban is only looked up by id.
 */
public class VideoLiveDanmuItemLayoutBindingImpl extends VideoLiveDanmuItemLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The two bound TextViews have no id. mapBindings finds them through their binding tags and
    // places them in slots 2 and 3.
    sViewsWithIds.put(R.id.tv_say_ban, 1);
  }

  public VideoLiveDanmuItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has four slots: the root at 0, tv_say_ban at 1 and the two bound TextViews at 2
    // and 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private VideoLiveDanmuItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]);
    ((View) bindings[0]).setTag(null);
    // Clearing the tag after mapping removes the layout's binding marker from the view.
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 marks a full invalidation. It falls inside the 0x3 mask that executeBindings checks,
      // so both texts are rewritten.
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
    // 3 is the id this binding uses for viewModel, the same one passed to notifyPropertyChanged.
    // Any other id returns false.
    if (3 == variableId) {
      setViewModel((com.dranemex.newtiku.network.bean.live.LiveDanMuBean.ResultBean.ListBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.dranemex.newtiku.network.bean.live.LiveDanMuBean.ResultBean.ListBean ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x1 means the model changed. The OR keeps a pending 0x2 from invalidateAll.
      mDirtyFlags |= 0x1L;
    }
    // Lets callbacks registered on this binding see that viewModel changed.
    notifyPropertyChanged(3);
    // Schedules executeBindings; several calls made before it runs collapse into one rebind.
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
      // The flags are copied and then zeroed under the lock. A setViewModel that arrives during
      // the rebind therefore sets a fresh bit and schedules another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.dranemex.newtiku.network.bean.live.LiveDanMuBean.ResultBean.ListBean viewModel = mViewModel;
    java.lang.String viewModelUsername = null;
    java.lang.String viewModelContent = null;
    // Example: after setViewModel with username "abc" and content "hi", dirtyFlags is 0x1, so the
    // first TextView gets "abc：" and the second gets "hi". A null model leaves both strings null.
    if ((dirtyFlags & 0x3L) != 0) {
      if (viewModel != null) {
        viewModelUsername = viewModel.getUsername() + "：";
        viewModelContent = viewModel.getContent();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // TextViewBindingAdapter.setText returns early when the text is unchanged, so rebinding the
      // same model does not reset the views.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelUsername);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelContent);
    }
  }

  /**
   * Holds the username text; the constructor sets it once from slot 2.
   */
  @NonNull
  private final android.widget.TextView mboundView2;
  @NonNull
  private final android.widget.TextView mboundView3;

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
