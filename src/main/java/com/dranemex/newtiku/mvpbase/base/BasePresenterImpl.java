/*
 * No-op implementation of every BasePresenter callback, plus the context and view a presenter
 * works with; subclasses override only the events they need.
 */
package com.dranemex.newtiku.mvpbase.base;

import android.content.Context;
import android.content.Intent;

/**
 * Presenter 基类: 持有 Context 和 View, 生命周期方法默认不做事, 子类按需重写.
 */
public abstract class BasePresenterImpl<V extends IBaseView> implements BasePresenter {

    /**
     * Nothing in this class assigns these; both stay null until they are set from outside.
     */
    protected Context mContext;
    protected V mView;

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
