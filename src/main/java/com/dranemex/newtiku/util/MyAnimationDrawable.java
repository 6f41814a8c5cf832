/*
 * Plays frame animations defined in animation-list XML by hand. animateRawManuallyFromXML parses
 * the item tags into parallel lists of drawable ids and durations and shows the first frame. The
 * mNext runnable, posted on the main looper after each frame's duration, advances the index and
 * then loops or finishes. mRunning and mIndex are shared with onStopAnimation, which clears the
 * flag and the pending callback; only the current frame's drawable is loaded at any time.
 */
package com.dranemex.newtiku.util;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 序列帧动画: 读 animation-list 形式的 XML, 按各帧 duration 逐帧把图片设给 ImageView
 * (每次只取当前一帧, 不一次载入整组图片).
 */
public class MyAnimationDrawable {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /**
     * Bound to the main looper, so frame changes after the first one run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * mFrames and mDurations share indices, with one entry in each per item.
     */
    private final List<Integer> mFrames = new ArrayList<>();
    private final List<Integer> mDurations = new ArrayList<>();
    private ImageView mImageView;
    private Runnable mOnStart;
    private Runnable mOnComplete;
    private boolean mOneShot;
    private boolean mRunning;
    private int mIndex;

    /**
     * @param resourceId animation-list 的 drawable 资源
     * @param imageView  显示的 ImageView
     * @param onStart    开始时执行, 可为 null
     * @param onComplete 播放结束 (oneShot) 时执行, 可为 null
     * @param oneShot    true 只播一遍, false 循环到 onStopAnimation
     */
    public void animateRawManuallyFromXML(int resourceId, ImageView imageView, Runnable onStart,
                                          Runnable onComplete, boolean oneShot) {
        // Any earlier playback is stopped first, so two mNext chains never run on the same
        // handler.
        onStopAnimation();
        mFrames.clear();
        mDurations.clear();
        Context context = imageView.getContext();
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    // Items without a drawable are skipped. A missing duration defaults to 100 ms,
                    // and every duration is raised to at least 1.
                    int frame = parser.getAttributeResourceValue(ANDROID_NS, "drawable", 0);
                    int duration = parser.getAttributeIntValue(ANDROID_NS, "duration", 100);
                    if (frame != 0) {
                        mFrames.add(frame);
                        mDurations.add(Math.max(duration, 1));
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no frames, nothing is shown, playback stays stopped, and the earlier view and
        // callbacks are kept.
        if (mFrames.isEmpty()) {
            return;
        }
        mImageView = imageView;
        mOnStart = onStart;
        mOnComplete = onComplete;
        mOneShot = oneShot;
        mIndex = 0;
        mRunning = true;
        if (mOnStart != null) {
            mOnStart.run();
        }
        // The first frame is shown synchronously on the calling thread.
        showFrame();
    }

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // If playback was stopped between posting and running, this callback has nothing to
            // do.
            if (!mRunning) {
                return;
            }
            mIndex++;
            if (mIndex >= mFrames.size()) {
                // For example, with three frames and oneShot, the index goes from 2 to 3, playback
                // ends on the last frame and onComplete runs. When looping, the index wraps to 0
                // instead.
                if (mOneShot) {
                    mRunning = false;
                    if (mOnComplete != null) {
                        mOnComplete.run();
                    }
                    return;
                }
                mIndex = 0;
            }
            showFrame();
        }
    };

    private void showFrame() {
        Drawable drawable = mImageView.getContext().getResources().getDrawable(mFrames.get(mIndex));
        mImageView.setImageDrawable(drawable);
        // Each frame schedules the next one after its own duration.
        mHandler.postDelayed(mNext, mDurations.get(mIndex));
    }

    /**
     * 停止播放, 停在当前帧.
     */
    public void onStopAnimation() {
        mRunning = false;
        mHandler.removeCallbacks(mNext);
    }
}
