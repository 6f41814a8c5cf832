/*
 * Paged list contract in which the view can receive either the whole result bean or only its item
 * list, each with a success flag and the LoadType. The outer interface itself also extends
 * BasePresenter, apart from the nested Presenter.
 */
package com.dranemex.newtiku.mvp.contract;

import com.dranemex.newtiku.entity.MediaPlayHomeEntity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.mvpbase.base.IBaseView;

import java.util.List;

/**
 * 首页：列表(分页)
 */

public interface MediaPlayHomeContract extends BasePresenter {

    interface View extends IBaseView{
        void onLoadCompleteResultBean(boolean result, LoadType type, MediaPlayHomeEntity.ResultBean resultBean);

        void onLoadComplete(boolean result, LoadType type, List<MediaPlayHomeEntity.ResultBean.ListBean> list);
    }

    interface Presenter extends BasePresenter{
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
