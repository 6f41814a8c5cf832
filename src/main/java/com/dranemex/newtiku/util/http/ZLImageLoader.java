/*
 * Wraps Glide behind one shared loader. LoaderConfig is turned into RequestOptions by options(),
 * and every displayImage overload funnels into one of two full versions: one for an ImageView with
 * an optional LoaderListener, one for a Glide Target receiving a BitmapDrawable.
 */
package com.dranemex.newtiku.util.http;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dranemex.newtiku.util.SystemUtils;

/**
 * 图片加载 (Glide).
 */
public class ZLImageLoader {

    /**
     * Display transforms that options() maps one-to-one onto Glide's fitCenter, centerCrop and
     * circleCrop.
     */
    public enum ImageStyle {
        fit, centerCrop, circleCrop
    }

    /**
     * 加载配置: 占位图 / 失败图 (0 或负数表示没有), 尺寸 (0 表示按控件), 显示方式.
     */
    public static class LoaderConfig {
        public int defaultResId;
        public int errorResId;
        public int width;
        public int height;
        public ImageStyle[] imageStyle;
    }

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object
     * to other threads.
     */
    private static volatile ZLImageLoader instance;

    public static ZLImageLoader getInstance() {
        if (instance == null) {
            synchronized (ZLImageLoader.class) {
                if (instance == null) instance = new ZLImageLoader();
            }
        }
        return instance;
    }

    /**
     * Avatars use circle cropping only, with no placeholder, error image or fixed size.
     */
    public static LoaderConfig getAvatarConfig() {
        LoaderConfig config = new LoaderConfig();
        config.imageStyle = new ImageStyle[]{ImageStyle.circleCrop};
        return config;
    }

    /**
     * Uses the same drawable as both the placeholder and the failure image.
     */
    public static LoaderConfig buildDefaultConfig(int resId) {
        LoaderConfig config = new LoaderConfig();
        config.defaultResId = resId;
        config.errorResId = resId;
        return config;
    }

    public static String buildAvatarUrl(String uid) {
        return SystemUtils.getAvatarByUid(uid);
    }

    public static Uri getUriFromResource(Context context, int resId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId);
    }

    public void displayImage(Context context, Object url, ImageView imageView) {
        displayImage(context, url, imageView, null, null);
    }

    public void displayImage(Context context, Object url, ImageView imageView, LoaderConfig config) {
        displayImage(context, url, imageView, config, null);
    }

    public void displayImage(Context context, Object url, ImageView imageView, LoaderListener listener) {
        displayImage(context, url, imageView, null, listener);
    }

    /**
     * The url is an Object because Glide's load accepts Strings, Uris, resource ids and other
     * models.
     */
    public void displayImage(Context context, Object url, ImageView imageView, LoaderConfig config,
                             final LoaderListener listener) {
        // Returns quietly, because Glide needs a context and a view to bind to.
        if (context == null || imageView == null) return;
        RequestBuilder<Drawable> builder = Glide.with(context).load(url).apply(options(config));
        if (listener != null) {
            // Glide treats a true return from either callback as handled and then leaves the
            // ImageView untouched. A false return lets the normal success or error display
            // proceed.
            builder = builder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                            boolean isFirstResource) {
                    return listener.error(e);
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                               DataSource dataSource, boolean isFirstResource) {
                    return listener.success(resource);
                }
            });
        }
        builder.into(imageView);
    }

    /**
     * 加载成 BitmapDrawable 交给 target.
     */
    public void displayImage(Context context, Object url, Target<BitmapDrawable> target) {
        displayImage(context, url, target, null);
    }

    /**
     * Here as(BitmapDrawable.class) makes Glide decode to a BitmapDrawable, so the caller's Target
     * gets that type rather than a generic Drawable.
     */
    public void displayImage(Context context, Object url, Target<BitmapDrawable> target, LoaderConfig config) {
        if (context == null) return;
        Glide.with(context).as(BitmapDrawable.class).load(url).apply(options(config)).into(target);
    }

    /**
     * A null config yields empty options, so Glide's defaults apply.
     */
    private RequestOptions options(LoaderConfig config) {
        RequestOptions options = new RequestOptions();
        if (config == null) return options;
        // A placeholder or error image is set only for positive resource ids.
        if (config.defaultResId > 0) options = options.placeholder(config.defaultResId);
        if (config.errorResId > 0) options = options.error(config.errorResId);
        // The size is overridden only when both sides are positive. Otherwise Glide sizes to the
        // view.
        if (config.width > 0 && config.height > 0) options = options.override(config.width, config.height);
        if (config.imageStyle != null) {
            // Styles are applied in array order. Glide's transform calls replace one another, so
            // the last entry in the array takes effect.
            for (ImageStyle style : config.imageStyle) {
                switch (style) {
                    case fit:
                        options = options.fitCenter();
                        break;
                    case centerCrop:
                        options = options.centerCrop();
                        break;
                    case circleCrop:
                        options = options.circleCrop();
                        break;
                }
            }
        }
        return options;
    }
}
