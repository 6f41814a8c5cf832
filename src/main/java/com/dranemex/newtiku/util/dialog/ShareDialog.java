/*
 * Bottom sheet that shows share targets as equal-width icon buttons and sends the ShareEntity
 * content to the chosen platform through the Share helper. The create factory stores the entity
 * and the listener, layout can replace the button order, and show rebuilds the row before each
 * display. A tap calls the matching Share method with this dialog as the platform callback, then
 * dismisses. The platform's result comes back to this dialog, which passes it to the
 * OnShareListener by platform name.
 */
package com.dranemex.newtiku.util.dialog;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.ShareEntity;
import com.dranemex.newtiku.util.DensityUtil;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.util.share.Share;
import com.dranemex.newtiku.util.share.WeChatType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

/**
 * <p/>
 * 底部的分享弹框,用于实现单独的客户分享功能,分享接口需要自己实现
 */

public class ShareDialog extends BottomSheetDialog implements PlatformActionListener {

    /**
     * Source-retained lint constraint on share-type ints covering WX, QQ, QZONE and WB; it has no
     * runtime effect.
     */
    @IntDef({WX, QQ, QZONE, WB})
    @Retention(RetentionPolicy.SOURCE)
    @interface ShareType {
    }

    /**
     * Button order used when layout() is never called: WeChat, the CIRLE entry, QQ, QZONE, WB.
     */
    private int[] defaultLayoutTypes = {WX, CIRLE, QQ, QZONE, WB};
    /**
     * titles and icons are indexed by the type constant, not by display position, so index 4
     * (CIRLE) holds the last entry; a new type needs an entry at its constant's index in both
     * arrays.
     */
    private String[] titles = {"微信", "QQ", "空间", "微博","朋友圈"};
    private int[] icons = {R.drawable.ic_share_wechat, R.drawable.ic_share_qq, R.drawable.ic_share_qzone, R.drawable.ic_share_weibo, R.drawable.ic_share_wechat_timeline};
    private int[] layoutTypes = defaultLayoutTypes;
    public static final int WX = 0;
    public static final int QQ = 1;
    public static final int QZONE = 2;
    public static final int WB = 3;
    public static final int CIRLE = 4;

    private LinearLayout mLayoutMenu;
    private OnShareListener mShareListener;

    private ShareEntity mShareEntity;


    /**
     * Private, so dialogs come from create(); only the menu container and cancel button are wired
     * here, and share buttons are added in show().
     */
    private ShareDialog(@NonNull Context context) {
        super(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_share_bottom, null);
        setContentView(layout);
        initView(layout);
    }


    /**
     * A null listener or entity is tolerated: each listener call is null-checked, and onShare
     * reports a null entity through onError.
     */
    public static ShareDialog create(Context context, ShareEntity shareEntity, OnShareListener listener) {
        ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.setShareListener(listener);
        shareDialog.setShareData(shareEntity);
        return shareDialog;
    }

    private void initView(View layout) {
        mLayoutMenu = (LinearLayout) layout.findViewById(R.id.layout_menu);
        layout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != mShareListener) {
                    mShareListener.onCancel();
                }

            }
        });
    }

    private void setShareListener(OnShareListener listener) {
        this.mShareListener = listener;
    }

    private void setShareData(ShareEntity shareEntity) {
        this.mShareEntity = shareEntity;
    }

    /**
     * Null or empty arrays are ignored and the previous order is kept; a new order takes effect at
     * the next show(), where the buttons are built.
     */
    public ShareDialog layout(@ShareType int[] layouts) {
        if (layouts != null && layouts.length > 0) {
            this.layoutTypes = layouts;
        }
        return this;
    }

    @Override
    public void show() {
        createShareView();
        super.show();
    }


    private void createShareView() {
        // Clearing first stops a second show() from appending a duplicate set of buttons.
        mLayoutMenu.removeAllViews();

        // Zero width with weight 1 splits the row evenly, e.g. five types give each button a
        // fifth.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        param.weight = 1;

        for (int layoutType : layoutTypes) {
            addView(layoutType, param);
        }

    }

    private void addView(final int layoutType, LinearLayout.LayoutParams param) {
        // Read as each button is built, so a changed stored value only affects the next show().
        final String  promotion_key = SharePreferencesUtils.getString(getContext(),"promotion_key","");
        Log.i("邀请jiag",promotion_key);
        TextView textView = new TextView(getContext());
        try {
            // A type outside 0–4 throws here before the view is added, so the catch below only
            // logs it and that type gets no button.
            String title = titles[layoutType];
            int icon = icons[layoutType];

            textView.setText(title);
            textView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            textView.setPadding(0, DensityUtil.dip2px(getContext(), 24), 0, 0); //参1 左 参2 上 参3 右 参4 下
            textView.setTextSize(14);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.fontColor333));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            textView.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 8));
            mLayoutMenu.addView(textView, param);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the stored key equals "1", every button, whatever its type, shares to
                    // WeChat through onWXShare.
                    if("1".equals(promotion_key)){
                        onWXShare();
                    }else {
                        onShare(layoutType);
                    }
                    // Dismissed right after the share call starts, in every branch, including an
                    // unknown type that shares nothing.
                    dismiss();
                }
            });
        }catch (Exception ignored){
            ignored.printStackTrace();
        }


    }

    private void onWXShare(){
        // Entity type 0 shares a URL page and any other value a local image; onShare uses the same
        // rule.
        WeChatType shareType = mShareEntity.getType() == 0 ? WeChatType.URL_PAGE : WeChatType.LOCAL_IMAGE;
        Log.i("微信分享", "initShareContent: "+mShareEntity.getType());
        Share.WeChatShare(getContext(), shareType, mShareEntity.getTitle(), mShareEntity.getText(), mShareEntity.getImagePath(), mShareEntity.getImageUrl(), mShareEntity.getBitmap(), mShareEntity.getFilePath(), mShareEntity.getShareUrl(), this);

    }

    private void onShare(@ShareType int shareType) {
        // A missing entity is reported as an error with an empty platform name.
        if (null == mShareEntity) {
            if (null != mShareListener) {
                mShareListener.onError("", new NullPointerException("The ShareEntity can not be null!"));
            }
            return;
        }

        switch (shareType) {
            case WX:
                WeChatType shareType2 = mShareEntity.getType() == 0 ? WeChatType.URL_PAGE : WeChatType.LOCAL_IMAGE;
                Share.WeChatShare(getContext(), shareType2, mShareEntity.getTitle(), mShareEntity.getText(), mShareEntity.getImagePath(), mShareEntity.getImageUrl(), mShareEntity.getBitmap(), mShareEntity.getFilePath(), mShareEntity.getShareUrl(), this);
                break;

            case CIRLE:
                WeChatType shareCircle = mShareEntity.getType() == 0 ? WeChatType.URL_PAGE : WeChatType.LOCAL_IMAGE;
                Share.WeChatMomentShare(getContext(), shareCircle, mShareEntity.getTitle(), mShareEntity.getText(), mShareEntity.getImagePath(), mShareEntity.getImageUrl(), mShareEntity.getBitmap(), mShareEntity.getFilePath(), mShareEntity.getShareUrl(), this);
                break;

            case QQ:
                // QQ and Weibo get code 1 for entity type 0 and 2 otherwise; QZONE below gets 4
                // for type 0 and 2 otherwise.
                int type1 = mShareEntity.getType() == 0 ? 1 : 2;
                Share.QQShare(getContext(), type1, mShareEntity.getTitle(), mShareEntity.getText(), mShareEntity.getShareUrl(), mShareEntity.getFilePath(), mShareEntity.getImageUrl(), this);
                break;

            case QZONE:
                int type2 = mShareEntity.getType() == 0 ? 4 : 2;
                Share.QQzone(getContext(), type2, mShareEntity.getTitle(), mShareEntity.getText(), mShareEntity.getShareUrl(), mShareEntity.getFilePath(), mShareEntity.getImageUrl(), this);
                break;

            case WB:
                int type3 = mShareEntity.getType() == 0 ? 1 : 2;
                // Weibo receives one text: the title with the share URL appended, with no
                // separator.
                Share.SinaWeiboShare(getContext(), type3, mShareEntity.getTitle() + mShareEntity.getShareUrl(), mShareEntity.getImagePath(), mShareEntity.getImageUrl(), this);
                break;

            default:
                break;
        }

    }


    //*********************** Share Callback********************************

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Only the platform name is forwarded; the int and the result map are dropped.
        if (null != mShareListener) {
            mShareListener.onComplete(platform.getName());
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (null != mShareListener) {
            mShareListener.onError(platform.getName(), throwable);
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Shares onCancel with the cancel button, so the listener cannot tell a closed sheet from
        // a cancelled platform share.
        if (null != mShareListener) {
            mShareListener.onCancel();
        }
    }


    /**
     * platformName is the Platform's getName(), or empty when the entity was null.
     */
    public interface OnShareListener {
        void onComplete(String platformName);

        void onError(String platformName, Throwable throwable);

        void onCancel();
    }
}
