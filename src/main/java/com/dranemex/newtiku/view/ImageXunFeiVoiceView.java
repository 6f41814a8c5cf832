/*
 * Centered text view whose visibility drives dictation: every setVisibility call is forwarded to
 * the manager, which starts on VISIBLE and stops on INVISIBLE or GONE.
 */
package com.dranemex.newtiku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.dranemex.newtiku.view.xunfeivoice.XunFeiManager;

/**
 * 按住语音键时显示的"正在听"浮层: 显示时开始听写, 隐藏 (松手) 时停止. 听写由 XunFeiManager (替身) 完成.
 */
public class ImageXunFeiVoiceView extends TextView {

    private XunFeiManager manager;

    public ImageXunFeiVoiceView(Context context) {
        this(context, null);
    }

    public ImageXunFeiVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("正在听…");
    }

    public void setManager(XunFeiManager manager) {
        this.manager = manager;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Until setManager is called, visibility changes affect only the view; setting VISIBLE
        // twice calls startListening twice.
        if (manager == null) {
            return;
        }
        if (visibility == VISIBLE) {
            manager.startListening();
        } else {
            manager.stopListening();
        }
    }
}
