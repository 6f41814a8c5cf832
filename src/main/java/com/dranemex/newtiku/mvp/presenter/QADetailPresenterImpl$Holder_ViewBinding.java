/*
 * Binds the header views of QADetailPresenterImpl.Holder in ButterKnife's binding form. The
 * constructor looks up each required view by id, stores it in the matching holder field, and gives
 * the input view a debounced listener that calls onClickInput. unbind later clears those fields
 * and the listener, and it may run only once.
 */
package com.dranemex.newtiku.mvp.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.library_base.view.CircleImageView;

public class QADetailPresenterImpl$Holder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets this to null, which is how a second unbind is detected.
   */
  private QADetailPresenterImpl.Holder target;

  /**
   * The input view is kept separately so unbind can remove its click listener after the holder
   * fields are cleared.
   */
  private View inputView;

  @UiThread
  public QADetailPresenterImpl$Holder_ViewBinding(final QADetailPresenterImpl.Holder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from source or the view has a different
    // type. The quoted text names the field in that error.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_qa_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_qa_author, "field 'tvAuthor'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_qa_title, "field 'tvTitle'", TextView.class);
    target.richView = Utils.findRequiredViewAsType(source, R.id.qa_rich_view, "field 'richView'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvHeadNumber = Utils.findRequiredViewAsType(source, R.id.tv_head_number, "field 'tvHeadNumber'", TextView.class);
    // The input view is looked up once and used both for the tvInput field and for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_input, "field 'tvInput' and method 'onClickInput'");
    target.tvInput = Utils.castView(view, R.id.tv_input, "field 'tvInput'", TextView.class);
    inputView = view;
    // DebouncingOnClickListener ignores clicks that follow an earlier one too closely and passes
    // the rest to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInput();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QADetailPresenterImpl.Holder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvAuthor = null;
    target.tvTitle = null;
    target.richView = null;
    target.tvNumber = null;
    target.tvHeadNumber = null;
    target.tvInput = null;

    // The listener is removed so the view no longer calls back into the released holder.
    inputView.setOnClickListener(null);
    inputView = null;
  }
}
