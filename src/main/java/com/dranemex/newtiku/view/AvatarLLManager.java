/*
 * Fills a LinearLayout with avatar ImageViews loaded as circles through ZLImageLoader, all at a
 * fixed dp size. addAvatars rebuilds the row from the list given at construction each time it is
 * called.
 */
package com.dranemex.newtiku.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dranemex.newtiku.util.DensityUtil;
import com.dranemex.newtiku.util.http.ZLImageLoader;

import java.util.List;

/**
 * 把一组头像填进一行 LinearLayout: 最多 maxCount 个, 每个 sizeDp 见方.
 */
public class AvatarLLManager {
    private final Context mContext;
    private final LinearLayout mLayout;
    private final List<String> mAvatars;
    private final int mMaxCount;
    private final int mSizeDp;

    public AvatarLLManager(Context context, LinearLayout layout, List<String> avatars, int maxCount, int sizeDp) {
        mContext = context;
        mLayout = layout;
        mAvatars = avatars;
        mMaxCount = maxCount;
        mSizeDp = sizeDp;
    }

    public void addAvatars() {
        // 布局会被复用, 先清掉上次的头像
        mLayout.removeAllViews();
        // A null list leaves the layout empty.
        if (mAvatars == null) return;
        int size = DensityUtil.dip2px(mContext, mSizeDp);
        int margin = DensityUtil.dip2px(mContext, 4);
        // The row shows at most mMaxCount avatars. For example, a cap of 5 with 3 urls adds 3
        // views.
        int count = Math.min(mMaxCount, mAvatars.size());
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(mContext);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // A 4dp gap goes between avatars only, not before the first one.
            if (i > 0) lp.leftMargin = margin;
            mLayout.addView(iv, lp);
            ZLImageLoader.getInstance().displayImage(mContext, mAvatars.get(i), iv, ZLImageLoader.getAvatarConfig());
        }
    }
}
