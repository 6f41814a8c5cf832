/*
 * Declares the pay screen's contract: the view model takes request parameters, and the model
 * fetches the order's payment data and reports back through an OkHttpCallBack.
 */
package com.dranemex.newtiku.main.ui.pay;

import com.dranemex.newtiku.library_base.mvvm.base_view.IBaseView;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.pay.CreateOrderBean;

import java.util.Map;

public interface IPayContractView {

    interface IView extends IBaseView {

    }

    interface IViewModel {
        void getPayInfo(Map<String,String> paramsMap);
    }


    interface IModel {
        void getPayInfo(Map<String,String> paramsMap, OkHttpCallBack<CreateOrderBean.ResultBean>callBack);
    }


}
