/*
 * A BaseVideoView with no extra behaviour: each constructor passes its arguments up, so it keeps
 * the zero, false and null player answers and the empty init hook.
 */
package com.dranemex.newtiku.module_video.widget;

import android.content.Context;
import android.util.AttributeSet;

public class VideoView extends BaseVideoView {
    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * All three constructors reach init through BaseVideoView.
     */
    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
