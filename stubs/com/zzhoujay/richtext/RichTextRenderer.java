/*
 * Stand-in for RichText (com.zzhoujay.richtext), which no registry here serves. Own code
 * written from the app's callers.
 * Renders a config's HTML with Html.fromHtml. Each <img> first shows the placeholder; its
 * picture (http(s) address or local file) loads on a background thread and then replaces it,
 * sized by the config; a picture that cannot be loaded shows the error drawable. Images are
 * tappable when an image click listener is set. The spanFix callback sees the text before it
 * is shown.
 */
package com.zzhoujay.richtext;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.LruCache;
import android.view.View;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class RichTextRenderer {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
    private static final ExecutorService SINGLE_LOADER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private final RichTextConfig config;
    private final TextView textView;
    private final List<String> imageUrls = new ArrayList<>();

    RichTextRenderer(RichTextConfig config, TextView textView) {
        this.config = config;
        this.textView = textView;
    }

    void render() {
        String html = config.source == null ? "" : config.source;
        Spanned spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, source -> {
            ImageHolder holder = new ImageHolder(source, imageUrls.size());
            imageUrls.add(source);
            ImageDrawable drawable = new ImageDrawable();
            drawable.show(placeholder(holder));
            load(holder, drawable);
            return drawable;
        }, null);
        SpannableStringBuilder builder = spanned instanceof SpannableStringBuilder
                ? (SpannableStringBuilder) spanned : new SpannableStringBuilder(spanned);
        if (config.onImageClickListener != null) {
            ImageSpan[] images = builder.getSpans(0, builder.length(), ImageSpan.class);
            for (int i = 0; i < images.length; i++) {
                final int position = i;
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        config.onImageClickListener.imageClicked(new ArrayList<>(imageUrls), position);
                    }
                }, builder.getSpanStart(images[i]), builder.getSpanEnd(images[i]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (config.spanFixCallback != null) {
            config.spanFixCallback.spanReady(builder);
        }
        textView.setText(builder);
    }

    private Drawable placeholder(ImageHolder holder) {
        Drawable d = config.placeHolder == null ? null : config.placeHolder.getDrawable(holder, config, textView);
        return d != null ? d : blank();
    }

    private Drawable error(ImageHolder holder) {
        Drawable d = config.errorImage == null ? null : config.errorImage.getDrawable(holder, config, textView);
        return d != null ? d : blank();
    }

    private Drawable blank() {
        ColorDrawable d = new ColorDrawable(0x00000000);
        d.setBounds(0, 0, open(config.width) ? config.width : 1, open(config.height) ? config.height : 1);
        return d;
    }

    private void load(ImageHolder holder, ImageDrawable target) {
        String source = holder.getSource();
        if (source == null || source.isEmpty()) {
            target.show(error(holder));
            return;
        }
        Bitmap cached = config.cacheType == CacheType.all ? CACHE.get(source) : null;
        if (cached != null) {
            target.show(sized(holder, cached));
            return;
        }
        (config.singleLoad ? SINGLE_LOADER : LOADER).execute(() -> {
            Bitmap bitmap = decode(source);
            if (bitmap != null && config.cacheType == CacheType.all) {
                CACHE.put(source, bitmap);
            }
            MAIN.post(() -> {
                target.show(bitmap != null ? sized(holder, bitmap) : error(holder));
                textView.setText(textView.getText());
            });
        });
    }

    private static Bitmap decode(String source) {
        try {
            InputStream in;
            HttpURLConnection connection = null;
            if (source.startsWith("http://") || source.startsWith("https://")) {
                connection = (HttpURLConnection) new URL(source).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                in = connection.getInputStream();
            } else {
                in = new FileInputStream(source.startsWith("file://") ? source.substring(7) : source);
            }
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
                if (connection != null) {
                    connection.disconnect();
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    private Drawable sized(ImageHolder holder, Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(textView.getResources(), bitmap);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (config.resetSize || config.scaleType == ImageHolder.ScaleType.fit_xy) {
            if (open(config.width) && open(config.height)) {
                w = config.width;
                h = config.height;
            } else if (open(config.width)) {
                h = h * config.width / Math.max(1, w);
                w = config.width;
            }
        }
        int available = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (available > 0 && (config.scaleType == ImageHolder.ScaleType.fit_auto
                || (config.autoFix && w > available))) {
            h = h * available / Math.max(1, w);
            w = available;
        }
        holder.setSize(w, h);
        drawable.setBounds(0, 0, w, h);
        return drawable;
    }

    /** A set size: positive and not Integer.MAX_VALUE. */
    private static boolean open(int size) {
        return size > 0 && size != Integer.MAX_VALUE;
    }

    /** Stands in the text for one image and shows whatever drawable it currently has. */
    private static class ImageDrawable extends Drawable {
        private Drawable current;

        void show(Drawable drawable) {
            current = drawable;
            setBounds(drawable.getBounds());
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            if (current != null) {
                current.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
