/*
 * The private constructor forces creation through Builder. Builder registers the view and its
 * player with the DWLive singleton and starts playback before any Surface exists. When the
 * TextureView's SurfaceTexture becomes available, a Surface is made and handed to the player, and
 * it is withdrawn and released when the texture is destroyed. Status callbacks reach the listener
 * only until onDestroy clears it. DWLive is a process-wide singleton, so the pause, resume and
 * destroy calls act on the shared live session, not only on this view.
 */
package com.dranemex.newtiku.ccvideo.live;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.DWLivePlayer;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;

/**
 * 直播画面: 一块 TextureView 和直播间的播放器 (DWLivePlayer), 登录直播间 (DWLive) 后由 CCLiveActivity 放进视频区域.
 * onCreate 把播放器交给已登录的直播间并开始播放, 画面可用时把 Surface 交给播放器;
 * 直播间开播时回调 hideLoading(true) 和画面方向 onOrientationLoadSuccess, 未开播时 hideLoading(false).
 * onPause 停止播放, onResume 继续播放, onDestroy 离开直播间. setIsfull 在横屏全屏时铺满父布局, 竖屏时按宽度 16:9.
 * 用 Builder 创建: new Builder().with(activity).setOnCCLiveViewListener(l).onCreate().
 */
public class CCLiveVideoView extends FrameLayout implements TextureView.SurfaceTextureListener, DWLiveListener {

    private final TextureView textureView;
    private final DWLivePlayer player;
    /**
     * The Surface is kept so it can be released when the texture goes away.
     */
    private Surface surface;
    private OnCCLiveViewListener listener;

    public interface OnCCLiveViewListener {
        void onOrientationLoadSuccess(int orientation);

        void hideLoading(boolean status);
    }

    private CCLiveVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        // This keeps the screen awake while the live view is showing; onPause and onDestroy turn
        // it off.
        setKeepScreenOn(true);
        player = new DWLivePlayer(context);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static class Builder {
        private Activity activity;
        private OnCCLiveViewListener listener;

        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setOnCCLiveViewListener(OnCCLiveViewListener listener) {
            this.listener = listener;
            return this;
        }

        public CCLiveVideoView onCreate() {
            CCLiveVideoView view = new CCLiveVideoView(activity);
            view.listener = listener;
            // The height starts as WRAP_CONTENT; setIsfull later sets a fixed 16:9 height or full
            // height.
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // This passes the view, which implements DWLiveListener, together with its own player
            // to the shared DWLive instance.
            DWLive.getInstance().setDWLivePlayParams(view, activity, view.player);
            // Playback starts before the texture is ready; onSurfaceTextureAvailable supplies the
            // Surface later.
            DWLive.getInstance().startPlay();
            return view;
        }
    }

    /**
     * 全屏时铺满父布局; 否则宽度铺满, 高度为宽度的 9/16.
     */
    public void setIsfull(boolean isFull) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Without layout params the call returns without changing anything.
        if (params == null) {
            return;
        }
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // This uses the current laid-out width: 1080 gives 9720 / 16 = 607 after integer division,
        // and before layout a width of 0 gives height 0.
        params.height = isFull ? ViewGroup.LayoutParams.MATCH_PARENT : getWidth() * 9 / 16;
        setLayoutParams(params);
    }

    public void onResume() {
        setKeepScreenOn(true);
        DWLive.getInstance().startPlay();
    }

    public void onPause() {
        setKeepScreenOn(false);
        DWLive.getInstance().stop();
    }

    public void onDestroy() {
        // The listener is cleared first, so status callbacks that arrive during teardown are
        // ignored by onLiveStatus.
        listener = null;
        setKeepScreenOn(false);
        DWLive.getInstance().onDestroy();
        removeAllViews();
    }

    @Override
    public void onLiveStatus(DWLive.PlayStatus status) {
        if (listener == null) {
            return;
        }
        // The orientation is reported only when status is PLAYING. Width >= height gives
        // landscape, so a square video, or 0x0 when the size is unknown, counts as landscape.
        boolean playing = status == DWLive.PlayStatus.PLAYING;
        if (playing) {
            listener.onOrientationLoadSuccess(player.getVideoWidth() >= player.getVideoHeight()
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // hideLoading is called on every status change; it is true only while playing.
        listener.hideLoading(playing);
    }

    /** 停播后直播间随即报告未开播 (onLiveStatus). */
    @Override
    public void onStreamEnd(boolean isNormal) {
    }

    /** 直播间聊天由 CCLiveActivity 的 socket 收发, 这里不显示. */
    @Override
    public void onPublicChatMessage(ChatMessage msg) {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        player.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The player is detached before the Surface is released, so it does not draw into a
        // released Surface.
        player.setSurface(null);
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true tells TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
