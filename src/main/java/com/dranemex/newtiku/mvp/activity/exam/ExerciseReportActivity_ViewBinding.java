/*
 * Connects the seven optional view fields of ExerciseReportActivity to the views with matching ids
 * under a root view, and clears them again on unbind. The one-argument constructor uses the
 * window's decor view as that root, so it must run after the activity's content view is set.
 */
package com.dranemex.newtiku.mvp.activity.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.view.SemicircleView;

public class ExerciseReportActivity_ViewBinding implements Unbinder {
  private ExerciseReportActivity target;

  @UiThread
  public ExerciseReportActivity_ViewBinding(ExerciseReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExerciseReportActivity_ViewBinding(ExerciseReportActivity target, View source) {
    this.target = target;

    // findOptionalViewAsType leaves a field null when its id is absent instead of throwing, which
    // matches the @Nullable fields. The quoted field name only appears in the message of a failed
    // cast.
    target.exerciseProgressSemicircleview = Utils.findOptionalViewAsType(source, R.id.exercise_progress_semicircleview, "field 'exerciseProgressSemicircleview'", SemicircleView.class);
    target.exerciseProgressCorrectrate = Utils.findOptionalViewAsType(source, R.id.exercise_progress_correctrate, "field 'exerciseProgressCorrectrate'", TextView.class);
    target.exerciseProgressRatetip = Utils.findOptionalViewAsType(source, R.id.exercise_progress_ratetip, "field 'exerciseProgressRatetip'", TextView.class);
    target.exerciseProgressScoretotal = Utils.findOptionalViewAsType(source, R.id.exercise_progress_scoretotal, "field 'exerciseProgressScoretotal'", TextView.class);
    target.exerciseProgressTryagain = Utils.findOptionalViewAsType(source, R.id.exercise_progress_tryagain, "field 'exerciseProgressTryagain'", TextView.class);
    target.exerciseProgressTryredo = Utils.findOptionalViewAsType(source, R.id.exercise_progress_tryredo, "field 'exerciseProgressTryredo'", TextView.class);
    target.exerciseProgressRecyclerview = Utils.findOptionalViewAsType(source, R.id.exercise_progress_recyclerview, "field 'exerciseProgressRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseReportActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's null checks on the two buttons skip them, while its other views
    // are used without checks.
    target.exerciseProgressSemicircleview = null;
    target.exerciseProgressCorrectrate = null;
    target.exerciseProgressRatetip = null;
    target.exerciseProgressScoretotal = null;
    target.exerciseProgressTryagain = null;
    target.exerciseProgressTryredo = null;
    target.exerciseProgressRecyclerview = null;
  }
}
