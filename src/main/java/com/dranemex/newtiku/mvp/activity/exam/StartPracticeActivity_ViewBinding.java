/*
 * Binds StartPracticeActivity's view fields to views found by id in a source view, and wires the
 * back image to onClickBack through ButterKnife's debouncing click listener. unbind clears the
 * fields and the listener so the activity no longer holds these views.
 */
package com.dranemex.newtiku.mvp.activity.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

public class StartPracticeActivity_ViewBinding implements Unbinder {
  private StartPracticeActivity target;

  private View startpracticeTvBackView;

  @UiThread
  public StartPracticeActivity_ViewBinding(StartPracticeActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartPracticeActivity_ViewBinding(final StartPracticeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent, with a message naming both the field and the click method.
    view = Utils.findRequiredView(source, R.id.startpractice_tv_back, "field 'startpracticeTvBack' and method 'onClickBack'");
    target.startpracticeTvBack = Utils.castView(view, R.id.startpractice_tv_back, "field 'startpracticeTvBack'", ImageView.class);
    // Kept so that unbind can remove the click listener.
    startpracticeTvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBack();
      }
    });
    target.startpracticeTvTitle = Utils.findRequiredViewAsType(source, R.id.startpractice_tv_title, "field 'startpracticeTvTitle'", TextView.class);
    target.startpracticeVpExam = Utils.findRequiredViewAsType(source, R.id.startpractice_vp_exam, "field 'startpracticeVpExam'", ViewPager.class);
    target.startpracticeTvYema = Utils.findRequiredViewAsType(source, R.id.startpractice_tv_yema, "field 'startpracticeTvYema'", TextView.class);
    target.loadImageview = Utils.findRequiredViewAsType(source, R.id.load_imageview, "field 'loadImageview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartPracticeActivity target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startpracticeTvBack = null;
    target.startpracticeTvTitle = null;
    target.startpracticeVpExam = null;
    target.startpracticeTvYema = null;
    target.loadImageview = null;

    startpracticeTvBackView.setOnClickListener(null);
    startpracticeTvBackView = null;
  }
}
