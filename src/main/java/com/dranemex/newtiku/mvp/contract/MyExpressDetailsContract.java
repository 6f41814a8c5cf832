/*
 * Uses the same refresh and load-more shape, with the view callback carrying a success flag, the
 * LoadType and the trace entries of an express details result.
 */
package com.dranemex.newtiku.mvp.contract;

import com.dranemex.newtiku.entity.MyExpressDetailsEntity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.mvpbase.base.IBaseView;

import java.util.List;

public interface MyExpressDetailsContract {

    interface View extends IBaseView {
        void onLoadComplete(boolean result, LoadType type, List<MyExpressDetailsEntity.ResultBean.TracesBean> list);
    }

    interface Presenter extends BasePresenter {
        void refreshData();
        void loadData();
    }

}
