/*
 * The presenter fetches an exercise list by id and type, or by id, type and year for the older
 * variant; both report through the view's single list callback.
 */
package com.dranemex.newtiku.mvp.contract;

import com.dranemex.newtiku.entity.ExamEntity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.mvpbase.base.IBaseView;

/**
 * 试卷
 */

public interface ExamContract {

    interface View extends IBaseView {
        void returnExerciseList(ExamEntity examEntity);
    }

    interface Presenter extends BasePresenter {
        void getExerciseList(String id, int type);
        void getOldExerciseList(String id, int type,String year);
    }

}
