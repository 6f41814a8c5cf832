/*
 * Declares the abstract binding type for an activity layout, which holds fourteen public view
 * references and a set of static factories. The subclass constructor assigns each view reference
 * once. Every inflate overload ends in inflateInternal with
 * R.layout.video_live_activity_miedia_play. bind asks the library for the binding of a view
 * already inflated from that layout. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.dranemex.newtiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranemex.newtiku.R;

/**
 * Base binding for the video_live_activity_miedia_play layout. It exposes the views with ids.
 */
public abstract class VideoLiveActivityMiediaPlayBinding extends ViewDataBinding {
  /**
   * This field is final and is assigned once in the constructor, so the binding sees the same view
   * instance for its whole lifetime. The Impl fills it from slot 1.
   */
  @NonNull
  public final android.widget.EditText etDanmu;

  @NonNull
  public final android.widget.FrameLayout flPlayer;

  /**
   * This is one of two separate RecyclerView references: the Impl fills this one from slot 3 and
   * rvDanmuLand from slot 4.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvDanmu;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvDanmuLand;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvShopping;

  @NonNull
  public final android.widget.TextView tvBack;

  @NonNull
  public final android.widget.TextView tvDianZan;

  @NonNull
  public final android.widget.TextView tvFullScreen;

  @NonNull
  public final android.widget.TextView tvGift;

  @NonNull
  public final android.widget.TextView tvLiveStatus;

  @NonNull
  public final android.widget.TextView tvLiveTitle;

  @NonNull
  public final android.widget.TextView tvPeopleNum;

  @NonNull
  public final android.widget.TextView tvSend;

  @NonNull
  public final android.widget.TextView tvShopping;

  /**
   * The view arguments arrive in the order of the Impl's slot numbers 1 to 14. Adding or
   * reordering a view means changing this signature, the fields and the Impl's casts together. The
   * Impl passes 0 for _localFieldCount because nothing is observed.
   */
  protected VideoLiveActivityMiediaPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText etDanmu,
      android.widget.FrameLayout flPlayer,
      androidx.recyclerview.widget.RecyclerView rvDanmu,
      androidx.recyclerview.widget.RecyclerView rvDanmuLand,
      androidx.recyclerview.widget.RecyclerView rvShopping,
      android.widget.TextView tvBack,
      android.widget.TextView tvDianZan,
      android.widget.TextView tvFullScreen,
      android.widget.TextView tvGift,
      android.widget.TextView tvLiveStatus,
      android.widget.TextView tvLiveTitle,
      android.widget.TextView tvPeopleNum,
      android.widget.TextView tvSend,
      android.widget.TextView tvShopping) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etDanmu = etDanmu;
    this.flPlayer = flPlayer;
    this.rvDanmu = rvDanmu;
    this.rvDanmuLand = rvDanmuLand;
    this.rvShopping = rvShopping;
    this.tvBack = tvBack;
    this.tvDianZan = tvDianZan;
    this.tvFullScreen = tvFullScreen;
    this.tvGift = tvGift;
    this.tvLiveStatus = tvLiveStatus;
    this.tvLiveTitle = tvLiveTitle;
    this.tvPeopleNum = tvPeopleNum;
    this.tvSend = tvSend;
    this.tvShopping = tvShopping;
  }

  /**
   * Passing a parent lets the root's layout_ attributes be resolved against it even when
   * attachToRoot is false, as list adapters and fragments need.
   */
  @NonNull
  public static VideoLiveActivityMiediaPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoLiveActivityMiediaPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates through DataBindingUtil, which creates the matching Impl, and casts
    // the result to this type.
    return ViewDataBinding.<VideoLiveActivityMiediaPlayBinding>inflateInternal(inflater, R.layout.video_live_activity_miedia_play, root, attachToRoot, component);
  }

  @NonNull
  public static VideoLiveActivityMiediaPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoLiveActivityMiediaPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Works like the parent-less overload but uses a component supplied by the caller.
    return ViewDataBinding.<VideoLiveActivityMiediaPlayBinding>inflateInternal(inflater, R.layout.video_live_activity_miedia_play, null, false, component);
  }

  public static VideoLiveActivityMiediaPlayBinding bind(@NonNull View view) {
    // Use this for a view inflated from this layout by other means, such as setContentView. It
    // uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoLiveActivityMiediaPlayBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the binding class from the layout id passed here and returns that view's
    // binding.
    return (VideoLiveActivityMiediaPlayBinding)bind(component, view, R.layout.video_live_activity_miedia_play);
  }
}
