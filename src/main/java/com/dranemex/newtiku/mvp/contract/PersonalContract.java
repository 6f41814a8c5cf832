/*
 * The presenter requests personal info with no arguments, and the view receives it as one
 * PersonalEntity.
 */
package com.dranemex.newtiku.mvp.contract;

import com.dranemex.newtiku.entity.PersonalEntity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.mvpbase.base.IBaseView;

/**
 * 个人中心
 */

public interface PersonalContract {

    interface View extends IBaseView {
        void returnPersonalInfo(PersonalEntity info);
    }

    interface Presenter extends BasePresenter {
        void getPersonalInfo();
    }

}
