/*
 * Stand-in for LoadSir (com.kingja.loadsir), which no registry here serves: the base of a state
 * page (loading, empty, error...). A callback inflates its own layout on first use; a tap on it
 * asks the page to reload unless onReloadEvent takes the tap itself.
 */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.io.Serializable;

public abstract class Callback implements Serializable {

    private View rootView;
    protected Context context;
    private OnReloadListener onReloadListener;
    private boolean successViewVisible;

    public Callback() {
    }

    Callback(View view, Context context, OnReloadListener onReloadListener) {
        this.rootView = view;
        this.context = context;
        this.onReloadListener = onReloadListener;
    }

    public Callback setCallback(View view, Context context, OnReloadListener onReloadListener) {
        this.rootView = view;
        this.context = context;
        this.onReloadListener = onReloadListener;
        return this;
    }

    /** The state's view, made on first use (the success state's view is the page itself). */
    public View getRootView() {
        if (rootView != null) {
            return rootView;
        }
        View built = onBuildView(context);
        rootView = built != null ? built : LayoutInflater.from(context).inflate(onCreateView(), null);
        rootView.setOnClickListener(v -> {
            if (onReloadEvent(context, rootView)) {
                return;
            }
            if (onReloadListener != null) {
                onReloadListener.onReload(v);
            }
        });
        onViewCreate(context, rootView);
        return rootView;
    }

    protected View onBuildView(Context context) {
        return null;
    }

    /** Whether the page's own content stays visible under this state. */
    public boolean getSuccessVisible() {
        return successViewVisible;
    }

    public void setSuccessVisible(boolean visible) {
        this.successViewVisible = visible;
    }

    /** true: the tap is handled here and the page is not asked to reload. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    public Callback copy() {
        try {
            Callback copy = getClass().getDeclaredConstructor().newInstance();
            copy.successViewVisible = successViewVisible;
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("A Callback needs a public no-argument constructor: " + getClass(), e);
        }
    }

    /** The state's layout. */
    protected abstract int onCreateView();

    protected void onViewCreate(Context context, View view) {
    }

    public void onAttach(Context context, View view) {
    }

    public void onDetach() {
    }

    public interface OnReloadListener extends Serializable {
        void onReload(View v);
    }
}
