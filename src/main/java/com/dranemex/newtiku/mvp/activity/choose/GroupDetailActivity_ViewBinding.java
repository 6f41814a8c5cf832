/*
 * Binds GroupDetailActivity's nine views and connects the join and back buttons to
 * onClickJoinGroup and onClickBack. Each view is found by id under a root, cast to the field's
 * type, and assigned straight into the activity's package-visible fields. The two clickable views
 * are also kept here so that unbind can remove their listeners. unbind clears everything and works
 * only once.
 */
package com.dranemex.newtiku.mvp.activity.choose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundRelativeLayout;
import com.dranemex.newtiku.R;

public class GroupDetailActivity_ViewBinding implements Unbinder {
    private GroupDetailActivity target;

    private View view2131297163;
    private View view2131297056;

    @UiThread
    public GroupDetailActivity_ViewBinding(GroupDetailActivity target) {
        // Defaults the root to the window's decor view, which needs the content view already set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupDetailActivity_ViewBinding(final GroupDetailActivity target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view of another class, throws an IllegalStateException naming the
        // field. A layout change therefore fails at bind time instead of surfacing later as a
        // null.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvGoal = Utils.findRequiredViewAsType(source, R.id.tv_goal, "field 'tvGoal'", TextView.class);
        target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
        target.tvMemberNumber = Utils.findRequiredViewAsType(source, R.id.tv_member_number, "field 'tvMemberNumber'", TextView.class);
        // This is the assistant card that returnGroupDetail shows or hides.
        target.rlAssistant = Utils.findRequiredViewAsType(source, R.id.rl_assistant, "field 'rlAssistant'", RoundRelativeLayout.class);
        target.ivAssistantAvatar = Utils.findRequiredViewAsType(source, R.id.iv_assistant_avatar, "field 'ivAssistantAvatar'", ImageView.class);
        target.tvAssistantName = Utils.findRequiredViewAsType(source, R.id.tv_assistant_name, "field 'tvAssistantName'", TextView.class);
        target.tvAssistantDesc = Utils.findRequiredViewAsType(source, R.id.tv_assistant_desc, "field 'tvAssistantDesc'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_join_group, "method 'onClickJoinGroup'");
        view2131297163 = view;
        // Debouncing drops a quick repeat tap on join, so a double tap does not start two payment
        // screens or two join requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickJoinGroup();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClickBack'");
        view2131297056 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupDetailActivity target = this.target;
        // target doubles as the bound flag: null means unbind already ran, and a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvGoal = null;
        target.tvRule = null;
        target.tvMemberNumber = null;
        target.rlAssistant = null;
        target.ivAssistantAvatar = null;
        target.tvAssistantName = null;
        target.tvAssistantDesc = null;
        target.mRecyclerView = null;

        // Detaching the listeners releases the anonymous classes that capture the activity.
        view2131297163.setOnClickListener(null);
        view2131297163 = null;
        view2131297056.setOnClickListener(null);
        view2131297056 = null;
    }
}
