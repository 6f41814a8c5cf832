/*
 * Connects QAFragment's bound members to its inflated views. The constructor looks up the tab bar
 * and the ask-question button, failing if either is missing, and sends debounced button clicks to
 * onClickAskQuestion. unbind reverses this and can succeed only once.
 */
package com.dranemex.newtiku.mvp.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.dranemex.newtiku.R;

public class QAFragment_ViewBinding implements Unbinder {
  private QAFragment target;

  private View view2131296615;

  @UiThread
  public QAFragment_ViewBinding(final QAFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.qa_tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_ask_question, "method 'onClickAskQuestion'");
    view2131296615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAskQuestion();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QAFragment target = this.target;
    // A second unbind finds target already null and throws. target is cleared before the views are
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;

    view2131296615.setOnClickListener(null);
    view2131296615 = null;
  }
}
