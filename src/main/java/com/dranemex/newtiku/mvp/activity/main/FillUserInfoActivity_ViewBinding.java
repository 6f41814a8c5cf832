/*
 * Binds FillUserInfoActivity's tip text, the two row containers, four edit fields and the commit
 * button from a view tree, and later clears them. The constructor assigns each field by id,
 * failing if a view is missing or of the wrong type, and registers a debouncing listener that
 * calls onClickCommit. unbind nulls the fields and removes that listener, and throws if it is
 * called again.
 */
package com.dranemex.newtiku.mvp.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

public class FillUserInfoActivity_ViewBinding implements Unbinder {
  private FillUserInfoActivity target;

  private View view2131297075;

  @UiThread
  public FillUserInfoActivity_ViewBinding(FillUserInfoActivity target) {
    // Uses the window decor view as the source, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FillUserInfoActivity_ViewBinding(final FillUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the view to exist with the named type; the quoted text names the field
    // in the error raised otherwise.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.clName = Utils.findRequiredViewAsType(source, R.id.cl_name, "field 'clName'", ConstraintLayout.class);
    target.clCardId = Utils.findRequiredViewAsType(source, R.id.cl_card_id, "field 'clCardId'", ConstraintLayout.class);
    target.editCompany = Utils.findRequiredViewAsType(source, R.id.edit_company, "field 'editCompany'", EditText.class);
    target.editPosition = Utils.findRequiredViewAsType(source, R.id.edit_position, "field 'editPosition'", EditText.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editCardId = Utils.findRequiredViewAsType(source, R.id.edit_card_id, "field 'editCardId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClickCommit'");
    // Held only so unbind can detach the click listener.
    view2131297075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FillUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.tvTip = null;
    target.clName = null;
    target.clCardId = null;
    target.editCompany = null;
    target.editPosition = null;
    target.editName = null;
    target.editCardId = null;

    view2131297075.setOnClickListener(null);
    view2131297075 = null;
  }
}
