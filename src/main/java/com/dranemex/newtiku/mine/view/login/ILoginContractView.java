/*
 * Declares the login contract: an empty view type that only extends IBaseView, and the model
 * operations the login screen needs. Each model call takes a request map and reports its typed
 * result or failure through an OkHttpCallBack; LoginModel implements them.
 */
package com.dranemex.newtiku.mine.view.login;

import com.dranemex.newtiku.library_base.mvvm.base_view.IBaseView;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.BaseBean;
import com.dranemex.newtiku.network.bean.mine.login.LoginBean;
import com.dranemex.newtiku.network.bean.mine.user_info.ComBination;

import java.util.Map;

public interface ILoginContractView {
    interface ILoginView extends IBaseView {

    }

    /**
     * Every method is asynchronous and returns nothing, so results reach callers only through the
     * callback, and the map keys must match what the server endpoint expects.
     */
    interface IModel {

        void getUserInfo(OkHttpCallBack<ComBination.ResultEntity> callBack);

        void bindPhone(Map<String, String> params, OkHttpCallBack<BaseBean> callBack);

        void sendLoginCode(Map<String, String> params, OkHttpCallBack<BaseBean> callBack);

        void doLoginByCode(Map<String, String> params, OkHttpCallBack<LoginBean> callBack);

        void doLoginByAccount(Map<String, String> params, OkHttpCallBack<LoginBean> callBack);
    }
}
