/*
 * Wires PersonalActivity to its layout using ButterKnife. The constructor looks up each required
 * view under a root view and stores it in the activity's fields. It also attaches debounced click
 * listeners that forward to the activity's handler methods, and unbind() undoes all of this. The
 * constructor must run on the UI thread after the layout is set, and unbind() may run only once,
 * after which the activity's bound fields are null.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

/**
 * Keeps the target and each clicked view because unbind() needs them later to detach every
 * listener it added.
 */
public class PersonalActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); a null value is how unbind() detects a repeated
   * call.
   */
  private PersonalActivity target;

  /**
   * Each of these eight view fields holds one clicked view so unbind() can remove its listener,
   * including views the activity keeps no field for.
   */
  private View view2131296618;

  private View view2131297069;

  private View view2131296764;

  private View view2131296624;

  private View view2131297227;

  private View view2131297113;

  private View view2131297118;

  private View view2131297275;

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set, or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this description if the id is absent,
    // so a layout missing a bound id fails here rather than later through a null field.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClickAvatar'");
    // The avatar is both a field and a click target, so it is looked up once as a plain View, cast
    // to ImageView, then kept for listener removal.
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    view2131296618 = view;
    // The anonymous listener captures target, which is why unbind() must detach it; the debouncing
    // base class suppresses rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAvatar();
      }
    });
    // Display-only views use findRequiredViewAsType, which also throws if the found view is not of
    // the given class.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUserName'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_team, "field 'mRecyclerView'", RecyclerView.class);
    target.groupTeam = Utils.findRequiredViewAsType(source, R.id.group_team, "field 'groupTeam'", Group.class);
    view = Utils.findRequiredView(source, R.id.tv_cash_gift, "field 'tvCashGift' and method 'onClickCashgift'");
    target.tvCashGift = Utils.castView(view, R.id.tv_cash_gift, "field 'tvCashGift'", TextView.class);
    view2131297069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCashgift();
      }
    });
    target.tvMyRanking = Utils.findRequiredViewAsType(source, R.id.tv_my_ranking, "field 'tvMyRanking'", TextView.class);
    target.llayoutAddTeam = Utils.findRequiredViewAsType(source, R.id.llayout_add_team, "field 'llayoutAddTeam'", LinearLayout.class);
    target.llayoutMyTeam = Utils.findRequiredViewAsType(source, R.id.llayout_my_team, "field 'llayoutMyTeam'", LinearLayout.class);
    target.llayoutStartRanking = Utils.findRequiredViewAsType(source, R.id.llayout_start_ranking, "field 'llayoutStartRanking'", LinearLayout.class);
    target.tvMyClock = Utils.findRequiredViewAsType(source, R.id.tv_my_clock, "field 'tvMyClock'", TextView.class);
    target.tvVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tvVideoTime'", TextView.class);
    target.tvMyCook = Utils.findRequiredViewAsType(source, R.id.tv_my_cook, "field 'tvMyCook'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    target.tvVsionName = Utils.findRequiredViewAsType(source, R.id.tv_vsion_name, "field 'tvVsionName'", TextView.class);
    target.ivVesion = Utils.findRequiredViewAsType(source, R.id.iv_vesion, "field 'ivVesion'", ImageView.class);
    target.tvMyExpress = Utils.findRequiredViewAsType(source, R.id.tv_my_express, "field 'tvMyExpress'", TextView.class);
    target.tvShowFeedBackNum = Utils.findRequiredViewAsType(source, R.id.tv_show_feed_back_num, "field 'tvShowFeedBackNum'", TextView.class);
    target.ivShareOpen = Utils.findRequiredViewAsType(source, R.id.iv_share_open, "field 'ivShareOpen'", ImageView.class);
    // Bound as a plain View, so no type check applies to this one.
    target.viewCableLineShare = Utils.findRequiredView(source, R.id.view_cable_line_share, "field 'viewCableLineShare'");
    // From here on the views are click-only: the activity has no field for them, and only this
    // binding refers to them.
    view = Utils.findRequiredView(source, R.id.login_out, "method 'onClickLoginOut'");
    view2131296764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLoginOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    view2131296624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_record, "method 'onPayRecord'");
    view2131297227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_info, "method 'onClickEditInfo'");
    view2131297113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClickFeedback'");
    view2131297118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClickShare'");
    view2131297275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalActivity target = this.target;
    // Guards against double unbinding, since a second call finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the binding counts as unbound from this point on.
    this.target = null;

    // Nulling the activity's fields stops it from holding the view tree after unbinding; exactly
    // the fields set in the constructor are cleared.
    target.ivAvatar = null;
    target.tvUserName = null;
    target.mRecyclerView = null;
    target.groupTeam = null;
    target.tvCashGift = null;
    target.tvMyRanking = null;
    target.llayoutAddTeam = null;
    target.llayoutMyTeam = null;
    target.llayoutStartRanking = null;
    target.tvMyClock = null;
    target.tvVideoTime = null;
    target.tvMyCook = null;
    target.tvUpdate = null;
    target.tvVsionName = null;
    target.ivVesion = null;
    target.tvMyExpress = null;
    target.tvShowFeedBackNum = null;
    target.ivShareOpen = null;
    target.viewCableLineShare = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // captured target; the field is then dropped as well.
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
    view2131297069.setOnClickListener(null);
    view2131297069 = null;
    view2131296764.setOnClickListener(null);
    view2131296764 = null;
    view2131296624.setOnClickListener(null);
    view2131296624 = null;
    view2131297227.setOnClickListener(null);
    view2131297227 = null;
    view2131297113.setOnClickListener(null);
    view2131297113 = null;
    view2131297118.setOnClickListener(null);
    view2131297118 = null;
    view2131297275.setOnClickListener(null);
    view2131297275 = null;
  }
}
