/*
 * Connects BrowserActivity's annotated view fields and its back-click handler to views found in
 * the layout, and undoes both in unbind. The one-argument constructor searches the activity
 * window's decor view, and unbind may run only once.
 */
package com.dranemex.newtiku.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.dranemex.newtiku.R;

public class BrowserActivity_ViewBinding implements Unbinder {
  private BrowserActivity target;

  private View view7f0901a0;

  @UiThread
  public BrowserActivity_ViewBinding(BrowserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowserActivity_ViewBinding(final BrowserActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup fails if the id is missing or the view has another type; the quoted text
    // names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClickBack'");
    // The view is kept so that unbind can remove its listener later.
    view7f0901a0 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls onClickBack only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mProgress = null;
    target.webView = null;

    view7f0901a0.setOnClickListener(null);
    view7f0901a0 = null;
  }
}
