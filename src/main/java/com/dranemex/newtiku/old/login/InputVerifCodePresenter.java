/*
 * Presenter calls made by the code-entry screen: a data load, then four code requests taking a
 * flag, the entered code and a message, three also a uid.
 */
package com.dranemex.newtiku.old.login;

import com.dranemex.newtiku.mvpbase.base.BasePresenter;

public interface InputVerifCodePresenter extends BasePresenter {

    void initData();

    void phoneCertification(int flag,String uid,String mCode, String message);

    void reGetVerificationCodeByPhone(int flag,String uid,String mCode, String message);

    void reGetVerificationCodeByEmail(int flag,String uid,String mCode, String message);

    void autoLoginFromPhone(int flag,String mCode, String message);

}
