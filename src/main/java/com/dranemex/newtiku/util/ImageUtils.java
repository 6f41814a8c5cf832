/*
 * Bitmap helpers for photo handling. revitionImageSize decodes a file with power-of-two
 * subsampling and flags whether zoomInImg must still scale it to a width. readPictureDegree,
 * changeRotate and saveRotate undo EXIF rotation. saveJPGE_After and bytesToInStream encode the
 * result as JPEG to a file or as PNG in memory.
 */
package com.dranemex.newtiku.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理: 缩放, 旋转, 读取拍摄角度, 保存.
 */
public class ImageUtils {

    /** 缩放到指定宽高 */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        Matrix matrix = new Matrix();
        // The x and y factors are separate, so the aspect ratio changes unless the target size
        // keeps it.
        matrix.postScale((float) newWidth / bm.getWidth(), (float) newHeight / bm.getHeight());
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }

    /**
     * 按宽度等比缩放; onlyShrink 为 true 时只缩小不放大.
     */
    public static Bitmap zoomInImg(Bitmap bm, boolean onlyShrink, int width) {
        if (bm == null || width <= 0) return bm;
        // With onlyShrink, an image already at or below the width is returned as is rather than
        // copied.
        if (onlyShrink && bm.getWidth() <= width) return bm;
        float scale = (float) width / bm.getWidth();
        // For example, 2000x1500 scaled to width 1000 gives a scale of 0.5 and a height of 750;
        // the height never drops below 1 pixel.
        return zoomImg(bm, width, Math.max(1, Math.round(bm.getHeight() * scale)));
    }

    /**
     * 按最大宽度采样读取图片; needZoom[0] 表示采样后仍比 maxWidth 宽, 还需 zoomInImg.
     */
    public static Bitmap revitionImageSize(String path, boolean onlyShrink, int maxWidth, boolean[] needZoom) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only reads the dimensions into options and does not allocate pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while halving again would still leave the width at or above maxWidth.
        // For example, a 4000-wide image with maxWidth 1000 gives 2, then 4, then stops because
        // 4000/8 = 500, so the decoded width is about 1000.
        while (maxWidth > 0 && options.outWidth / (sample * 2) >= maxWidth) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (needZoom != null && needZoom.length > 0) {
            // With onlyShrink, the flag is set only when the decoded bitmap is still wider than
            // maxWidth. Without onlyShrink, every decoded bitmap is flagged so that zoomInImg can
            // scale it up or down to exactly maxWidth.
            needZoom[0] = bitmap != null && maxWidth > 0 && (bitmap.getWidth() > maxWidth || !onlyShrink);
        }
        return bitmap;
    }

    /** 读取图片的旋转角度 (EXIF) */
    public static int readPictureDegree(String path) {
        try {
            // Only the three pure rotations map to degrees. Mirrored and unknown orientations give
            // 0, and so does a file that cannot be read.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** 旋转图片 */
    public static Bitmap changeRotate(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Returns a new bitmap and leaves the input unchanged.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** 把文件里的图片旋转后存回原文件 */
    public static void saveRotate(String path, int degree) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // A file that cannot be decoded is left as is.
        if (bitmap == null) return;
        saveJPGE_After(changeRotate(bitmap, degree), path);
    }

    /** 以 JPEG 保存 */
    public static void saveJPGE_After(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Quality 100 keeps the least loss when the rotated image overwrites its source.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 图片转 PNG 字节流 */
    public static ByteArrayOutputStream bytesToInStream(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out;
    }
}
