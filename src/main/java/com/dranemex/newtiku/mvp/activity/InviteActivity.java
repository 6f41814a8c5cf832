/*
 * Shows the invite reward page and lets the user share a poster image to WeChat chats or Moments.
 * initData asks the presenter for invite info, and returnQRCode stores a QR image URL. Tapping
 * invite opens a full-screen dialog with the user's name, avatar and QR code; once the QR image
 * has loaded, the poster layout is drawn into mPosterBitmap. Sharing is refused with a toast until
 * that bitmap exists. The activity receives share results as a PlatformActionListener and closes
 * the dialog on each outcome.
 */
package com.dranemex.newtiku.mvp.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvp.presenter.impl.InvitePresenterImpl;
import com.dranemex.newtiku.mvpbase.base.BaseMvpActivity;
import com.dranemex.newtiku.common.views.dialog.AlertDialog;
import com.dranemex.newtiku.util.http.LoaderListener;
import com.dranemex.newtiku.util.http.ZLImageLoader;
import com.dranemex.newtiku.util.share.Share;
import com.dranemex.newtiku.util.share.WeChatType;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.library_base.view.CircleImageView;

import java.util.HashMap;

public class InviteActivity extends BaseMvpActivity<InvitePresenterImpl> implements View.OnClickListener, PlatformActionListener {

    private Bitmap mPosterBitmap;
    private AlertDialog mShareDialog;
    private String mQrCodeUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    protected void initData() {
        setTitle("邀请奖励");
        mPresenter.getInviteInfo();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected InvitePresenterImpl getPresenter() {
        return new InvitePresenterImpl(this, this);
    }

    @OnClick(R.id.tv_invite)
    public void onClickInvite() {
        // Cleared so that a poster from an earlier dialog cannot be shared before the new one has
        // been drawn.
        mPosterBitmap = null;
        mShareDialog = new AlertDialog.Builder(getContext())
                .setContentView(R.layout.dialog_invite)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setText(R.id.tv_share_name, ApplicationEx.getInstance().getUserName())
                .setOnClickLisenter(R.id.share_rootView, this)
                .setOnClickLisenter(R.id.tv_share_cancel, this)
                .setOnClickLisenter(R.id.tv_share_wechat, this)
                .setOnClickLisenter(R.id.tv_share_wechat_timeline, this)
                .show();
        // This must run after show(), because it looks up its views through mShareDialog.
        initDialogView();
    }

    private void initDialogView() {
        CircleImageView ivAvatar = (CircleImageView) mShareDialog.getView(R.id.iv_share_avatar);
        ImageView ivQrCode = (ImageView) mShareDialog.getView(R.id.iv_qr_code);
        String avatarUrl = ApplicationEx.getInstance().getUserInfo().getPersonHeader().getAvatar();
        ZLImageLoader.getInstance().displayImage(getContext(), avatarUrl, ivAvatar, ZLImageLoader.getAvatarConfig());
        // If no QR URL has arrived yet, the QR image is not loaded and mPosterBitmap stays null.
        // Both share buttons then only show the "try later" toast until the dialog is opened again
        // after the URL arrives.
        if (!TextUtils.isEmpty(mQrCodeUrl)) {
            ZLImageLoader.getInstance().displayImage(getContext(), mQrCodeUrl, ivQrCode, new LoaderListener() {
                @Override
                public boolean success(Drawable resource) {
                    ViewGroup posterLayout = (ViewGroup) mShareDialog.getView(R.id.layout_poster);
                    // post delays the capture until after the pending layout pass, so the poster
                    // layout has a measured width and height when it is drawn.
                    posterLayout.post(() -> {
                        mPosterBitmap = createBitmap(posterLayout);
                    });
                    return false;
                }

                @Override
                public boolean error(Exception e) {
                    return false;
                }
            });
        }
    }

    private Bitmap createBitmap(ViewGroup posterLayout) {
        try {
            // Bitmap.createBitmap throws when the width or height is 0, for example for a layout
            // that has not been measured; the catch turns that case into a null result.
            Bitmap bitmap = Bitmap.createBitmap(posterLayout.getWidth(), posterLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable bgDrawable = posterLayout.getBackground();
            // A new ARGB_8888 bitmap starts fully transparent, so when there is no background
            // drawable the canvas is filled with white first.
            if (bgDrawable != null)
                bgDrawable.draw(canvas);
            else
                canvas.drawColor(Color.WHITE);
            posterLayout.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            // On failure this returns null.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the dialog's root view and tapping the cancel button both close the dialog.
            case R.id.share_rootView:
            case R.id.tv_share_cancel:
                if (mShareDialog != null) {
                    mShareDialog.dismiss();
                }
                break;
            case R.id.tv_share_wechat:
                weChatShare();
                break;
            case R.id.tv_share_wechat_timeline:
                timeLineShare();
                break;
        }
    }

    private void timeLineShare() {
        // The statistics event is recorded before the readiness check, so taps made while the
        // poster is still being generated are counted too.
        BuriedPointStatistics.executeWithSubId(getContext(), "10019", "邀请好友分享");
        if (!preparePosterBitmap()) {
            return;
        }
        Share.WeChatMomentShare(getContext(), WeChatType.BITMAP_IMAGE, "送您一张学习券", null,
                null, null, mPosterBitmap, null, "", InviteActivity.this);
    }

    private void weChatShare() {
        BuriedPointStatistics.executeWithSubId(getContext(), "10019", "邀请好友分享");
        if (!preparePosterBitmap()) {
            return;
        }
        Share.WeChatShare(getContext(), WeChatType.BITMAP_IMAGE, "送您一张学习券", null,
                null, null, mPosterBitmap, null, "", InviteActivity.this);
    }

    /**
     * The first captured bitmap only signals that the poster is ready. The layout is drawn again
     * here so the share uses its current state, and if that redraw returns null, the earlier
     * bitmap is kept and sharing still goes ahead.
     */
    private boolean preparePosterBitmap() {
        if (mPosterBitmap == null) {
            showToast(-1, "海报生成中，请稍后再试");
            return false;
        }
        Bitmap bitmap = createBitmap((ViewGroup) mShareDialog.getView(R.id.layout_poster));
        if (bitmap != null) {
            mPosterBitmap = bitmap;
        }
        return true;
    }

    /**
     * Every share outcome closes the dialog, but only success and error show a toast; a cancel
     * closes it without a message.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        if (mShareDialog != null) {
            mShareDialog.dismiss();
        }
        showToast(ToastUtil.TYPE_SUCCESS, "分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (mShareDialog != null) {
            mShareDialog.dismiss();
        }
        showToast(ToastUtil.TYPE_ERROR, "分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (mShareDialog != null) {
            mShareDialog.dismiss();
        }
    }

    /**
     * Only the stored URL changes; a dialog that is already open is not refreshed, and the new URL
     * is used the next time invite is tapped.
     */
    public void returnQRCode(String qrCodeUrl) {
        mQrCodeUrl = qrCodeUrl;
    }
}
