/*
 * Binds EditInfoActivity's eight view fields from its layout and routes taps on the commit view to
 * onClickCommit. unbind clears the fields and detaches that listener.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

public class EditInfoActivity_ViewBinding implements Unbinder {
  private EditInfoActivity target;

  /**
   * Kept only so unbind can remove the commit listener.
   */
  private View view2131297075;

  @UiThread
  public EditInfoActivity_ViewBinding(EditInfoActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditInfoActivity_ViewBinding(final EditInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each field must exist with the stated class. A missing id or a view of another type throws
    // here, with a message naming the field.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.clName = Utils.findRequiredViewAsType(source, R.id.cl_name, "field 'clName'", ConstraintLayout.class);
    target.clCardId = Utils.findRequiredViewAsType(source, R.id.cl_card_id, "field 'clCardId'", ConstraintLayout.class);
    target.llMoreInfo = Utils.findRequiredViewAsType(source, R.id.ll_more_info, "field 'llMoreInfo'", LinearLayout.class);
    target.editCompany = Utils.findRequiredViewAsType(source, R.id.edit_company, "field 'editCompany'", EditText.class);
    target.editPosition = Utils.findRequiredViewAsType(source, R.id.edit_position, "field 'editPosition'", EditText.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editCardId = Utils.findRequiredViewAsType(source, R.id.edit_card_id, "field 'editCardId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClickCommit'");
    view2131297075 = view;
    // Debounced, so quick repeated taps do not each trigger a submit.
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
    EditInfoActivity target = this.target;
    // Calling unbind twice throws. target is cleared first, so the next call sees null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
    target.clName = null;
    target.clCardId = null;
    target.llMoreInfo = null;
    target.editCompany = null;
    target.editPosition = null;
    target.editName = null;
    target.editCardId = null;

    // The listener captures the activity, so it is removed here to release that reference.
    view2131297075.setOnClickListener(null);
    view2131297075 = null;
  }
}
