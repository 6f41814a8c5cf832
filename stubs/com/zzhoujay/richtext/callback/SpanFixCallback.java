/*
 * Stand-in for RichText (com.zzhoujay.richtext), which no registry here serves. Own code
 * written from the app's callers.
 * Gets the rendered text before it is shown, to change its spans.
 */
package com.zzhoujay.richtext.callback;

import android.text.SpannableStringBuilder;

public interface SpanFixCallback {
    void spanReady(SpannableStringBuilder builder);
}
