/*
 * A FrameLayout that implements PlayerStateGetter with placeholder answers: the numeric getters
 * return zero, isPlayLocalVideo returns false, and the string getters return null. Every
 * constructor ends in the three-argument one, which calls init after the FrameLayout setup, so
 * init is the hook for one-time setup.
 */
package com.dranemex.newtiku.module_video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dranemex.newtiku.module_video.listener.PlayerStateGetter;

public class BaseVideoView extends FrameLayout implements PlayerStateGetter {

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors delegate here, so init runs for every view.
     */
    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Because init runs inside the constructor, an override in a subclass runs before that
        // subclass's own field initializers, so such fields still hold their defaults there.
        init(context, attrs, defStyleAttr);
    }
    /**
     * 初始化
     */
    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {

    }
    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public float getPlayRate() {
        return 0;
    }

    @Override
    public boolean isPlayLocalVideo() {
        return false;
    }

    /**
     * The string getters return null here, so callers must handle null before using the text.
     */
    @Override
    public String getVideoInfo() {
        return null;
    }

    @Override
    public String getPlayerStatus() {
        return null;
    }

    @Override
    public String getMediaPlayerDebugInfo() {
        return null;
    }
}
