/*
 * Builds styled text for TextViews by replacing emotion tokens with inline images and by adding
 * size, color, typeface or click spans to a substring. Each emotion match is decoded from a
 * drawable resource, scaled to a 22 dp square and laid over the token's characters as an
 * ImageSpan, so the characters themselves stay the same. The three single-style helpers all pass
 * through changeTextStyle, which treats a size of 0, a color of 0 and a style of -1 as not set.
 */
package com.dranemex.newtiku.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.dranemex.newtiku.entity.PublishExpression;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanUtils {
    /**
     * Returns a new SpannableString and leaves the input String as it is.
     */
    public static SpannableString handlerEmotion(Context context, String emotion) {
        SpannableString spannable = new SpannableString(emotion);
        // Matches a token in braces made of the prefix 男- and one to three more characters, such
        // as {男-ab}.
        Pattern pattern = Pattern.compile("\\{男-.{1,3}\\}");
        Matcher matcher = pattern.matcher(emotion);
        while (matcher.find()) {
            String group = matcher.group();
            // Failures are caught one match at a time, so a token whose image cannot be loaded
            // stays as plain text while later tokens are still replaced.
            try {// 加入图片的解析
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                        PublishExpression.getExpressionMap(group));
                bitmap = ImageUtils.zoomImg(bitmap, DensityUtil.dip2px(context, 22),
                        DensityUtil.dip2px(context, 22));
                spannable.setSpan(new ImageSpan(context, bitmap)
                        , matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return spannable;
    }

    /**
     * Adds spans directly to the builder passed in and returns that same instance.
     */
    public static SpannableStringBuilder handlerEmotion(Context context
            , SpannableStringBuilder emotion) {
        Pattern pattern = Pattern.compile("\\{男-.{1,3}\\}");
        // Matching runs on a String copy of the text. Spans do not change the characters, so its
        // offsets stay valid for setSpan on the builder.
        Matcher matcher = pattern.matcher(emotion.toString());
        while (matcher.find()) {
            String group = matcher.group();
            try {// 加入图片的解析
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                        PublishExpression.getExpressionMap(group));
                bitmap = ImageUtils.zoomImg(bitmap, DensityUtil.dip2px(context, 22),
                        DensityUtil.dip2px(context, 22));
                emotion.setSpan(new ImageSpan(context, bitmap)
                        , matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return emotion;
    }

    /**
     * 修改指定部分文字颜色
     *
     * @param string 需要操作的总文字
     * @param who    需要修改颜色的部分文字
     * @param color  文字颜色
     * @return CharSequence
     */
    public static CharSequence changeTextColor(String string, String who, int color) {
        // Size 0 and style -1 are the not-set values, so only the color span is added.
        return changeTextStyle(string, who, 0, color, -1);

    }

    /**
     * 修改指定部分文字字体大小
     *
     * @param string 需要操作的总文字
     * @param who    需要修改的部分文字
     * @param pixels 字体大小
     * @return CharSequence
     */
    public static CharSequence changeTextSize(String string, String who, int pixels) {
        return changeTextStyle(string, who, pixels, 0, -1);
    }

    /**
     * 修改指定部分文字字体
     *
     * @param string 需要操作的总文字
     * @param who    需要修改的部分文字
     * @param style  参见Typeface  常见取值为Typeface.BOLD
     * @return CharSequence
     */
    public static CharSequence changeTextTypeface(String string, String who, int style) {
        return changeTextStyle(string, who, 0, 0, style);
    }

    /**
     * 利用SpannableStringBuilder设置文字
     *
     * @param string 需要操作的总文字
     * @param who    需要修改的部分文字
     * @param pixels 字体大小
     * @param color  文字颜色
     * @param style  参见Typeface  常见取值为Typeface.BOLD
     * @return CharSequence
     */
    public static CharSequence changeTextStyle(String string, String who, int pixels, @ColorInt int color, int
            style) {
        // Returns null, not the original text, when either string is empty.
        if (TextUtils.isEmpty(string) || TextUtils.isEmpty(who)) {
            return null;
        }
        // Only the first occurrence of who is styled. Example: string "ab10cd" with who "10" gives
        // index 2 and end 4, which covers both digits.
        int index = string.indexOf(who);
        int end = index + who.length();
        SpannableStringBuilder style1 = new SpannableStringBuilder(string);
        // The true flag makes AbsoluteSizeSpan read the value as dp rather than raw pixels.
        if (pixels != 0)
            style1.setSpan(new AbsoluteSizeSpan(pixels, true), index, end, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        // Because 0 means no color, a fully transparent color value cannot be applied through this
        // method.
        if (color != 0)
            style1.setSpan(new ForegroundColorSpan(color), index, end, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        if (style != -1)
            style1.setSpan(new StyleSpan(style), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style1;
    }

    /**
     * 设置文字部分颜色和点击部分的跳转
     *
     * @param string          需要操作的总文字
     * @param string1         要修改颜色或点击的文字部分1
     * @param string2         要修改颜色或点击的文字部分2
     * @param color           文字颜色 为0时不改变颜色
     * @param onClickListner  string1的点击事件监听
     * @param onClickListner2 string2的点击事件监听
     * @return CharSequence     返回结果必须设置textView.setMovementMethod(LinkMovementMethod
     * .getInstance());
     * 否则点击无效
     */
    public static CharSequence setColorClick(String string, String string1, String string2, @ColorInt int
            color, View.OnClickListener onClickListner, View.OnClickListener onClickListner2) {
        if (TextUtils.isEmpty(string) || TextUtils.isEmpty(string1)) {
            return null;
        }
        // Each part is located by its first occurrence in string.
        int index1 = string.indexOf(string1);
        int index2 = string.indexOf(string2);
        int endPoint1 = index1 + string1.length();
        int endPoint2 = index2 + string2.length();
        SpannableStringBuilder clickTextStyle1 = new SpannableStringBuilder(string);
        // A click span is added only when its listener is non-null, while the color below is
        // applied to both ranges whenever it is non-zero.
        if (onClickListner != null)
            clickTextStyle1.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    onClickListner.onClick(widget);
                }
            }, index1, endPoint1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (onClickListner2 != null)
            clickTextStyle1.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    onClickListner2.onClick(widget);
                }
            }, index2, endPoint2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each range gets its own ForegroundColorSpan instance, because setting one span object a
        // second time moves it rather than copying it.
        if (color != 0) {
            clickTextStyle1.setSpan(new ForegroundColorSpan(color), index1, endPoint1, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            clickTextStyle1.setSpan(new ForegroundColorSpan(color), index2, endPoint2, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return clickTextStyle1;
    }


}
