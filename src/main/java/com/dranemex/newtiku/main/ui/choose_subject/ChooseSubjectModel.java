/*
 * Runs the screen's two requests on the shared Retrofit API service. Each call subscribes on the
 * IO scheduler, delivers on the Android main thread, passes through RxTransformer, and adapts the
 * three-argument ApiCallBack to the caller's two-argument OkHttpCallBack, dropping errbody.
 * Failures are also reported through AppInfoUtil.doUpError, tagged with the request name.
 */
package com.dranemex.newtiku.main.ui.choose_subject;

import com.dranemex.newtiku.common.utils.AppInfoUtil;
import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.network.ApiCallBack;
import com.dranemex.newtiku.network.RetrofitUtil;
import com.dranemex.newtiku.network.RxTransformer;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.BaseBeanNew;
import com.dranemex.newtiku.network.bean.main.CombinationCategoryBean;
import com.dranemex.newtiku.network.bean.main.StudyLevelConfigBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class ChooseSubjectModel extends BaseModel implements IChooseSubjectContractView.IModel {
    @Override
    public void getConfig(OkHttpCallBack<BaseBeanNew<List<CombinationCategoryBean>>> callBack) {
        // subscribeOn moves the request off the main thread and observeOn brings results back to
        // it, so callers can update views directly in the callbacks.
        RetrofitUtil.getInstance().getApiService().getCombinationCategoryAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTransformer.transformer())
                .subscribe(new ApiCallBack<BaseBeanNew<List<CombinationCategoryBean>>>() {
                    @Override
                    public void onSuccess(BaseBeanNew<List<CombinationCategoryBean>> listBaseBeanNew) {
                        callBack.onSuccess(listBaseBeanNew);
                    }

                    @Override
                    public void onFail(int errno, String errmsg, String errbody) {
                        // The caller hears of the failure before the error report is sent; errbody
                        // is not passed on.
                        callBack.onFail(errno, errmsg);
                        AppInfoUtil.getInstance().doUpError(errno, "getCombinationCategoryAll", errmsg);
                    }
                });
    }

    @Override
    public void getStudyLevelConfig(String categoryId, OkHttpCallBack<BaseBeanNew<StudyLevelConfigBean>> callBack) {
        // The id is sent unchanged; the activity filters out null or empty ids before calling.
        RetrofitUtil.getInstance().getApiService().getStudyLevelConfig(categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTransformer.transformer())
                .subscribe(new ApiCallBack<BaseBeanNew<StudyLevelConfigBean>>() {
                    @Override
                    public void onSuccess(BaseBeanNew<StudyLevelConfigBean> result) {
                        callBack.onSuccess(result);
                    }

                    @Override
                    public void onFail(int errno, String errmsg, String errbody) {
                        callBack.onFail(errno, errmsg);
                        AppInfoUtil.getInstance().doUpError(errno, "getStudyLevelConfig", errmsg);
                    }
                });
    }
}
