/*
 * Abstract data-binding base for the portrait video screen: its constructor receives the views the
 * subclass has already found, and the static inflate and bind methods create an instance for
 * activity_portrait_video through ViewDataBinding. The variants without a component pass
 * DataBindingUtil's default component on to the deprecated ones.
 */
package com.dranemex.newtiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.module_video.view.cc.video.portrait.PortraitCCVideoViewModel;

/**
 * Base binding for the activity_portrait_video layout. It exposes the views with ids and holds the
 * viewModel whose closeClick and clickExercise the close and exercise buttons run.
 */
public abstract class ActivityPortraitVideoBinding extends ViewDataBinding {
  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  @NonNull
  public final android.widget.TextView tvClose;

  @NonNull
  public final android.widget.TextView tvExercise;

  @Bindable
  protected PortraitCCVideoViewModel mViewModel;

  /**
   * The subclass passes in the view references it located; the base only stores them as final
   * fields.
   */
  protected ActivityPortraitVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvClose, android.widget.TextView tvExercise,
      androidx.viewpager2.widget.ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvClose = tvClose;
    this.tvExercise = tvExercise;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable PortraitCCVideoViewModel viewModel);

  @Nullable
  public PortraitCCVideoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityPortraitVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; otherwise root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPortraitVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPortraitVideoBinding>inflateInternal(inflater, R.layout.activity_portrait_video, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPortraitVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPortraitVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the result unattached, so the caller must add the root
    // view itself.
    return ViewDataBinding.<ActivityPortraitVideoBinding>inflateInternal(inflater, R.layout.activity_portrait_video, null, false, component);
  }

  public static ActivityPortraitVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPortraitVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for an existing view of this layout id and casts the result to this type.
    return (ActivityPortraitVideoBinding)bind(component, view, R.layout.activity_portrait_video);
  }
}
