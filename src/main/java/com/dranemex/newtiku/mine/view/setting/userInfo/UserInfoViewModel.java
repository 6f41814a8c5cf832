/*
 * Loads the editable profile entries into mItems, which the page shows and edits in place. On
 * save, saveClick turns every entry into a key-to-trimmed-value map and submits it in one request.
 * Saving before getInfo returns sends an empty map. On success the page closes. Failures show the
 * server message unless the code is 9999 or the message is empty.
 */
package com.dranemex.newtiku.mine.view.setting.userInfo;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.dranemex.newtiku.library_base.binding.command.BindingCommand;
import com.dranemex.newtiku.library_base.mvvm.view_model.BaseViewModel;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.OpenBean;
import com.dranemex.newtiku.network.bean.mine.user_info.NewRegisterInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人资料页：读取可填写的资料项，页面里修改后整体提交
 */
public class UserInfoViewModel extends BaseViewModel<UserInfoModel> {

    //资料项，页面列表展示并直接修改其中的 value
    public MutableLiveData<List<NewRegisterInfo.ResultEntity>> mItems = new MutableLiveData<>(new ArrayList<>());

    public UserInfoViewModel(Application application, UserInfoModel model) {
        super(application, model);
    }

    /**
     * 读取资料项
     */
    public void getInfo() {
        model.getNewRegisInfo(new OkHttpCallBack<NewRegisterInfo>() {
            @Override
            public void onSuccess(NewRegisterInfo info) {
                // A null result is stored as an empty list, so mItems never holds null for the
                // loop in saveClick.
                mItems.setValue(info.getResult() == null ? new ArrayList<>() : info.getResult());
            }

            @Override
            public void onFail(int code, String msg) {
                if (code != 9999 && !TextUtils.isEmpty(msg)) {
                    showToast(msg);
                }
            }
        });
    }

    //保存
    public BindingCommand saveClick = new BindingCommand(() -> {
        Map<String, String> params = new HashMap<>();
        for (NewRegisterInfo.ResultEntity item : mItems.getValue()) {
            // Null values are sent as empty strings and others are trimmed, so " abc " becomes
            // "abc". If two entries share a key, the later entry's value wins.
            params.put(item.getKey(), item.getValue() == null ? "" : item.getValue().trim());
        }
        model.newRegisInfo(params, new OkHttpCallBack<OpenBean>() {
            @Override
            public void onSuccess(OpenBean bean) {
                showToast(ToastUtil.TYPE_SUCCESS, TextUtils.isEmpty(bean.getResult()) ? "保存成功" : bean.getResult());
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                if (code != 9999 && !TextUtils.isEmpty(msg)) {
                    showToast(msg);
                }
            }
        });
    });
}
