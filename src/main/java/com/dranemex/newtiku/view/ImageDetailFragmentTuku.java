/*
 * Builds its arguments with the image url under the key "url". Both tap callbacks call
 * getActivity() without a null check, so they expect the fragment to be attached when a tap
 * arrives.
 */
package com.dranemex.newtiku.view;

import com.dranemex.newtiku.mvp.fragment.ImageDetailFragmentMsg;

import android.os.Bundle;
import android.view.View;

/**
 * 图库 (带语音朗读) 模式下的单张大图, 显示同 ImageDetailFragmentMsg. 它放在主页 (PhotoViewFragment) 里,
 * 所以点按只退回上一层 (同返回键), 不关掉主页.
 */
public class ImageDetailFragmentTuku extends ImageDetailFragmentMsg {

    public static ImageDetailFragmentTuku newInstance(String imageUrl) {
        ImageDetailFragmentTuku f = new ImageDetailFragmentTuku();
        Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        getActivity().onBackPressed();
    }

    @Override
    public void onOutsidePhotoTap() {
        getActivity().onBackPressed();
    }
}
