/*
 * Feeds the listener-dialog reply into CCVideoActivity: when the reply has a result whose is_pop
 * equals "1", the activity builds its dialog from that result through initListenerDialog. Any
 * other reply, a failure, or an exception thrown while handling it leaves the activity untouched;
 * exceptions are only logged.
 */
package com.dranemex.newtiku.module_video.view.cc.video;

import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.live.LiveListenerDialogBean;
import com.dranemex.newtiku.network.util.LogUtil;

class LiveListenerCallBack implements OkHttpCallBack<LiveListenerDialogBean> {
    final CCVideoActivity activity;

    LiveListenerCallBack(CCVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LiveListenerDialogBean liveListenerDialogBean) {
        try {
            if (liveListenerDialogBean != null && liveListenerDialogBean.getResult() != null) {
                if (liveListenerDialogBean.getResult() != null && "1".equals(liveListenerDialogBean.getResult().getIs_pop())) {
                    activity.initListenerDialog(liveListenerDialogBean.getResult());
                }
            }
        } catch (Exception e) {
            LogUtil.e("处理监听回调失败: " + e.getMessage());
        }
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {

    }
}
