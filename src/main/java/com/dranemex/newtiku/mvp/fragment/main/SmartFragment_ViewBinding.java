/*
 * Wires the SmartFragment view fields to the views in its inflated layout and clears them again.
 * The constructor looks up each required id inside the source view and assigns it, checking the
 * declared type. unbind may run once: it drops the target reference and nulls every field.
 */
package com.dranemex.newtiku.mvp.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.view.SemicircleView;

/**
 * Holds the fragment whose fields it fills; a null target marks the bindings as already cleared.
 */
public class SmartFragment_ViewBinding implements Unbinder {
  private SmartFragment target;

  /**
   * Must run on the UI thread. Each lookup fails with an exception naming the field if the id is
   * absent from source or the view has another type.
   */
  @UiThread
  public SmartFragment_ViewBinding(SmartFragment target, View source) {
    this.target = target;

    target.fragmentSmartLearning = Utils.findRequiredViewAsType(source, R.id.fragment_smart_Learning, "field 'fragmentSmartLearning'", TextView.class);
    target.fragmentSmartSemicircleview = Utils.findRequiredViewAsType(source, R.id.fragment_smart_semicircleview, "field 'fragmentSmartSemicircleview'", SemicircleView.class);
    target.fragmentSmartCorrectrate = Utils.findRequiredViewAsType(source, R.id.fragment_smart_correctrate, "field 'fragmentSmartCorrectrate'", TextView.class);
    target.fragmentSmartRatetip = Utils.findRequiredViewAsType(source, R.id.fragment_smart_ratetip, "field 'fragmentSmartRatetip'", TextView.class);
    // The divider is bound as a plain View, so no type check is done for it.
    target.fragmentSmartCircledivider = Utils.findRequiredView(source, R.id.fragment_smart_circledivider, "field 'fragmentSmartCircledivider'");
    target.fragmentSmartScoretotal = Utils.findRequiredViewAsType(source, R.id.fragment_smart_scoretotal, "field 'fragmentSmartScoretotal'", TextView.class);
    target.fragmentSmartHowmuch = Utils.findRequiredViewAsType(source, R.id.fragment_smart_howmuch, "field 'fragmentSmartHowmuch'", TextView.class);
    target.fragmentSmartSum = Utils.findRequiredViewAsType(source, R.id.fragment_smart_sum, "field 'fragmentSmartSum'", TextView.class);
    target.fragmentSmartInsist = Utils.findRequiredViewAsType(source, R.id.fragment_smart_insist, "field 'fragmentSmartInsist'", TextView.class);
    target.fragmentSmartWrong = Utils.findRequiredViewAsType(source, R.id.fragment_smart_wrong, "field 'fragmentSmartWrong'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields are, so the binder no longer holds the
    // fragment.
    this.target = null;

    target.fragmentSmartLearning = null;
    target.fragmentSmartSemicircleview = null;
    target.fragmentSmartCorrectrate = null;
    target.fragmentSmartRatetip = null;
    target.fragmentSmartCircledivider = null;
    target.fragmentSmartScoretotal = null;
    target.fragmentSmartHowmuch = null;
    target.fragmentSmartSum = null;
    target.fragmentSmartInsist = null;
    target.fragmentSmartWrong = null;
  }
}
