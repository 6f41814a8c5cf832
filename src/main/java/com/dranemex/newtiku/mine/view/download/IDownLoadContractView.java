/*
 * Declares the view, view-model and model contracts of the download screen. The view adds nothing
 * to IBaseView, and both the view model and the model take a parameter map; the model reports an
 * OpenBean through an OkHttpCallBack.
 */
package com.dranemex.newtiku.mine.view.download;

import com.dranemex.newtiku.library_base.mvvm.base_view.IBaseView;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.OpenBean;

import java.util.Map;

public interface IDownLoadContractView {

    interface IView extends IBaseView {

    }

    interface IViewModel {
        void getLiveInfo(Map<String,String>  params);
    }

    interface IModel {
        void saveQa(Map<String,String>  params, OkHttpCallBack<OpenBean> okHttpCallBack);
    }
}
