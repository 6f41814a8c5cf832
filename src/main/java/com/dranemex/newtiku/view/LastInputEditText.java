/*
 * An EditText that keeps a plain cursor pinned to the end of its text, so a tap or a cursor move
 * cannot leave the caret in the middle.
 */
package com.dranemex.newtiku.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

//自定义EditText，光标始终保持在末尾，点击也始终保持在末尾
public class LastInputEditText extends AppCompatEditText {

    public LastInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastInputEditText(Context context) {
        super(context);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        // Only a collapsed caret (start equals end) is moved to the end; a range selection is left
        // as it is.
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }
}
