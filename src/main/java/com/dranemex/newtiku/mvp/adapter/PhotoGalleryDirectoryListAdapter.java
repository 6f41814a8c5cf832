/*
 * Shows one row for each photo directory: its name, its count text and a thumbnail loaded from the
 * directory's first image path. BaseQuickAdapter calls convert for each row it binds.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.PhotoDirEntity;
import com.dranemex.newtiku.util.http.ZLImageLoader;

import java.util.List;

public class PhotoGalleryDirectoryListAdapter extends BaseQuickAdapter<PhotoDirEntity, BaseViewHolder> {

    private ImageView mIv_dir;
    private TextView mTv_dir_name;
    private TextView mTv_dir_nums;
    public PhotoGalleryDirectoryListAdapter(int layoutResId, @Nullable List<PhotoDirEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoDirEntity item) {
        // These fields are overwritten on every bind, so between calls they point only at the
        // views of the last row bound.
        mTv_dir_nums = helper.getView(R.id.tv_dir_nums);
        mTv_dir_name = helper.getView(R.id.tv_dir_name);
        mIv_dir = helper.getView(R.id.iv_dir);
        // When the name or the count is null, the row keeps whatever text its recycled view
        // already held.
        if (item.getImageDirName() != null) {
            mTv_dir_name.setText(item.getImageDirName());
        }

        if (item.getImageDirNums() != null) {
            mTv_dir_nums.setText(item.getImageDirNums());
        }

        // The thumbnail is loaded on every bind, even when the name or count is missing.
        ZLImageLoader.getInstance().displayImage(mContext, item.getFristImagePath(), mIv_dir);
    }
}
