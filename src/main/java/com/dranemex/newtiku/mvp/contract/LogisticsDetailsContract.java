/*
 * The presenter has separate refresh and load-more requests. The view gets one callback with a
 * success flag, the LoadType and a list of MediaPlayHomeEntity items.
 */
package com.dranemex.newtiku.mvp.contract;

import com.dranemex.newtiku.entity.MediaPlayHomeEntity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.mvpbase.base.IBaseView;

import java.util.List;

public interface LogisticsDetailsContract {

    interface View extends IBaseView {
        void onLoadComplete(boolean result, LoadType type, List<MediaPlayHomeEntity.ResultBean.ListBean> list);
    }

    interface Presenter extends BasePresenter {
        /*
        刷新数据
         */
        void refreshData();
        /*
        加载更多
         */
        void loadData();
    }

}
