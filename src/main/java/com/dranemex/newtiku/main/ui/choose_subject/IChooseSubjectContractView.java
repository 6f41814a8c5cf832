/*
 * Contract for the category screen: the model and view-model interfaces declare the same two
 * request methods, so the view model delegates each call one-to-one, and the view contract adds
 * nothing to IBaseView.
 */
package com.dranemex.newtiku.main.ui.choose_subject;

import com.dranemex.newtiku.library_base.mvvm.base_view.IBaseView;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.BaseBeanNew;
import com.dranemex.newtiku.network.bean.main.CombinationCategoryBean;
import com.dranemex.newtiku.network.bean.main.StudyLevelConfigBean;

import java.util.List;

public interface IChooseSubjectContractView {
    interface IModel {
        void getConfig(OkHttpCallBack<BaseBeanNew<List<CombinationCategoryBean>>> itemCallBack);

        void getStudyLevelConfig(String categoryId, OkHttpCallBack<BaseBeanNew<StudyLevelConfigBean>> itemCallBack);
    }

    interface IView extends IBaseView {

    }

    interface IViewModel {
        void getConfig(OkHttpCallBack<BaseBeanNew<List<CombinationCategoryBean>>> itemCallBack);

        void getStudyLevelConfig(String categoryId, OkHttpCallBack<BaseBeanNew<StudyLevelConfigBean>> itemCallBack);
    }
}
