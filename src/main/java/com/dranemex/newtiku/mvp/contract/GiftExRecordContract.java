/*
 * The presenter reloads the exchange records, and the view receives the total page count together
 * with a list of records.
 */
package com.dranemex.newtiku.mvp.contract;

import com.dranemex.newtiku.entity.GiftRecord;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.mvpbase.base.IBaseView;

import java.util.ArrayList;

/**
 * 兑换记录
 */

public interface GiftExRecordContract {

    interface View extends IBaseView {
        void showRecordData(int allPage, ArrayList<GiftRecord> data);
    }

    interface Presenter extends BasePresenter {
        void refreshData();
    }

}
