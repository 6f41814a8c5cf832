/*
 * Pairs a presenter that requests chat history from a message id with a view that receives the
 * resulting history entity.
 */
package com.dranemex.newtiku.mvp.contract;

import com.dranemex.newtiku.entity.ChatHistoryEntity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.mvpbase.base.IBaseView;

public interface ChatContract {

    interface View extends IBaseView{
        void returnHistory(ChatHistoryEntity chatHistoryEntity);
    }

    interface Presenter extends BasePresenter{
        void getHistory(String msgID);
    }

}
