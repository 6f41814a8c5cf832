/*
 * Binds MateFragment's tab layout from the inflated view by id and clears it on unbind; the
 * constructor throws if mate_tab_layout is missing, and a second unbind throws
 * IllegalStateException.
 */
package com.dranemex.newtiku.mvp.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.dranemex.newtiku.R;

public class MateFragment_ViewBinding implements Unbinder {
    private MateFragment target;

    @UiThread
    public MateFragment_ViewBinding(MateFragment target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mate_tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MateFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
    }
}
