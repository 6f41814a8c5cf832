/*
 * The presenter submits an exchange for one goods id with the recipient's name, phone, address and
 * remark; the view is only told about success.
 */
package com.dranemex.newtiku.mvp.contract;

import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.mvpbase.base.IBaseView;

/**
 * 提交兑换
 */

public interface GiftSubmitContract {

    interface View extends IBaseView {
        //兑换成功
        void exchangeSuccess();
    }

    interface Presenter extends BasePresenter {
        void submitExchange(int goodsID,String userName,String userPhone,String userAddress,String userRemark);
    }

}
