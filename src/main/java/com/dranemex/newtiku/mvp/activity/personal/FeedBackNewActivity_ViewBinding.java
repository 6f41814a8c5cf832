/*
 * Binds FeedBackNewActivity's views: title, rich text editor, pic and face image views, face pager
 * with page indicators, several layouts, submit button and a RecyclerView. Taps on pic, face and
 * the back view all go to the single onClick(View) method. That method receives the tapped view,
 * which is how it tells the three apart. unbind nulls every field and detaches all three
 * listeners.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sendtion.xrichtext.RichTextEditor;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.view.KeyboardListenRelativeLayout;

public class FeedBackNewActivity_ViewBinding implements Unbinder {
  private FeedBackNewActivity target;

  /**
   * Back view, kept only so unbind can detach its listener.
   */
  private View view2131297056;

  /**
   * face view, held both as a field on the activity and here for listener removal.
   */
  private View view2131296514;

  /**
   * pic view, held both as a field on the activity and here for listener removal.
   */
  private View view2131296814;

  @UiThread
  public FeedBackNewActivity_ViewBinding(FeedBackNewActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackNewActivity_ViewBinding(final FeedBackNewActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.richEditor = Utils.findRequiredViewAsType(source, R.id.re_editor, "field 'richEditor'", RichTextEditor.class);
    // pic is both a field and a click target, so it is found once as a plain View, then cast to
    // ImageView. A view of another class makes the cast throw with the field named.
    view = Utils.findRequiredView(source, R.id.pic, "field 'pic' and method 'onClick'");
    target.pic = Utils.castView(view, R.id.pic, "field 'pic'", ImageView.class);
    view2131296814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through unchanged, so onClick can compare it against pic, face
        // or the back view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.face, "field 'face' and method 'onClick'");
    target.face = Utils.castView(view, R.id.face, "field 'face'", ImageView.class);
    view2131296514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain field lookups. Each view must exist in the layout with the listed class, or binding
    // throws.
    target.facePager = Utils.findRequiredViewAsType(source, R.id.face_pager, "field 'facePager'", ViewPager.class);
    target.pageOne = Utils.findRequiredViewAsType(source, R.id.page_one, "field 'pageOne'", ImageView.class);
    target.pageTwo = Utils.findRequiredViewAsType(source, R.id.page_two, "field 'pageTwo'", ImageView.class);
    target.pageSelect = Utils.findRequiredViewAsType(source, R.id.page_select, "field 'pageSelect'", LinearLayout.class);
    target.faceLayout = Utils.findRequiredViewAsType(source, R.id.face_layout, "field 'faceLayout'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    // The layout must use KeyboardListenRelativeLayout or a subclass of it for this cast to
    // succeed.
    target.klrlParent = Utils.findRequiredViewAsType(source, R.id.klrl_parent, "field 'klrlParent'", KeyboardListenRelativeLayout.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit_idea, "field 'mSubmit'", Button.class);
    target.rlMyIdea = Utils.findRequiredViewAsType(source, R.id.rl_my_idea, "field 'rlMyIdea'", RecyclerView.class);
    // The back view has no field on the activity and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view2131297056 = view;
    // Debounced, so a quick burst of taps is not all delivered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackNewActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.richEditor = null;
    target.pic = null;
    target.face = null;
    target.facePager = null;
    target.pageOne = null;
    target.pageTwo = null;
    target.pageSelect = null;
    target.faceLayout = null;
    target.bottomLayout = null;
    target.klrlParent = null;
    target.mSubmit = null;
    target.rlMyIdea = null;

    // The three listeners capture the activity, so they are removed to release that reference.
    view2131296814.setOnClickListener(null);
    view2131296814 = null;
    view2131296514.setOnClickListener(null);
    view2131296514 = null;
    view2131297056.setOnClickListener(null);
    view2131297056 = null;
  }
}
