/*
 * Shows live danmaku as a vertical RecyclerView list, with one white 14sp TextView per row built
 * in code and no layout file. Rows come from the list passed to the constructor. addDanMu appends
 * to that list and announces only the new row. Binding joins the name and content with a
 * full-width colon and swaps emoji codes for images sized to the text.
 */
package com.dranemex.newtiku.ccvideo.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranemex.newtiku.ccvideo.live.danmu.model.DanmakuEntity;
import com.dranemex.newtiku.common.utils.EmojiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖屏弹幕列表：每行 "名字：内容"（表情换成图片），新弹幕加在末尾
 */
public class VerticalDanMuAdapter extends RecyclerView.Adapter<VerticalDanMuAdapter.DanMuHolder> {

    private final Context mContext;
    private final List<DanmakuEntity> mData;

    public VerticalDanMuAdapter(Context context, List<DanmakuEntity> data) {
        this.mContext = context;
        // A null list is replaced by a fresh one. A non-null list is kept as is, so the caller's
        // list grows with each addDanMu.
        this.mData = data == null ? new ArrayList<>() : data;
    }

    public void addDanMu(DanmakuEntity entity) {
        if (entity == null) {
            return;
        }
        mData.add(entity);
        // Only the new last position is announced, so existing rows are not rebound; adding to a
        // 3-item list inserts at position 3.
        notifyItemInserted(mData.size() - 1);
    }

    @Override
    public DanMuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.WHITE);
        return new DanMuHolder(textView);
    }

    @Override
    public void onBindViewHolder(DanMuHolder holder, int position) {
        DanmakuEntity entity = mData.get(position);
        // getTextSize returns pixels, so the emoji images match the rendered 14sp height. A null
        // username or content shows up as the text "null".
        holder.textView.setText(EmojiUtil.handlerEmotion(mContext,
                entity.getUsername() + "：" + entity.getContent(), (int) holder.textView.getTextSize()));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class DanMuHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        DanMuHolder(TextView itemView) {
            super(itemView);
            this.textView = itemView;
        }
    }
}
