/*
 * Binds CreateGroupTypeActivity's two tick images and hooks its two row layouts to onClickSignIn
 * and onClickCharge. The rows are kept in fields so that unbind can detach their listeners. Views
 * are looked up under a root view. unbind clears every reference and fails on a second call.
 */
package com.dranemex.newtiku.mvp.activity.choose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

public class CreateGroupTypeActivity_ViewBinding implements Unbinder {
    private CreateGroupTypeActivity target;

    private View view2131296734;
    private View view2131296733;

    @UiThread
    public CreateGroupTypeActivity_ViewBinding(CreateGroupTypeActivity target) {
        // The decor view is the root, so the layout must already be inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateGroupTypeActivity_ViewBinding(final CreateGroupTypeActivity target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view of the wrong class, throws with the quoted name in the message.
        target.ivSignIn = Utils.findRequiredViewAsType(source, R.id.iv_group_type_sign_in, "field 'ivSignIn'", ImageView.class);
        target.ivCharge = Utils.findRequiredViewAsType(source, R.id.iv_group_type_charge, "field 'ivCharge'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_group_type_sign_in, "method 'onClickSignIn'");
        view2131296734 = view;
        // The debouncing listener ignores a second tap made before the first is processed, so one
        // quick double tap sets one result and closes once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSignIn();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_group_type_charge, "method 'onClickCharge'");
        view2131296733 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCharge();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateGroupTypeActivity target = this.target;
        // Clearing target first makes a repeated unbind throw instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSignIn = null;
        target.ivCharge = null;

        // Removing the listeners releases the anonymous classes that reference the activity.
        view2131296734.setOnClickListener(null);
        view2131296734 = null;
        view2131296733.setOnClickListener(null);
        view2131296733 = null;
    }
}
