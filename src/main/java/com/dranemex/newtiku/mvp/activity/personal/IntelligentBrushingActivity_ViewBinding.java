/*
 * Links IntelligentBrushingActivity's six view fields and its back-button click to views in the
 * inflated layout, and reverses that wiring in unbind. The constructor looks up each view by ID
 * and type. It keeps the back-button view so unbind can remove its listener. unbind nulls the
 * target's fields and can run only once.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

public class IntelligentBrushingActivity_ViewBinding implements Unbinder {
  private IntelligentBrushingActivity target;

  private View startpracticeTvBackView;

  @UiThread
  public IntelligentBrushingActivity_ViewBinding(IntelligentBrushingActivity target) {
    // Searches under the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntelligentBrushingActivity_ViewBinding(final IntelligentBrushingActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.startpractice_tv_back, "field 'startpracticeTvBack' and method 'onClickBack'");
    // The back view is looked up once, then cast to ImageView for the field and given the click
    // listener, so one ID serves both the field and the method.
    target.startpracticeTvBack = Utils.castView(view, R.id.startpractice_tv_back, "field 'startpracticeTvBack'", ImageView.class);
    startpracticeTvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Clicks go to onClickBack, which shows the exit confirmation, not to onBackPressed.
        target.onClickBack();
      }
    });
    // Each required lookup throws an exception naming the field if the view is missing or is not
    // of the expected type.
    target.startpracticeTvTitle = Utils.findRequiredViewAsType(source, R.id.startpractice_tv_title, "field 'startpracticeTvTitle'", TextView.class);
    target.startpracticeTvYema = Utils.findRequiredViewAsType(source, R.id.startpractice_tv_yema, "field 'startpracticeTvYema'", TextView.class);
    target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", ConstraintLayout.class);
    target.startpracticeVpExam = Utils.findRequiredViewAsType(source, R.id.startpractice_vp_exam, "field 'startpracticeVpExam'", ViewPager.class);
    target.loadImageview = Utils.findRequiredViewAsType(source, R.id.load_imageview, "field 'loadImageview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntelligentBrushingActivity target = this.target;
    // A second call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startpracticeTvBack = null;
    target.startpracticeTvTitle = null;
    target.startpracticeTvYema = null;
    target.commonToolbar = null;
    target.startpracticeVpExam = null;
    target.loadImageview = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the activity.
    startpracticeTvBackView.setOnClickListener(null);
    startpracticeTvBackView = null;
  }
}
