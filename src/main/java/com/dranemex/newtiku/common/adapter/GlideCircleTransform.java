/*
 * Glide bitmap transformation that crops the source to its centred square, paints it as a circle
 * into a pooled bitmap, and draws a border when the width is positive. The border color and width
 * make up its identity. equals, hashCode and the disk-cache key all use both, so Glide caches each
 * border style separately.
 */
package com.dranemex.newtiku.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 变换：把图片裁成居中的圆形，并画一圈 borderWidth 像素、borderColor 颜色的边
 */
public class GlideCircleTransform extends BitmapTransformation {

    private static final String ID = "com.dranemex.newtiku.common.adapter.GlideCircleTransform";

    private final int borderColor;
    private final int borderWidth;

    public GlideCircleTransform(Context context, int borderColor, int borderWidth) {
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // For a 300x200 source, size is 200, x is 50 and y is 0, which cuts out the middle square.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
        // pool.get returns a cleared bitmap, so the corners outside the circle stay transparent.
        // The output is size by size whatever outWidth and outHeight ask for.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The squared bitmap is the same size as the canvas, so the shader maps it one to one.
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(borderColor);
            border.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so the radius is pulled in by half the width to
            // keep the whole border inside the bitmap; size 200 with width 4 draws at radius 98.
            canvas.drawCircle(r, r, r - borderWidth / 2f, border);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransform
                && ((GlideCircleTransform) o).borderColor == borderColor
                && ((GlideCircleTransform) o).borderWidth == borderWidth;
    }

    @Override
    public int hashCode() {
        // Equal transforms give equal hashes, as the equals contract requires.
        return ID.hashCode() * 31 + borderColor * 17 + borderWidth;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is the ID followed by color and width; white with width 4 adds "-1_4", because
        // Color.WHITE is -1 as an int.
        messageDigest.update((ID + borderColor + "_" + borderWidth).getBytes(StandardCharsets.UTF_8));
    }
}
