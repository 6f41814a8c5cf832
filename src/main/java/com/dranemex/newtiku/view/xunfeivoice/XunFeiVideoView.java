/*
 * Vertical layout holding one text button built in code that toggles dictation. Each click reads
 * the manager's listening flag, then stops or starts and updates the label to match. Before
 * starting, it calls the page's ListenVideo hook so the page can prepare first.
 */
package com.dranemex.newtiku.view.xunfeivoice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 发帖页的语音输入面板: 一个"点击说话"按钮, 点一下开始听写, 再点一下停止.
 * 开始听写时通知页面 (收起表情面板和键盘). 听写本身由 XunFeiManager (替身) 完成.
 */
public class XunFeiVideoView extends LinearLayout {

    private XunFeiManager manager;
    private ListenVideo listenVideo;
    private final TextView button;

    public XunFeiVideoView(Context context) {
        this(context, null);
    }

    public XunFeiVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        button = new TextView(context);
        button.setText("点击说话");
        button.setGravity(Gravity.CENTER);
        // This padding is in raw pixels, not dp, so the button's size changes with screen density.
        button.setPadding(40, 40, 40, 40);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        button.setOnClickListener(v -> toggle());
    }

    public void setManager(XunFeiManager manager) {
        this.manager = manager;
    }

    public void setListenVideo(ListenVideo listenVideo) {
        this.listenVideo = listenVideo;
    }

    private void toggle() {
        // With no manager set, the click does nothing and the label stays as it is.
        if (manager == null) {
            return;
        }
        // The state lives in the shared manager, so if listening was started elsewhere the next
        // click stops it.
        if (manager.isListening()) {
            manager.stopListening();
            button.setText("点击说话");
        } else {
            if (listenVideo != null) {
                listenVideo.onListen();
            }
            manager.startListening();
            button.setText("正在听…点击结束");
        }
    }

    public interface ListenVideo {
        void onListen();
    }
}
