/*
 * Plays a bundled video over a progress bar that fills in about three seconds, then opens the
 * smart practice screen and closes itself. A background thread advances index from 0 to 100
 * through doWork, sleeping 30 ms per step, and posts a message to MyHandler after each step. The
 * handler copies index into the bar on the main thread. When the loop ends without an interrupt, a
 * finish message logs a statistics event and launches IntelligentBrushingActivity with the current
 * uid and the stored subject id. onDestroy interrupts the thread and discards pending messages.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.app.Dialog;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.BindView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;

import java.lang.ref.WeakReference;

/**
 * 智能练习
 */

public class IntelligentBrushActivity extends BaseActivity {


    @BindView(R.id.videoView)
    VideoView videoView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private static final int FINISHED_ACTIVITY = 1;

    private Handler mHandler;
    private Dialog dia;
    /**
     * Sized for the loop's 100 steps. doWork fills slot index and then increments it.
     */
    private int[] randData = new int[100];
    private Thread thread;
    private int index = 0;
    private int mProgressStaus = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.item_intelligent_brush;
    }

    @Override
    protected void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//透明状态栏
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

    @Override
    protected void initData() {
        // Points the VideoView at a raw resource of this package by its numeric resource ID.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/2131558403");

        videoView.setVideoURI(uri);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoView.start();
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // The view's background is cleared only when the first video frame renders, so the
                // background stays visible until then.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    videoView.setBackgroundColor(Color.TRANSPARENT);
                }
                return true;
            }
        });
        videoView.start();//开始播放视频

        progressBar.setMax(100);

        // Must be created before the thread starts, because the thread's first send uses mHandler.
        mHandler = new MyHandler(this);

        thread = new Thread() {

            @Override
            public void run() {
                super.run();

                // Each pass runs one 30 ms step and then posts a progress update. 100 passes take
                // roughly 3000 ms. An interrupt from onDestroy, or one restored during the sleep,
                // ends the loop early.
                while (index < 100 && !isInterrupted()) {

                    doWork();

                    Message message = new Message();
                    message.what = 0x111;
                    mHandler.sendMessage(message);

                }

                // Skipped after an interrupt, so a destroyed screen does not queue the launch of
                // the next activity.
                if (!isInterrupted()) {
                    Message message = new Message();
                    message.what = FINISHED_ACTIVITY;
                    mHandler.sendMessage(message);
                }
            }
        };
        thread.start();
    }

    /**
     * Static, holding the activity through a weak reference, so queued messages do not keep the
     * activity alive. Each branch checks the reference for null before using it.
     */
    public static class MyHandler extends Handler {
        public WeakReference<IntelligentBrushActivity> weakReference;

        public MyHandler(IntelligentBrushActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            super.handleMessage(msg);
            if (msg.what == 0x111) {

                if (weakReference.get() != null && weakReference.get().progressBar != null) {
                    // Reads index when the message is handled, not when it was sent. A message
                    // posted at 55 may therefore show 57 if the worker has moved on.
                    weakReference.get().mProgressStaus = weakReference.get().index;
                    weakReference.get().progressBar.setProgress(weakReference.get().mProgressStaus);
                }

            }
            if (msg.what == FINISHED_ACTIVITY) {
                // isFinishing keeps a screen that is already closing from logging the event and
                // starting the next activity.
                if (weakReference.get() != null && !weakReference.get().isFinishing()) {
                    BuriedPointStatistics.executeWithSubId(weakReference.get(), "10073", "主页打卡页");
                    weakReference.get().startActivity(IntelligentBrushingActivity.newIntent(weakReference.get(), ApplicationEx.getInstance().getUid(), SharePreferencesUtils.getSub_id(weakReference.get())));
                    weakReference.get().finish();
                }
            }
        }
    }


   @Override
    protected BasePresenter getPresenter() {
        return null;
    }




    //耗时工作线程
    public int doWork() {
        // Writes one value at the current step and advances index. The caller's loop test then
        // reads the new index.
        randData[index++] = (int) (Math.random() * 1);
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // The sleep exception clears the interrupt flag, so it is set again here. The loop's
            // isInterrupted() check then sees it and stops.
            Thread.currentThread().interrupt();
        }
        return index;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (thread != null) {
            // Stops the worker at its next check. Any message it has already posted is dropped by
            // the removal below.
            thread.interrupt();
        }

        System.gc();

        mHandler.removeMessages(0x111);
        // A null token removes every pending message and callback, including a queued finish
        // message.
        mHandler.removeCallbacksAndMessages(null);

    }
}
