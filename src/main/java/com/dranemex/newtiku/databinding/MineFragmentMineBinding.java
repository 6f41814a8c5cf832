/*
 * Gives typed access to the views of the mine_fragment_mine layout and to a MineViewModel variable
 * for them. The static inflate overloads inflate that layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view tree already inflated from
 * it. Overloads without a component argument pass DataBindingUtil.getDefaultComponent() on to the
 * ones that take one. Each view field is fixed once, in the constructor, from what a subclass
 * passes in. Storing the view model is left to the subclass, which writes it into mMineViewModel
 * for getMineViewModel to return.
 */
package com.dranemex.newtiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.views.RecyclerViewH;
import com.dranemex.newtiku.library_base.view.CircleImageView;
import com.dranemex.newtiku.mine.view.mine.MineViewModel;

public abstract class MineFragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout lin;

  @NonNull
  public final RoundTextView llVideoCache;

  @NonNull
  public final RoundTextView llDranemexGift;

  @NonNull
  public final RecyclerViewH recyclerTop;

  @NonNull
  public final RecyclerView recyclerViewMyLesson;

  @NonNull
  public final RoundTextView rtvLessonBack;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TextView tvKefu;

  @NonNull
  public final TextView tvMenu;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvVisionCode;

  @Bindable
  protected MineViewModel mMineViewModel;

  protected MineFragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView ivAvatar, ImageView ivBack, LinearLayout lin, RoundTextView llVideoCache,
      RoundTextView llDranemexGift, RecyclerViewH recyclerTop, RecyclerView recyclerViewMyLesson,
      RoundTextView rtvLessonBack, SmartRefreshLayout smartRefresh, TextView tvKefu, TextView tvMenu,
      TextView tvUsername, TextView tvVisionCode) {
    // _localFieldCount is the number of observable slots the subclass may register with
    // updateRegistration; the superclass sizes its listener store from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.lin = lin;
    this.llVideoCache = llVideoCache;
    this.llDranemexGift = llDranemexGift;
    this.recyclerTop = recyclerTop;
    this.recyclerViewMyLesson = recyclerViewMyLesson;
    this.rtvLessonBack = rtvLessonBack;
    this.smartRefresh = smartRefresh;
    this.tvKefu = tvKefu;
    this.tvMenu = tvMenu;
    this.tvUsername = tvUsername;
    this.tvVisionCode = tvVisionCode;
  }

  /**
   * Takes null. The implementation stores the model, marks it as changed and asks for a rebind, so
   * the views update on the next binding pass rather than at once.
   */
  public abstract void setMineViewModel(@Nullable MineViewModel mineViewModel);

  @Nullable
  public MineViewModel getMineViewModel() {
    return mMineViewModel;
  }

  @NonNull
  public static MineFragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineFragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.mine_fragment_mine. With attachToRoot true the new views are added to
    // root; with false, root only supplies layout parameters, as with LayoutInflater.
    return ViewDataBinding.<MineFragmentMineBinding>inflateInternal(inflater, R.layout.mine_fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  public static MineFragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineFragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false means the views come back detached and without a parent's layout
    // parameters, so the caller must add the root view itself.
    return ViewDataBinding.<MineFragmentMineBinding>inflateInternal(inflater, R.layout.mine_fragment_mine, null, false, component);
  }

  public static MineFragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineFragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass matches the view against the layout id, and the cast holds only for a view
    // tree inflated from mine_fragment_mine.
    return (MineFragmentMineBinding)bind(component, view, R.layout.mine_fragment_mine);
  }
}
