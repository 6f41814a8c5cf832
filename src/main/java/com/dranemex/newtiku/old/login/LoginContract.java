/*
 * Declares the view callbacks that the login screen adds to IBaseView.
 */
package com.dranemex.newtiku.old.login;

import com.dranemex.newtiku.mvpbase.base.IBaseView;

public interface LoginContract {

    interface View extends IBaseView {

        void onLoginSuccess();
        void logout();
        void initInfo();
    }
}
