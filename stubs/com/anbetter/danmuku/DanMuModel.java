/*
 * Stand-in for danmuku (com.anbetter.danmuku), which no registry here serves. Own code written
 * from the app's callers: one bullet comment to show on a DanMuView.
 */
package com.anbetter.danmuku;

import android.graphics.Color;

public class DanMuModel {
    private CharSequence text = "";
    private int textColor = Color.WHITE;
    private float textSize = 36f;

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text == null ? "" : text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** Text size in pixels. */
    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
