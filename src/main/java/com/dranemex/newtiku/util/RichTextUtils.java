/*
 * Renders HTML into a TextView through the RichText library, caching images and fitting them to a
 * fixed 320x180 dp box with fit_xy. into builds the configuration with init and applies it at
 * once; init returns the builder for callers that need to change it first.
 */
package com.dranemex.newtiku.util;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.dranemex.newtiku.R;
import com.zzhoujay.richtext.CacheType;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;
import com.zzhoujay.richtext.callback.DrawableGetter;

public class RichTextUtils {
    public static void into(Context context, String html, TextView textView) {
        RichTextConfig.RichTextConfigBuild rich = init(context, html);
        rich.into(textView);
    }

    public static RichTextConfig.RichTextConfigBuild init(Context context, String html) {
        // The same bounded loading drawable is used as both placeholder and error image.
        DrawableGetter drawableGetter = (holder, config, textView) -> getLoadDrawable(context);
        return RichText.from(html)
                .autoFix(false)
                .cache(CacheType.all)
                .resetSize(true)
                .size(DensityUtil.dip2px(context, 320), DensityUtil.dip2px(context, 180))
                .scaleType(ImageHolder.ScaleType.fit_xy)
                .placeHolder(drawableGetter)
                .errorImage(drawableGetter);
    }

    /**
     * Uses the same 320x180 dp as the image size above, so the placeholder fills the final image's
     * area. A null resource is returned as it is.
     */
    private static Drawable getLoadDrawable(Context context) {
        int width = DensityUtil.dip2px(context, 320);
        int height = DensityUtil.dip2px(context, 180);
        Drawable load = ContextCompat.getDrawable(context, R.drawable.ic_pic_load);
        if (load != null) {
            load.setBounds(new Rect(0, 0, width, height));
        }
        return load;
    }
}
