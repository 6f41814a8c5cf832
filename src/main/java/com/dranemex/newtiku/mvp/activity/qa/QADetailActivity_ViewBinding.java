/*
 * Finds the top divider by id under a root view, as a plain View since no cast type is requested,
 * and stores it in the activity field. unbind nulls it and throws if called a second time.
 */
package com.dranemex.newtiku.mvp.activity.qa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

public class QADetailActivity_ViewBinding implements Unbinder {
  private QADetailActivity target;

  @UiThread
  public QADetailActivity_ViewBinding(QADetailActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QADetailActivity_ViewBinding(QADetailActivity target, View source) {
    this.target = target;

    target.topDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    QADetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topDivider = null;
  }
}
