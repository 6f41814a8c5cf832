/*
 * Binds five views of SubjectChooseActivity's layout to its fields and clears them again on
 * unbind. Each view is looked up by id, checked against its expected type and assigned, and a
 * missing or mismatched view makes ButterKnife throw. No listeners are set here; the back click is
 * wired in the activity's initData. A second unbind throws IllegalStateException.
 */
package com.dranemex.newtiku.mvp.activity.choose;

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

public class SubjectChooseActivity_ViewBinding implements Unbinder {
    private SubjectChooseActivity target;

    @UiThread
    public SubjectChooseActivity_ViewBinding(SubjectChooseActivity target) {
        // With no explicit source, the lookups search the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubjectChooseActivity_ViewBinding(SubjectChooseActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_choose_specialty, "field " +
                "'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame_layout, "field " +
                "'mRefreshLayout'", PtrClassicFrameLayout.class);
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", ImageView
                .class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView
                .class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView
                .class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubjectChooseActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeat unbind fail at the guard.
        this.target = null;

        target.mRecyclerView = null;
        // The activity's delayed refresh checks this field for null before using it.
        target.mRefreshLayout = null;
        target.tvBack = null;
        target.tvTitle = null;
        target.tvRight = null;
    }
}
