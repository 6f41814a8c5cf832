/*
 * Connects GiftDetailActivity to its layout in the form ButterKnife generates. The constructor
 * looks up each required view under the source view and stores it in the activity's field, then
 * routes tv_back clicks to the activity's onClick. unbind nulls those fields and detaches the
 * listener. The one-argument constructor uses the activity window's decor view as the source.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

public class GiftDetailActivity_ViewBinding implements Unbinder{
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private GiftDetailActivity target;

    /**
     * Kept so unbind can remove the listener it set.
     */
    private View tvBackView;

    @UiThread
    public GiftDetailActivity_ViewBinding(GiftDetailActivity activity){
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public GiftDetailActivity_ViewBinding(GiftDetailActivity target, View source){
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tvName'", TextView.class);

        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);

        target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);

        target.llHtmlView = Utils.findRequiredViewAsType(source, R.id.ll_html, "field 'llHtmlView'", LinearLayout.class);
        target.sv_gift=Utils.findRequiredViewAsType(source, R.id.sv_gift, "field 'sv_gift'", ScrollView.class);
        target.btnchange=Utils.findRequiredViewAsType(source, R.id.btnchange, "field 'btnchange'", Button.class);
        //立即兑换


        View tvBack = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
        tvBackView = tvBack;
        // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a quick
        // double tap calls onClick once.
        tvBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0){
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind(){
        GiftDetailActivity target = this.target;
        // Unbinding twice throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvName = null;
        target.tvPrice = null;
        target.tvStock = null;
        target.llHtmlView = null;
        target.sv_gift=null;
        target.btnchange=null;


        // Clearing the listener drops the back view's hold on this binding and, through it, on the
        // activity.
        tvBackView.setOnClickListener(null);
        tvBackView = null;
    }
}
