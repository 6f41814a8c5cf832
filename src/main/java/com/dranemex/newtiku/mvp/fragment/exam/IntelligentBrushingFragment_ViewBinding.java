/*
 * Binds twenty-eight views of an IntelligentBrushingFragment's layout to its fields and releases
 * them in unbind. Many of its ids are the same as those in the other bindings of this package, and
 * a few more are added; as in ExamProblemFragment_ViewBinding, no click listeners are attached.
 * Every id is required and type-checked during construction, so the fragment's layout must contain
 * all of them. unbind clears exactly the fields the constructor set and throws if it runs a second
 * time.
 */
package com.dranemex.newtiku.mvp.fragment.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.dranemex.newtiku.R;

public class IntelligentBrushingFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private IntelligentBrushingFragment target;

  @UiThread
  public IntelligentBrushingFragment_ViewBinding(IntelligentBrushingFragment target,
      View source) {
    this.target = target;

    // Each typed lookup throws an IllegalStateException naming the field when the id is missing or
    // the view has another class, so a mismatch surfaces while the view is being bound rather than
    // at first use.
    target.problemDesc = Utils.findRequiredViewAsType(source, R.id.problem_desc, "field 'problemDesc'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvSubmitAnswer = Utils.findRequiredViewAsType(source, R.id.tv_submit_answer, "field 'tvSubmitAnswer'", RoundTextView.class);
    // findRequiredView without a class returns a plain View, so these divider and marker fields
    // accept any view type; only a missing id fails.
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.viewRed = Utils.findRequiredView(source, R.id.view_red, "field 'viewRed'");
    target.mTvRightAnswer = Utils.findRequiredViewAsType(source, R.id.tv_right_answer, "field 'mTvRightAnswer'", TextView.class);
    target.mTvYourAnswer = Utils.findRequiredViewAsType(source, R.id.tv_your_answer, "field 'mTvYourAnswer'", TextView.class);
    target.mTvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'mTvAnswer'", TextView.class);
    target.mTvAnswerStatus = Utils.findRequiredViewAsType(source, R.id.tv_answer_status, "field 'mTvAnswerStatus'", TextView.class);
    target.viewDivider2 = Utils.findRequiredView(source, R.id.view_divider2, "field 'viewDivider2'");
    target.viewRed2 = Utils.findRequiredView(source, R.id.view_red2, "field 'viewRed2'");
    target.tvParseAnswer = Utils.findRequiredViewAsType(source, R.id.tv_parse_answer, "field 'tvParseAnswer'", TextView.class);
    target.clParseAnswer = Utils.findRequiredViewAsType(source, R.id.cl_parse_answer, "field 'clParseAnswer'", ConstraintLayout.class);
    // These ids are checked against Button, so a layout that declares any of them as a plain
    // TextView or another widget throws here.
    target.tvVideoParse = Utils.findRequiredViewAsType(source, R.id.tv_video_parse, "field 'tvVideoParse'", Button.class);
    target.tvLianxi = Utils.findRequiredViewAsType(source, R.id.tv_lianxi, "field 'tvLianxi'", Button.class);
    target.tvNextgroup = Utils.findRequiredViewAsType(source, R.id.tv_nextgroup, "field 'tvNextgroup'", Button.class);
    target.tvRemoveWrong = Utils.findRequiredViewAsType(source, R.id.tv_remove_wrong, "field 'tvRemoveWrong'", RoundTextView.class);
    target.clAnswer = Utils.findRequiredViewAsType(source, R.id.cl_answer, "field 'clAnswer'", ConstraintLayout.class);
    // The exam id is required like the rest, so a layout without it cannot be bound to this
    // fragment.
    target.exam = Utils.findRequiredViewAsType(source, R.id.exam, "field 'exam'", Button.class);
    target.examDuidaan = Utils.findRequiredViewAsType(source, R.id.exam_duidaan, "field 'examDuidaan'", Button.class);
    target.examConstrainDuidaan = Utils.findRequiredViewAsType(source, R.id.exam_constrain_duidaan, "field 'examConstrainDuidaan'", ConstraintLayout.class);
    // The field is named linear here, while ExamProblemFragment binds the same R.id.linear to a
    // field called linearLayout.
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.examConstrainNextquestion = Utils.findRequiredViewAsType(source, R.id.exam_constrain_nextquestion, "field 'examConstrainNextquestion'", ConstraintLayout.class);
    target.tvVideoGroupParse = Utils.findRequiredViewAsType(source, R.id.tv_video_group_parse, "field 'tvVideoGroupParse'", Button.class);
    target.examConstrainNextgroup = Utils.findRequiredViewAsType(source, R.id.exam_constrain_nextgroup, "field 'examConstrainNextgroup'", ConstraintLayout.class);
    target.imageviewIntegralDisplay = Utils.findRequiredViewAsType(source, R.id.imageview_integral_display, "field 'imageviewIntegralDisplay'", ImageView.class);
    target.tvVideoParseNohavevideo = Utils.findRequiredViewAsType(source, R.id.tv_video_parse_nohavevideo, "field 'tvVideoParseNohavevideo'", Button.class);
    target.tvVideoGroupParseNohavevideo = Utils.findRequiredViewAsType(source, R.id.tv_video_group_parse_nohavevideo, "field 'tvVideoGroupParseNohavevideo'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntelligentBrushingFragment target = this.target;
    // A second unbind call throws, because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The nulled fields mirror the constructor's assignments one for one; keeping both lists in
    // step ensures that no view of the old layout stays referenced by the fragment.
    target.problemDesc = null;
    target.recyclerView = null;
    target.tvSubmitAnswer = null;
    target.viewDivider = null;
    target.viewRed = null;
    target.mTvRightAnswer = null;
    target.mTvYourAnswer = null;
    target.mTvAnswer = null;
    target.mTvAnswerStatus = null;
    target.viewDivider2 = null;
    target.viewRed2 = null;
    target.tvParseAnswer = null;
    target.clParseAnswer = null;
    target.tvVideoParse = null;
    target.tvLianxi = null;
    target.tvNextgroup = null;
    target.tvRemoveWrong = null;
    target.clAnswer = null;
    target.exam = null;
    target.examDuidaan = null;
    target.examConstrainDuidaan = null;
    target.linear = null;
    target.examConstrainNextquestion = null;
    target.tvVideoGroupParse = null;
    target.examConstrainNextgroup = null;
    target.imageviewIntegralDisplay = null;
    target.tvVideoParseNohavevideo = null;
    target.tvVideoGroupParseNohavevideo = null;
  }
}
