/*
 * Fetches the main screen's bottom menu and the app update information over Retrofit and hands
 * each result to the caller's callback. Both calls pass their observable through the shared Rx
 * transformer and subscribe with an ApiCallBack. A null body on success is turned into a failure
 * with code 520, so callers of these two methods only get non-null data in onSuccess. Menu
 * failures are also reported through AppInfoUtil, while update failures are only forwarded.
 */
package com.dranemex.newtiku.main.ui.main;

import com.blankj.utilcode.util.AppUtils;
import com.dranemex.newtiku.common.utils.AppInfoUtil;
import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.network.ApiCallBack;
import com.dranemex.newtiku.network.RetrofitUtil;
import com.dranemex.newtiku.network.RxTransformer;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.main.CheckAppUpdateBean;
import com.dranemex.newtiku.network.bean.mine.user_info.NewMineTabDataBean;

import java.util.HashMap;
import java.util.Map;

public class MainModel extends BaseModel implements IMainContractView.IModel {


    @Override
    public void getMainMenuData(OkHttpCallBack<NewMineTabDataBean> callBack) {

        // The three fixed arguments are passed to the service as they stand. The response arrives
        // asynchronously, so this method returns before either callback fires.
        RetrofitUtil.getInstance().getApiService().getMenuList("2", 3, 1)
                .compose(RxTransformer.transformer())
                .subscribe(new ApiCallBack<NewMineTabDataBean>() {
                    @Override
                    public void onSuccess(NewMineTabDataBean data) {

                        if (data != null) {
                            callBack.onSuccess(data);
                        } else {
                            callBack.onFail(520, "返回数据为空");
                        }

                    }

                    @Override
                    public void onFail(int errorCode, String msg, String backupMsg) {

                        callBack.onFail(errorCode, msg);
                        // The error is reported only after the caller has been notified, and it is
                        // tagged with this method's name so it can be told apart from other
                        // requests.
                        AppInfoUtil.getInstance().doUpError(errorCode, "getMainMenuData", msg);
                    }
                });

    }

    @Override
    public void checkAppUpdate(OkHttpCallBack<CheckAppUpdateBean> callBack) {

        // The request carries the installed version name along with four fixed entries, all sent
        // as strings.
        Map<String, String> map = new HashMap<>();

        String localAppVersion = AppUtils.getAppVersionName();

        map.put("app_id", "1");
        map.put("agency_id", "2");
        map.put("version", localAppVersion);
        map.put("type", "1");
        map.put("id", "32");

        RetrofitUtil.getInstance().getApiService().checkAppUpdate(map)
                .compose(RxTransformer.transformer())
                .subscribe(new ApiCallBack<CheckAppUpdateBean>() {
                    @Override
                    public void onSuccess(CheckAppUpdateBean data) {

                        if (data != null) {
                            callBack.onSuccess(data);
                        } else {
                            callBack.onFail(520, "返回数据为空");
                        }

                    }

                    @Override
                    public void onFail(int errorCode, String errMsg, String backupMsg) {
                        callBack.onFail(errorCode, errMsg);
                    }
                });

    }

}
