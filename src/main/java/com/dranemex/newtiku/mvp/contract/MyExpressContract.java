/*
 * Refresh and load-more requests both report through one view callback, which carries a success
 * flag, the LoadType and the list of express result entries.
 */
package com.dranemex.newtiku.mvp.contract;

import com.dranemex.newtiku.entity.MyExpressEntity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.mvpbase.base.IBaseView;

import java.util.List;

public interface MyExpressContract {

    interface View extends IBaseView {
        void onLoadComplete(boolean result, LoadType type, List<MyExpressEntity.ResultBean> list);
    }

    interface Presenter extends BasePresenter {
        void refreshData();
        void loadData();
    }

}
