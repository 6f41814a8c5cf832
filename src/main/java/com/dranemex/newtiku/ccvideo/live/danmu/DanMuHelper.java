/*
 * Puts live danmaku on the floating DanMuView overlays used in landscape. Views are registered
 * once each with add. addDanMu then builds a separate DanMuModel for each target view, with white
 * text, emoji replaced by images and a 14dp size converted to pixels, and adds it to the first
 * view or to all of them.
 */
package com.dranemex.newtiku.ccvideo.live.danmu;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;

import com.anbetter.danmuku.DanMuModel;
import com.anbetter.danmuku.DanMuView;
import com.dranemex.newtiku.ccvideo.live.danmu.model.DanmakuEntity;
import com.dranemex.newtiku.common.utils.EmojiUtil;
import com.dranemex.newtiku.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 横屏飘屏弹幕：把弹幕变成 DanMuModel（"名字：内容"，表情换成图片）加到登记过的 DanMuView 上
 */
public class DanMuHelper {

    private final Context mContext;
    private final List<DanMuView> mDanMuViews = new ArrayList<>();

    public DanMuHelper(Context context) {
        this.mContext = context;
    }

    public void add(DanMuView danMuView) {
        // Null views and views already in the list are ignored, so registering the same view twice
        // does not double its danmaku.
        if (danMuView != null && !mDanMuViews.contains(danMuView)) {
            mDanMuViews.add(danMuView);
        }
    }

    /**
     * @param broadcast true 时加到所有登记的弹幕层，false 时只加到第一个
     */
    public void addDanMu(DanmakuEntity entity, boolean broadcast) {
        // Nothing is shown until at least one view has been registered.
        if (entity == null || mDanMuViews.isEmpty()) {
            return;
        }
        int textSize = DensityUtil.dip2px(mContext, 14);
        for (DanMuView view : mDanMuViews) {
            // A new model and SpannableString are made per view rather than shared between views.
            DanMuModel model = new DanMuModel();
            SpannableString text = EmojiUtil.handlerEmotion(mContext, entity.getUsername() + "：" + entity.getContent(), textSize);
            model.setText(text);
            model.setTextSize(textSize);
            model.setTextColor(Color.WHITE);
            view.add(model);
            // Without broadcast the loop stops after the first view in registration order.
            if (!broadcast) {
                break;
            }
        }
    }
}
