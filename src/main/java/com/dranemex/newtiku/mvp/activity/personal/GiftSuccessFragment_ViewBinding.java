/*
 * Connects GiftSuccessFragment's title field and its two click handlers to views found by ID, and
 * undoes that wiring in unbind. The constructor resolves the views under a source root and keeps
 * the clickable ones so unbind can detach their listeners. unbind may run only once.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

public class GiftSuccessFragment_ViewBinding implements Unbinder {
  private GiftSuccessFragment target;

  private View tvBackView;

  private View btnGiftRecordView;

  @UiThread
  public GiftSuccessFragment_ViewBinding(GiftSuccessFragment target) {
    // Searches under the window's decor view, so the activity's layout must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftSuccessFragment_ViewBinding(final GiftSuccessFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    tvBackView = view;
    // Both clickable views route to the same onClick, which tells them apart by view ID. The
    // debouncing listener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gift_record, "method 'onClick'");
    btnGiftRecordView = view;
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
    GiftSuccessFragment target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the activity.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    btnGiftRecordView.setOnClickListener(null);
    btnGiftRecordView = null;
  }
}
