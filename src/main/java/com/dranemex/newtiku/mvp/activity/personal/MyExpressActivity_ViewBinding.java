/*
 * Links MyExpressActivity's @BindView fields to the views of its layout and clears them again. The
 * constructor looks up each id under a root view and assigns it to the matching field, and unbind
 * sets the same fields back to null. Once unbind has run, the activity's fields are null, which is
 * why MyExpressActivity.autoRefresh checks ptrFrameLayout for null.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyExpressActivity_ViewBinding implements Unbinder {
  private MyExpressActivity target;

  @UiThread
  public MyExpressActivity_ViewBinding(MyExpressActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or every
    // lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyExpressActivity_ViewBinding(MyExpressActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type; the
    // quoted string names the field in that error.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // topDivider is declared as a plain View, so no type check or cast is made for it.
    target.topDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
    target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", ConstraintLayout.class);
    target.recyclerQuesAndans = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerQuesAndans'", RecyclerView.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
    target.tvKefu = Utils.findRequiredViewAsType(source, R.id.tv_kefu, "field 'tvKefu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyExpressActivity target = this.target;
    // unbind may run only once; target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.topDivider = null;
    target.commonToolbar = null;
    target.recyclerQuesAndans = null;
    target.ptrFrameLayout = null;
    target.tvKefu = null;
  }
}
