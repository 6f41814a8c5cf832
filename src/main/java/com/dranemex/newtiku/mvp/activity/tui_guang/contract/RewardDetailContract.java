/*
 * Pairs the reward detail view with its presenter. The presenter issues the detail and cash-out
 * requests, and the view receives each successful result.
 */
package com.dranemex.newtiku.mvp.activity.tui_guang.contract;

import com.dranemex.newtiku.mvp.activity.tui_guang.bean.RewardBean;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.mvpbase.base.IBaseView;

/**
 * 奖励详情	接口契约类
 */

public interface RewardDetailContract {
    interface View extends IBaseView{

        void getRewardDetailSuccess(RewardBean.ResultBean result);

        void doTiXianSuccess(String result);
    }

    interface Presenter extends BasePresenter{

        void getRewardDetail();

        void doTiXian(String applyMoney);
    }
}
