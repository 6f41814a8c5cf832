/*
 * Factory that gives the Android lifecycle framework an OpenWebViewModel built from the
 * Application and BaseModel captured when the factory is made. getInstance builds a new factory on
 * every call, so each caller gets its own captured pair.
 */
package com.dranemex.newtiku.module_js.application;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.module_js.view.webView.OpenWebViewModel;

/**
 * @描述: js模块ViewModel工厂类
 */
public class JsModelFactory extends ViewModelProvider.NewInstanceFactory {

    private static volatile JsModelFactory INSTANCE;

    private final Application mApplication;
    private final BaseModel model;

    public static JsModelFactory getInstance(Application application, BaseModel model) {

        return new JsModelFactory(application, model);

    }

    private JsModelFactory(Application application, BaseModel model) {
        this.mApplication = application;
        this.model = model;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The web tab's view model is built with the model given; any other class throws with
        // the requested class name.
        if (modelClass.isAssignableFrom(OpenWebViewModel.class)) {
            // A request for any supertype of OpenWebViewModel, such as ViewModel itself, also
            // passes this check and gets an OpenWebViewModel.
            return (T) new OpenWebViewModel(mApplication, model);
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());


    }
}
