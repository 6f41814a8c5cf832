/*
 * Stand-in for XRichText's RichTextEditor (com.sendtion.xrichtext), which no registry here
 * serves. Own code written from the app's callers.
 * A scrolling editor of text blocks (EditText) and images, top to bottom. There is always a
 * first text block. insertImage splits the block with the cursor (lastFocusEdit) at the cursor
 * and puts the image between the two halves; the image's "×" removes it again, joining the text
 * around it. buildEditData returns the blocks in order. The listener is the hosting Activity
 * when it implements onEditViewsListener: it hears text changes, taps on blocks and removed
 * images.
 */
package com.sendtion.xrichtext;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class RichTextEditor extends ScrollView {

    public interface onEditViewsListener {
        void onDeleteImage(String path);

        void onEditViewsnClick(View view);

        void onTextWatcher(Editable editable);

        void onEditViewsFousChange(View v, boolean focusChange);
    }

    /** One block of the content: text (inputStr) or an image (imagePath). */
    public static class EditData {
        public String inputStr;
        public String imagePath;
    }

    private final LinearLayout allLayout;
    private final Handler main = new Handler(Looper.getMainLooper());
    public EditText lastFocusEdit;
    public EditText lastCreateEdit;

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        addView(allLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        lastFocusEdit = newEdit("");
        allLayout.addView(lastFocusEdit);
    }

    public void showFirstEditHint(String hint) {
        EditText first = firstEdit();
        if (first != null) {
            first.setHint(hint);
        }
    }

    public void hideFirstEditHint() {
        EditText first = firstEdit();
        if (first != null) {
            first.setHint(null);
        }
    }

    /** Removes all blocks; one empty text block stays, keeping the first block's hint. */
    public void clearAllLayout() {
        EditText first = firstEdit();
        CharSequence hint = first != null ? first.getHint() : null;
        allLayout.removeAllViews();
        lastFocusEdit = newEdit("");
        lastFocusEdit.setHint(hint);
        allLayout.addView(lastFocusEdit);
    }

    /** The index after the last block, where addEditTextAtIndex appends. */
    public int getLastIndex() {
        return allLayout.getChildCount();
    }

    public void addEditTextAtIndex(int index, CharSequence text) {
        EditText edit = newEdit(text);
        allLayout.addView(edit, Math.max(0, Math.min(index, allLayout.getChildCount())));
        lastFocusEdit = edit;
        edit.setSelection(edit.length());
    }

    /** Puts the image (a local path or an http(s) address) at the cursor, shown imageWidth wide. */
    public void insertImage(String imagePath, int imageWidth) {
        EditText edit = lastFocusEdit != null && lastFocusEdit.getParent() == allLayout ? lastFocusEdit : lastEdit();
        int index;
        CharSequence after = "";
        if (edit == null) {
            index = allLayout.getChildCount();
        } else {
            Editable text = edit.getText();
            int cursor = Math.max(0, Math.min(edit.getSelectionStart(), text.length()));
            after = text.subSequence(cursor, text.length()).toString();
            text.delete(cursor, text.length());
            index = allLayout.indexOfChild(edit) + 1;
        }
        allLayout.addView(newImage(imagePath, imageWidth), index);
        EditText next = newEdit(after);
        next.setHint("继续输入");
        allLayout.addView(next, index + 1);
        lastFocusEdit = next;
        next.requestFocus();
        next.setSelection(0);
    }

    public List<EditData> buildEditData() {
        List<EditData> list = new ArrayList<>();
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            View child = allLayout.getChildAt(i);
            EditData data = new EditData();
            if (child instanceof EditText) {
                data.inputStr = ((EditText) child).getText().toString();
            } else if (child.getTag() instanceof String) {
                data.imagePath = (String) child.getTag();
            } else {
                continue;
            }
            list.add(data);
        }
        return list;
    }

    private EditText newEdit(CharSequence text) {
        EditText edit = new EditText(getContext());
        edit.setBackground(null);
        edit.setGravity(Gravity.TOP | Gravity.START);
        edit.setText(text);
        edit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                lastFocusEdit = (EditText) v;
            }
            onEditViewsListener l = listener();
            if (l != null) {
                l.onEditViewsFousChange(v, hasFocus);
            }
        });
        edit.setOnClickListener(v -> {
            onEditViewsListener l = listener();
            if (l != null) {
                l.onEditViewsnClick(v);
            }
        });
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onEditViewsListener l = listener();
                if (l != null) {
                    l.onTextWatcher(s);
                }
            }
        });
        lastCreateEdit = edit;
        return edit;
    }

    private View newImage(String path, int width) {
        FrameLayout frame = new FrameLayout(getContext());
        frame.setTag(path);
        ImageView image = new ImageView(getContext());
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setBackgroundColor(Color.LTGRAY);
        int w = width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT;
        int h = width > 0 ? width * 9 / 16 : ViewGroup.LayoutParams.WRAP_CONTENT;
        frame.addView(image, new FrameLayout.LayoutParams(w, h));
        image.setOnClickListener(v -> {
            onEditViewsListener l = listener();
            if (l != null) {
                l.onEditViewsnClick(v);
            }
        });
        TextView delete = new TextView(getContext());
        delete.setText("×");
        delete.setTextColor(Color.WHITE);
        delete.setTextSize(18);
        delete.setGravity(Gravity.CENTER);
        delete.setBackgroundColor(Color.DKGRAY);
        delete.setOnClickListener(v -> removeImage(frame, path));
        // 32dp square on solid dark grey: seen even where a narrow image leaves it on white
        int side = Math.round(32 * getResources().getDisplayMetrics().density);
        frame.addView(delete, new FrameLayout.LayoutParams(side, side, Gravity.TOP | Gravity.END));
        load(image, path, width, w);
        return frame;
    }

    private void load(ImageView image, String path, int width, int w) {
        new Thread(() -> {
            Bitmap bitmap = decode(path, width);
            if (bitmap == null) {
                return;
            }
            main.post(() -> {
                image.setBackground(null);
                image.setImageBitmap(bitmap);
                if (width > 0) {
                    image.setLayoutParams(new FrameLayout.LayoutParams(w, width * bitmap.getHeight() / Math.max(1, bitmap.getWidth())));
                }
            });
        }).start();
    }

    private static Bitmap decode(String path, int width) {
        try {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                try (InputStream in = new URL(path).openStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (width > 0 && bounds.outWidth / (options.inSampleSize * 2) >= width) {
                options.inSampleSize *= 2;
            }
            return BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            return null;
        }
    }

    /** Removes an image and joins the text blocks before and after it. */
    private void removeImage(View frame, String path) {
        int index = allLayout.indexOfChild(frame);
        if (index < 0) {
            return;
        }
        View before = index > 0 ? allLayout.getChildAt(index - 1) : null;
        View after = index + 1 < allLayout.getChildCount() ? allLayout.getChildAt(index + 1) : null;
        allLayout.removeView(frame);
        if (before instanceof EditText && after instanceof EditText) {
            EditText prev = (EditText) before;
            int cursor = prev.length();
            prev.append(((EditText) after).getText());
            allLayout.removeView(after);
            prev.requestFocus();
            prev.setSelection(cursor);
            lastFocusEdit = prev;
        }
        onEditViewsListener l = listener();
        if (l != null) {
            l.onDeleteImage(path);
        }
    }

    private EditText firstEdit() {
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            if (allLayout.getChildAt(i) instanceof EditText) {
                return (EditText) allLayout.getChildAt(i);
            }
        }
        return null;
    }

    private EditText lastEdit() {
        for (int i = allLayout.getChildCount() - 1; i >= 0; i--) {
            if (allLayout.getChildAt(i) instanceof EditText) {
                return (EditText) allLayout.getChildAt(i);
            }
        }
        return null;
    }

    /** The hosting Activity (or other context) when it listens to the editor. */
    private onEditViewsListener listener() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof onEditViewsListener) {
                return (onEditViewsListener) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
