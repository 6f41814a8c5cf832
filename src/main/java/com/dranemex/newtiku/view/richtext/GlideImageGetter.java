/*
 * Html.ImageGetter that returns a zero-size wrapper Drawable at once and fills it later through
 * one Glide target per image. When a load finishes, the image is shrunk to the text view's content
 * width if it is wider, both drawables get the new bounds, and the text is set again so layout
 * makes room. Every target stays in the list until recycle clears them through Glide and empties
 * it.
 */
package com.dranemex.newtiku.view.richtext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

/**
 * Html 的图片加载: 每个 <img> 先得到一个空的占位 Drawable, Glide 取到图片后放进去,
 * 按文字宽度等比缩小, 再让 TextView 重新排版. recycle() 取消还没完成的加载.
 */
public class GlideImageGetter implements Html.ImageGetter {
    private final Context mContext;
    private final TextView mTextView;
    private final List<CustomTarget<Drawable>> mTargets = new ArrayList<>();

    public GlideImageGetter(Context context, TextView textView) {
        this.mContext = context;
        this.mTextView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        // Zero bounds until the load finishes, so the image span takes no space in the first
        // layout.
        urlDrawable.setBounds(0, 0, 0, 0);
        if (mTextView instanceof Drawable.Callback) {
            // View implements Drawable.Callback, so for any non-null text view the wrapper's
            // invalidateSelf reaches it.
            urlDrawable.setCallback((Drawable.Callback) mTextView);
        }
        CustomTarget<Drawable> target = new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                int width = resource.getIntrinsicWidth();
                int height = resource.getIntrinsicHeight();
                int available = mTextView.getWidth() - mTextView.getPaddingLeft() - mTextView.getPaddingRight();
                // Images are only ever shrunk, keeping their aspect ratio: a 1200x800 image in 600
                // px of content width becomes 600x400. If the view has no width yet, the intrinsic
                // size is kept.
                if (available > 0 && width > available) {
                    height = height * available / width;
                    width = available;
                }
                resource.setBounds(0, 0, width, height);
                urlDrawable.setBounds(0, 0, width, height);
                urlDrawable.drawable = resource;
                urlDrawable.invalidateSelf();
                // Setting the same text again makes the layout measure the image spans anew with
                // their updated bounds.
                mTextView.setText(mTextView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                urlDrawable.drawable = null;
            }
        };
        mTargets.add(target);
        Glide.with(mContext).load(source).into(target);
        return urlDrawable;
    }

    public void recycle() {
        for (CustomTarget<Drawable> target : mTargets) {
            Glide.with(mContext).clear(target);
        }
        mTargets.clear();
    }

    private static class UrlDrawable extends Drawable {
        Drawable drawable;

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
