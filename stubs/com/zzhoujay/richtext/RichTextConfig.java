/*
 * Stand-in for RichText (com.zzhoujay.richtext), which no registry here serves. Own code
 * written from the app's callers.
 * The settings of one rendering, made with RichTextConfigBuild: image cache, image size and
 * scaling, placeholder and error drawables, image taps, a last look at the spans (spanFix), and
 * the object the rendering is bound to.
 */
package com.zzhoujay.richtext;

import android.widget.TextView;

import com.zzhoujay.richtext.callback.DrawableGetter;
import com.zzhoujay.richtext.callback.OnImageClickListener;
import com.zzhoujay.richtext.callback.SpanFixCallback;

public class RichTextConfig {
    public final String source;
    public final CacheType cacheType;
    public final boolean autoFix;
    public final boolean resetSize;
    public final int width;
    public final int height;
    public final ImageHolder.ScaleType scaleType;
    public final DrawableGetter placeHolder;
    public final DrawableGetter errorImage;
    public final OnImageClickListener onImageClickListener;
    public final SpanFixCallback spanFixCallback;
    public final Object tag;
    public final boolean singleLoad;

    private RichTextConfig(RichTextConfigBuild b) {
        source = b.source;
        cacheType = b.cacheType;
        autoFix = b.autoFix;
        resetSize = b.resetSize;
        width = b.width;
        height = b.height;
        scaleType = b.scaleType;
        placeHolder = b.placeHolder;
        errorImage = b.errorImage;
        onImageClickListener = b.onImageClickListener;
        spanFixCallback = b.spanFixCallback;
        tag = b.tag;
        singleLoad = b.singleLoad;
    }

    public static class RichTextConfigBuild {
        private final String source;
        private CacheType cacheType = CacheType.all;
        private boolean autoFix = true;
        private boolean resetSize;
        private int width;
        private int height;
        private ImageHolder.ScaleType scaleType = ImageHolder.ScaleType.none;
        private DrawableGetter placeHolder;
        private DrawableGetter errorImage;
        private OnImageClickListener onImageClickListener;
        private SpanFixCallback spanFixCallback;
        private Object tag;
        private boolean singleLoad = true;

        RichTextConfigBuild(String source) {
            this.source = source;
        }

        public RichTextConfigBuild cache(CacheType cacheType) {
            this.cacheType = cacheType;
            return this;
        }

        /** Images wider than the text are shrunk to its width. */
        public RichTextConfigBuild autoFix(boolean autoFix) {
            this.autoFix = autoFix;
            return this;
        }

        /** Images are shown at the size set with size() instead of their own. */
        public RichTextConfigBuild resetSize(boolean resetSize) {
            this.resetSize = resetSize;
            return this;
        }

        /** Image size in pixels; a value of 0 or less, or Integer.MAX_VALUE, leaves it open. */
        public RichTextConfigBuild size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public RichTextConfigBuild scaleType(ImageHolder.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public RichTextConfigBuild placeHolder(DrawableGetter placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public RichTextConfigBuild errorImage(DrawableGetter errorImage) {
            this.errorImage = errorImage;
            return this;
        }

        public RichTextConfigBuild imageClick(OnImageClickListener listener) {
            this.onImageClickListener = listener;
            return this;
        }

        public RichTextConfigBuild spanFix(SpanFixCallback callback) {
            this.spanFixCallback = callback;
            return this;
        }

        /** true: the images of one text load one after another; false: side by side. */
        public RichTextConfigBuild singleLoad(boolean singleLoad) {
            this.singleLoad = singleLoad;
            return this;
        }

        /** Binds the rendering to an object (an Activity, a Context...). */
        public RichTextConfigBuild bind(Object tag) {
            this.tag = tag;
            return this;
        }

        /** Renders the HTML into the TextView; images load in the background. */
        public void into(TextView textView) {
            new RichTextRenderer(new RichTextConfig(this), textView).render();
        }
    }
}
