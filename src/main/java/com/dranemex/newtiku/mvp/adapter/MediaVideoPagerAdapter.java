/*
 * Pages through a list of MediaPlayEntity videos. For each page the ViewPager instantiates, it
 * creates a fresh CCVideoView, starts playback at once, and keeps the view in videoMap under the
 * entity's cc_id. The host calls pauseLastAndPlayNextVideo on page changes to move the selected
 * flag between views. onResume and onPause go to the selected view; onDestroy releases every
 * cached view. When a video finishes, onCompletion asks a MediaPlayViewPagerActivity host to move
 * to the next page, stopping at the last one.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dranemex.newtiku.entity.MediaPlayEntity;
import com.dranemex.newtiku.mvp.activity.main.MediaPlayViewPagerActivity;
import com.dranemex.newtiku.view.CCVideoView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MediaVideoPagerAdapter extends PagerAdapter implements CCVideoView.CCVideoListener {

    private List<MediaPlayEntity> playEntities;
    private Activity mActivity;
    /**
     * Keyed by cc_id, so entities sharing a cc_id share one slot and the later view replaces the
     * earlier one. destroyItem does not remove entries.
     */
    private HashMap<String, CCVideoView> videoMap;//预先缓存 ccvideoview

    /**
     * The view last marked selected; onResume and onPause act only on it.
     */
    private CCVideoView mSelectedCCVideoView;//记录选中的CCVideoView
    /**
     * Position last passed to pauseLastAndPlayNextVideo. It starts at 0 and decides which page
     * onCompletion advances from.
     */
    private int lastSelectedCCVideoIndex;//当前的pageview指针

    public MediaVideoPagerAdapter(Activity activity, List<MediaPlayEntity> videoInfos) {
        playEntities = videoInfos;
        mActivity = activity;
        videoMap = new HashMap<>();
    }

    @Override
    public int getCount() {
        return playEntities.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Each call builds a new view and overwrites any map entry with the same cc_id, so a page
        // recreated after destroyItem gets a fresh view.
        CCVideoView ccVideoView = new CCVideoView(mActivity);
        ccVideoView
                .setActivity(mActivity)
                .setPlayInfo(playEntities.get(position))
                .setCcVideoListener(this)
                .init();
        videoMap.put(playEntities.get(position).getCc_id(), ccVideoView);
        ccVideoView.playVideo();

        container.addView(ccVideoView);
        return ccVideoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Finds the view through the position's cc_id rather than the passed object. If the map
        // has no view for that id, nothing is removed or released.
        CCVideoView ccVideoView = getCCVideo(position);
        if (ccVideoView != null) {
            container.removeView(ccVideoView);
            ccVideoView.release();
        }
    }

    private CCVideoView getCCVideo(int position) {
        return videoMap.get(playEntities.get(position).getCc_id());
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }


    @Override
    public void onPrepared() {

    }

    @Override
    public void onCompletion() {

        //播放完毕，自动播放下个视频
        if (lastSelectedCCVideoIndex == getCount() - 1) {
            //已经是当前课程最后一个视频了
            return;
        }

        // With 3 videos and index 1, the next page is 2; at index 2 the return above ends
        // auto-advance. Hosts of any other activity type get no advance.
        int nextPosition = lastSelectedCCVideoIndex + 1;
        if (mActivity instanceof MediaPlayViewPagerActivity) {
            //播放下个视频
            ((MediaPlayViewPagerActivity) mActivity).setViewPagerItem(nextPosition);
        }
    }

    /**
     * Clears the flag on the previous view before setting it on the view at position, so only the
     * latest pick is flagged. If that page has no cached view yet, nothing is selected, but the
     * index still moves.
     */
    public void pauseLastAndPlayNextVideo(int position) {
        if (mSelectedCCVideoView != null) {
            mSelectedCCVideoView.setPageSelected(false);
        }
        mSelectedCCVideoView = getCCVideo(position);
        if (mSelectedCCVideoView != null) {
            mSelectedCCVideoView.setPageSelected(true);
        }
        lastSelectedCCVideoIndex = position;
    }

    /**
     * Releases every cached view and ignores any exception from release, so one failure does not
     * stop the rest. The map itself is not cleared.
     */
    public void onDestroy() {
        Iterator<String> iterator = videoMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            CCVideoView ccVideoView = videoMap.get(key);
            if (ccVideoView != null) {
                try {
                    ccVideoView.release();
                } catch (Exception e) {

                }
            }
        }
    }

    public void onResume() {
        if (mSelectedCCVideoView != null) {
            mSelectedCCVideoView.onResume();
        }
    }

    public void onPause() {
        if (mSelectedCCVideoView != null) {
            mSelectedCCVideoView.onPause();
        }
    }
}
