/*
 * Connects GiftExRecordActivity to its layout through ButterKnife: the constructor finds four
 * required views by id, stores them in the activity's fields and hooks the back control to the
 * activity's onClick(). unbind() undoes both, so neither the fields nor the listener point at
 * views or the activity any more.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class GiftExRecordActivity_ViewBinding implements Unbinder {
  private GiftExRecordActivity target;

  /**
   * Kept only so unbind() can detach the listener set on it.
   */
  private View tvBackView;

  @UiThread
  public GiftExRecordActivity_ViewBinding(GiftExRecordActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftExRecordActivity_ViewBinding(final GiftExRecordActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'", PtrClassicFrameLayout.class);
    target.llFooter = Utils.findRequiredViewAsType(source, R.id.gift_record_footer, "field 'llFooter'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftExRecordActivity target = this.target;
    // Clearing target first makes a second unbind() throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mPtrFrameLayout = null;
    target.llFooter = null;
    target.mRecyclerView = null;

    // The listener captures the activity, so removing it drops the view's link back to the
    // activity.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
