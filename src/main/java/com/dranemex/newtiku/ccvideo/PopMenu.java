/*
 * Wraps a PopupWindow whose content is a RecyclerView list of strings. addItems appends entries
 * and resizes the window to 40 dp per item. selectPosition is shared with the adapter, which
 * colours that row red. Clicking a different row updates selectPosition, redraws, dismisses the
 * window and only then reports the index. Any dismissal restores the trigger button's colour when
 * it is a RoundTextView. showAsDropDown places the window under its anchor with
 * orientation-specific offsets and re-applies the full-screen flags so the system bars stay
 * hidden.
 */
package com.dranemex.newtiku.ccvideo;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.util.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 下拉选择菜单 (清晰度): 一列文字, 当前选中项标红, 点其他项回调其下标. 样式同 PopSpeed.
 */
public class PopMenu {

    /**
     * These flags are re-applied to the popup's content after it is shown, so opening the menu
     * during full-screen playback does not bring the status or navigation bar back.
     */
    private static final int FULL_SCREEN_FLAG = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    /** 每项高度 (dp) */
    private static final int ITEM_HEIGHT_DP = 40;

    private final Context mContext;
    private final PopupWindow popupWindow;
    private final MenuAdapter adapter = new MenuAdapter();
    private final List<String> items = new ArrayList<>();
    private final View clickView;
    private int selectPosition;
    private OnItemClickListener onItemClickListener;

    /**
     * @param background   菜单背景图
     * @param checkedIndex 当前选中项下标
     * @param width        菜单宽度 (px)
     * @param isVertical   视频是否竖屏播放 (两种情况菜单一样)
     * @param view         弹出菜单的按钮, 菜单关闭时恢复它的背景色
     */
    public PopMenu(Context context, int background, int checkedIndex, int width, boolean isVertical, View view) {
        this.mContext = context;
        // The index is not checked against the items; an index outside the list just leaves no row
        // red.
        this.selectPosition = checkedIndex;
        this.clickView = view;
        // Inflating with a null parent means the layout's root params are ignored; the PopupWindow
        // supplies width and height instead.
        View content = LayoutInflater.from(context).inflate(R.layout.layout_pop_menu, null);
        content.setBackgroundResource(background);
        RecyclerView recyclerView = content.findViewById(R.id.rlv_menu);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        popupWindow = new PopupWindow(content, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This runs on every dismissal, whether by an item click or through dismiss(), and sets
        // the trigger button back to red2e.
        popupWindow.setOnDismissListener(() -> {
            if (clickView instanceof RoundTextView) {
                ((RoundTextView) clickView).getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.red2e));
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void addItems(String[] names) {
        Collections.addAll(items, names);
        // The height is 40 dp times the number of items added so far; calling addItems again
        // appends to the list and grows the window.
        popupWindow.setHeight(DensityUtil.dip2px(mContext, ITEM_HEIGHT_DP) * items.size());
        adapter.notifyDataSetChanged();
    }

    /**
     * 横竖屏的偏移同 PopSpeed.showAsDropDown.
     */
    public void showAsDropDown(View parent, boolean isLandscape) {
        if (isLandscape) {
            // The last two arguments of showAsDropDown are the x and y offsets; in landscape there
            // is no x shift and the window drops 34 dp.
            popupWindow.showAsDropDown(parent, 0, DensityUtil.dip2px(parent.getContext(), 34));
        } else {
            int top = DensityUtil.dip2px(parent.getContext(), 12);
            int horizontal = DensityUtil.dip2px(parent.getContext(), 30);
            // In portrait, the 12 dp value goes in as the x offset and the 30 dp value as the y
            // offset.
            popupWindow.showAsDropDown(parent, top, horizontal);
        }
        popupWindow.getContentView().setSystemUiVisibility(FULL_SCREEN_FLAG);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        // update() applies the focus and outside-touch settings to the window that is already
        // showing.
        popupWindow.update();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    class MenuAdapter extends RecyclerView.Adapter<ItemHolder> {

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pop_menu, parent, false);
            return new ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(final ItemHolder holder, int position) {
            holder.menuText.setText(items.get(position));
            holder.menuText.setTextColor(ContextCompat.getColor(mContext,
                    position == selectPosition ? R.color.colorPrimaryRed : R.color.white));
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time, not at bind time, because rows shift after
                // notifyDataSetChanged; it is NO_POSITION while the holder is being rebound.
                int now = holder.getAdapterPosition();
                // 点当前项不处理
                if (now == selectPosition || now == RecyclerView.NO_POSITION) {
                    return;
                }
                selectPosition = now;
                // A full refresh repaints both the old row (white) and the new row (red).
                notifyDataSetChanged();
                // The window is closed before the callback, so the listener runs after the button
                // colour has been restored.
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(now);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView menuText;

        ItemHolder(View itemView) {
            super(itemView);
            menuText = itemView.findViewById(R.id.tv_menu);
        }
    }
}
