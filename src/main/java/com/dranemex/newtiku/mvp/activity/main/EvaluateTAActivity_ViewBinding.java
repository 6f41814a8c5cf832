/*
 * Wires EvaluateTAActivity's four rating views and its submit button from a view tree, then undoes
 * that wiring. The constructor fills the activity fields and sets a debouncing click listener that
 * calls onClickSubmit. unbind clears those fields and the listener so the views no longer point
 * back to the activity, and it may run only once.
 */
package com.dranemex.newtiku.mvp.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.view.TARateView;

public class EvaluateTAActivity_ViewBinding implements Unbinder {
  private EvaluateTAActivity target;

  private View view2131297295;

  @UiThread
  public EvaluateTAActivity_ViewBinding(EvaluateTAActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateTAActivity_ViewBinding(final EvaluateTAActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the view is absent or has another type; the quoted text names the field
    // in that error.
    target.rateView1 = Utils.findRequiredViewAsType(source, R.id.rate_view1, "field 'rateView1'", TARateView.class);
    target.rateView2 = Utils.findRequiredViewAsType(source, R.id.rate_view2, "field 'rateView2'", TARateView.class);
    target.rateView3 = Utils.findRequiredViewAsType(source, R.id.rate_view3, "field 'rateView3'", TARateView.class);
    target.rateView4 = Utils.findRequiredViewAsType(source, R.id.rate_view4, "field 'rateView4'", TARateView.class);
    // The submit view is kept in a field only so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClickSubmit'");
    view2131297295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateTAActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rateView1 = null;
    target.rateView2 = null;
    target.rateView3 = null;
    target.rateView4 = null;

    view2131297295.setOnClickListener(null);
    view2131297295 = null;
  }
}
