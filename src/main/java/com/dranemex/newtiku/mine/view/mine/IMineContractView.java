/*
 * Declares the mine screen's contract: IView adds nothing to IBaseView, and IModel lists four
 * asynchronous requests. Each request delivers its parsed result through an OkHttpCallBack instead
 * of returning a value.
 */
package com.dranemex.newtiku.mine.view.mine;

import com.dranemex.newtiku.library_base.mvvm.base_view.IBaseView;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.mine.UploadImageBean;
import com.dranemex.newtiku.network.bean.mine.user_info.ComBination;
import com.dranemex.newtiku.network.bean.mine.user_info.exchangeGift;

import java.io.File;

public interface IMineContractView {
    interface IView extends IBaseView{

    }
    interface IModel {
        void getUserInfo(OkHttpCallBack<ComBination.ResultEntity> callback);
        void getComBination(OkHttpCallBack<ComBination> callback);
        void updateAvatar(File img_file, OkHttpCallBack<UploadImageBean> callBack);
        void exchangeGift(OkHttpCallBack<exchangeGift> callback);
    }
}
