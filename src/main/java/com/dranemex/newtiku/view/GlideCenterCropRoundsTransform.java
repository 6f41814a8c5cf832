/*
 * Glide bitmap transformation that center-crops the source to the requested output size and then
 * rounds its corners with the fixed radius, with both steps taking bitmaps from Glide's pool.
 * equals, hashCode and updateDiskCacheKey all derive from the class id plus the radius. Glide
 * therefore treats two instances with the same radius as one transformation for memory and disk
 * caching.
 */
package com.dranemex.newtiku.view;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 变换: 先居中裁剪到目标大小, 再切成圆角(半径为构造时给的像素值).
 */
public class GlideCenterCropRoundsTransform extends BitmapTransformation {
    /**
     * Identity string fed into hashCode and the disk cache key; changing it makes earlier cached
     * results stop matching.
     */
    private static final String ID = "com.dranemex.newtiku.view.GlideCenterCropRoundsTransform";
    private final int radius;

    public GlideCenterCropRoundsTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCenterCropRoundsTransform && ((GlideCenterCropRoundsTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        // The radius is written as four big-endian bytes, so radii 8 and 16 produce different disk
        // keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
