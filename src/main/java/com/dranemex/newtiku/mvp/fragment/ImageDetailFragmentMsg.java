/*
 * Shows one image full-screen with pinch-zoom and closes its host activity when the user taps the
 * picture or the space around it. newInstance stores the image address in the arguments, initData
 * copies it into url, and initView then hands it to ZLImageLoader. The loader callback keeps a
 * Bitmap copy of the result, and saveImage later writes that copy to disk, so saving produces a
 * file only after a load has succeeded.
 */
package com.dranemex.newtiku.mvp.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvpbase.base.BaseFragment;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.util.http.LoaderListener;
import com.dranemex.newtiku.util.http.ZLImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailFragmentMsg extends BaseFragment implements PhotoViewAttacher.OnPhotoTapListener, View.OnLongClickListener {
    @BindView(R.id.image)
    PhotoView image;
    /**
     * Attacher that adds zoom and pan to the PhotoView and sends its taps and long clicks back to
     * this fragment.
     */
    private PhotoViewAttacher mAttacher;
    private String url;
    private static final String URL = "url";
    @BindView(R.id.loading)
    ProgressBar loading;
    /**
     * Set only by a successful load. It stays null for drawables that are neither a BitmapDrawable
     * nor a GifDrawable, and saveImage then writes nothing into the file.
     */
    private Bitmap bitmap;

    public static ImageDetailFragmentMsg newInstance(String imageUrl) {
        ImageDetailFragmentMsg f = new ImageDetailFragmentMsg();

        Bundle args = new Bundle();
        args.putString(URL, imageUrl);
        f.setArguments(args);

        return f;
    }

    /**
     * Reads url, so initData must have filled it from the arguments before this runs.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ZLImageLoader.LoaderConfig loaderconfig = new ZLImageLoader.LoaderConfig();
        loaderconfig.imageStyle = new ZLImageLoader.ImageStyle[]{ZLImageLoader.ImageStyle.fit};
        loaderconfig.defaultResId = -1;
        mAttacher = new PhotoViewAttacher(image);
        mAttacher.setOnPhotoTapListener(this);
        mAttacher.setOnViewTapListener((v, x, y) -> onOutsidePhotoTap());
        mAttacher.setOnLongClickListener(this);
        ZLImageLoader.getInstance().displayImage(getContext(), url, image, loaderconfig, new LoaderListener() {
            @Override
            public boolean success(Drawable drawable) {
                if (drawable instanceof BitmapDrawable) {

                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                } else if (drawable instanceof GifDrawable) {

                    // Animated images keep only their first frame for saving.
                    bitmap = ((GifDrawable) drawable).getFirstFrame();
                }
                // After the drawable arrives, CENTER_INSIDE and update() re-fit the zoom matrix to
                // the real image size.
                mAttacher.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                mAttacher.update();
                // The null check keeps a late callback from touching a view that is no longer
                // bound.
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
                return false;
            }

            @Override
            public boolean error(Exception exception) {
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            url = getArguments().getString(URL);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_detail_fragment_msg;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    /**
     * Returns false, so the long click is left to other handlers.
     */
    @Override
    public boolean onLongClick(View v) {

        return false;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        getActivity().finish();
    }

    public void onOutsidePhotoTap() {
        getActivity().finish();
    }

    /**
     * Writes the cached bitmap as a JPEG at quality 100. If the bitmap is null, the method returns
     * before any data is written. An IOException is only printed.
     */
    public void saveImage(String path) {
        File file = new File(path);
        try {
            FileOutputStream out = new FileOutputStream(file);
            if (bitmap == null) return;
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                out.flush();
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
