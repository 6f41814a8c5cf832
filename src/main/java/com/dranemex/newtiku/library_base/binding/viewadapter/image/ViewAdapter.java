/*
 * Data binding adapters that load an image URL into an ImageView with Glide. Both skip Glide for
 * an empty URL or when ImageLoaderUtils.assertValidRequest rejects the view's context, and both
 * use placeholderRes as the placeholder and error image.
 */
package com.dranemex.newtiku.library_base.binding.viewadapter.image;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dranemex.newtiku.library_base.utils.glide.ImageLoaderUtils;

/**
 * ImageView 的图片地址绑定，用 Glide 加载
 */
public final class ViewAdapter {

    /**
     * 加载网络图片，placeholderRes 为 0 时不设占位图
     */
    @BindingAdapter(value = {"url", "placeholderRes"}, requireAll = false)
    public static void setImageUri(ImageView imageView, String url, int placeholderRes) {
        if (TextUtils.isEmpty(url) || !ImageLoaderUtils.assertValidRequest(imageView.getContext())) {
            // Clears only when the request is allowed, so an empty URL cancels any earlier load
            // into this view instead of letting it finish over the placeholder.
            if (ImageLoaderUtils.assertValidRequest(imageView.getContext())) {
                Glide.with(imageView.getContext()).clear(imageView);
            }
            // With requireAll false, an unset placeholderRes arrives as 0, which here means no
            // placeholder is set.
            if (placeholderRes != 0) {
                imageView.setImageResource(placeholderRes);
            }
            return;
        }
        RequestOptions options = new RequestOptions();
        if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes).error(placeholderRes);
        }
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }

    /**
     * 加载不走磁盘缓存的图片（如头像，地址不变内容会变）
     */
    @BindingAdapter(value = {"noDiskCacheUrl", "placeholderRes"}, requireAll = false)
    public static void setNoDiskCache(ImageView imageView, String url, int placeholderRes) {
        if (TextUtils.isEmpty(url) || !ImageLoaderUtils.assertValidRequest(imageView.getContext())) {
            if (placeholderRes != 0) {
                imageView.setImageResource(placeholderRes);
            }
            return;
        }
        // Skips both the disk and the memory cache, so every bind fetches the URL again; unlike
        // setImageUri, the early branch above does not clear an earlier request.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes).error(placeholderRes);
        }
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }
}
