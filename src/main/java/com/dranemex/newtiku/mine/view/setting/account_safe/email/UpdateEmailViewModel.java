/*
 * Holds the bind-email form state. emailEdiChangeListener checks each text change and turns
 * mCanSubmit on only for a valid email address. submitClick sends the current mEmail value through
 * UpdateEmailModel. On success it shows a toast and closes the screen; on failure it stays open
 * with mEmail kept, so the user can retry.
 */
package com.dranemex.newtiku.mine.view.setting.account_safe.email;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.dranemex.newtiku.library_base.binding.command.BindingCommand;
import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.library_base.mvvm.view_model.BaseViewModel;
import com.dranemex.newtiku.library_base.utils.RegexUtils;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.OpenBean;

public class UpdateEmailViewModel extends BaseViewModel<UpdateEmailModel> {
    public ObservableField<String> mEmail = new ObservableField<>("");
    //提交按钮是否可点击
    public ObservableBoolean mCanSubmit = new ObservableBoolean(false);

    public UpdateEmailViewModel(Application application, UpdateEmailModel<BaseModel> model) {
        super(application, model);
    }

    /**
     * 封装一个界面发生改变的观察者
     */
    public UIChangeObservable mUiObservable = new UIChangeObservable();
    public static class UIChangeObservable {
    }

    //提交
    public BindingCommand<String> submitClick = new BindingCommand<>(() -> {
        model.updateEmail(mEmail.get(), new OkHttpCallBack<OpenBean>() {
            @Override
            public void onSuccess(OpenBean response) {
                // Shows the server's result text when present; otherwise it falls back to a
                // generic success message.
                if (!TextUtils.isEmpty(response.getResult())) {
                    showToast(ToastUtil.TYPE_SUCCESS,response.getResult());
                }else{
                    showToast(ToastUtil.TYPE_SUCCESS,"成功");
                }

                // The screen closes only after a successful response.
                finish();
            }

            @Override
            public void onFail(int code, String error) {
                if (code != 9999) {
                    showToast(error);
                }
            }
        });
    });

    /**
     * Runs on every text change, so mCanSubmit always reflects the latest input. Clearing the
     * field or typing an invalid address sets it false again.
     */
    public BindingCommand<String> emailEdiChangeListener = new BindingCommand<>(text -> {
        if(RegexUtils.isEmail(text)) {
            mCanSubmit.set(true);
        }else{
            mCanSubmit.set(false);
        }
    });
}
