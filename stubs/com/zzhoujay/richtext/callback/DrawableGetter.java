/*
 * Stand-in for RichText (com.zzhoujay.richtext), which no registry here serves. Own code
 * written from the app's callers.
 * Supplies the drawable shown for an image while it loads (placeholder) or when it fails.
 */
package com.zzhoujay.richtext.callback;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichTextConfig;

public interface DrawableGetter {
    Drawable getDrawable(ImageHolder holder, RichTextConfig config, TextView textView);
}
