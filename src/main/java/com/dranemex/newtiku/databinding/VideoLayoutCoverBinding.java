/*
 * Holds the video_layout_cover player overlay as an abstract binding that declares no bindable
 * variables. It only locates the layout's thirty-two views and exposes each one as a final,
 * non-null field, so callers can reach them without looking them up by id. Instances come from
 * inflate, which expands the layout, or from bind, which wraps a view already inflated from the
 * same layout id. The overloads without a component fall back to DataBindingUtil's default
 * component.
 */
package com.dranemex.newtiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundTextView;
import com.dranemex.newtiku.R;

public abstract class VideoLayoutCoverBinding extends ViewDataBinding {
  /**
   * Fields are declared in alphabetical order, and the constructor's parameter list follows that
   * same order. Adding or reordering a view therefore changes the super call in the subclass.
   */
  @NonNull
  public final ImageView audioPlayThumb;

  @NonNull
  public final ProgressBar bottomProgressbar;

  @NonNull
  public final ImageView collect;

  @NonNull
  public final ImageView ivFullscreen;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivSpeedH;

  @NonNull
  public final ImageView ivSpeedV;

  @NonNull
  public final ImageView ivVideoBack;

  @NonNull
  public final ImageView ivVideoStartPlay;

  @NonNull
  public final LinearLayout layoutBottomControl;

  @NonNull
  public final LinearLayout lessonPlayerControl;

  @NonNull
  public final LinearLayout localHideBottom;

  @NonNull
  public final LinearLayout localHideTop;

  @NonNull
  public final ImageView lockScreen;

  @NonNull
  public final RecyclerView recyclerVolumeMenu;

  @NonNull
  public final LinearLayout relaVolumeMenu;

  @NonNull
  public final ImageView share;

  @NonNull
  public final SeekBar skbVideoProgress;

  /**
   * In the subclass this view is filled from slot 1 of the mapped array.
   */
  @NonNull
  public final RelativeLayout surfaceContainer;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final TextView tvDefinition;

  @NonNull
  public final TextView tvSpeed;

  /**
   * This is the only view typed from the flyco roundview library. If the layout uses a different
   * class for tv_video_click_try, the subclass's cast throws.
   */
  @NonNull
  public final RoundTextView tvVideoClickTry;

  @NonNull
  public final TextView tvVideoTimeCurrent;

  @NonNull
  public final TextView tvVideoTimeTotal;

  @NonNull
  public final TextView tvVideoTitle;

  @NonNull
  public final TextView tvVideoTitleLand;

  @NonNull
  public final LinearLayout videCenterControl;

  /**
   * This is the layout's root view: the subclass fills it from slot 0, and it is the only view
   * whose tag the subclass clears.
   */
  @NonNull
  public final RelativeLayout videPlayLayout;

  @NonNull
  public final LinearLayout videoLinPlayerTitle;

  @NonNull
  public final ProgressBar videoLoading;

  /**
   * Every view argument is stored as it is passed. The constructor does no lookup and no null
   * check, so the caller must supply all thirty-two views in this exact order.
   */
  protected VideoLayoutCoverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView audioPlayThumb, ProgressBar bottomProgressbar, ImageView collect,
      ImageView ivFullscreen, ImageView ivNext, ImageView ivPlay, ImageView ivSpeedH,
      ImageView ivSpeedV, ImageView ivVideoBack, ImageView ivVideoStartPlay,
      LinearLayout layoutBottomControl, LinearLayout lessonPlayerControl,
      LinearLayout localHideBottom, LinearLayout localHideTop, ImageView lockScreen,
      RecyclerView recyclerVolumeMenu, LinearLayout relaVolumeMenu, ImageView share,
      SeekBar skbVideoProgress, RelativeLayout surfaceContainer, ImageView thumbImage,
      TextView tvDefinition, TextView tvSpeed, RoundTextView tvVideoClickTry,
      TextView tvVideoTimeCurrent, TextView tvVideoTimeTotal, TextView tvVideoTitle,
      TextView tvVideoTitleLand, LinearLayout videCenterControl, RelativeLayout videPlayLayout,
      LinearLayout videoLinPlayerTitle, ProgressBar videoLoading) {
    // The subclass passes 0 here because the layout has no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.audioPlayThumb = audioPlayThumb;
    this.bottomProgressbar = bottomProgressbar;
    this.collect = collect;
    this.ivFullscreen = ivFullscreen;
    this.ivNext = ivNext;
    this.ivPlay = ivPlay;
    this.ivSpeedH = ivSpeedH;
    this.ivSpeedV = ivSpeedV;
    this.ivVideoBack = ivVideoBack;
    this.ivVideoStartPlay = ivVideoStartPlay;
    this.layoutBottomControl = layoutBottomControl;
    this.lessonPlayerControl = lessonPlayerControl;
    this.localHideBottom = localHideBottom;
    this.localHideTop = localHideTop;
    this.lockScreen = lockScreen;
    this.recyclerVolumeMenu = recyclerVolumeMenu;
    this.relaVolumeMenu = relaVolumeMenu;
    this.share = share;
    this.skbVideoProgress = skbVideoProgress;
    this.surfaceContainer = surfaceContainer;
    this.thumbImage = thumbImage;
    this.tvDefinition = tvDefinition;
    this.tvSpeed = tvSpeed;
    this.tvVideoClickTry = tvVideoClickTry;
    this.tvVideoTimeCurrent = tvVideoTimeCurrent;
    this.tvVideoTimeTotal = tvVideoTimeTotal;
    this.tvVideoTitle = tvVideoTitle;
    this.tvVideoTitleLand = tvVideoTitleLand;
    this.videCenterControl = videCenterControl;
    this.videPlayLayout = videPlayLayout;
    this.videoLinPlayerTitle = videoLinPlayerTitle;
    this.videoLoading = videoLoading;
  }

  @NonNull
  public static VideoLayoutCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoLayoutCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot arguments behave as they do in LayoutInflater.inflate: when
    // attachToRoot is false, the root only supplies layout params.
    return ViewDataBinding.<VideoLayoutCoverBinding>inflateInternal(inflater, R.layout.video_layout_cover, root, attachToRoot, component);
  }

  @NonNull
  public static VideoLayoutCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoLayoutCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, leaving the caller to attach the returned root view.
    return ViewDataBinding.<VideoLayoutCoverBinding>inflateInternal(inflater, R.layout.video_layout_cover, null, false, component);
  }

  public static VideoLayoutCoverBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoLayoutCoverBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the view was inflated from video_layout_cover.
    return (VideoLayoutCoverBinding)bind(component, view, R.layout.video_layout_cover);
  }
}
