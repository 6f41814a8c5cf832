/*
 * The presenter fetches one gift by its integer id, and the view receives that gift through
 * showView for display.
 */
package com.dranemex.newtiku.mvp.contract;

import com.dranemex.newtiku.entity.GiftEntity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.mvpbase.base.IBaseView;

/**
 * 礼物详情
 */

public interface GiftDetailContract {

    interface View extends IBaseView {
        //回调详情
        void showView(GiftEntity data);
    }

    interface Presenter extends BasePresenter {
        //获取礼物详情
        void getGiftData(int giftID);
    }

}
