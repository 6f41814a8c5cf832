/*
 * Connects ExamReportActivity's annotated fields and click handlers to views under a given root.
 * The constructor looks up each required view by id, casts it, assigns it to the activity field
 * and, for the four clickable buttons, keeps the view and attaches a debouncing listener that
 * calls the matching activity method. unbind reverses this by clearing the activity fields and
 * detaching the listeners, and it can run only once.
 */
package com.dranemex.newtiku.mvp.activity.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.view.SemicircleView;

public class ExamReportActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private ExamReportActivity target;

  /**
   * Each of these holds one clickable view so unbind can remove its listener after the activity
   * fields are cleared.
   */
  private View view2131297319;

  private View view2131297261;

  private View view2131297222;

  private View view2131297224;

  @UiThread
  public ExamReportActivity_ViewBinding(ExamReportActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamReportActivity_ViewBinding(final ExamReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.semi_circle_view = Utils.findRequiredViewAsType(source, R.id.semi_circle_view, "field 'semi_circle_view'", SemicircleView.class);
    target.tv_correct_rate = Utils.findRequiredViewAsType(source, R.id.tv_correct_rate, "field 'tv_correct_rate'", TextView.class);
    target.tv_score_total = Utils.findRequiredViewAsType(source, R.id.tv_score_total, "field 'tv_score_total'", TextView.class);
    // For clickable views the lookup and the cast are split so the same view can be stored and
    // given a listener; the description also names the handler method.
    view = Utils.findRequiredView(source, R.id.tv_try_again, "field 'tv_try_again' and method 'onClickTryAgain'");
    target.tv_try_again = Utils.castView(view, R.id.tv_try_again, "field 'tv_try_again'", TextView.class);
    view2131297319 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTryAgain();
      }
    });
    target.rvProblem = Utils.findRequiredViewAsType(source, R.id.rv_problem, "field 'rvProblem'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_restart_wrong, "field 'tv_restart_wrong' and method 'onClickRestartWrong'");
    target.tv_restart_wrong = Utils.castView(view, R.id.tv_restart_wrong, "field 'tv_restart_wrong'", RoundTextView.class);
    view2131297261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRestartWrong();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_parse_all, "field 'tv_parse_all' and method 'onClickParseAll'");
    target.tv_parse_all = Utils.castView(view, R.id.tv_parse_all, "field 'tv_parse_all'", TextView.class);
    view2131297222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickParseAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_parse_wrong, "field 'tv_parse_wrong' and method 'onClickParseWrong'");
    target.tv_parse_wrong = Utils.castView(view, R.id.tv_parse_wrong, "field 'tv_parse_wrong'", TextView.class);
    view2131297224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickParseWrong();
      }
    });
    target.cl_bottom_parse = Utils.findRequiredViewAsType(source, R.id.cl_bottom_parse, "field 'cl_bottom_parse'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamReportActivity target = this.target;
    // A second unbind throws IllegalStateException because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.semi_circle_view = null;
    target.tv_correct_rate = null;
    target.tv_score_total = null;
    target.tv_try_again = null;
    target.rvProblem = null;
    target.tv_restart_wrong = null;
    target.tv_parse_all = null;
    target.tv_parse_wrong = null;
    target.cl_bottom_parse = null;

    // Listeners are removed so the views no longer reach the activity through these anonymous
    // listeners.
    view2131297319.setOnClickListener(null);
    view2131297319 = null;
    view2131297261.setOnClickListener(null);
    view2131297261 = null;
    view2131297222.setOnClickListener(null);
    view2131297222 = null;
    view2131297224.setOnClickListener(null);
    view2131297224 = null;
  }
}
