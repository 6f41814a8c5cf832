/*
 * Passes the screen's two requests from the activity to ChooseSubjectModel and hands success and
 * failure back unchanged, and turns retry clicks into either closing the screen or a refresh
 * event. The activity observes mUi.refresh and answers it with a loading view and a new getData.
 */
package com.dranemex.newtiku.main.ui.choose_subject;

import android.app.Application;

import com.dranemex.newtiku.library_base.bus.event.SingleLiveEvent;
import com.dranemex.newtiku.library_base.mvvm.view_model.BaseViewModel;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.BaseBeanNew;
import com.dranemex.newtiku.network.bean.main.CombinationCategoryBean;
import com.dranemex.newtiku.network.bean.main.StudyLevelConfigBean;

import java.util.List;

public class ChooseSubjectViewModel extends BaseViewModel<ChooseSubjectModel> implements IChooseSubjectContractView.IViewModel {
    public ChooseSubjectViewModel(Application application, ChooseSubjectModel v) {
        super(application, v);
    }

    /**
     * Holds the events the activity observes; one instance per view model.
     */
    public UIChangeObservable mUi = new UIChangeObservable();

    public static class UIChangeObservable {
        public SingleLiveEvent<Boolean> refresh = new SingleLiveEvent<>();
    }

    /**
     * 获取配置
     */
    @Override
    public void getConfig(OkHttpCallBack<BaseBeanNew<List<CombinationCategoryBean>>> callBack) {
        // Each request wraps the caller's callback in a new one that forwards both outcomes as
        // they are.
        model.getConfig(new OkHttpCallBack<BaseBeanNew<List<CombinationCategoryBean>>>() {
            @Override
            public void onSuccess(BaseBeanNew<List<CombinationCategoryBean>> result_list) {
                callBack.onSuccess(result_list);
            }

            @Override
            public void onFail(int errno, String errmsg) {
                callBack.onFail(errno, errmsg);
            }
        });
    }

    @Override
    public void getStudyLevelConfig(String categoryId, OkHttpCallBack<BaseBeanNew<StudyLevelConfigBean>> callBack) {
        model.getStudyLevelConfig(categoryId, new OkHttpCallBack<BaseBeanNew<StudyLevelConfigBean>>() {
            @Override
            public void onSuccess(BaseBeanNew<StudyLevelConfigBean> result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onFail(int errno, String errmsg) {
                callBack.onFail(errno, errmsg);
            }
        });
    }

    @Override
    public void onRetryBtnClick(int pageType) {
        super.onRetryBtnClick(pageType);
        // pageType 1 finishes the screen; any other value posts true to refresh, which makes the
        // activity reload. setValue needs the main thread, where click handlers run.
        if (pageType == 1) {
            finish();
        } else {
            mUi.refresh.setValue(true);
        }
    }
}
