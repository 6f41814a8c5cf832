/*
 * Binds ManualCheckActivity's views and clicks: the constructor looks up three fields and three
 * clickable views in a root view, routing every click to target.onClick, and unbind clears them
 * again. unbind must come after construction and only once, since a second call throws.
 */
package com.dranemex.newtiku.old.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

public class ManualCheckActivity_ViewBinding implements Unbinder {
  private ManualCheckActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View view_tv_back;

  private View view_qq;

  private View view_call;

  @UiThread
  public ManualCheckActivity_ViewBinding(ManualCheckActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManualCheckActivity_ViewBinding(final ManualCheckActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has the wrong type, so
    // layout changes fail at binding time.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", LinearLayout.class);
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view_tv_back = view;
    // The debouncing listener drops further clicks until the main thread has handled the first, so
    // a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "method 'onClick'");
    view_qq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call, "method 'onClick'");
    view_call = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManualCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated unbind hits the check above.
    this.target = null;

    target.rlTitle = null;
    target.tvHeadTitle = null;
    target.rlBottom = null;

    view_tv_back.setOnClickListener(null);
    view_tv_back = null;
    view_qq.setOnClickListener(null);
    view_qq = null;
    view_call.setOnClickListener(null);
    view_call = null;
  }
}
