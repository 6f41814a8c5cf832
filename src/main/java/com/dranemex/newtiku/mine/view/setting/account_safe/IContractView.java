/*
 * Groups the callback contracts that account-security models implement. Each method takes a
 * request map or value plus an OkHttpCallBack that receives the parsed response or a failure code
 * and message. UpdateEmailModel implements IUpdateEmailModel, and IUpdatePhoneModel declares
 * nothing.
 */
package com.dranemex.newtiku.mine.view.setting.account_safe;

import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.BaseBean;
import com.dranemex.newtiku.network.bean.OpenBean;

import java.util.Map;

public interface IContractView {
    //修改密码的接口
    interface IUpdatePwdModel {
        void updatePwd(Map<String, String> parms, OkHttpCallBack<BaseBean> okHttpCallBack);
    }

    /**
     * Besides updatePwd, this contract adds sending and verifying a mobile code, each with its own
     * callback.
     */
    interface IUpdatePwdModelNew {
        void updatePwd(Map<String, String> parms, OkHttpCallBack<BaseBean> okHttpCallBack);

        void sendMobile(Map<String, String> parms, OkHttpCallBack<BaseBean> okHttpCallBack);

        void vertifyMobile(Map<String, String> parms, OkHttpCallBack<BaseBean> okHttpCallBack);
    }

    interface IUpdatePhoneModel {

    }

    interface IUpdateEmailModel {
        //绑定邮箱
        void updateEmail(String email, OkHttpCallBack<OpenBean> okHttpCallBack);
    }
}
