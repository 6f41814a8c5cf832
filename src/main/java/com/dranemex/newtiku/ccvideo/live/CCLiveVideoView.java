package com.dranemex.newtiku.ccvideo.live;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 直播画面: 一块 TextureView, 登录直播间 (DWLive) 后由 CCLiveActivity 放进视频区域.
 * 画面可用时回调 hideLoading(true); setIsfull 在横屏全屏时铺满父布局, 竖屏时按宽度 16:9.
 * 用 Builder 创建: new Builder().with(activity).setOnCCLiveViewListener(l).onCreate().
 */
public class CCLiveVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {

    private final TextureView textureView;
    private OnCCLiveViewListener listener;

    public interface OnCCLiveViewListener {
        void onOrientationLoadSuccess(int orientation);

        void hideLoading(boolean status);
    }

    private CCLiveVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setKeepScreenOn(true);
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
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return view;
        }
    }

    /**
     * 全屏时铺满父布局; 否则宽度铺满, 高度为宽度的 9/16.
     */
    public void setIsfull(boolean isFull) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            return;
        }
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = isFull ? ViewGroup.LayoutParams.MATCH_PARENT : getWidth() * 9 / 16;
        setLayoutParams(params);
    }

    public void onResume() {
        setKeepScreenOn(true);
    }

    public void onPause() {
        setKeepScreenOn(false);
    }

    public void onDestroy() {
        listener = null;
        setKeepScreenOn(false);
        removeAllViews();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (listener != null) {
            listener.hideLoading(true);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
