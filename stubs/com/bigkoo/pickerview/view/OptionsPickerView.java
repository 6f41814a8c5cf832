/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, com.contrarywind), which no registry
 * here serves. Own code written from the app's callers.
 * An option picker in a bottom dialog: a bar with cancel, title and confirm, over one wheel per
 * column (NumberPicker). The second column lists the options linked to the first column's
 * choice. Confirm tells the listener the chosen indexes and closes the dialog.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * Shows the picker as a bottom Dialog with two NumberPicker wheels instead of the library's own
 * wheel views. A second-column list is used only when setPicker is given one. No third column is
 * ever built, so the listener's third index is always 0, where the library can link a third
 * column. Confirming dismisses the dialog before the listener is told.
 */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder options;
    private final Dialog dialog;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private List<T> items1 = Collections.emptyList();
    private List<List<T>> items2;

    public OptionsPickerView(OptionsPickerBuilder options) {
        this.options = options;
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);

        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(options.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        bar.setPadding(pad, pad, pad, pad);
        TextView cancel = text("取消", options.cancelColor, options.titleSize - 2);
        TextView title = text(options.titleText, Color.BLACK, options.titleSize);
        title.setGravity(Gravity.CENTER);
        TextView submit = text("确定", options.submitColor, options.titleSize - 2);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(options.context);
        wheel1 = new NumberPicker(options.context);
        wheel2 = new NumberPicker(options.context);
        wheel1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        float contentPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize,
                options.context.getResources().getDisplayMetrics());
        wheel1.setTextSize(contentPx);
        wheel2.setTextSize(contentPx);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(wheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);
        dialog.setContentView(root);

        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> fillSecond(newVal));
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            if (options.listener != null) {
                options.listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), 0, v);
            }
        });
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        items1 = options1Items == null ? Collections.emptyList() : options1Items;
        items2 = options2Items;
        fill(wheel1, items1, 0);
        fillSecond(wheel1.getValue());
    }

    public void show(boolean withDialog) {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void fillSecond(int first) {
        List<T> second = items2 != null && first < items2.size() ? items2.get(first) : null;
        wheel2.setVisibility(items2 == null ? android.view.View.GONE : android.view.View.VISIBLE);
        int keep = options.restoreItem ? 0 : wheel2.getValue();
        fill(wheel2, second == null ? Collections.emptyList() : second, keep);
    }

    private void fill(NumberPicker wheel, List<?> items, int value) {
        String[] labels = new String[Math.max(1, items.size())];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.min(Math.max(0, value), labels.length - 1));
        wheel.setEnabled(!items.isEmpty());
    }

    private TextView text(String s, int color, int sp) {
        TextView view = new TextView(options.context);
        view.setText(s);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return view;
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                options.context.getResources().getDisplayMetrics());
    }
}
