package com.dranemex.newtiku.mine.view.setting.userInfo;

import android.app.Application;

import com.dranemex.newtiku.library_base.mvvm.view_model.BaseViewModel;

/**
 * 个人资料页的 ViewModel（页面 UserInfoActivity 尚缺）
 */
public class UserInfoViewModel extends BaseViewModel<UserInfoModel> {

    public UserInfoViewModel(Application application, UserInfoModel model) {
        super(application, model);
    }
}
