/*
 * Contract for the specialty choice in registration: the presenter loads data, takes a two-level
 * specialty by id and name, and reports steps, while the view receives a success flag and a
 * message.
 */
package com.dranemex.newtiku.old.login;

import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.mvpbase.base.IBaseView;

public interface RegisterSpecialtySelectContract {
    interface Presenter extends BasePresenter {
        void loadData();
        void specialtySelect(String level1Id, String level1Name, String level2Id, String level2Name);
        void registerReport(int stepId, String errNo, String returnStatus);
    }

    interface View extends IBaseView {
        void returnMessageData(boolean boo, String msg);
    }
}
