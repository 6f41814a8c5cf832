/*
 * Pairs a presenter that asks for live details by room id and group name with a view that receives
 * the live list result.
 */
package com.dranemex.newtiku.mvp.contract;

import com.dranemex.newtiku.ccvideo.live.CCLiveBean;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.mvpbase.base.IBaseView;

public interface CCLiveContract {

    interface View extends IBaseView{
        void returnCCLiveList(CCLiveBean.ResultBean list);
    }

    interface Presenter extends BasePresenter{
        void getLiveDetails(String room_id,String groupName);
    }

}
