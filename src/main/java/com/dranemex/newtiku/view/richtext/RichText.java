/*
 * Text view that renders an HTML string, loading inline images through GlideImageGetter, and lets
 * callers restyle a substring, insert text and react to taps on images or links. setRichText
 * parses the HTML into mSpanned and an editable mSpanBuilder; the styling, insert and listener
 * methods all work on that builder, so they must come after setRichText. Each listener setter
 * covers every image or link range with a ClickableSpan that reports the full list of sources and
 * the tapped index. show then hands mSpanned to the view and enables LinkMovementMethod so those
 * spans receive taps.
 */
package com.dranemex.newtiku.view.richtext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：一个不错的图文显示控件
 */

public class RichText extends AppCompatTextView implements Drawable.Callback, View.OnAttachStateChangeListener {

    private Spanned mSpanned;
    private String mText;
    /**
     * Same object as mSpanned when fromHtml returns a SpannableStringBuilder, otherwise a copy of
     * it.
     */
    private SpannableStringBuilder mSpanBuilder;
    private GlideImageGetter glideImageGetter;

    private OnRichTextImageClickListener onRichTextImageClickListener;
    private OnRichTextUrlClickListener onRichTextUrlClickListener;

    public RichText(Context context) {
        this(context, null);
    }

    public RichText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Creates mSpanBuilder, so it must run before the other builder methods; calling it again
     * reparses and drops earlier styling and click spans.
     */
    public RichText setRichText(String text) {
        this.mText = text;
        initSpanBuilder();
        return this;
    }

    /**
     * Only the first occurrence of target is styled: in "Score: 90", target "90" gives start 7 and
     * end 9. A size or color of 0 skips that span, a style of -1 skips the StyleSpan, and the size
     * is in dip. Returns null when the text or target is empty, so a chained call needs a check.
     */
    public RichText changeTextStyle(String target, int targetTextSize, @ColorInt int targetTextColor, int targetTextStyle) {
        String str = mSpanBuilder.toString();

        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(target)) {
            int startIndex = str.indexOf(target);
            int endIndex = startIndex + target.length();
            if (targetTextSize != 0) {
                mSpanBuilder.setSpan(new AbsoluteSizeSpan(targetTextSize, true), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (targetTextColor != 0) {
                mSpanBuilder.setSpan(new ForegroundColorSpan(targetTextColor), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (targetTextStyle != -1) {
                mSpanBuilder.setSpan(new StyleSpan(targetTextStyle), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return this;
        } else {
            return null;
        }
    }

    /**
     * Index must lie between 0 and the builder length; spans after the insertion point shift right
     * by the inserted length.
     */
    public RichText insertSpan(CharSequence text, int index) {
        mSpanBuilder.insert(index, text);
        return this;
    }

    public void show(){
        super.setText(mSpanned);
        // LinkMovementMethod routes touches to ClickableSpans; without it image and link taps do
        // nothing.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public RichText setOnImageClickListener(OnRichTextImageClickListener imageClickListener) {
        // Spans are built before the listener is stored, which works because each span reads the
        // field only when tapped.
        initImageClickEvent();
        this.onRichTextImageClickListener = imageClickListener;
        return this;
    }

    public RichText setOnUrlClickListener(OnRichTextUrlClickListener urlClickListener) {
        initUrlClickEvent();
        this.onRichTextUrlClickListener = urlClickListener;
        return this;
    }


    private void initSpanBuilder() {

        glideImageGetter = new GlideImageGetter(getContext(), this);

        // FROM_HTML_MODE_LEGACY on API 24+ matches the behavior of the older overload used below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mSpanned = Html.fromHtml(mText, Html.FROM_HTML_MODE_LEGACY, glideImageGetter, null);
        } else {
            mSpanned = Html.fromHtml(mText, glideImageGetter, null);
        }

        if(mSpanned  instanceof SpannableStringBuilder){
            mSpanBuilder= (SpannableStringBuilder) mSpanned;
        }else{
            mSpanBuilder=new SpannableStringBuilder(mSpanned);
        }
    }

    private void initUrlClickEvent(){
        // The position reported on click is the span's index in this array, and urls fills in the
        // same order, so once the loop ends every span sees the complete list.
        URLSpan[] spans = mSpanBuilder.getSpans(0, mSpanBuilder.length(), URLSpan.class);
        final List<String> urls=new ArrayList<>();
        for (int i = 0; i < spans.length; i++) {
            final URLSpan urlSpan = spans[i];
            final String url = urlSpan.getURL();
            int start = mSpanBuilder.getSpanStart(urlSpan);
            int end = mSpanBuilder.getSpanEnd(urlSpan);
            urls.add(url);

            final int finalI = i;

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                    if(onRichTextUrlClickListener!=null){
                        onRichTextUrlClickListener.urlClicked(urls, finalI);
                    }
                }
            };
            // URLSpan is itself a ClickableSpan, so this also removes the original link span,
            // leaving only the new span over the range; repeat calls replace rather than stack
            // spans.
            ClickableSpan[] clickableSpans = mSpanBuilder.getSpans(start, end, ClickableSpan.class);
            if (clickableSpans != null && clickableSpans.length != 0) {
                for (ClickableSpan span : clickableSpans) {
                    mSpanBuilder.removeSpan(span);
                }
            }
            mSpanBuilder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void initImageClickEvent(){
        // Same scheme as links: each image keeps its drawable, and its range gets a ClickableSpan.
        // With three images, tapping the second reports all three sources and position 1.
        ImageSpan[] spans = mSpanBuilder.getSpans(0, mSpanBuilder.length(), ImageSpan.class);
        final List<String> imageUrls=new ArrayList<>();
        for (int i = 0; i < spans.length; i++) {
            final ImageSpan imageSpan = spans[i];
            final String url = imageSpan.getSource();
            int start = mSpanBuilder.getSpanStart(imageSpan);
            int end = mSpanBuilder.getSpanEnd(imageSpan);
            imageUrls.add(url);

            final int finalI = i;

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if(onRichTextImageClickListener!=null){
                        onRichTextImageClickListener.imageClicked(imageUrls, finalI);
                    }
                }
            };
            // Clickable spans already over the image, such as one from an earlier call, are
            // removed so one tap fires one callback.
            ClickableSpan[] clickableSpans = mSpanBuilder.getSpans(start, end, ClickableSpan.class);
            if (clickableSpans != null && clickableSpans.length != 0) {
                for (ClickableSpan span : clickableSpans) {
                    mSpanBuilder.removeSpan(span);
                }
            }
            mSpanBuilder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // invalidateOutline exists only from API 21; on older versions a drawable's redraw request
        // is ignored here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            invalidateOutline();
        }
    }

    @Override
    public void scheduleDrawable(Drawable drawable, Runnable runnable, long l) {

    }

    @Override
    public void unscheduleDrawable(Drawable drawable, Runnable runnable) {

    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // Relies on glideImageGetter, which exists only after setRichText has run.
        glideImageGetter.recycle();
    }

    @Override
    public void onViewAttachedToWindow(View view) {

    }

    /**
     * position indexes into imageUrls, which lists image sources in span order.
     */
    public interface OnRichTextImageClickListener{
        void imageClicked(List<String> imageUrls, int position);
    }
    public interface OnRichTextUrlClickListener{
        void urlClicked(List<String> urls, int position);
    }
}
