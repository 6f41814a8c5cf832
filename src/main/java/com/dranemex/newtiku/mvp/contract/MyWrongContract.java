/*
 * Works on a single wrong question by its id: the presenter submits an answer or removes it, and
 * the view gets the submit result or a removal notice.
 */
package com.dranemex.newtiku.mvp.contract;

import com.dranemex.newtiku.entity.OneWrongEntity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.mvpbase.base.IBaseView;

/**
 * 错题本
 */

public interface MyWrongContract {

    interface View extends IBaseView {
        //返回一道错题结果
        void returnSubmitResult(OneWrongEntity.Result result);
        //回调移除状态
        void removeWrongSuccess();
    }

    interface Presenter extends BasePresenter {
        //提交答案
        void submitAnswer(String subID);
        //移除错题
        void removeWrong(String subID);
    }

}
