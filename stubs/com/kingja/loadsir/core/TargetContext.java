/*
 * Stand-in for LoadSir (com.kingja.loadsir), which no registry here serves: where a registered
 * target sits (its parent and index), found from an Activity (its content) or a View.
 */
package com.kingja.loadsir.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

class TargetContext {

    private final Context context;
    private final ViewGroup parentView;
    private final View oldContent;
    private final int childIndex;

    private TargetContext(Context context, ViewGroup parentView, View oldContent, int childIndex) {
        this.context = context;
        this.parentView = parentView;
        this.oldContent = oldContent;
        this.childIndex = childIndex;
    }

    static TargetContext of(Object target) {
        ViewGroup contentParent;
        Context context;
        if (target instanceof Activity) {
            Activity activity = (Activity) target;
            context = activity;
            contentParent = activity.findViewById(android.R.id.content);
        } else if (target instanceof View) {
            View view = (View) target;
            contentParent = (ViewGroup) view.getParent();
            context = view.getContext();
        } else {
            throw new IllegalArgumentException("The target must be within Activity, Fragment, View.");
        }
        int childIndex = 0;
        View oldContent;
        if (target instanceof View) {
            oldContent = (View) target;
            if (contentParent != null) {
                for (int i = 0; i < contentParent.getChildCount(); i++) {
                    if (contentParent.getChildAt(i) == oldContent) {
                        childIndex = i;
                        break;
                    }
                }
            }
        } else {
            oldContent = contentParent.getChildAt(0);
        }
        if (contentParent != null) {
            contentParent.removeView(oldContent);
        }
        return new TargetContext(context, contentParent, oldContent, childIndex);
    }

    Context getContext() {
        return context;
    }

    ViewGroup getParentView() {
        return parentView;
    }

    View getOldContent() {
        return oldContent;
    }

    int getChildIndex() {
        return childIndex;
    }
}
