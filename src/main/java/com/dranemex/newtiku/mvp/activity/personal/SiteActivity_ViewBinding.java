/*
 * Binds SiteActivity's annotated view fields to views found by id and clears them again in unbind.
 * The one-argument constructor searches the activity's window decor view. Every lookup is
 * required, so a layout that lacks one of these ids, or has a view of another type, fails at bind
 * time.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

public class SiteActivity_ViewBinding implements Unbinder {
  private SiteActivity target;

  @UiThread
  public SiteActivity_ViewBinding(SiteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SiteActivity_ViewBinding(SiteActivity target, View source) {
    this.target = target;

    // The quoted description names the field in the error raised when the view is missing or has
    // the wrong type.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", RelativeLayout.class);
    target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'etDetailAddress'", EditText.class);
    target.btSave = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'btSave'", Button.class);
    target.tvRegionDetalis = Utils.findRequiredViewAsType(source, R.id.tv_region_detalis, "field 'tvRegionDetalis'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SiteActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.etName = null;
    target.etPhone = null;
    target.tvRegion = null;
    target.etDetailAddress = null;
    target.btSave = null;
    target.tvRegionDetalis = null;
  }
}
