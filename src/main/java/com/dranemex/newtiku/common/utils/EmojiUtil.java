/*
 * Replaces bracketed emoji codes in text with image spans from MsgEmojis and returns a
 * SpannableString that keeps the original characters.
 */
package com.dranemex.newtiku.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import com.dranemex.newtiku.entity.MsgEmojis;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 弹幕、聊天文字里的表情：[名字] 换成表情图片（MsgEmojis 里的表情），图片边长为 size 像素
 */
public class EmojiUtil {

    /**
     * Matches one to four non-bracket characters inside square brackets, such as "[ok]"; longer or
     * nested codes are not matched.
     */
    private static final Pattern EMOJI = Pattern.compile("\\[[^\\[\\]]{1,4}\\]");

    public static SpannableString handlerEmotion(Context context, String text, int size) {
        // A null text becomes an empty SpannableString, so callers never get null back.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text)) {
            return spannable;
        }
        Matcher matcher = EMOJI.matcher(text);
        while (matcher.find()) {
            int resId = MsgEmojis.getExpressionMap(matcher.group());
            // A code with no drawable id (0) stays as plain text.
            if (resId == 0) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            if (drawable == null) {
                continue;
            }
            // Without bounds the drawable would have zero size, so it is set to a size-by-size
            // square.
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                    matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
