/*
 * Implements the SMS web screen binding. The views are located by their ids and handed to the base
 * class, but no view is ever updated from the view model. setViewModel only stores the model, and
 * executeBindings only clears the dirty flags. Any use of the model therefore happens in code that
 * reads getViewModel, not in a binding pass.
 */
package com.dranemex.newtiku.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.views.TopBar;
import com.dranemex.newtiku.module_js.view.sms.OpenWebViewModel;

public class JsActivitySmsBindingImpl extends JsActivitySmsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.smart_refresh, 1);
    sViewsWithIds.put(R.id.topbar, 2);
    sViewsWithIds.put(R.id.web_view, 3);
    sViewsWithIds.put(R.id.progress_bar, 4);
  }

  private long mDirtyFlags = -1L;

  public JsActivitySmsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array size of 5 covers the root plus the four ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private  JsActivitySmsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0, the root RelativeLayout, becomes loadSir; slots 1 to 4 match the id map.
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[0]
        , (ProgressBar) bindings[4]
        , (SmartRefreshLayout) bindings[1]
        , (TopBar) bindings[2]
        , (BridgeWebView) bindings[3]
        );
    // Only the root's tag is cleared, because the other views were found by id.
    this.loadSir.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only clears and requests a pass; executeBindings never reads the view model, so the pass
      // has no effect on any view.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Accepts only id 3; any other id returns false and leaves the model untouched.
    if (3 == variableId) {
      setViewModel((OpenWebViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable OpenWebViewModel ViewModel) {
    // Stores the reference without setting a dirty bit, calling notifyPropertyChanged or
    // requesting a rebind.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Zeroing the flags is the whole pass, which makes hasPendingBindings false again.
      mDirtyFlags = 0;
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
