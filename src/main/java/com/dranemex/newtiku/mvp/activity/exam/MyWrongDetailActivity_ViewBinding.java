/*
 * Connects MyWrongDetailActivity to its layout. It looks up the title, pager and counter views by
 * id, assigns them to the activity's fields, and routes clicks on the back view to onClickBack
 * through a debounced listener. unbind reverses all of this and can run only once.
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

import com.dranemex.newtiku.R;

public class MyWrongDetailActivity_ViewBinding implements Unbinder {
  private MyWrongDetailActivity target;

  private View tvBackView;

  @UiThread
  public MyWrongDetailActivity_ViewBinding(MyWrongDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWrongDetailActivity_ViewBinding(final MyWrongDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_exam, "field 'mViewPager'", ViewPager.class);
    target.startpracticeTvYema = Utils.findRequiredViewAsType(source, R.id.startpractice_tv_yema, "field 'startpracticeTvYema'", TextView.class);
    // Only the listener needs this view, so it is kept in tvBackView rather than in an activity
    // field; unbind can then detach it.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClickBack'");
    tvBackView = view;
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
    MyWrongDetailActivity target = this.target;
    // A second unbind fails here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mViewPager = null;
    target.startpracticeTvYema = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
