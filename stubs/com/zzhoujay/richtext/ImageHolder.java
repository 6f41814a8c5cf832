/*
 * Stand-in for RichText (com.zzhoujay.richtext), which no registry here serves. Own code
 * written from the app's callers.
 * One image of the rendered text: its address, its place among the images and its shown size.
 */
package com.zzhoujay.richtext;

public class ImageHolder {
    /** fit_xy: shown at the configured size; fit_auto: as wide as the text, keeping its shape. */
    public enum ScaleType {
        none,
        fit_xy,
        fit_auto
    }

    private final String source;
    private final int position;
    private int width;
    private int height;

    ImageHolder(String source, int position) {
        this.source = source;
        this.position = position;
    }

    public String getSource() {
        return source;
    }

    public int getPosition() {
        return position;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
