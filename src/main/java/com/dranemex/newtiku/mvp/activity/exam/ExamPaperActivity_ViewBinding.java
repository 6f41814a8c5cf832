/*
 * Connects ExamPaperActivity's bound fields and click handlers to views found under a root view,
 * and unbind undoes it. The constructor looks up each required view by id, casts it to the field's
 * type and attaches debounced click listeners for submit, countdown and back. unbind nulls the
 * fields and detaches the listeners; it may run only once.
 */
package com.dranemex.newtiku.mvp.activity.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.view.SuperViewPager;

public class ExamPaperActivity_ViewBinding implements Unbinder {
  private ExamPaperActivity target;

  private View submitView;
  private View countDownView;
  private View backView;

  @UiThread
  public ExamPaperActivity_ViewBinding(ExamPaperActivity target) {
    // Uses the window's decor view as the root, so every bound id must be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamPaperActivity_ViewBinding(final ExamPaperActivity target, View source) {
    this.target = target;

    // Required lookups throw if the id is absent, naming the field or method in the message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClickSubmit'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", RoundTextView.class);
    submitView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap runs onClickSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_exam, "field 'mViewPager'", SuperViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_count_down, "field 'llShutTime' and method 'onClickCountDown'");
    target.llShutTime = Utils.castView(view, R.id.ll_count_down, "field 'llShutTime'", LinearLayout.class);
    countDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCountDown();
      }
    });
    target.ivCountDown = Utils.findRequiredViewAsType(source, R.id.iv_count_down, "field 'ivCountDown'", ImageView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.gifCountDown = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'gifCountDown'", ImageView.class);
    // tv_back has no field, only a handler; the view is kept so unbind can detach its listener.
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
    ExamPaperActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.tvSubmit = null;
    target.mViewPager = null;
    target.llShutTime = null;
    target.ivCountDown = null;
    target.tvCountDown = null;
    target.gifCountDown = null;

    // Detaching the listeners stops the views from reaching the activity through these inner
    // classes.
    submitView.setOnClickListener(null);
    submitView = null;
    countDownView.setOnClickListener(null);
    countDownView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
