package com.dranemex.newtiku.mine.view.setting.account_safe.pwd.new_version;

import android.app.Application;

import com.dranemex.newtiku.library_base.mvvm.view_model.BaseViewModel;

/**
 * 新版修改密码页的 ViewModel（页面 NewUpdatePwdActivity 尚缺）
 */
public class NewUpdatePwdViewModel extends BaseViewModel<NewUpdatePwdModel> {

    public NewUpdatePwdViewModel(Application application, NewUpdatePwdModel model) {
        super(application, model);
    }
}
