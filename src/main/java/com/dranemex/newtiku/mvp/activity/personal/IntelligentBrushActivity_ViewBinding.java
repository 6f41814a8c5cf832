/*
 * Looks up IntelligentBrushActivity's video view and progress bar by id and stores them in its
 * fields; unbind() nulls them again and may be called only once.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;

public class IntelligentBrushActivity_ViewBinding implements Unbinder {
  private IntelligentBrushActivity target;

  @UiThread
  public IntelligentBrushActivity_ViewBinding(IntelligentBrushActivity target) {
    // Searches the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntelligentBrushActivity_ViewBinding(IntelligentBrushActivity target, View source) {
    this.target = target;

    // Fails with IllegalStateException if either id is absent from the layout.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntelligentBrushActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.progressBar = null;
  }
}
