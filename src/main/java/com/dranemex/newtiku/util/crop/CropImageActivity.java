/*
 * Crops the image at the intent's data Uri to the largest centered region with the requested
 * aspect, writes it as JPEG to the EXTRA_OUTPUT Uri, and finishes at once with a result. The crop
 * runs inside onCreate, so the activity shows no screen of its own.
 */
package com.dranemex.newtiku.util.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 裁剪页: 按 Crop 给的比例从源图中间裁出最大的一块, 存成 JPEG 写到目标 Uri, 以 RESULT_OK 返回目标.
 * 读写失败时返回 RESULT_CANCELED.
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getData();
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Missing ratio extras default to 0, which skips the ratio step below, so the whole image
        // is re-encoded uncropped.
        int aspectX = intent.getIntExtra(Crop.EXTRA_ASPECT_X, 0);
        int aspectY = intent.getIntExtra(Crop.EXTRA_ASPECT_Y, 0);
        try (InputStream in = getContentResolver().openInputStream(source)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (aspectX > 0 && aspectY > 0) {
                // Cross-multiplying compares the two ratios without division. For example,
                // 4000x3000 at 1:1 gives 4000 > 3000, so the width becomes 3000.
                if (width * aspectY > height * aspectX) {
                    width = height * aspectX / aspectY;
                } else {
                    height = width * aspectY / aspectX;
                }
            }
            // Halving the leftover centers the crop. In the 4000x3000 example the left offset is
            // (4000-3000)/2 = 500 and the top is 0.
            Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                    (bitmap.getHeight() - height) / 2, width, height);
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        } catch (Exception e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
