/*
 * Builds the ViewModels for the main and pay screens, passing each one the Application and the
 * BaseModel given to getInstance. create() picks the ViewModel from the requested class and casts
 * the shared model to the type that ViewModel needs.
 */
package com.dranemex.newtiku.main.application;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.main.ui.main.MainModel;
import com.dranemex.newtiku.main.ui.main.MainViewModel;
import com.dranemex.newtiku.main.ui.pay.PayModel;
import com.dranemex.newtiku.main.ui.pay.PayViewModel;

public class MainViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private static volatile MainViewModelFactory INSTANCE;
    private final Application mApplication;
    private final BaseModel model;

    /**
     * Each call builds a new factory holding the given application and model.
     */
    public static MainViewModelFactory getInstance(Application application, BaseModel model) {
        return new MainViewModelFactory(application, model);
    }

    private MainViewModelFactory(Application application, BaseModel model) {
        this.mApplication = application;
        this.model = model;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom is true when the requested class is MainViewModel or one of its
        // supertypes. The model must really be a MainModel (or a PayModel in the next branch), or
        // the cast throws ClassCastException.
        if (modelClass.isAssignableFrom(MainViewModel.class)) {
            return (T) new MainViewModel(mApplication, (MainModel) model);
        } else if (modelClass.isAssignableFrom(PayViewModel.class)) {
            return (T) new PayViewModel(mApplication, (PayModel) model);
        }
        // Any other requested class is refused, with its name in the exception message.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());

    }
}
