/*
 * Binds the child views of a CCVideoView to its fields and wires five click handlers, then undoes
 * both in unbind. The constructor looks up each required view by id under source, casts it, and
 * stores it on the target. For the five clickable views it also keeps the raw view in a private
 * field, so unbind can detach the listener after the target's fields are nulled. Both play/pause
 * views route to the same onClickPlayPause. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.dranemex.newtiku.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.ccvideo.HotspotSeekBar;

public class CCVideoView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind; null afterwards means the bindings are already cleared.
   */
  private CCVideoView target;

  /**
   * The five view fields below keep the clickable views reachable after the target's own fields
   * are nulled, so unbind can still remove their listeners.
   */
  private View view2131296624;

  private View view2131297234;

  private View view2131297235;

  private View view2131296673;

  private View view2131296674;

  @UiThread
  public CCVideoView_ViewBinding(CCVideoView target) {
    // Uses the target itself as the root to search, so its child views are looked up inside the
    // CCVideoView.
    this(target, target);
  }

  @UiThread
  public CCVideoView_ViewBinding(final CCVideoView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.cl_play_video = Utils.findRequiredViewAsType(source, R.id.cl_play_video, "field 'cl_play_video'", ConstraintLayout.class);
    // For clickable views the lookup and cast are separate steps so the uncast view can be kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickBack'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131296624 = view;
    // Butterknife's DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    target.tv_video = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tv_video'", TextureView.class);
    target.ll_load_video = Utils.findRequiredViewAsType(source, R.id.ll_load_video, "field 'll_load_video'", LinearLayout.class);
    target.ll_play_error = Utils.findRequiredViewAsType(source, R.id.ll_play_error, "field 'll_play_error'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_play_definition, "field 'tv_play_definition' and method 'onClickDefinition'");
    target.tv_play_definition = Utils.castView(view, R.id.tv_play_definition, "field 'tv_play_definition'", RoundTextView.class);
    view2131297234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike onClickBack, this handler receives the clicked view.
        target.onClickDefinition(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_speed, "field 'tv_play_speed' and method 'onClickSpeed'");
    target.tv_play_speed = Utils.castView(view, R.id.tv_play_speed, "field 'tv_play_speed'", RoundTextView.class);
    view2131297235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSpeed(v);
      }
    });
    target.tv_current_time = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tv_current_time'", TextView.class);
    target.tv_video_time = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tv_video_time'", TextView.class);
    target.tv_error_info = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'tv_error_info'", TextView.class);
    target.tv_operation = Utils.findRequiredViewAsType(source, R.id.tv_operation, "field 'tv_operation'", TextView.class);
    target.sb_progress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sb_progress'", HotspotSeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_play_pause, "field 'iv_play_pause' and method 'onClickPlayPause'");
    target.iv_play_pause = Utils.castView(view, R.id.iv_play_pause, "field 'iv_play_pause'", ImageView.class);
    view2131296673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlayPause();
      }
    });
    // The large play/pause icon calls the same handler as the small one, so either toggles
    // playback the same way.
    view = Utils.findRequiredView(source, R.id.iv_play_pause_big, "field 'iv_play_pause_big' and method 'onClickPlayPause'");
    target.iv_play_pause_big = Utils.castView(view, R.id.iv_play_pause_big, "field 'iv_play_pause_big'", ImageView.class);
    view2131296674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlayPause();
      }
    });
    target.cl_bottom_bar = Utils.findRequiredViewAsType(source, R.id.cl_bottom_bar, "field 'cl_bottom_bar'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CCVideoView target = this.target;
    // A second unbind fails loudly instead of nulling fields that may already belong to a new
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind sees null and throws.
    this.target = null;

    target.cl_play_video = null;
    target.iv_back = null;
    target.tv_video = null;
    target.ll_load_video = null;
    target.ll_play_error = null;
    target.tv_play_definition = null;
    target.tv_play_speed = null;
    target.tv_current_time = null;
    target.tv_video_time = null;
    target.tv_error_info = null;
    target.tv_operation = null;
    target.sb_progress = null;
    target.iv_play_pause = null;
    target.iv_play_pause_big = null;
    target.cl_bottom_bar = null;

    // Each listener captures the target, so it is removed before the reference is dropped;
    // otherwise the views would keep the CCVideoView reachable.
    view2131296624.setOnClickListener(null);
    view2131296624 = null;
    view2131297234.setOnClickListener(null);
    view2131297234 = null;
    view2131297235.setOnClickListener(null);
    view2131297235 = null;
    view2131296673.setOnClickListener(null);
    view2131296673 = null;
    view2131296674.setOnClickListener(null);
    view2131296674 = null;
  }
}
