/*
 * View callbacks for mobile binding: one reports that a code was sent, the other stores the login
 * credentials.
 */
package com.dranemex.newtiku.old.login;

import com.dranemex.newtiku.mvpbase.base.IBaseView;

public interface IBindMobileView extends IBaseView {
    void sendCodeSuccess(String deliver);
    void saveLoginInfo(String verifi_code, String username, String password);
}
