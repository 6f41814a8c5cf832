/*
 * Wires CreateGroupActivity's views and click handlers. Each id is looked up under a root view,
 * cast to the field's type, and given a click listener that calls the activity's method. The three
 * clickable views are kept in fields so that unbind can detach their listeners. unbind then clears
 * every reference and may run only once.
 */
package com.dranemex.newtiku.mvp.activity.choose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

public class CreateGroupActivity_ViewBinding implements Unbinder {
    private CreateGroupActivity target;

    private View view2131297141;
    private View view2131297137;
    private View view2131297099;

    @UiThread
    public CreateGroupActivity_ViewBinding(CreateGroupActivity target) {
        // Uses the window's decor view as the root, so the activity's content must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateGroupActivity_ViewBinding(final CreateGroupActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException naming the quoted field or method when
        // the id is absent from the layout. castView does the same when the view has the wrong
        // class.
        target.editName = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'editName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_group_type, "field 'tvType' and method 'onClickGroupType'");
        target.tvType = Utils.castView(view, R.id.tv_group_type, "field 'tvType'", TextView.class);
        view2131297141 = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before the main thread has
        // finished with the first one, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGroupType();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_group_location, "field 'tvLocation' and method 'onClickLocate'");
        target.tvLocation = Utils.castView(view, R.id.tv_group_location, "field 'tvLocation'", TextView.class);
        view2131297137 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLocate();
            }
        });
        target.editGoal = Utils.findRequiredViewAsType(source, R.id.et_group_goal, "field 'editGoal'", EditText.class);
        target.editRule = Utils.findRequiredViewAsType(source, R.id.et_group_rule, "field 'editRule'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_create_group, "method 'onCreateGroupClicked'");
        view2131297099 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCreateGroupClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateGroupActivity target = this.target;
        // target serves as the bound flag: the first call clears it, and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editName = null;
        target.tvType = null;
        target.tvLocation = null;
        target.editGoal = null;
        target.editRule = null;

        // Detaching the listeners releases the anonymous classes that hold the activity, so the
        // views no longer keep it reachable.
        view2131297141.setOnClickListener(null);
        view2131297141 = null;
        view2131297137.setOnClickListener(null);
        view2131297137 = null;
        view2131297099.setOnClickListener(null);
        view2131297099 = null;
    }
}
