/*
 * Renders HTML into a TextView through the RichText library, with images fetched without any
 * cache. A 320x180 dp drawable is shown while images load and when they fail. into builds the
 * configuration with init and applies it at once; init can be called alone so the builder can be
 * adjusted first.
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

public class RichTextTowUtils {
    public static void into(Context context, String html, TextView textView) {
        RichTextConfig.RichTextConfigBuild rich = init(context, html);
        rich.into(textView);
    }

    public static RichTextConfig.RichTextConfigBuild init(Context context, String html) {
        // One getter serves as both placeholder and error image, and returns a newly bounded
        // drawable on each call.
        DrawableGetter drawableGetter = (holder, config, textView) -> getLoadDrawable(context);
        return RichText.from(html)
                .cache(CacheType.none)//不从本地加载
                .autoFix(false)
                .resetSize(true)
                .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                .scaleType(ImageHolder.ScaleType.fit_auto)
                .placeHolder(drawableGetter)
                .bind(context)
                .errorImage(drawableGetter);
    }

    /**
     * Bounds are set so the drawable takes up a 320x180 dp area. If the resource lookup returns
     * null, null is returned without bounds.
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
