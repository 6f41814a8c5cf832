/*
 * Loads the play information for one portrait video and reports the outcome to the screen.
 * getPlayVideoInfo splits the incoming play parameter string into a map and asks
 * PortraitCCViewModel for the video. On success it stores the page data and its info, and a
 * non-null info fires mUi.loadingOk, which the activity watches to build the player. A failed
 * request, unparsable parameters or a missing info show a message or empty state and close the
 * screen. Closing and opening the exercise are exposed as BindingCommand fields.
 */
package com.dranemex.newtiku.module_video.view.cc.video.portrait;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.orhanobut.logger.Logger;
import com.dranemex.newtiku.library_base.binding.command.BindingCommand;
import com.dranemex.newtiku.library_base.bus.event.SingleLiveEvent;
import com.dranemex.newtiku.library_base.mvvm.view_model.BaseViewModel;
import com.dranemex.newtiku.module_js.view.sms.OpenWebViewActivity;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.js.OpenParamsBean;
import com.dranemex.newtiku.network.bean.video.PlayVideoInfo;
import com.dranemex.newtiku.network.util.SplitUrlParamUtil;

import java.util.HashMap;
import java.util.Map;

public class PortraitCCVideoViewModel extends BaseViewModel<PortraitCCViewModel> {
    public ObservableField<PlayVideoInfo.ResultBean.InfoBean> mVideoInfo = new ObservableField<>();
    public UIChangeObservable mUi = new UIChangeObservable();
    public ObservableField<PlayVideoInfo.ResultBean> mPageData = new ObservableField<>();
    public ObservableField<String> lessonId = new ObservableField<>();
    /**
     * Holds the parsed query parameters of the last request; it is replaced on every
     * getPlayVideoInfo call that gets past the empty check.
     */
    public Map<String,String> param=new HashMap<>();

    public PortraitCCVideoViewModel(Application application, PortraitCCViewModel model) {
        super(application, model);

    }



    public BindingCommand<String> closeClick=new BindingCommand<>(s -> finish());
    /**
     * Opens the exercise page in a web view, using the exercise URL from the page data stored by
     * the last successful load.
     */
    public BindingCommand<String> clickExercise=new BindingCommand<>(s -> {
        //去做题
        OpenParamsBean openParamsBean=new OpenParamsBean();
        openParamsBean.setUrl(mPageData.get().getExercise_url());
        OpenWebViewActivity.open(mContext,openParamsBean);

    });



    public void getPlayVideoInfo(String playParams) {
        // An empty or null parameter string returns at once, with no request, message or close.
        if (TextUtils.isEmpty(playParams)) {
            return;
        }
        param = SplitUrlParamUtil.urlSplit(playParams);
        if(param!=null){
            model.getPlayVideoInfo(param,new OkHttpCallBack<PlayVideoInfo.ResultBean>() {
                @Override
                public void onSuccess(PlayVideoInfo.ResultBean bean) {
                    try {
                        // A null bean is ignored: no content state, event or close follows.
                        if (bean != null) {
                            showContent();
                            mPageData.set(bean);
                            mVideoInfo.set(bean.getInfo());

                            // Checks the loaded info. A null info shows the empty state and
                            // closes the screen.
                            if (mVideoInfo.get() != null) {

                                mUi.loadingOk.setValue(true);

                            } else {
                                showEmpty("暂无视频信息");
                                finish();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void onFail(int code, String message) {
                    if (!TextUtils.isEmpty(message)) {
                        // A non-empty message is toasted unless the code is 9999, and an empty one
                        // falls back to a fixed notice. Either way hasNotNextVideo fires and the
                        // screen closes.
                        if (code != 9999) {
                            showToast(message);//toast api接口定义的msg
                        }
                    } else {
                        showToast("暂无视频信息");
                    }
                    Logger.v(code+"-----"+message);

                    mUi.hasNotNextVideo.setValue(true);
                    finish();
                }
            });
        }else{
            mUi.hasNotNextVideo.setValue(true);//传过来的参数没有解析出来的时候
            showEmpty("暂无视频信息");
            finish();

        }


    }

    //封装一个界面发生改变的观察者
    public static class UIChangeObservable {
        //视频信息加载完成的时候通知
        public SingleLiveEvent<Boolean> loadingOk = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> hasNotNextVideo = new SingleLiveEvent<>();

    }
}
