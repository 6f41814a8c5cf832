package com.dranemex.newtiku.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.entity.Device;
import com.dranemex.newtiku.util.ImageUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RichX5Editor extends RichEditor {

    public RichX5Editor(Context context) {
        super(context);
    }

    public RichX5Editor(Context context, AttributeSet set) {
        super(context, set);
    }

    public RichX5Editor(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
    }

    /**
     * 实现webView和local image共存的功能.采用复写WebViewClient的方式实现.
     * <p>
     * 原理:复写shouldInterceptRequest,将file://请求替换为本地处理后的图片.
     */

    @Override
    protected EditorWebViewClient createWebViewClient() {
        return new LocalImageWebViewClient();
    }

    public class LocalImageWebViewClient extends EditorWebViewClient {
        int screenWidth;

        /**
         * screenWidth stays 0 when the app config has no Device, and that 0 is what ImageUtils
         * then receives as the size.
         */
        LocalImageWebViewClient() {
            Device device = ApplicationEx.getInstance().getAppConfig().getDevice();
            if (device != null) {
                screenWidth = device.getScreenWidth();
            }
        }


        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            if (url.contains("file://")) {
                InputStream inputStream = getImageFromLocal(url.replace("file://", ""), webView.getContentWidth());
                if (inputStream != null) {
                    WebResourceResponse webResourceResponse = new WebResourceResponse("image/png", "utf-8", inputStream);
                    return webResourceResponse;
                }
            }
            return super.shouldInterceptRequest(webView, url);
        }


        /**
         * 读取本地图片，按需缩放和旋转后转换为输入流.
         */
        private InputStream getImageFromLocal(String path, int contentWidth) {
            InputStream inputStream = null;
            // A one-slot array lets revitionImageSize return a flag as well as the bitmap; when
            // the flag is set, the bitmap is also scaled to the content width.
            boolean[] is = new boolean[1];
            try {
                /**用自定义ImageUtils中指定大小生成位图*/
                Bitmap bitmap = ImageUtils.revitionImageSize(path, true, screenWidth, is);
                /**需要时按内容宽度缩放*/
                if (is[0]) {
                    Bitmap zoomBitmap = ImageUtils.zoomInImg(bitmap, true, contentWidth);
                    // The old bitmap is recycled only when zoomInImg returns a different object;
                    // if it returns the same one, that bitmap is still in use.
                    if (zoomBitmap != bitmap) {
                        bitmap.recycle();
                        bitmap = zoomBitmap;
                    }
                }
                /**如果存在旋转就旋转图片*/
                int readPictureDegree = ImageUtils.readPictureDegree(path);
                if (readPictureDegree != 0) {
                    Bitmap rotateBitmap = ImageUtils.changeRotate(bitmap, readPictureDegree);
                    bitmap.recycle();
                    bitmap = rotateBitmap;
                }
                ByteArrayOutputStream outputStream = ImageUtils.bytesToInStream(bitmap);
                // The bytes are copied into a new in-memory stream, so the output stream can be
                // closed before returning.
                inputStream = new ByteArrayInputStream(outputStream.toByteArray());
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return inputStream;

        }


    }

}
