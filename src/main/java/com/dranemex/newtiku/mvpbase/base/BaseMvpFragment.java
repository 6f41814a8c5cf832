/*
 * Base fragment for MVP screens that takes every IModelCallback method as an empty default, so
 * subclasses override only the load events they need.
 */
package com.dranemex.newtiku.mvpbase.base;

import com.dranemex.newtiku.mvpbase.widget.IModelCallback;

public abstract class BaseMvpFragment<P extends BaseMvpPresenter> extends BaseFragment<P>
        implements IModelCallback {


    @Override
    public void onLoadStart(int tag, Object... params) {
    }

    @Override
    public void onLoadSuccess(int tag, String success, Object... params) {
    }

    @Override
    public void onLoadFail(int tag, Throwable throwable, Object... params) {
    }

    @Override
    public void onLoadFinish(int tag, Object... params) {
    }

}
