/*
 * Static helpers that load images into views with Glide, plus a visibility toggle. Each URL loader
 * does nothing when the URL is null or empty, so the view keeps what it showed before. The
 * resource-id loaders have no such check.
 */
package com.dranemex.newtiku.common.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class GlideAdapters {

    public static void loadImage(ImageView imageView, String url){
        if (!TextUtils.isEmpty(url)){
            // Binding Glide to the view's context ties the request to that context's lifecycle.
            // RoundedCorners(12) rounds the corners with a 12 pixel radius.
            Glide.with(imageView.getContext()).load(url)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(12)))
                    .into(imageView);
        }
    }

    public static void loadBgImage(ViewGroup viewGroup,String url){
        if (!TextUtils.isEmpty(url)){
            Glide.with(viewGroup.getContext())
                    .asBitmap()
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            BitmapDrawable drawable = new BitmapDrawable(resource);
                            viewGroup.setBackground(drawable);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
        }
    }

    /**
     * Issues the same request as loadImage, 12 pixel rounded corners included.
     */
    public static void loadWrapImage(ImageView imageView, String url){
        if (!TextUtils.isEmpty(url)){
            Glide.with(imageView.getContext()).load(url)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(12)))
                    .into(imageView);
        }
    }

    public static void loadCircleImage(ImageView imageView,int resId){
        Glide.with(imageView.getContext()).load(resId)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);
    }

    public static void loadBorderCircleImage(ImageView imageView,int resId,int colorResId){
        // getColor turns colorResId into a color value before it is passed to the transform,
        // together with 20.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new GlideCircleTransform(imageView.getContext(), imageView.getContext().getResources().getColor(colorResId),20));
        Glide.with(imageView.getContext()).load(resId)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void setVisibility(View view,boolean visible){
        // false uses GONE, so the view also gives up its layout space and is not merely hidden.
        view.setVisibility(visible?View.VISIBLE:View.GONE);
    }
}
