/*
 * Implements the open-webview layout binding by locating three views through an id-to-slot map and
 * keeping the root privately. The view model is only stored: setViewModel marks nothing and
 * requests no rebind. executeBindings only resets the flags, so binding passes never change a
 * view. Code that needs the model reads it back through getViewModel.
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
import com.dranemex.newtiku.module_js.view.webView.OpenWebViewModel;

public class JsOpenWebviewLayoutBindingImpl extends JsOpenWebviewLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.smart_refresh, 1);
    sViewsWithIds.put(R.id.web_view, 2);
    sViewsWithIds.put(R.id.progress_bar, 3);
  }

  /**
   * The root RelativeLayout, slot 0, is kept privately because the base class exposes no root
   * field.
   */
  @NonNull
  private final RelativeLayout mboundView0;

  private long mDirtyFlags = -1L;

  public JsOpenWebviewLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private  JsOpenWebviewLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slot indexes follow the id map above: progress bar 3, refresh container 1, web view 2.
    super(bindingComponent, root, 0
        , (ProgressBar) bindings[3]
        , (SmartRefreshLayout) bindings[1]
        , (BridgeWebView) bindings[2]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    // Only the root's tag is cleared; the other views were found by id, not by tag.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Marks everything dirty and requests a pass, but the pass only clears the flags again.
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
    // Id 3 is the only variable accepted; other ids return false and change nothing.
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
    // Stores the reference without marking a dirty bit, notifying observers or requesting a
    // rebind.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is all the pass does, and it makes hasPendingBindings return false.
      mDirtyFlags = 0;
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
