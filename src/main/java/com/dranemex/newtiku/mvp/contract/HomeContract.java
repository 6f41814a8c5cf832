/*
 * The presenter loads home details for a group, optionally showing a dialog, logs out of the
 * group, and fetches the latest sign-in info. Each request has its own view callback.
 */
package com.dranemex.newtiku.mvp.contract;

import com.dranemex.newtiku.entity.HomeEntity;
import com.dranemex.newtiku.entity.HomeSignEntity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.mvpbase.base.IBaseView;

/**
 * 班级首页的契约类
 */

public interface HomeContract {

    interface View extends IBaseView {
        void returnHomeDetail(HomeEntity.ResultBean list);
        void logoutSuccess();
        void returnLastSignInfo(HomeSignEntity entity);
    }

    interface Presenter extends BasePresenter {
        void getHomeDetail(String groupId, boolean isShowDialog);
        void logoutGroup();
        void getLastSignInfo(String groupId);
    }

}
