/*
 * Binds twenty-one views of an ExamProblemFragment's layout to its fields and releases them again;
 * no click handlers are attached here. The constructor resolves each id under source and checks
 * its type. unbind nulls the same set of fields. The two methods must stay matched, so that every
 * field bound is also cleared. unbind works only once and throws if it is called again.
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

import com.dranemex.newtiku.R;

public class ExamProblemFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses it as its once-only flag.
   */
  private ExamProblemFragment target;

  @UiThread
  public ExamProblemFragment_ViewBinding(ExamProblemFragment target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if source lacks the id or the
    // view there has a different class; for example, a plain TextView with id tv_video_parse would
    // fail the Button check below.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linearLayout'", LinearLayout.class);
    target.problemDesc = Utils.findRequiredViewAsType(source, R.id.problem_desc, "field 'problemDesc'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.clAnswer = Utils.findRequiredViewAsType(source, R.id.cl_answer, "field 'clAnswer'", ConstraintLayout.class);
    target.mTvRightAnswer = Utils.findRequiredViewAsType(source, R.id.tv_right_answer, "field 'mTvRightAnswer'", TextView.class);
    target.mTvYourAnswer = Utils.findRequiredViewAsType(source, R.id.tv_your_answer, "field 'mTvYourAnswer'", TextView.class);
    target.mTvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'mTvAnswer'", TextView.class);
    target.mTvAnswerStatus = Utils.findRequiredViewAsType(source, R.id.tv_answer_status, "field 'mTvAnswerStatus'", TextView.class);
    target.clParseAnswer = Utils.findRequiredViewAsType(source, R.id.cl_parse_answer, "field 'clParseAnswer'", ConstraintLayout.class);
    target.tvParseAnswer = Utils.findRequiredViewAsType(source, R.id.tv_parse_answer, "field 'tvParseAnswer'", TextView.class);
    target.examDuidaan = Utils.findRequiredViewAsType(source, R.id.exam_duidaan, "field 'examDuidaan'", Button.class);
    target.examConstrainDuidaan = Utils.findRequiredViewAsType(source, R.id.exam_constrain_duidaan, "field 'examConstrainDuidaan'", ConstraintLayout.class);
    // Here tv_video_parse must be a Button, while ExamPagerFragment_ViewBinding expects the same
    // id to be a RoundTextView, so the type of this id depends on which layout each fragment
    // inflates.
    target.tvVideoParse = Utils.findRequiredViewAsType(source, R.id.tv_video_parse, "field 'tvVideoParse'", Button.class);
    target.tvLianxi = Utils.findRequiredViewAsType(source, R.id.tv_lianxi, "field 'tvLianxi'", Button.class);
    target.tvNextgroup = Utils.findRequiredViewAsType(source, R.id.tv_nextgroup, "field 'tvNextgroup'", Button.class);
    target.examConstrainNextquestion = Utils.findRequiredViewAsType(source, R.id.exam_constrain_nextquestion, "field 'examConstrainNextquestion'", ConstraintLayout.class);
    target.examConstrainNextgroup = Utils.findRequiredViewAsType(source, R.id.exam_constrain_nextgroup, "field 'examConstrainNextgroup'", ConstraintLayout.class);
    target.tvVideoGroupParse = Utils.findRequiredViewAsType(source, R.id.tv_video_group_parse, "field 'tvVideoGroupParse'", Button.class);
    target.imageviewIntegralDisplay = Utils.findRequiredViewAsType(source, R.id.imageview_integral_display, "field 'imageviewIntegralDisplay'", ImageView.class);
    target.tvVideoParseNohavevideo = Utils.findRequiredViewAsType(source, R.id.tv_video_parse_nohavevideo, "field 'tvVideoParseNohavevideo'", Button.class);
    target.tvVideoGroupParseNohavevideo = Utils.findRequiredViewAsType(source, R.id.tv_video_group_parse_nohavevideo, "field 'tvVideoGroupParseNohavevideo'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamProblemFragment target = this.target;
    // Throws on a repeated call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here; a field added above but left out of this
    // list would go on holding its view after unbind.
    target.linearLayout = null;
    target.problemDesc = null;
    target.recyclerView = null;
    target.clAnswer = null;
    target.mTvRightAnswer = null;
    target.mTvYourAnswer = null;
    target.mTvAnswer = null;
    target.mTvAnswerStatus = null;
    target.clParseAnswer = null;
    target.tvParseAnswer = null;
    target.examDuidaan = null;
    target.examConstrainDuidaan = null;
    target.tvVideoParse = null;
    target.tvLianxi = null;
    target.tvNextgroup = null;
    target.examConstrainNextquestion = null;
    target.examConstrainNextgroup = null;
    target.tvVideoGroupParse = null;
    target.imageviewIntegralDisplay = null;
    target.tvVideoParseNohavevideo = null;
    target.tvVideoGroupParseNohavevideo = null;
  }
}
