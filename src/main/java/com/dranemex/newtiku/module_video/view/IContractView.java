/*
 * Holds the video module's contract types. ICCModel is the request set a playback screen's model
 * provides: play info, Q&A list, saving a question, watchVideoListener, getFzbScore and collecting
 * a lesson by id. Each method hands its outcome to the OkHttpCallBack it receives, typed to a
 * result bean or OpenBean.
 */
package com.dranemex.newtiku.module_video.view;

import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.OpenBean;
import com.dranemex.newtiku.network.bean.live.LiveListenerDialogBean;
import com.dranemex.newtiku.network.bean.video.PlayVideoInfo;
import com.dranemex.newtiku.network.bean.video.VideoQaListBean;

import java.util.Map;

/**
 * 视频模块的契约
 */
public interface IContractView {

    /**
     * 视频播放页的网络请求
     */
    interface ICCModel {
        void getPlayVideoInfo(Map<String, String> param, OkHttpCallBack<PlayVideoInfo.ResultBean> callBack);

        void getVideoQaList(Map<String, String> param, OkHttpCallBack<VideoQaListBean.ResultBean> callBack);

        void saveQa(Map<String, String> param, OkHttpCallBack<OpenBean> callBack);

        void watchVideoListener(Map<String, String> param, OkHttpCallBack<LiveListenerDialogBean> callBack);

        void getFzbScore(Map<String, String> param, OkHttpCallBack<OpenBean> callBack);

        void collectLesson(String lesson_id, OkHttpCallBack<OpenBean> callBack);
    }
}
