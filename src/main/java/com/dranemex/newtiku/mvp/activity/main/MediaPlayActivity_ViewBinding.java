/*
 * Binds the player screen of MediaPlayActivity: the video texture, loading and error panels, time
 * and info labels, the seek bar, the bottom bar and five clickable controls. Each clickable view
 * is found once, cast into its field, stored in one of the five view fields and given a debouncing
 * listener that forwards to the activity. The small and the large play/pause icons both forward to
 * onClickPlayPause. unbind nulls every bound field, then removes all five listeners, and a second
 * call throws.
 */
package com.dranemex.newtiku.mvp.activity.main;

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

public class MediaPlayActivity_ViewBinding implements Unbinder {
  private MediaPlayActivity target;

  /**
   * These five view fields exist only so unbind can remove listeners; in binding order they hold
   * back, definition, speed, play/pause and large play/pause.
   */
  private View view2131296624;

  private View view2131297234;

  private View view2131297235;

  private View view2131296673;

  private View view2131296674;

  @UiThread
  public MediaPlayActivity_ViewBinding(MediaPlayActivity target) {
    // With no source view given, lookups search the window decor view, so the activity's layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaPlayActivity_ViewBinding(final MediaPlayActivity target, View source) {
    this.target = target;

    View view;
    target.cl_play_video = Utils.findRequiredViewAsType(source, R.id.cl_play_video, "field 'cl_play_video'", ConstraintLayout.class);
    // A view that is both a field and a click target is looked up once and then cast, so the field
    // and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickBack'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131296624 = view;
    // The debouncing listener filters out a click that follows another too quickly, so rapid taps
    // do not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
      public void doClick(View p0) {
        // The definition and speed handlers receive the clicked view; back and play/pause take no
        // argument.
        target.onClickDefinition(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_speed, "field 'tv_play_speed' and method 'onClickSpeed'");
    target.tv_play_speed = Utils.castView(view, R.id.tv_play_speed, "field 'tv_play_speed'", RoundTextView.class);
    view2131297235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSpeed(p0);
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
      public void doClick(View p0) {
        target.onClickPlayPause();
      }
    });
    // The large icon reuses the small icon's handler, so both toggle playback through the same
    // code path.
    view = Utils.findRequiredView(source, R.id.iv_play_pause_big, "field 'iv_play_pause_big' and method 'onClickPlayPause'");
    target.iv_play_pause_big = Utils.castView(view, R.id.iv_play_pause_big, "field 'iv_play_pause_big'", ImageView.class);
    view2131296674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayPause();
      }
    });
    target.cl_bottom_bar = Utils.findRequiredViewAsType(source, R.id.cl_bottom_bar, "field 'cl_bottom_bar'", ConstraintLayout.class);
    target.load_imageview = Utils.findRequiredViewAsType(source, R.id.load_imageview, "field 'load_imageview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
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
    target.load_imageview = null;

    // Listeners are removed through the stored views rather than the target fields, which are
    // already null at this point.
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
