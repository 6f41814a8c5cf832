/*
 * Binds CCVideoDownFileBean rows to video_item_download_layout for two screens, chosen at
 * construction. In download mode, a row's state comes from VideoDownManager's stored record with
 * the same wk_id, and the button reads 下载, 下载中 or 已下载. In cache mode, the item is itself the
 * record, and a video row's button reads 删除. Rows whose level is "1" become headers with no size,
 * state or button. Button taps go to the OnActionListener that the host screen sets.
 */
package com.dranemex.newtiku.module_video.view.video_down.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.databinding.VideoItemDownloadLayoutBinding;
import com.dranemex.newtiku.module_video.view.video_down.VideoDownManager;
import com.dranemex.newtiku.network.bean.video.CCVideoDownFileBean;

/**
 * 视频下载条目：下载页里课表（level 为 "1"）是分组标题，视频可点“下载”；
 * 缓存页里每条都是已缓存的视频，可点“删除”
 */
public class VideoDownAdapter extends BaseQuickAdapter<CCVideoDownFileBean, BaseDataBindingHolder<VideoItemDownloadLayoutBinding>> {

    public interface OnActionListener {
        void onAction(CCVideoDownFileBean item);
    }

    /**
     * Fixed at construction; it selects the size source, the record source and the button labels.
     */
    private final boolean cacheMode;
    private OnActionListener actionListener;

    /**
     * @param cacheMode true 为缓存页（删除），false 为下载页（下载）
     */
    public VideoDownAdapter(boolean cacheMode) {
        super(R.layout.video_item_download_layout);
        this.cacheMode = cacheMode;
    }

    public void setOnActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected void convert(@NonNull BaseDataBindingHolder<VideoItemDownloadLayoutBinding> helper, CCVideoDownFileBean item) {
        VideoItemDownloadLayoutBinding itemBinding = helper.getDataBinding();
        // A holder without a data binding is left as is.
        if (itemBinding == null) return;
        itemBinding.tvTitle.setText(item.getTitle());
        if ("1".equals(item.getLevel())) {
            //课表标题
            itemBinding.tvSize.setText("");
            itemBinding.tvState.setText("");
            itemBinding.tvDown.setVisibility(View.GONE);
            return;
        }
        // Cache mode shows the downloaded total_size; download mode shows the item's
        // hd_video_size; a value of 0 or unparsable text shows nothing.
        String size = cacheMode ? item.getTotal_size() : item.getHd_video_size();
        long bytes = VideoDownManager.parseSize(size);
        itemBinding.tvSize.setText(bytes > 0 ? VideoDownManager.formatSize(bytes) : "");

        // Download mode reads MMKV through getRecord on every bind; without a record, status is 0
        // and the state text is empty.
        CCVideoDownFileBean record = cacheMode ? item : VideoDownManager.getRecord(item.getWk_id());
        int status = record == null ? 0 : record.getDownStatus();
        itemBinding.tvState.setText(stateText(record));
        itemBinding.tvDown.setVisibility(View.VISIBLE);
        if (cacheMode) {
            itemBinding.tvDown.setText("删除");
            itemBinding.tvDown.setEnabled(true);
        } else if (status == CCVideoDownFileBean.DOWNLOAD_COMPLETE) {
            itemBinding.tvDown.setText("已下载");
            itemBinding.tvDown.setEnabled(false);
        } else if (status == CCVideoDownFileBean.DOWNLOAD_WAIT || status == CCVideoDownFileBean.DOWNLOAD_PROCEED) {
            itemBinding.tvDown.setText("下载中");
            itemBinding.tvDown.setEnabled(false);
        } else {
            itemBinding.tvDown.setText("下载");
            itemBinding.tvDown.setEnabled(true);
        }
        // Set again on each bind so that it captures this row's item; actionListener is read at
        // click time, so it may be set after binding.
        itemBinding.tvDown.setOnClickListener(v -> {
            if (actionListener != null) actionListener.onAction(item);
        });
    }

    /**
     * Example: PROCEED at progress 42 gives "下载中 42%"; COMPLETE appends createTime when it is not
     * empty.
     */
    private static String stateText(CCVideoDownFileBean record) {
        if (record == null) return "";
        switch (record.getDownStatus()) {
            case CCVideoDownFileBean.DOWNLOAD_WAIT:
                return "等待下载";
            case CCVideoDownFileBean.DOWNLOAD_PROCEED:
                return "下载中 " + record.getProgress() + "%";
            case CCVideoDownFileBean.DOWNLOAD_PAUSE:
                return "已暂停";
            case CCVideoDownFileBean.DOWNLOAD_COMPLETE:
                return TextUtils.isEmpty(record.getCreateTime()) ? "已下载" : "已下载 " + record.getCreateTime();
            case CCVideoDownFileBean.DOWNLOAD_ERROR:
                return "下载失败";
            default:
                return "";
        }
    }
}
