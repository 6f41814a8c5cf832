/*
 * Builds a vertical list of TextViews inside a PopupWindow and keeps one index marked as checked.
 * The caller constructs it, fills it with addItems, sets the click and dismiss listeners, then
 * calls showAsDropDown. A click stores the new index, repaints the colours and dismisses the
 * window, and only then reports the index. Every dismissal, whether from a click or an outside
 * touch, clears the anchor's background and then calls the dismiss listener.
 */
package com.dranemex.newtiku.module_video.view.cc.view.pop;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dranemex.newtiku.R;

/**
 * 清晰度下拉菜单：一列文字，选中项红色；点一项回调它的下标并收起。
 */
public class PopMenu {
    private final Context context;
    private final PopupWindow popupWindow;
    private final LinearLayout listLayout;
    private final View anchor;
    /**
     * The index painted red. It is not range-checked, so a value outside the list leaves every row
     * white.
     */
    private int checkedPosition;
    private OnItemClickListener onItemClickListener;
    private OnDisListener disListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnDisListener {
        void onDismiss();
    }

    /**
     * @param background      菜单背景
     * @param checkedPosition 当前选中项
     * @param width           菜单宽度（px）
     * @param anchor          触发菜单的按钮，菜单收起时恢复它的背景
     */
    public PopMenu(Context context, int background, int checkedPosition, int width, View anchor) {
        this.context = context;
        this.checkedPosition = checkedPosition;
        this.anchor = anchor;
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        listLayout.setBackgroundResource(background);
        popupWindow = new PopupWindow(listLayout, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The window is not focusable, so it does not take key focus from the player; with outside
        // touches enabled, a touch outside closes it.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        // Runs on every dismissal, including one caused by an item click, so the anchor background
        // is cleared in all cases.
        popupWindow.setOnDismissListener(() -> {
            if (this.anchor != null) {
                this.anchor.setBackground(null);
            }
            if (disListener != null) {
                disListener.onDismiss();
            }
        });
    }

    public void addItems(String[] items) {
        // Old rows are removed first, so the menu can be refilled without duplicates;
        // checkedPosition is kept and now points into the new list.
        listLayout.removeAllViews();
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            TextView item = new TextView(context);
            // The label 清晰 is shown as 标清 and other labels show as given; a click still reports
            // the index, not the text.
            item.setText("清晰".equals(items[i]) ? "标清" : items[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // 10 dp converted to pixels, e.g. 30 px at density 3.
            int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
            item.setPadding(0, padding, 0, padding);
            item.setOnClickListener(v -> {
                checkedPosition = position;
                refreshColors();
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            });
            listLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        refreshColors();
    }

    private void refreshColors() {
        for (int i = 0; i < listLayout.getChildCount(); i++) {
            ((TextView) listLayout.getChildAt(i)).setTextColor(ContextCompat.getColor(context,
                    i == checkedPosition ? R.color.base_red : R.color.white));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setDisListener(OnDisListener listener) {
        this.disListener = listener;
    }

    /**
     * 竖屏时菜单在按钮正下方，横屏时向上错开，避免盖住底部控制栏。
     */
    public void showAsDropDown(View parent, boolean isPortrait) {
        if (isPortrait) {
            popupWindow.showAsDropDown(parent, 0, 0);
        } else {
            // 34 dp, e.g. 102 px at density 3, used to move the menu upward.
            int offset = (int) (34 * context.getResources().getDisplayMetrics().density);
            popupWindow.showAsDropDown(parent, 0, -offset);
        }
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
