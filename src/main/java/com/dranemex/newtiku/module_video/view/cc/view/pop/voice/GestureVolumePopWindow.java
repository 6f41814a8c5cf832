/*
 * Shows a centred popup with a progress bar and a percent text while a volume gesture is running.
 * The caller shows it, updates it through setProgress while the finger moves, and dismisses it
 * when the gesture ends. isShowing lets the caller avoid showing it twice.
 */
package com.dranemex.newtiku.module_video.view.cc.view.pop.voice;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dranemex.newtiku.R;

/**
 * 手势调节音量时居中显示的弹窗，进度 0-100。
 */
public class GestureVolumePopWindow {
    private final PopupWindow popupWindow;
    private final ProgressBar progressBar;
    private final TextView percent;

    public GestureVolumePopWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_pop_gesture_volume, null);
        progressBar = view.findViewById(R.id.pb_gesture_progress);
        percent = view.findViewById(R.id.tv_gesture_percent);
        progressBar.setMax(100);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setProgress(int progress) {
        // Clamped to 0–100, so 150 shows as 100% and -10 as 0%.
        int value = Math.max(0, Math.min(100, progress));
        progressBar.setProgress(value);
        percent.setText(value + "%");
    }

    public void showPopWindow(View parent) {
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        // Checking isShowing first means calling dismiss on a hidden popup does nothing.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
