/*
 * Binds VerifyPhoneActivity's eight @BindView fields and hooks its four @OnClick ids to onClick.
 * Lookups run against the source view, which defaults to the window's decor view, so
 * setContentView must already have run. Views that carry a click listener are also held privately;
 * after clearing the activity fields, unbind uses them to remove each listener.
 */
package com.dranemex.newtiku.old.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

public class VerifyPhoneActivity_ViewBinding implements Unbinder {
  private VerifyPhoneActivity target;

  /**
   * view_tv_back is the only handle on the back view, since the activity has no field for it.
   */
  private View view_tv_right;

  private View view_tv_back;

  private View view_bt_to_next;

  private View view_tv_to_other;

  @UiThread
  public VerifyPhoneActivity_ViewBinding(VerifyPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyPhoneActivity_ViewBinding(final VerifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // A view that is both a field and a click source is found once, cast to Button for the field,
    // then reused for the listener.
    view = Utils.findRequiredView(source, R.id.bt_to_next, "field 'btToNext' and method 'onClick'");
    target.btToNext = Utils.castView(view, R.id.bt_to_next, "field 'btToNext'", Button.class);
    view_bt_to_next = view;
    // The anonymous listener captures target, which is why the parameter is final; every click id
    // ends in the same onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_other, "field 'tvToOther' and method 'onClick'");
    target.tvToOther = Utils.castView(view, R.id.tv_to_other, "field 'tvToOther'", TextView.class);
    view_tv_to_other = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view_tv_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlContent has no click, so it only gets a typed lookup.
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view_tv_back = view;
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
    VerifyPhoneActivity target = this.target;
    // A null target means unbind already ran; the exception stops a second pass from calling
    // setOnClickListener on view references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTip = null;
    target.tvAccount = null;
    target.etCode = null;
    target.btToNext = null;
    target.tvToOther = null;
    target.tvRight = null;
    target.rlContent = null;

    // Removing each listener releases the activity reference it holds, so the views no longer
    // point back at the activity.
    view_tv_right.setOnClickListener(null);
    view_tv_right = null;
    view_tv_back.setOnClickListener(null);
    view_tv_back = null;
    view_bt_to_next.setOnClickListener(null);
    view_bt_to_next = null;
    view_tv_to_other.setOnClickListener(null);
    view_tv_to_other = null;
  }
}
