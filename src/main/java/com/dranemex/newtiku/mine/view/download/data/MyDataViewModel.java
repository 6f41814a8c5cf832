/*
 * Holds one flag for the download page's bulk pause/resume button. Each click of startAllClick
 * flips the flag, and the bound layout updates its text. The flag starts as false, so the first
 * click sets it to true.
 */
package com.dranemex.newtiku.mine.view.download.data;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import com.dranemex.newtiku.library_base.binding.command.BindingCommand;
import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.library_base.mvvm.view_model.BaseViewModel;

/**
 * 我的资料下载页的 ViewModel：布局绑定“全部暂停/全部恢复”按钮的文字与点击
 */
public class MyDataViewModel extends BaseViewModel<BaseModel> {

    /**
     * true 时按钮显示“全部暂停下载”，false 时显示“全部恢复下载”
     */
    public ObservableBoolean showZanTingAll = new ObservableBoolean(false);

    /**
     * 点击全部开始/暂停：切换按钮状态
     */
    public BindingCommand startAllClick = new BindingCommand(() -> showZanTingAll.set(!showZanTingAll.get()));

    public MyDataViewModel(@NonNull Application application) {
        super(application);
    }
}
