/*
 * Binds TaskCenterActivity's view fields and wires its three @OnClick methods to their views, then
 * undoes both in unbind. Each clickable view is kept in a field so that unbind can remove its
 * listener. The listeners extend Butter Knife's DebouncingOnClickListener, which drops rapid
 * repeat clicks. Every lookup is required, so a layout missing any of these ids fails at bind
 * time.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.view.BannerLayout;

public class TaskCenterActivity_ViewBinding implements Unbinder {
  private TaskCenterActivity target;

  /**
   * Kept only so unbind can clear this view's listener; the next two fields do the same for the
   * other clickable views.
   */
  private View view2131297056;

  private View view2131297116;

  private View view2131297073;

  @UiThread
  public TaskCenterActivity_ViewBinding(TaskCenterActivity target) {
    // Searches the activity's decor view, so the whole window hierarchy is in scope.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskCenterActivity_ViewBinding(final TaskCenterActivity target, View source) {
    this.target = target;

    // Reused for each clickable view's lookup before the view is stored in its own field.
    View view;
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", ConstraintLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.tvCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_coin_count, "field 'tvCoinCount'", TextView.class);
    target.grid7Day = Utils.findRequiredViewAsType(source, R.id.grid_7day, "field 'grid7Day'", GridLayout.class);
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerLayout'", BannerLayout.class);
    target.tvAddThread = Utils.findRequiredViewAsType(source, R.id.add_thread, "field 'tvAddThread'", TextView.class);
    target.tvReplyThread = Utils.findRequiredViewAsType(source, R.id.reply_thread, "field 'tvReplyThread'", TextView.class);
    target.tvShareData = Utils.findRequiredViewAsType(source, R.id.share_data, "field 'tvShareData'", TextView.class);
    // The description names the target method and appears in the error raised if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClickBack'");
    view2131297056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final in this constructor so that the anonymous listeners can call it.
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exchange, "method 'onClickExchange'");
    view2131297116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExchange();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_click_detail, "method 'onClickDetail'");
    view2131297073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCenterActivity target = this.target;
    // target is cleared first, so a second call throws rather than failing on the already-cleared
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayout = null;
    target.scrollView = null;
    target.tvCoinCount = null;
    target.grid7Day = null;
    target.bannerLayout = null;
    target.tvAddThread = null;
    target.tvReplyThread = null;
    target.tvShareData = null;

    // Removing the listeners stops these views from holding the activity through them.
    view2131297056.setOnClickListener(null);
    view2131297056 = null;
    view2131297116.setOnClickListener(null);
    view2131297116 = null;
    view2131297073.setOnClickListener(null);
    view2131297073 = null;
  }
}
