/*
 * Launches image picking and cropping. pickImage sends a content picker for images. of builds an
 * intent that carries the source as data and the destination as EXTRA_OUTPUT, and asSquare adds
 * 1:1 aspect extras. start opens CropImageActivity for a result, and getOutput reads EXTRA_OUTPUT
 * back from the result intent.
 */
package com.dranemex.newtiku.util.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 图片裁剪: pickImage 打开相册 (请求码 REQUEST_PICK), of(源, 目标).asSquare().start 打开裁剪页
 * (请求码 REQUEST_CROP), getOutput 取裁剪结果的 Uri.
 */
public class Crop {

    /**
     * The request codes let onActivityResult tell pick results and crop results apart.
     */
    public static final int REQUEST_PICK = 9162;
    public static final int REQUEST_CROP = 6709;

    /**
     * Package-private extra keys, visible to CropImageActivity and the other classes in this
     * package.
     */
    static final String EXTRA_ASPECT_X = "aspect_x";
    static final String EXTRA_ASPECT_Y = "aspect_y";

    private final Intent cropIntent;

    private Crop(Uri source, Uri destination) {
        cropIntent = new Intent();
        cropIntent.setData(source);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
    }

    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    /** 裁成正方形 */
    public Crop asSquare() {
        cropIntent.putExtra(EXTRA_ASPECT_X, 1);
        cropIntent.putExtra(EXTRA_ASPECT_Y, 1);
        return this;
    }

    public void start(Activity activity) {
        cropIntent.setClass(activity, CropImageActivity.class);
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        // Returns null when the result carries no EXTRA_OUTPUT.
        return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    public static void pickImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }
}
