/*
 * Links MyExpressDetailsActivity's ten @BindView fields to views found under a root view and sets
 * them back to null on unbind. ButterKnife.bind(this) in the activity's onCreate creates it by
 * using the one-argument constructor. Each lookup stops at once with an error naming the field if
 * the layout lacks the id or holds a view of another type.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyExpressDetailsActivity_ViewBinding implements Unbinder {
  private MyExpressDetailsActivity target;

  @UiThread
  public MyExpressDetailsActivity_ViewBinding(MyExpressDetailsActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyExpressDetailsActivity_ViewBinding(MyExpressDetailsActivity target, View source) {
    this.target = target;

    // Each id must exist in the layout already set on the activity; the quoted string names the
    // field in the exception thrown when the lookup fails.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
    target.recyclerQuesAndans = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerQuesAndans'", RecyclerView.class);
    target.ivBigImage = Utils.findRequiredViewAsType(source, R.id.iv_big_image, "field 'ivBigImage'", ImageView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvMessageTow = Utils.findRequiredViewAsType(source, R.id.tv_message_tow, "field 'tvMessageTow'", TextView.class);
    target.tvTitleBiao = Utils.findRequiredViewAsType(source, R.id.tv_title_biao, "field 'tvTitleBiao'", TextView.class);
    target.tvGson = Utils.findRequiredViewAsType(source, R.id.tv_gson, "field 'tvGson'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyExpressDetailsActivity target = this.target;
    // Only one unbind is allowed; target is cleared on the first call, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so a delayed autoRefresh task that fires
    // later returns early.
    target.tvBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ptrFrameLayout = null;
    target.recyclerQuesAndans = null;
    target.ivBigImage = null;
    target.tvMessage = null;
    target.tvMessageTow = null;
    target.tvTitleBiao = null;
    target.tvGson = null;
  }
}
