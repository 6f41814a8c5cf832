/*
 * Connects RankActivity to its layout. It finds the header background, the rank label and the tab
 * layout inside a root view, and wires the back and rule views to the activity's click methods.
 * unbind undoes all of it.
 */
package com.dranemex.newtiku.mvp.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.dranemex.newtiku.R;

public class RankActivity_ViewBinding implements Unbinder {
  private RankActivity target;

  private View view2131296624;

  private View view2131297076;

  @UiThread
  public RankActivity_ViewBinding(RankActivity target) {
    // With only the activity given, the window's decor view becomes the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankActivity_ViewBinding(final RankActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent from the layout, so a removed view fails at bind
    // time.
    target.viewTopBg = Utils.findRequiredView(source, R.id.top_bg, "field 'viewTopBg'");
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.rate_tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    view2131296624 = view;
    // Debounced, so a burst of quick taps is not all delivered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_compete_rule, "method 'onClickCompleteRule'");
    view2131297076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCompleteRule();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RankActivity target = this.target;
    // A second unbind is rejected, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTopBg = null;
    target.tvRank = null;
    target.mTabLayout = null;

    // The listeners capture the activity, so removing them releases that reference.
    view2131296624.setOnClickListener(null);
    view2131296624 = null;
    view2131297076.setOnClickListener(null);
    view2131297076 = null;
  }
}
