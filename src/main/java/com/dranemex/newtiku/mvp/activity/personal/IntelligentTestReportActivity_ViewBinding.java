/*
 * Binds the views of IntelligentTestReportActivity's layout to its fields by resource id, and
 * clears those fields again on unbind. The one-argument constructor takes the window's decor view
 * as the lookup root and hands off to the two-argument constructor, which does every lookup. Each
 * lookup is required: Butter Knife's Utils throws if the id is missing from the tree, and the
 * typed lookups also throw if the view is not of the stated class. unbind works once per binding;
 * a second call throws.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.view.SemicircleView;

public class IntelligentTestReportActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null means the bindings were already cleared.
   */
  private IntelligentTestReportActivity target;

  @UiThread
  public IntelligentTestReportActivity_ViewBinding(IntelligentTestReportActivity target) {
    // The decor view covers the whole window, so the activity's content view must already be set
    // when this runs or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntelligentTestReportActivity_ViewBinding(IntelligentTestReportActivity target,
      View source) {
    this.target = target;

    // The quoted string only names the field in the failure message; the class argument is the
    // type the found view is checked and cast to.
    target.intelligentestReportSemicircleview = Utils.findRequiredViewAsType(source, R.id.intelligentest_report_semicircleview, "field 'intelligentestReportSemicircleview'", SemicircleView.class);
    target.intelligentestReportCorrectrate = Utils.findRequiredViewAsType(source, R.id.intelligentest_report_correctrate, "field 'intelligentestReportCorrectrate'", TextView.class);
    target.intelligentestReportRatetip = Utils.findRequiredViewAsType(source, R.id.intelligentest_report_ratetip, "field 'intelligentestReportRatetip'", TextView.class);
    // The divider is bound as a plain View, so no type check is made.
    target.intelligentestReportCircledivider = Utils.findRequiredView(source, R.id.intelligentest_report_circledivider, "field 'intelligentestReportCircledivider'");
    target.intelligentestReportScoretotal = Utils.findRequiredViewAsType(source, R.id.intelligentest_report_scoretotal, "field 'intelligentestReportScoretotal'", TextView.class);
    target.intelligentestReportTryagain = Utils.findRequiredViewAsType(source, R.id.intelligentest_report_tryagain, "field 'intelligentestReportTryagain'", TextView.class);
    target.intelligentestReportView = Utils.findRequiredView(source, R.id.intelligentest_report_view, "field 'intelligentestReportView'");
    target.intelligentestReportDegree = Utils.findRequiredViewAsType(source, R.id.intelligentest_report_degree, "field 'intelligentestReportDegree'", TextView.class);
    target.intelligentestReportRelativelayout = Utils.findRequiredViewAsType(source, R.id.intelligentest_report_relativelayout, "field 'intelligentestReportRelativelayout'", RelativeLayout.class);
    target.intelligentestReportRecyclerview = Utils.findRequiredViewAsType(source, R.id.intelligentest_report_recyclerview, "field 'intelligentestReportRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntelligentTestReportActivity target = this.target;
    // A repeated unbind fails loudly here instead of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the guard above trips on any
    // later call.
    this.target = null;

    // Nulling every bound field stops the activity from holding its view tree after unbind.
    target.intelligentestReportSemicircleview = null;
    target.intelligentestReportCorrectrate = null;
    target.intelligentestReportRatetip = null;
    target.intelligentestReportCircledivider = null;
    target.intelligentestReportScoretotal = null;
    target.intelligentestReportTryagain = null;
    target.intelligentestReportView = null;
    target.intelligentestReportDegree = null;
    target.intelligentestReportRelativelayout = null;
    target.intelligentestReportRecyclerview = null;
  }
}
