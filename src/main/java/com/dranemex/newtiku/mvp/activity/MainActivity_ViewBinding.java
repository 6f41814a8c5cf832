/*
 * Connects MainActivity's view fields and click handlers through ButterKnife. The constructor
 * looks up each required view under the given source view, casts it to the field's type and stores
 * it on the activity. Taps on the menu and avatar icons go through debounced listeners to
 * onClickMenu and onClickAvatar. unbind reverses this by clearing the activity's view fields and
 * detaching the two listeners, and it may run only once per binding object.
 */
package com.dranemex.newtiku.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.library_base.view.CircleImageView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this object fills; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private MainActivity target;

  /**
   * Kept here so unbind can still detach the menu listener after the activity's ivMenu field has
   * been cleared.
   */
  private View ivMenuView;

  private View ivAvatarView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist somewhere in
    // the activity's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.common_toolbar_avatar, "field 'mToolBar'", ConstraintLayout.class);
    // Found as a plain View first because the same view serves both the ivMenu field and the click
    // binding; castView then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onClickMenu'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    ivMenuView = view;
    // DebouncingOnClickListener ignores further taps until the current one is handled and the main
    // thread runs again, so a quick double tap calls onClickMenu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenu();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClickAvatar'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAvatar();
      }
    });
    // No type is requested, so any view class with this id is accepted.
    target.topDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mContainer'", FrameLayout.class);
    target.mBottomTab = Utils.findRequiredViewAsType(source, R.id.main_bottom_tab, "field 'mBottomTab'", CommonTabLayout.class);
    target.ivHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'ivHint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Guard makes a second unbind fail at once instead of working on fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.ivMenu = null;
    target.tvTitle = null;
    target.ivAvatar = null;
    target.topDivider = null;
    target.mContainer = null;
    target.mBottomTab = null;
    target.ivHint = null;

    // Listeners are removed through the saved views because the activity's fields were nulled just
    // above.
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
  }
}
