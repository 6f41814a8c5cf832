/*
 * Stand-in for danmuku (com.anbetter.danmuku), which no registry here serves. Own code written
 * from the app's callers: the container that holds a DanMuView over the video; hiding it hides
 * the bullet comments.
 */
package com.anbetter.danmuku;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class DanMuParentView extends RelativeLayout {

    public DanMuParentView(Context context) {
        super(context);
    }

    public DanMuParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
