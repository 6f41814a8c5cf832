/*
 * Connects an ExamPagerFragment to the views of its inflated layout. The constructor looks up each
 * required id under source and stores the view in a field of the fragment. It also wires three of
 * those views so that a click calls the fragment's video-parse, previous or next handler. unbind
 * reverses all of this by clearing every field and detaching the three listeners, and it may run
 * only once per binding. A missing id or a wrong view type throws inside the constructor, so the
 * layout must be fully inflated before binding.
 */
package com.dranemex.newtiku.mvp.fragment.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.dranemex.newtiku.R;

public class ExamPagerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind sets it to null and checks it, which is
   * how a second unbind call is detected.
   */
  private ExamPagerFragment target;

  /**
   * These three View fields keep the clickable views so that unbind can still detach their
   * listeners after the fragment's own typed fields have been set to null.
   */
  private View tvVideoParseView;

  private View tvPreView;

  private View tvNextView;

  @UiThread
  public ExamPagerFragment_ViewBinding(final ExamPagerFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once as a plain View, so the same object
    // receives the listener and is cast into the typed fragment field.
    View view;
    // Each findRequiredViewAsType call throws an IllegalStateException naming the field if source
    // lacks the id or the view is not of the given class, so a layout missing any of these ids
    // fails here.
    target.problemDesc = Utils.findRequiredViewAsType(source, R.id.problem_desc, "field 'problemDesc'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvSubmitAnswer = Utils.findRequiredViewAsType(source, R.id.tv_submit_answer, "field 'tvSubmitAnswer'", RoundTextView.class);
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.viewRed = Utils.findRequiredView(source, R.id.view_red, "field 'viewRed'");
    target.viewDivider2 = Utils.findRequiredView(source, R.id.view_divider2, "field 'viewDivider2'");
    target.viewRed2 = Utils.findRequiredView(source, R.id.view_red2, "field 'viewRed2'");
    target.mTvRightAnswer = Utils.findRequiredViewAsType(source, R.id.tv_right_answer, "field 'mTvRightAnswer'", TextView.class);
    target.mTvYourAnswer = Utils.findRequiredViewAsType(source, R.id.tv_your_answer, "field 'mTvYourAnswer'", TextView.class);
    target.mTvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'mTvAnswer'", TextView.class);
    target.mTvAnswerStatus = Utils.findRequiredViewAsType(source, R.id.tv_answer_status, "field 'mTvAnswerStatus'", TextView.class);
    target.tvParseAnswer = Utils.findRequiredViewAsType(source, R.id.tv_parse_answer, "field 'tvParseAnswer'", TextView.class);
    target.clParseAnswer = Utils.findRequiredViewAsType(source, R.id.cl_parse_answer, "field 'clParseAnswer'", ConstraintLayout.class);
    // The description names both the field and the handler, so an error for a missing view lists
    // everything that depends on it.
    view = Utils.findRequiredView(source, R.id.tv_video_parse, "field 'tvVideoParse' and method 'OnClickVideoParse'");
    // castView checks the view already found against RoundTextView; a view of another type with
    // this id throws here instead of at first use.
    target.tvVideoParse = Utils.castView(view, R.id.tv_video_parse, "field 'tvVideoParse'", RoundTextView.class);
    tvVideoParseView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been released on the main thread, so a quick double tap calls OnClickVideoParse once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickVideoParse();
      }
    });
    target.tvRemoveWrong = Utils.findRequiredViewAsType(source, R.id.tv_remove_wrong, "field 'tvRemoveWrong'", RoundTextView.class);
    target.clAnswer = Utils.findRequiredViewAsType(source, R.id.cl_answer, "field 'clAnswer'", ConstraintLayout.class);
    target.tvIndexNum = Utils.findRequiredViewAsType(source, R.id.tv_indexNum, "field 'tvIndexNum'", TextView.class);
    target.groupPre = Utils.findRequiredViewAsType(source, R.id.group_pre, "field 'groupPre'", Group.class);
    view = Utils.findRequiredView(source, R.id.tv_pre, "field 'tvPre' and method 'onClickPre'");
    target.tvPre = Utils.castView(view, R.id.tv_pre, "field 'tvPre'", TextView.class);
    tvPreView = view;
    // The debounce flag is shared by every DebouncingOnClickListener, so taps on previous and next
    // in the same instant trigger only one of the two handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickPre();
      }
    });
    target.viewPre = Utils.findRequiredView(source, R.id.view_pre, "field 'viewPre'");
    target.groupNext = Utils.findRequiredViewAsType(source, R.id.group_next, "field 'groupNext'", Group.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClickNext'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickNext();
      }
    });
    target.viewNext = Utils.findRequiredView(source, R.id.view_next, "field 'viewNext'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamPagerFragment target = this.target;
    // A repeated unbind throws rather than doing nothing, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields means the fragment no longer references the views of this
    // layout after unbind.
    target.problemDesc = null;
    target.recyclerView = null;
    target.tvSubmitAnswer = null;
    target.viewDivider = null;
    target.viewRed = null;
    target.viewDivider2 = null;
    target.viewRed2 = null;
    target.mTvRightAnswer = null;
    target.mTvYourAnswer = null;
    target.mTvAnswer = null;
    target.mTvAnswerStatus = null;
    target.tvParseAnswer = null;
    target.clParseAnswer = null;
    target.tvVideoParse = null;
    target.tvRemoveWrong = null;
    target.clAnswer = null;
    target.tvIndexNum = null;
    target.groupPre = null;
    target.tvPre = null;
    target.viewPre = null;
    target.groupNext = null;
    target.tvNext = null;
    target.viewNext = null;

    // Removing each listener drops the view's reference to an anonymous listener that captures
    // target; without this step the views would keep the fragment reachable.
    tvVideoParseView.setOnClickListener(null);
    tvVideoParseView = null;
    tvPreView.setOnClickListener(null);
    tvPreView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
