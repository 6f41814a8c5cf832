/*
 * Builds the view models of the personal-center screens, each from the Application and one model
 * given at construction. A caller gets a factory through getInstance with the model that fits the
 * view model it wants, then hands the factory to a ViewModelProvider, which calls create with the
 * requested class. create walks a chain of class checks and casts the stored model to the type
 * that view model's constructor needs, so the caller must pair the model with the requested class.
 */
package com.dranemex.newtiku.mine.application;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.main.ui.choose_subject.ChooseSubjectModel;
import com.dranemex.newtiku.main.ui.choose_subject.ChooseSubjectViewModel;
import com.dranemex.newtiku.mine.view.login.LoginModel;
import com.dranemex.newtiku.mine.view.login.LoginViewModel;
import com.dranemex.newtiku.mine.view.mine.MineModel;
import com.dranemex.newtiku.mine.view.mine.MineViewModel;
import com.dranemex.newtiku.mine.view.setting.account_safe.email.UpdateEmailModel;
import com.dranemex.newtiku.mine.view.setting.account_safe.email.UpdateEmailViewModel;
import com.dranemex.newtiku.mine.view.setting.account_safe.phone.UpdatePhoneModel;
import com.dranemex.newtiku.mine.view.setting.account_safe.phone.UpdatePhoneViewModel;
import com.dranemex.newtiku.mine.view.setting.account_safe.pwd.UpdatePwdModel;
import com.dranemex.newtiku.mine.view.setting.account_safe.pwd.UpdatePwdViewModel;
import com.dranemex.newtiku.mine.view.setting.account_safe.pwd.new_version.NewUpdatePwdModel;
import com.dranemex.newtiku.mine.view.setting.account_safe.pwd.new_version.NewUpdatePwdViewModel;
import com.dranemex.newtiku.mine.view.setting.userInfo.UserInfoModel;
import com.dranemex.newtiku.mine.view.setting.userInfo.UserInfoViewModel;
import com.dranemex.newtiku.module_js.view.webView.OpenWebViewModel;

public class MineViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private static volatile MineViewModelFactory INSTANCE;

    private final Application mApplication;

    private final BaseModel model;

    /**
     * Builds a new factory on every call rather than reusing one, so each factory carries exactly
     * the model passed here.
     */
    public static MineViewModelFactory getInstance(Application application, BaseModel model) {
       return new MineViewModelFactory(application,model);
    }

    private MineViewModelFactory(Application application,BaseModel model) {
        this.mApplication = application;
        this.model = model;
    }

    /**
     * Checks run top to bottom and the first match wins. isAssignableFrom is true when modelClass
     * is the named class or one of its supertypes, so a broad request such as ViewModel.class
     * lands on LoginViewModel. If the stored model is not the type a branch casts to, the cast
     * throws ClassCastException, for example a MineModel stored while LoginViewModel is requested.
     */
    @SuppressWarnings("unchecked")
    @Override
    public  <T extends ViewModel> T create(Class<T> modelClass) {

        if (modelClass.isAssignableFrom(LoginViewModel.class)) {
            return (T) new LoginViewModel(mApplication, (LoginModel) model);
        }
        if (modelClass.isAssignableFrom(MineViewModel.class)) {
            return (T) new MineViewModel(mApplication, (MineModel) model);
        }

        if (modelClass.isAssignableFrom(UpdatePhoneViewModel.class)) {
            return (T) new UpdatePhoneViewModel(mApplication, (UpdatePhoneModel) model);
        }

        if (modelClass.isAssignableFrom(UpdatePwdViewModel.class)) {
            return (T) new UpdatePwdViewModel(mApplication, (UpdatePwdModel) model);
        }

        if (modelClass.isAssignableFrom(UpdateEmailViewModel.class)) {
            return (T) new UpdateEmailViewModel(mApplication, (UpdateEmailModel) model);
        }
        if (modelClass.isAssignableFrom(ChooseSubjectViewModel.class)) {
            return (T) new ChooseSubjectViewModel(mApplication, (ChooseSubjectModel) model);
        }

        if (modelClass.isAssignableFrom(UserInfoViewModel.class)) {
            return (T) new UserInfoViewModel(mApplication, (UserInfoModel) model);
        }

        // Passes the model uncast as a BaseModel, so any model type is accepted for this view
        // model.
        if (modelClass.isAssignableFrom(OpenWebViewModel.class)) {
            return (T) new OpenWebViewModel(mApplication, model);
        }

        if (modelClass.isAssignableFrom(NewUpdatePwdViewModel.class)) {
            return (T) new NewUpdatePwdViewModel(mApplication, (NewUpdatePwdModel) model);
        }
        // Reached when modelClass matches none of the view models above.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
