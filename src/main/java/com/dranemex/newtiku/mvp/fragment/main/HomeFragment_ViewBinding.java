/*
 * Wires a HomeFragment to its inflated layout. The constructor looks up sixteen views by resource
 * id and stores them in the fragment's fields. It also attaches debounced click listeners to seven
 * views, each forwarding to one of the fragment's onClick methods. Views that get a listener are
 * also kept in this object's own fields so unbind can detach them later. The constructor runs on
 * the UI thread once the layout exists; unbind must be called once when the fragment's view goes
 * away, and a second call throws. After unbind every bound fragment field is null.
 */
package com.dranemex.newtiku.mvp.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.view.SemicircleView;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null doubles as the marker that the bindings
     * were already released.
     */
    private HomeFragment target;

    /**
     * Each view field here keeps a view that received a click listener so unbind can detach it;
     * views only assigned to the fragment are not kept here.
     */
    private View view2131296354;

    private View view2131296652;

    private View view2131296347;

    private View view2131296525;

    private View view2131297139;

    private View view2131297336;

    private View view2131297253;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // Scratch holder reused for each view that needs a click listener, whether or not it is
        // also stored on the fragment.
        View view;
        target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
        target.tvGoal = Utils.findRequiredViewAsType(source, R.id.tv_goal, "field 'tvGoal'", TextView.class);
        // Looked up once and then cast, because the same view serves both as the tvGroupRank field
        // and as the click target for onClickGroupRank.
        view = Utils.findRequiredView(source, R.id.tv_group_rank, "field 'tvGroupRank' and method 'onClickGroupRank'");
        target.tvGroupRank = Utils.castView(view, R.id.tv_group_rank, "field 'tvGroupRank'", TextView.class);
        view2131297139 = view;
        // The debouncing listener ignores clicks that arrive right after one it has just
        // dispatched, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGroupRank();
            }
        });
        target.tvUserRank = Utils.findRequiredViewAsType(source, R.id.tv_user_rank, "field 'tvUserRank'", TextView.class);
        target.semicircleView = Utils.findRequiredViewAsType(source, R.id.semi_circle_view, "field 'semicircleView'", SemicircleView.class);
        target.tvScorePredict = Utils.findRequiredViewAsType(source, R.id.tv_score_predict, "field 'tvScorePredict'", TextView.class);
        target.tvScoreTotal = Utils.findRequiredViewAsType(source, R.id.tv_score_total, "field 'tvScoreTotal'", TextView.class);
        target.groupEvaluate = Utils.findRequiredViewAsType(source, R.id.group_evaluate, "field 'groupEvaluate'", Group.class);
        target.groupFillInfo = Utils.findRequiredViewAsType(source, R.id.group_fill_info, "field 'groupFillInfo'", Group.class);
        target.llShortMsg = Utils.findRequiredViewAsType(source, R.id.ll_short_msg, "field 'llShortMsg'", LinearLayout.class);
        target.ivAvatarShortMsg = Utils.findRequiredViewAsType(source, R.id.iv_avatar_short_msg, "field 'ivAvatarShortMsg'", ImageView.class);
        target.tvShortMsg = Utils.findRequiredViewAsType(source, R.id.tv_short_msg, "field 'tvShortMsg'", TextView.class);
        target.tvMyClockDay = Utils.findRequiredViewAsType(source, R.id.tv_my_clock_day, "field 'tvMyClockDay'", TextView.class);
        target.tvVideoTimer = Utils.findRequiredViewAsType(source, R.id.tv_video_timer, "field 'tvVideoTimer'", TextView.class);
        target.tvMyCookWay = Utils.findRequiredViewAsType(source, R.id.tv_my_cook_way, "field 'tvMyCookWay'", TextView.class);
        // castView throws if the view with id btn_study is not a TextView or a subclass of it.
        view = Utils.findRequiredView(source, R.id.btn_study, "field 'tvStudy' and method 'onClickStudy'");
        target.tvStudy = Utils.castView(view, R.id.btn_study, "field 'tvStudy'", TextView.class);
        view2131296354 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickStudy();
            }
        });
        // btn_fill_info only needs a click handler, so it is found but not stored on the fragment.
        view = Utils.findRequiredView(source, R.id.btn_fill_info, "method 'onClickFillInfo'");
        view2131296347 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFillInfo();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_view_user_rank, "method 'onClickUserRank'");
        view2131297336 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUserRank();
            }
        });
        // fl_rate and tv_view_user_rank both route to onClickUserRank, giving two tap targets for
        // the same action.
        view = Utils.findRequiredView(source, R.id.fl_rate, "method 'onClickUserRank'");
        view2131296525 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUserRank();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_home_invite, "method 'onClickInvite'");
        view2131296652 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickInvite();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_quit_team, "method 'onClickQuitTeam'");
        view2131297253 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickQuitTeam();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // The target is copied into a local and the field cleared before anything else, so a
        // repeated unbind fails fast here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields lets the old view hierarchy be collected while the
        // fragment instance itself lives on.
        target.tvRule = null;
        target.tvGoal = null;
        target.tvGroupRank = null;
        target.tvUserRank = null;
        target.semicircleView = null;
        target.tvScorePredict = null;
        target.tvScoreTotal = null;
        target.groupEvaluate = null;
        target.groupFillInfo = null;
        target.llShortMsg = null;
        target.ivAvatarShortMsg = null;
        target.tvShortMsg = null;
        target.tvMyClockDay = null;
        target.tvVideoTimer = null;
        target.tvMyCookWay = null;
        target.tvStudy = null;

        // Listeners are removed before the views are dropped because each anonymous listener
        // captures target; left attached, they would keep the fragment reachable from the views.
        view2131297139.setOnClickListener(null);
        view2131297139 = null;
        view2131296354.setOnClickListener(null);
        view2131296354 = null;
        view2131296347.setOnClickListener(null);
        view2131296347 = null;
        view2131297336.setOnClickListener(null);
        view2131297336 = null;
        view2131296525.setOnClickListener(null);
        view2131296525 = null;
        view2131296652.setOnClickListener(null);
        view2131296652 = null;
        view2131297253.setOnClickListener(null);
        view2131297253 = null;
    }
}
