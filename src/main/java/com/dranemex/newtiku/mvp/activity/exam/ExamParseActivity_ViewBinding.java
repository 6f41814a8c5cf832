/*
 * Connects ExamParseActivity's title, submit button and pager fields to views under a root view
 * and attaches a debounced back-click listener. unbind nulls those fields, detaches the listener
 * and throws if called twice.
 */
package com.dranemex.newtiku.mvp.activity.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.dranemex.newtiku.R;

public class ExamParseActivity_ViewBinding implements Unbinder {
  private ExamParseActivity target;

  private View backView;

  @UiThread
  public ExamParseActivity_ViewBinding(ExamParseActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamParseActivity_ViewBinding(final ExamParseActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing, so the layout must contain all three
    // views.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", RoundTextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_exam, "field 'mViewPager'", ViewPager.class);
    View view;
    // tv_back has no field; the view is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClickBack'");
    backView = view;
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
    ExamParseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.tvSubmit = null;
    target.mViewPager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
