/*
 * Abstract presenter for the phone-binding and phone-login screens that holds the view given to
 * the constructor. Its four request methods do nothing here, so a subclass runs only the flows it
 * overrides.
 */
package com.dranemex.newtiku.old.login;

import android.content.Context;

import com.dranemex.newtiku.entity.ThirdLoginData;
import com.dranemex.newtiku.mvpbase.base.BasePresenterAdapter;

public abstract class BindMobilePresenter extends BasePresenterAdapter<IBindMobileView> {

    public BindMobilePresenter(Context context, IBindMobileView iBindMobileView) {
        super(context, iBindMobileView);
    }

    public void sendCode(String phone, String uid) {}

    public void bindPhone(String phone, String code, String uid) {}

    public void sendCodeNew(String phone, String uid) {}

    public void bindPhoneNew(ThirdLoginData thirdLoginData, String phone, String code) {}
}
