/*
 * Swaps the icons of a BottomNavigationView for images loaded by Glide, matching menu items and
 * URLs by position. Each load is asynchronous and sets the icon when it arrives.
 */
package com.dranemex.newtiku.library_base.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dranemex.newtiku.library_base.utils.glide.ImageLoaderUtils;

import java.util.List;

/**
 * 底部导航的图标换成网络图片：第 i 个菜单项用 urls 的第 i 个地址
 */
public class BottomNavigationViewHelper {

    public static void replaceItemImage(BottomNavigationView view, List<String> urls) {
        if (view == null || urls == null || !ImageLoaderUtils.assertValidRequest(view.getContext())) {
            return;
        }
        Menu menu = view.getMenu();
        // Only positions present in both lists are touched: 4 items and 3 URLs replace the first
        // three icons and leave the fourth as it was. An empty URL also keeps that item's icon.
        int count = Math.min(menu.size(), urls.size());
        for (int i = 0; i < count; i++) {
            final MenuItem item = menu.getItem(i);
            String url = urls.get(i);
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // A SimpleTarget built without a size loads the image at its original size; item is
            // captured so the callback updates the right entry.
            Glide.with(view.getContext()).load(url).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    item.setIcon(resource);
                }
            });
        }
    }
}
