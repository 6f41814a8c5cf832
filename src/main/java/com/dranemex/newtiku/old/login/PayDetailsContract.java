/*
 * Contract for a pay-details screen whose view receives either a list of subject beans or a whole
 * ResultBean, each with an error flag and a LoadType.
 */
package com.dranemex.newtiku.old.login;

import com.dranemex.newtiku.entity.PayDetailsEntity;
import com.dranemex.newtiku.mvp.contract.LoadType;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.mvpbase.base.IBaseView;

import java.util.List;

public interface PayDetailsContract extends BasePresenter {
    interface Presenter extends BasePresenter {

        void loadData();

        void refreshData();
    }

    interface View extends IBaseView {
        void onLoadComplete(boolean isError, LoadType loadType, List<PayDetailsEntity.ResultBean.SubjectsBean> payments);

        /**
         * Receives the whole ResultBean rather than only its subject list.
         */
        void onLoadCompleteOgen(boolean isError, LoadType loadType, PayDetailsEntity.ResultBean data);
    }

}
