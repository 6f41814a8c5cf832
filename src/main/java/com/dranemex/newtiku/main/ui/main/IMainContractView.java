/*
 * Contract for the main screen: an empty view type built on the base view, and a model whose two
 * calls deliver the menu data and the update check through callbacks.
 */
package com.dranemex.newtiku.main.ui.main;

import com.dranemex.newtiku.library_base.mvvm.base_view.IBaseView;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.main.CheckAppUpdateBean;
import com.dranemex.newtiku.network.bean.mine.user_info.NewMineTabDataBean;

public interface IMainContractView {

    interface IView extends IBaseView {

    }

    interface IModel {

        void getMainMenuData(OkHttpCallBack<NewMineTabDataBean> callBack);

        void checkAppUpdate(OkHttpCallBack<CheckAppUpdateBean> callBack);

    }

}
