/*
 * Data binding adapter for the textChanged attribute. It keeps the installed TextWatcher in a view
 * tag, so a later binding can remove it before adding a new one.
 */
package com.dranemex.newtiku.library_base.binding.viewadapter.edittext;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.databinding.BindingAdapter;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.library_base.binding.command.BindingCommand;

/**
 * EditText 的文字变化绑定：每次文字变化把新文字交给命令
 */
public class ViewAdapter {

    @BindingAdapter(value = {"textChanged"}, requireAll = false)
    public static void addTextChangedListener(EditText editText, final BindingCommand<String> textChanged) {
        // 重新绑定时换掉上一次加的监听，避免重复回调
        Object old = editText.getTag(R.id.mvvm_text_changed_watcher);
        if (old instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) old);
        }
        // A null command, or an unset attribute since requireAll is false, leaves the field with
        // no watcher and an empty tag.
        if (textChanged == null) {
            editText.setTag(R.id.mvvm_text_changed_watcher, null);
            return;
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Runs on every change, including a programmatic setText, and passes the whole
                // current text rather than only the changed span.
                textChanged.execute(text.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(R.id.mvvm_text_changed_watcher, watcher);
    }
}
