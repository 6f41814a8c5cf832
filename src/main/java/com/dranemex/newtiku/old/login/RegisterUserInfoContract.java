/*
 * Contract for the username and password step: the presenter takes the chosen name, the password
 * and the verified phone number and reports steps, while the view shows a list of other names when
 * the chosen one is taken.
 */
package com.dranemex.newtiku.old.login;

import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.mvpbase.base.IBaseView;

import java.util.ArrayList;

public interface RegisterUserInfoContract {
    interface Presenter extends BasePresenter {
        void nextStep(String username, String pwd, String phoneNum);
        void registerReport(int stepId, String errNo, String returnStatus);
    }

    interface View extends IBaseView {
        void showNameExist(ArrayList<String> arrayList);
    }
}
