/*
 * Binds the CCLiveActivity layout's views to the activity's fields and sends taps on eight of them
 * to the activity's single onViewClicked method. The constructor looks up each id under a source
 * view and casts it to the field's type. For each clickable view it keeps a private reference and
 * attaches a debouncing listener that captures the activity. unbind undoes this by clearing the
 * activity's fields, detaching every listener and dropping the kept references. It may run only
 * once per binding, and both it and the constructors are marked to run on the UI thread.
 */
package com.dranemex.newtiku.ccvideo.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.anbetter.danmuku.DanMuParentView;
import com.anbetter.danmuku.DanMuView;
import com.dranemex.newtiku.R;

public class CCLiveActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, and that null is the sign that the
   * bindings are already cleared.
   */
  private CCLiveActivity target;

  /**
   * These views are kept apart from the activity's fields so that unbind can still reach them to
   * remove their listeners after those fields are nulled.
   */
  private View shareClickView;
  private View fullUpClickView;
  private View edtInputClickView;
  private View smallScreenClickView;
  private View msgInputClickView;
  private View msgControlClickView;
  private View horizontalSendClickView;
  private View sendClickView;

  @UiThread
  public CCLiveActivity_ViewBinding(CCLiveActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set,
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CCLiveActivity_ViewBinding(final CCLiveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source, and the description string names
    // the field and method in that error. Each clickable view is fetched untyped first, so the
    // same instance can be both cast into the field and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    // castView throws if the view found is not an ImageView, so the layout's widget types must
    // match these field types.
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    shareClickView = view;
    // The library's debouncing listener drops taps that arrive in quick succession, so a rapid
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All eight listeners call this same method with the tapped view, so onViewClicked must
        // tell the cases apart by the view's id.
        target.onViewClicked(clickedView);
      }
    });
    // Views with no click handler are looked up and cast in one step and keep no private
    // reference, because there is no listener to remove later.
    target.tvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'tvPeopleNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_full_up, "field 'ivFullUp' and method 'onViewClicked'");
    target.ivFullUp = Utils.castView(view, R.id.iv_full_up, "field 'ivFullUp'", ImageView.class);
    fullUpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvLiveBuy = Utils.findRequiredViewAsType(source, R.id.tv_live_buy, "field 'tvLiveBuy'", TextView.class);
    // The input field is also bound for clicks, so a tap on the EditText reaches onViewClicked as
    // well as focusing it.
    view = Utils.findRequiredView(source, R.id.edt_input, "field 'edtInput' and method 'onViewClicked'");
    target.edtInput = Utils.castView(view, R.id.edt_input, "field 'edtInput'", EditText.class);
    edtInputClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ccLiveRoot = Utils.findRequiredViewAsType(source, R.id.cc_live_root, "field 'ccLiveRoot'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_small_screen, "field 'ivSmallScreen' and method 'onViewClicked'");
    target.ivSmallScreen = Utils.castView(view, R.id.iv_small_screen, "field 'ivSmallScreen'", ImageView.class);
    smallScreenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_msg_input, "field 'ivMsgInput' and method 'onViewClicked'");
    target.ivMsgInput = Utils.castView(view, R.id.iv_msg_input, "field 'ivMsgInput'", ImageView.class);
    msgInputClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_msg_control, "field 'ivMsgControl' and method 'onViewClicked'");
    target.ivMsgControl = Utils.castView(view, R.id.iv_msg_control, "field 'ivMsgControl'", ImageView.class);
    msgControlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.clBottomControl = Utils.findRequiredViewAsType(source, R.id.cl_bottom_control, "field 'clBottomControl'", ConstraintLayout.class);
    target.ccLiveControl = Utils.findRequiredViewAsType(source, R.id.cc_live_control, "field 'ccLiveControl'", FrameLayout.class);
    // view2 is bound as a plain View with no cast, so any widget type under this id is accepted.
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.clTopControl = Utils.findRequiredViewAsType(source, R.id.cl_top_control, "field 'clTopControl'", ConstraintLayout.class);
    target.etHorizontalInput = Utils.findRequiredViewAsType(source, R.id.et_horizontal_input, "field 'etHorizontalInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_horizontal_send, "field 'btHorizontalSend' and method 'onViewClicked'");
    target.btHorizontalSend = Utils.castView(view, R.id.bt_horizontal_send, "field 'btHorizontalSend'", Button.class);
    horizontalSendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", LinearLayout.class);
    target.flCCContent = Utils.findRequiredViewAsType(source, R.id.fl_cc_content, "field 'flCCContent'", FrameLayout.class);
    // The danmaku views use library classes, so the layout must declare exactly these classes for
    // the casts to succeed.
    target.danmu = Utils.findRequiredViewAsType(source, R.id.danmu, "field 'danmu'", DanMuView.class);
    target.danMuParentView = Utils.findRequiredViewAsType(source, R.id.danmu_parent, "field 'danMuParentView'", DanMuParentView.class);
    target.rlCCLiveImpeachment = Utils.findRequiredViewAsType(source, R.id.rl_cc_live_impeachment, "field 'rlCCLiveImpeachment'", RecyclerView.class);
    // The id is bt_send while the field is btnSend. The description string uses the field name, so
    // an error message names btnSend.
    view = Utils.findRequiredView(source, R.id.bt_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.bt_send, "field 'btnSend'", Button.class);
    sendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CCLiveActivity target = this.target;
    // A second call to unbind ends here with an exception instead of dereferencing views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder's reference is cleared before the fields, so the check above catches a repeat
    // call.
    this.target = null;

    // Nulling the activity's view fields stops it from holding views after unbinding. Any later
    // use of these fields in the activity will throw a NullPointerException.
    target.ivShare = null;
    target.tvPeopleNum = null;
    target.ivFullUp = null;
    target.tvLiveBuy = null;
    target.edtInput = null;
    target.ivBack = null;
    target.ccLiveRoot = null;
    target.ivSmallScreen = null;
    target.ivMsgInput = null;
    target.ivMsgControl = null;
    target.clBottomControl = null;
    target.ccLiveControl = null;
    target.view2 = null;
    target.clTopControl = null;
    target.etHorizontalInput = null;
    target.btHorizontalSend = null;
    target.llInput = null;
    target.flCCContent = null;
    target.danmu = null;
    target.danMuParentView = null;
    target.rlCCLiveImpeachment = null;
    target.btnSend = null;

    // Each anonymous listener holds the activity, so detaching it breaks the reference from these
    // views back to the activity before the kept reference is dropped.
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    fullUpClickView.setOnClickListener(null);
    fullUpClickView = null;
    edtInputClickView.setOnClickListener(null);
    edtInputClickView = null;
    smallScreenClickView.setOnClickListener(null);
    smallScreenClickView = null;
    msgInputClickView.setOnClickListener(null);
    msgInputClickView = null;
    msgControlClickView.setOnClickListener(null);
    msgControlClickView = null;
    horizontalSendClickView.setOnClickListener(null);
    horizontalSendClickView = null;
    sendClickView.setOnClickListener(null);
    sendClickView = null;
  }
}
