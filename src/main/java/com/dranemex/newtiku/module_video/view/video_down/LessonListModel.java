/*
 * Wraps three requests on the shared Retrofit service: the lesson's schedules, one schedule's
 * videos, and one video's download data. Each has the same shape. It applies the common Rx
 * transformer, and on success it passes on only the unwrapped result. On failure it first tells
 * the caller and then reports the error under the request's name.
 */
package com.dranemex.newtiku.module_video.view.video_down;

import com.dranemex.newtiku.common.utils.AppInfoUtil;
import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.network.ApiCallBack;
import com.dranemex.newtiku.network.RetrofitUtil;
import com.dranemex.newtiku.network.RxTransformer;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.video.CCVideoDownFileBean;
import com.dranemex.newtiku.network.bean.video.LessonListBean;
import com.dranemex.newtiku.network.bean.video.LessonVideoDownMsg;
import com.dranemex.newtiku.network.bean.video.LessonVideoListBean;

import java.util.List;
import java.util.Map;

/**
 * 课程视频下载页的接口：课程的课表、课表内的视频、视频的下载参数
 */
public class LessonListModel extends BaseModel {

    public void getLessonVideoList(Map<String, String> param, final OkHttpCallBack<LessonVideoListBean.ResultBean> callBack) {
        RetrofitUtil.getInstance().getApiService().getLessonVideoList(param).compose(RxTransformer.transformer()).subscribe(new ApiCallBack<LessonVideoListBean>() {
            @Override
            public void onSuccess(LessonVideoListBean data) {
                // Only a response with a non-null result reaches the caller; otherwise neither
                // callback runs.
                if (data != null && data.getResult() != null)
                    callBack.onSuccess(data.getResult());
            }

            @Override
            public void onFail(int errorCode, String message, String data) {
                callBack.onFail(errorCode, message);
                // The failure goes to the caller before it is reported, so the screen reacts
                // first.
                AppInfoUtil.getInstance().doUpError(errorCode, "getLessonVideoList", message);
            }
        });
    }

    /**
     * Returns the schedule's videos as CCVideoDownFileBean, the same type the list uses for its
     * headers.
     */
    public void getVideoList(Map<String, String> param, final OkHttpCallBack<List<CCVideoDownFileBean>> callBack) {
        RetrofitUtil.getInstance().getApiService().getVideoList(param).compose(RxTransformer.transformer()).subscribe(new ApiCallBack<LessonListBean>() {
            @Override
            public void onSuccess(LessonListBean data) {
                if (data != null && data.getResult() != null)
                    callBack.onSuccess(data.getResult());
            }

            @Override
            public void onFail(int errorCode, String message, String data) {
                // The report name getVideoList tells this request apart from the other two.
                callBack.onFail(errorCode, message);
                AppInfoUtil.getInstance().doUpError(errorCode, "getVideoList", message);
            }
        });
    }

    /**
     * The result carries the download url, title and total size that LessonListViewModel.download
     * reads.
     */
    public void getVideoDownParams(Map<String, String> param, final OkHttpCallBack<LessonVideoDownMsg.ResultBean> callBack) {
        RetrofitUtil.getInstance().getApiService().getVideoDownParams(param).compose(RxTransformer.transformer()).subscribe(new ApiCallBack<LessonVideoDownMsg>() {
            @Override
            public void onSuccess(LessonVideoDownMsg data) {
                if (data != null && data.getResult() != null)
                    callBack.onSuccess(data.getResult());
            }

            @Override
            public void onFail(int errorCode, String message, String data) {
                callBack.onFail(errorCode, message);
                AppInfoUtil.getInstance().doUpError(errorCode, "getVideoDownParams", message);
            }
        });
    }
}
