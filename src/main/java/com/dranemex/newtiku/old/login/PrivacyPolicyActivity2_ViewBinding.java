/*
 * Looks up the view with id webView, stores it in the activity's mWebView and clears that field
 * again on unbind; one binding instance serves a single bind and unbind cycle.
 */
package com.dranemex.newtiku.old.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.dranemex.newtiku.R;

/**
 * Binds the WebView of PrivacyPolicyActivity2.
 */
public class PrivacyPolicyActivity2_ViewBinding implements Unbinder {
  private PrivacyPolicyActivity2 target;

  @UiThread
  public PrivacyPolicyActivity2_ViewBinding(PrivacyPolicyActivity2 target) {
    // With no explicit source, views are searched under the window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyPolicyActivity2_ViewBinding(PrivacyPolicyActivity2 target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyPolicyActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
