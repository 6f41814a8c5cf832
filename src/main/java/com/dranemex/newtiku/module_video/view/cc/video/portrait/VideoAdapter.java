/*
 * Pager adapter that creates one CCVideoView2 per VideoParams item, adds it to the row's container
 * and starts paid playback. The key, user id and video id arrive encrypted and are decrypted with
 * AESUtils under one fixed key string. An auth code is assembled from the decrypted video id,
 * payer name and check code. Every created view is kept in a map, so the activity can switch play
 * status on page change and destroy them all.
 */
package com.dranemex.newtiku.module_video.view.cc.video.portrait;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.util.AESUtils;
import com.dranemex.newtiku.module_video.view.cc.view.CCVideoView2;
import com.dranemex.newtiku.module_video.view.cc.view.bean.VideoParams;

import java.util.HashMap;

public class VideoAdapter extends BaseQuickAdapter<VideoParams, BaseViewHolder> {

    private Activity mContext;

    public VideoAdapter(Activity context) {
        super(R.layout.item_video_view);
        mContext = context;
    }

    // 存放所有的ccView对象的集合
    private final HashMap<String, CCVideoView2> map = new HashMap<String, CCVideoView2>();

    public HashMap<String, CCVideoView2> getCCView() {
        return map;
    }

    /**
     * Every callback is empty, so play state, errors and taps raised by the views trigger nothing
     * here.
     */
    private CCVideoView2.OnCCViewListener listener = new CCVideoView2.OnCCViewListener() {
        @Override
        public void payStatus(int status) {

        }

        @Override
        public void onNext() {

        }

        @Override
        public void onCompletion() {

        }

        @Override
        public void onSingleTap() {

        }

        @Override
        public void onButtonsVisibility(boolean isShow) {

        }

        @Override
        public void playError() {

        }

        @Override
        public void tryPlay() {

        }

        @Override
        public void doShare() {

        }

        @Override
        public void doCollect() {

        }

    };

    @Override
    protected void convert(BaseViewHolder holder, VideoParams item) {
        RelativeLayout container = holder.findView(R.id.video_container);
        CCVideoView2 ccVideo = new CCVideoView2.Builder()
                .with(mContext)
                .setActivity(mContext)
                .setOnCCViewListenr(listener)
                .setCurrentPlayPart(item)
                .onCreate();
        container.addView(ccVideo);

        String authCode=buildAuthCode(item.getCc_id(),item.getPayer_name(),item.getCheck_code());
        //key uid vid authcode 通用

        ccVideo.startPayVideo(AESUtils.decrypt("U1MjU1M0FDOUZ.Qz", item.getCc_key()), AESUtils.decrypt("U1MjU1M0FDOUZ.Qz", item.getCc_uid()), AESUtils.decrypt("U1MjU1M0FDOUZ.Qz", item.getCc_id()), authCode);
        // The key is cc_id plus the layout position, the same form the activity builds for the
        // selected page.
        map.put(item.getCc_id()+holder.getLayoutPosition(), ccVideo);

    }

    /**
     * With decrypted values v, p and c, the result is "videoid=v&payer_name=p&check_code=c". The
     * values are inserted as they are, without URL encoding.
     */
    private String buildAuthCode(String cc_id, String payerName, String checkCode) {
        String authCode = String.format("videoid=%s&payer_name=%s&check_code=%s",
                AESUtils.decrypt("U1MjU1M0FDOUZ.Qz",cc_id), AESUtils.decrypt("U1MjU1M0FDOUZ.Qz",payerName), AESUtils.decrypt("U1MjU1M0FDOUZ.Qz",checkCode));
        return authCode;
    }


}
