/*
 * Stand-in for RichText (com.zzhoujay.richtext), which no registry here serves. Own code
 * written from the app's callers.
 * Told which image of the text was tapped: all image addresses in order and the tapped index.
 */
package com.zzhoujay.richtext.callback;

import java.util.List;

public interface OnImageClickListener {
    void imageClicked(List<String> imageUrls, int position);
}
