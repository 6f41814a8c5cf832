/*
 * The presenter loads a practice list or a wrong-question list by id and type, or a repeat list
 * with an extra type id. The view gets practice lists and wrong-question lists through separate
 * callbacks.
 */
package com.dranemex.newtiku.mvp.contract;

import com.dranemex.newtiku.entity.StartPracticeEntity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.mvpbase.base.IBaseView;

/**
 * 开始答题
 */

public interface StartPracticeContract {

    interface View extends IBaseView {
        void returnStartParcticeList(StartPracticeEntity.ResultBean list);
        void returnWrongQuestionsList(StartPracticeEntity.ResultBean list);
    }

    interface Presenter extends BasePresenter {
        void getStartParcticeList(String id,int type);
        void getWrongQuestionsList(String id,int type);
        void getOnceMoreList(String id, int type, int typeId);
    }

}
