/*
 * Fills GiftExchangeFragment's four view fields from the layout and wires the back and
 * exchange-record controls to onClickBack() and onClickRecord(). unbind() clears the fields and
 * both listeners, and it can run only once.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

public class GiftExchangeFragment_ViewBinding implements Unbinder {
  private GiftExchangeFragment target;

  /**
   * Each clickable view is kept so unbind() can remove its listener.
   */
  private View tvbackView;

  private View tvexchangerecordView;

  @UiThread
  public GiftExchangeFragment_ViewBinding(GiftExchangeFragment target) {
    // Looks up views under the window's decor view, so the content view has to be set before this
    // runs; a missing id makes the lookup throw IllegalStateException naming the field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftExchangeFragment_ViewBinding(final GiftExchangeFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'", PtrClassicFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClickBack'");
    tvbackView = view;
    // Debounced listener: a repeat tap that arrives before the first click has been handled is
    // dropped before it reaches the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exchange_record, "method 'onClickRecord'");
    tvexchangerecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecord();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftExchangeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else makes a repeated call fail fast.
    this.target = null;

    target.tvTitle = null;
    target.tvScore = null;
    target.mPtrFrameLayout = null;
    target.mRecyclerView = null;

    // The listeners capture the activity, so they are removed to stop the views holding on to it.
    tvbackView.setOnClickListener(null);
    tvbackView = null;
    tvexchangerecordView.setOnClickListener(null);
    tvexchangerecordView = null;
  }
}
