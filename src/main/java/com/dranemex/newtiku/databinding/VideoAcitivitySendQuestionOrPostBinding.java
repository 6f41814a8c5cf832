/*
 * Declares the typed view fields for this layout and static entry points that either inflate the
 * layout or wrap an already inflated view. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated ones. Those hand the layout id to
 * ViewDataBinding, and the data binding library builds the returned object from that id.
 */
package com.dranemex.newtiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.dranemex.newtiku.common.views.TopBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranemex.newtiku.R;

/**
 * Base binding for the video_acitivity_send_question_or_post layout. It exposes the views with ids: the title bar, the question text, its length and the send button.
 */
public abstract class VideoAcitivitySendQuestionOrPostBinding extends ViewDataBinding {
  @NonNull
  public final EditText etContent;

  @NonNull
  public final TopBar topbar;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvSend;

  /**
   * Subclasses pass in views they have already looked up, and the final fields keep them from then
   * on.
   */
  protected VideoAcitivitySendQuestionOrPostBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etContent, TopBar topbar, TextView tvNum, TextView tvSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.topbar = topbar;
    this.tvNum = tvNum;
    this.tvSend = tvSend;
  }

  @NonNull
  public static VideoAcitivitySendQuestionOrPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoAcitivitySendQuestionOrPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the view is added to root. Otherwise root only supplies layout
    // parameters, and the returned root view stays unattached.
    return ViewDataBinding.<VideoAcitivitySendQuestionOrPostBinding>inflateInternal(inflater, R.layout.video_acitivity_send_question_or_post, root, attachToRoot, component);
  }

  @NonNull
  public static VideoAcitivitySendQuestionOrPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoAcitivitySendQuestionOrPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view gets no layout parameters from a parent and is
    // not attached.
    return ViewDataBinding.<VideoAcitivitySendQuestionOrPostBinding>inflateInternal(inflater, R.layout.video_acitivity_send_question_or_post, null, false, component);
  }

  public static VideoAcitivitySendQuestionOrPostBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoAcitivitySendQuestionOrPostBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from this layout. The cast assumes the library returns
    // this binding type for that layout id.
    return (VideoAcitivitySendQuestionOrPostBinding)bind(component, view, R.layout.video_acitivity_send_question_or_post);
  }
}
