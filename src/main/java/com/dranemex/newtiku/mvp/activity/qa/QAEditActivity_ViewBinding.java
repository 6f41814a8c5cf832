/*
 * Connects a screen with a title field, a rich-text editor and a face panel to its activity. Each
 * view is looked up by id under a root and stored in a field. The audio, picture, camera and face
 * views get debounced click listeners that all forward the tapped view to the activity's
 * onViewClicked. Those four clickable views are also kept here so unbind can detach their
 * listeners after nulling every field. Lookups throw if a view is absent or of the wrong type, and
 * unbind may run only once.
 */
package com.dranemex.newtiku.mvp.activity.qa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sendtion.xrichtext.RichTextEditor;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.view.ImageXunFeiVoiceView;
import com.dranemex.newtiku.view.xunfeivoice.XunFeiVideoView;

public class QAEditActivity_ViewBinding implements Unbinder {
  private QAEditActivity target;

  /**
   * These four fields hold the clickable views so unbind can clear their listeners; the activity
   * itself has no field for the picture, camera or face views.
   */
  private View audioView;

  private View picView;

  private View cameraView;

  private View faceView;

  @UiThread
  public QAEditActivity_ViewBinding(QAEditActivity target) {
    // Defaults the lookup root to the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QAEditActivity_ViewBinding(final QAEditActivity target, View source) {
    this.target = target;

    // Reused for each clickable view found below.
    View view;
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'editTitle'", EditText.class);
    target.dividerEdit = Utils.findRequiredView(source, R.id.divider_edit, "field 'dividerEdit'");
    target.tvQTitle = Utils.findRequiredViewAsType(source, R.id.tv_q_title, "field 'tvQTitle'", TextView.class);
    target.dividerTv = Utils.findRequiredView(source, R.id.divider_tv, "field 'dividerTv'");
    target.ll_edit_layout = Utils.findRequiredViewAsType(source, R.id.ll_edit_layout, "field 'll_edit_layout'", LinearLayout.class);
    target.mRich_editor = Utils.findRequiredViewAsType(source, R.id.rich_editor, "field 'mRich_editor'", RichTextEditor.class);
    target.facePager = Utils.findRequiredViewAsType(source, R.id.face_pager, "field 'facePager'", ViewPager.class);
    target.pageOne = Utils.findRequiredViewAsType(source, R.id.page_one, "field 'pageOne'", ImageView.class);
    target.pageTwo = Utils.findRequiredViewAsType(source, R.id.page_two, "field 'pageTwo'", ImageView.class);
    target.pageSelect = Utils.findRequiredViewAsType(source, R.id.page_select, "field 'pageSelect'", LinearLayout.class);
    target.faceLayout = Utils.findRequiredViewAsType(source, R.id.face_layout, "field 'faceLayout'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    // The audio view is both a bound field and a click source, so it is found untyped first and
    // then cast, giving one lookup for both uses.
    view = Utils.findRequiredView(source, R.id.audio, "field 'ivAudio' and method 'onViewClicked'");
    target.ivAudio = Utils.castView(view, R.id.audio, "field 'ivAudio'", ImageView.class);
    audioView = view;
    // Debounced, so quick repeated taps do not reach onViewClicked twice. The listener captures
    // target, which is why that parameter is final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xunFeiVideoView = Utils.findRequiredViewAsType(source, R.id.xfvv_view, "field 'xunFeiVideoView'", XunFeiVideoView.class);
    target.iv_voice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'iv_voice'", ImageXunFeiVoiceView.class);
    // Picture, camera and face have no field, so onViewClicked can tell them apart only by the
    // view it receives.
    view = Utils.findRequiredView(source, R.id.pic, "method 'onViewClicked'");
    picView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera, "method 'onViewClicked'");
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.face, "method 'onViewClicked'");
    faceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QAEditActivity target = this.target;
    // A second call throws instead of repeating the clears.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTitle = null;
    target.dividerEdit = null;
    target.tvQTitle = null;
    target.dividerTv = null;
    target.ll_edit_layout = null;
    target.mRich_editor = null;
    target.facePager = null;
    target.pageOne = null;
    target.pageTwo = null;
    target.pageSelect = null;
    target.faceLayout = null;
    target.bottomLayout = null;
    target.ivAudio = null;
    target.xunFeiVideoView = null;
    target.iv_voice = null;

    // Detaching the listeners drops the closures that still reference the activity.
    audioView.setOnClickListener(null);
    audioView = null;
    picView.setOnClickListener(null);
    picView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    faceView.setOnClickListener(null);
    faceView = null;
  }
}
