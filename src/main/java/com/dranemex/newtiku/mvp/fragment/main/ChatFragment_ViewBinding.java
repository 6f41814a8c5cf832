/*
 * Connects ChatFragment's view fields to views looked up by id under the given root, and routes
 * taps on five image views to the fragment's click methods. Only the voice switch is both a field
 * and a click target. The emoji, more, photo and camera views are looked up just to attach
 * listeners and are held only by this binding. unbind clears the eight fragment fields and removes
 * all five listeners, and a second call throws.
 */
package com.dranemex.newtiku.mvp.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ChatFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the constructor sets it before any lookup so the listeners can reach the
   * fragment.
   */
  private ChatFragment target;

  /**
   * The five view fields are kept only so unbind can remove their listeners.
   */
  private View ivSwitchVoiceView;
  private View ivEmojiView;
  private View ivMoreView;
  private View ivPhotoMenuView;
  private View ivCameraMenuView;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a type mismatch makes this throw an IllegalStateException whose message
    // includes the quoted field description.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame_layout, "field 'mRefreshLayout'", PtrClassicFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'mRecyclerView'", RecyclerView.class);
    target.editInput = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'editInput'", EditText.class);
    target.tvSpeak = Utils.findRequiredViewAsType(source, R.id.tv_speak, "field 'tvSpeak'", Button.class);
    view = Utils.findRequiredView(source, R.id.iv_switch_voice, "field 'ivSwitchVoice' and method 'onClickSwitchVoice'");
    target.ivSwitchVoice = Utils.castView(view, R.id.iv_switch_voice, "field 'ivSwitchVoice'", ImageView.class);
    ivSwitchVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSwitchVoice();
      }
    });
    target.flEmojiLayout = Utils.findRequiredViewAsType(source, R.id.fl_emoji_container, "field 'flEmojiLayout'", FrameLayout.class);
    target.clMore = Utils.findRequiredViewAsType(source, R.id.cl_more, "field 'clMore'", ConstraintLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // Has no fragment field, so the view is stored only here; the message string names just the
    // method for the error text.
    view = Utils.findRequiredView(source, R.id.iv_emoji, "method 'onClickEmoji'");
    ivEmojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEmoji();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClickMore'");
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_photo_menu, "method 'onClickPhoto'");
    ivPhotoMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_menu, "method 'onClickCamera'");
    ivCameraMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCamera();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // A second unbind throws here before touching the already-null listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.editInput = null;
    target.tvSpeak = null;
    target.ivSwitchVoice = null;
    target.flEmojiLayout = null;
    target.clMore = null;
    target.llBottom = null;

    // Detaching the listeners breaks the link from the views to the fragment that the anonymous
    // listener classes hold.
    ivSwitchVoiceView.setOnClickListener(null);
    ivSwitchVoiceView = null;
    ivEmojiView.setOnClickListener(null);
    ivEmojiView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    ivPhotoMenuView.setOnClickListener(null);
    ivPhotoMenuView = null;
    ivCameraMenuView.setOnClickListener(null);
    ivCameraMenuView = null;
  }
}
