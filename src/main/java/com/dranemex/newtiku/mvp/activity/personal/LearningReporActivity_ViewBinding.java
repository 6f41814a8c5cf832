/*
 * Binds LearningReporActivity's three views by resource id, from the window's decor view or a
 * given root, and nulls them on unbind. Each lookup throws if its id is absent or, when typed, the
 * view is of another class; a second unbind throws IllegalStateException.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

public class LearningReporActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private LearningReporActivity target;

  @UiThread
  public LearningReporActivity_ViewBinding(LearningReporActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearningReporActivity_ViewBinding(LearningReporActivity target, View source) {
    this.target = target;

    // Bound as a plain View, so no type check is made.
    target.itemLearningReporView = Utils.findRequiredView(source, R.id.item_learning_repor_view, "field 'itemLearningReporView'");
    target.learningReporDegree = Utils.findRequiredViewAsType(source, R.id.learning_repor_degree, "field 'learningReporDegree'", TextView.class);
    target.itemLearningReporExpandablelistview = Utils.findRequiredViewAsType(source, R.id.item_learning_repor_expandablelistview, "field 'itemLearningReporExpandablelistview'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningReporActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared so a repeated unbind hits the guard above.
    this.target = null;

    target.itemLearningReporView = null;
    target.learningReporDegree = null;
    target.itemLearningReporExpandablelistview = null;
  }
}
