/*
 * Both presenter calls take a LoadType, which the view's gift callback carries back so it can tell
 * a refresh result from a load-more result. loadMoreData also takes a page count, and user info
 * arrives through a separate callback.
 */
package com.dranemex.newtiku.mvp.contract;

import com.dranemex.newtiku.entity.GiftEntity;
import com.dranemex.newtiku.entity.GiftUserInfo;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.mvpbase.base.IBaseView;

import java.util.ArrayList;

/**
 * 礼物兑换
 */

public interface GiftExchangeContract {

    interface View extends IBaseView {
        //返回礼物数据
        void showGiftData(LoadType type, int allPage, ArrayList<GiftEntity> data);

        //返回用户信息
        void showUserInfo(GiftUserInfo data);
    }

    interface Presenter extends BasePresenter {
        void refreshData(LoadType type);

        void loadMoreData(LoadType type,int pageCount);
    }

}
