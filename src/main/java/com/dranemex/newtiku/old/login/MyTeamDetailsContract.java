/*
 * Contract for a screen listing MateEntity.Mate items: the presenter loads or refreshes, and the
 * view receives the list with an error flag and the LoadType of the call.
 */
package com.dranemex.newtiku.old.login;

import com.dranemex.newtiku.entity.MateEntity;
import com.dranemex.newtiku.mvp.contract.LoadType;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.mvpbase.base.IBaseView;

import java.util.List;

public interface MyTeamDetailsContract extends BasePresenter {
    interface Presenter extends BasePresenter {
        void loadData();

        void refreshData();
    }

    interface View extends IBaseView {
        void onLoadComplete(boolean isError, LoadType loadType, List<MateEntity.Mate> payments);
    }

}
