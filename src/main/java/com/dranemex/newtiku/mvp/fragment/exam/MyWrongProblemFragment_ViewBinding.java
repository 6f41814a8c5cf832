/*
 * Connects MyWrongProblemFragment's view fields to views looked up by id under the given root, and
 * sends taps on two of those views to click methods on the fragment. The constructor must run on
 * the UI thread. It throws an IllegalStateException naming the field if an id is missing or has
 * the wrong type. unbind then clears the fragment's fields and removes both listeners. The binding
 * keeps the target and the two clickable views between those calls, and unbind may run only once.
 */
package com.dranemex.newtiku.mvp.fragment.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

public class MyWrongProblemFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private MyWrongProblemFragment target;

  /**
   * Kept only so unbind can remove the click listener that the constructor attached.
   */
  private View tvRemoveWrongView;
  private View tvSubmitAnswerView;

  @UiThread
  public MyWrongProblemFragment_ViewBinding(final MyWrongProblemFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a click listener.
    View view;
    target.problemDesc = Utils.findRequiredViewAsType(source, R.id.problem_desc, "field 'problemDesc'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.clAnswer = Utils.findRequiredViewAsType(source, R.id.cl_answer, "field 'clAnswer'", ConstraintLayout.class);
    target.mTvRightAnswer = Utils.findRequiredViewAsType(source, R.id.tv_right_answer, "field 'mTvRightAnswer'", TextView.class);
    target.mTvYourAnswer = Utils.findRequiredViewAsType(source, R.id.tv_your_answer, "field 'mTvYourAnswer'", TextView.class);
    target.mTvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'mTvAnswer'", TextView.class);
    target.mTvAnswerStatus = Utils.findRequiredViewAsType(source, R.id.tv_answer_status, "field 'mTvAnswerStatus'", TextView.class);
    // Uses findRequiredView and then castView, not findRequiredViewAsType, so the untyped View
    // stays available for the listener and for the field that unbind uses.
    view = Utils.findRequiredView(source, R.id.tv_remove_wrong, "field 'tvRemoveWrong' and method 'OnClickRemoveWrong'");
    target.tvRemoveWrong = Utils.castView(view, R.id.tv_remove_wrong, "field 'tvRemoveWrong'", TextView.class);
    tvRemoveWrongView = view;
    // The debouncing listener drops repeat taps that arrive before the main thread re-enables
    // clicks, so a quick double tap calls OnClickRemoveWrong once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRemoveWrong();
      }
    });
    // Same lookup, store and listen sequence as above, this time for the submit view and
    // OnClickSubmitAnswer.
    view = Utils.findRequiredView(source, R.id.tv_submit_answer, "field 'tvSubmitAnswer' and method 'OnClickSubmitAnswer'");
    target.tvSubmitAnswer = Utils.castView(view, R.id.tv_submit_answer, "field 'tvSubmitAnswer'", TextView.class);
    tvSubmitAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickSubmitAnswer();
      }
    });
    target.clParseAnswer = Utils.findRequiredViewAsType(source, R.id.cl_parse_answer, "field 'clParseAnswer'", ConstraintLayout.class);
    target.tvParseAnswer = Utils.findRequiredViewAsType(source, R.id.tv_parse_answer, "field 'tvParseAnswer'", TextView.class);
    target.examDuidaan = Utils.findRequiredViewAsType(source, R.id.exam_duidaan, "field 'examDuidaan'", Button.class);
    target.examConstrainDuidaan = Utils.findRequiredViewAsType(source, R.id.exam_constrain_duidaan, "field 'examConstrainDuidaan'", ConstraintLayout.class);
    target.tvLianxi = Utils.findRequiredViewAsType(source, R.id.tv_lianxi, "field 'tvLianxi'", Button.class);
    target.tvVideoParse = Utils.findRequiredViewAsType(source, R.id.tv_video_parse, "field 'tvVideoParse'", Button.class);
    target.examConstrainNextquestion = Utils.findRequiredViewAsType(source, R.id.exam_constrain_nextquestion, "field 'examConstrainNextquestion'", ConstraintLayout.class);
    target.tvVideoParseNohavevideo = Utils.findRequiredViewAsType(source, R.id.tv_video_parse_nohavevideo, "field 'tvVideoParseNohavevideo'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWrongProblemFragment target = this.target;
    // Guards against a second unbind, which would otherwise fail with a NullPointerException on
    // the already-cleared listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.problemDesc = null;
    target.recyclerView = null;
    target.clAnswer = null;
    target.mTvRightAnswer = null;
    target.mTvYourAnswer = null;
    target.mTvAnswer = null;
    target.mTvAnswerStatus = null;
    target.tvRemoveWrong = null;
    target.tvSubmitAnswer = null;
    target.clParseAnswer = null;
    target.tvParseAnswer = null;
    target.examDuidaan = null;
    target.examConstrainDuidaan = null;
    target.tvLianxi = null;
    target.tvVideoParse = null;
    target.examConstrainNextquestion = null;
    target.tvVideoParseNohavevideo = null;

    // Removing the listener drops the view's reference to the anonymous class, which holds the
    // fragment.
    tvRemoveWrongView.setOnClickListener(null);
    tvRemoveWrongView = null;
    tvSubmitAnswerView.setOnClickListener(null);
    tvSubmitAnswerView = null;
  }
}
