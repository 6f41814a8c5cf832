/*
 * Connects FillAccountInfoActivity to its layout with Butter Knife helpers. It finds the avatar
 * image, name field, tip text, name group and suggestion list and stores them in the activity's
 * fields. Clicks on the avatar go to onClickAvatar and clicks on the commit control to
 * onClickChangeName. unbind clears those fields and both listeners and may run only once.
 */
package com.dranemex.newtiku.old.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

public class FillAccountInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, so it also marks whether unbinding has already happened.
   */
  private FillAccountInfoActivity target;

  private View ivAvatarView;

  private View commitView;

  @UiThread
  public FillAccountInfoActivity_ViewBinding(FillAccountInfoActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FillAccountInfoActivity_ViewBinding(final FillAccountInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClickAvatar'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    ivAvatarView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap creates one
    // UploadAvatarUtil rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAvatar();
      }
    });
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.tvAlterTip = Utils.findRequiredViewAsType(source, R.id.tv_alter_tip, "field 'tvAlterTip'", TextView.class);
    target.groupEditName = Utils.findRequiredViewAsType(source, R.id.group_edit_name, "field 'groupEditName'", Group.class);
    target.llRecommendName = Utils.findRequiredViewAsType(source, R.id.ll_recommend_name, "field 'llRecommendName'", LinearLayout.class);
    // The commit control has no field; its view is kept only so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.commit, "method 'onClickChangeName'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeName();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FillAccountInfoActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.editName = null;
    target.tvAlterTip = null;
    target.groupEditName = null;
    target.llRecommendName = null;

    // Detaching the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
