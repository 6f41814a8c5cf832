/*
 * Connects MyWrongSheetActivity to its layout. It finds the RecyclerView and the loading ImageView
 * by id, assigns them to the activity's fields, and attaches a debounced click listener on the
 * continue view that calls onClickContinue. unbind clears those fields and the listener, and fails
 * if it is called twice.
 */
package com.dranemex.newtiku.mvp.activity.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

public class MyWrongSheetActivity_ViewBinding implements Unbinder {
  private MyWrongSheetActivity target;

  private View tvContinueView;

  @UiThread
  public MyWrongSheetActivity_ViewBinding(MyWrongSheetActivity target) {
    // The whole window's decor view is the search root for the ids below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWrongSheetActivity_ViewBinding(final MyWrongSheetActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_wrong_sheet, "field 'mRecyclerView'", RecyclerView.class);
    target.loadImageview = Utils.findRequiredViewAsType(source, R.id.load_imageview, "field 'loadImageview'", ImageView.class);
    // Kept in tvContinueView only so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.tv_continue, "method 'onClickContinue'");
    tvContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContinue();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWrongSheetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind call throws instead of touching the activity
    // again.
    this.target = null;

    target.mRecyclerView = null;
    target.loadImageview = null;

    tvContinueView.setOnClickListener(null);
    tvContinueView = null;
  }
}
