/*
 * On a successful reply with a non-empty result, stores it as the activity's signEarnCoin, starts
 * the sign dialog's animation, text timer, voice and animation timer, then shows signDialog 200 ms
 * later. Empty results and failures do nothing.
 */
package com.dranemex.newtiku.module_video.view.cc.video;

import android.os.Handler;
import android.text.TextUtils;

import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.OpenBean;

class SignEarnCallBack implements OkHttpCallBack<OpenBean> {
    final CCVideoActivity activity;

    SignEarnCallBack(CCVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OpenBean bean) {
        if (!TextUtils.isEmpty(bean.getResult())) {
            // The result must parse as a decimal int; Integer.parseInt throws otherwise and
            // nothing here catches it.
            activity.signEarnCoin = Integer.parseInt(bean.getResult());
            activity.startSignDialogAnimation();
            //启动文字滚动
            activity.startSignTextTimerTask();
            //启动音频
            activity.playSignVoice();
            //启动动画
            activity.startSignAnimTimerTask();
            //显示dialog
            new Handler().postDelayed(() -> activity.signDialog.show(), 200);
        }
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {

    }
}
