/*
 * Drives the change-password form in the two modes selected by mUpdatePwdType. submitClick checks
 * the inputs, fills the shared params map from stored login data and the form, and then calls one
 * of two model methods. Their callback shows a toast and closes the screen on success. The three
 * toggle commands each flip their own SingleLiveEvent, so one password field at a time can be
 * shown or masked.
 */
package com.dranemex.newtiku.mine.view.setting.account_safe.pwd;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.dranemex.newtiku.common.utils.AppOpenUtil;
import com.dranemex.newtiku.library_base.binding.command.BindingCommand;
import com.dranemex.newtiku.library_base.bus.event.SingleLiveEvent;
import com.dranemex.newtiku.library_base.mvvm.view_model.BaseViewModel;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.BaseBean;
import com.dranemex.newtiku.network.bean.mine.login.LoginBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改 / 重置密码。TYPE_PWD：输入原密码和两次新密码，调用 updatePwd；
 * TYPE_PHONE：用忘记密码弹窗带来的手机号和验证码，输入两次新密码，调用 resetPwdNew。
 */
public class UpdatePwdViewModel extends BaseViewModel<UpdatePwdModel> {

    //修改方式，与 UpdatePwdActivity.TYPE_PHONE / TYPE_PWD 取值相同
    public static final int TYPE_PHONE = 10000;
    public static final int TYPE_PWD = 10001;
    //密码长度
    public static final int PWD_MIN_LENGTH = 6;
    public static final int PWD_MAX_LENGTH = 20;

    //用户 id
    public ObservableField<String> mUid = new ObservableField<>("");
    //手机号（重置密码）
    public ObservableField<String> mPhone = new ObservableField<>("");
    //验证码（重置密码）
    public ObservableField<String> mCode = new ObservableField<>("");
    //修改方式：TYPE_PWD 或 TYPE_PHONE
    public ObservableInt mUpdatePwdType = new ObservableInt(TYPE_PWD);
    //原密码
    public ObservableField<String> mOldPwd = new ObservableField<>("");
    //新密码
    public ObservableField<String> mNewPwd = new ObservableField<>("");
    //再次输入新密码
    public ObservableField<String> mNewPwdAgain = new ObservableField<>("");

    /**
     * Shared by both requests; cleared before each.
     */
    private final Map<String, String> params = new HashMap<>();

    /**
     * There is one event per password field, so toggling one leaves the others unchanged.
     */
    public UIChangeObservable mUiObservable = new UIChangeObservable();

    public static class UIChangeObservable {
        //原密码显示切换
        public SingleLiveEvent<Boolean> pwdSwitchEventOld = new SingleLiveEvent<>();
        //新密码显示切换
        public SingleLiveEvent<Boolean> pwdSwitchEventNew = new SingleLiveEvent<>();
        //再次输入新密码显示切换
        public SingleLiveEvent<Boolean> pwdSwitchEventNewAgain = new SingleLiveEvent<>();
    }

    public UpdatePwdViewModel(Application application, UpdatePwdModel model) {
        super(application, model);
    }

    public BindingCommand showOldPwdClick = new BindingCommand(() -> toggle(mUiObservable.pwdSwitchEventOld));

    public BindingCommand showNewPwdClick = new BindingCommand(() -> toggle(mUiObservable.pwdSwitchEventNew));

    public BindingCommand showNewPwdAgainClick = new BindingCommand(() -> toggle(mUiObservable.pwdSwitchEventNewAgain));

    private static void toggle(SingleLiveEvent<Boolean> event) {
        // The first click shows the password, each later one flips it.
        event.setValue(event.getValue() == null || !event.getValue());
    }

    public BindingCommand submitClick = new BindingCommand(() -> {
        // Both new-password entries are trimmed, and null becomes "", so leading or trailing
        // spaces never reach the length check or the request.
        String newPwd = mNewPwd.get() == null ? "" : mNewPwd.get().trim();
        String newPwdAgain = mNewPwdAgain.get() == null ? "" : mNewPwdAgain.get().trim();
        // Read once per click and captured by the callback below, so the success message matches
        // the request actually sent.
        boolean byPhone = mUpdatePwdType.get() == TYPE_PHONE;

        // The old password matters only in TYPE_PWD mode; it is checked for emptiness and later
        // sent exactly as typed.
        if (!byPhone && TextUtils.isEmpty(mOldPwd.get())) {
            showToast("请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            showToast("请输入新密码");
            return;
        }
        // The checks run in order and stop at the first failure, with one toast each. Length
        // counts characters: "abc12" (5) fails, 6 to 20 pass, and 21 fails.
        if (newPwd.length() < PWD_MIN_LENGTH || newPwd.length() > PWD_MAX_LENGTH) {
            showToast("密码长度为6-20位");
            return;
        }
        // The entries are compared after trimming, so "secret1 " and "secret1" count as equal.
        if (!newPwd.equals(newPwdAgain)) {
            showToast("两次输入的新密码不一致");
            return;
        }

        params.clear();
        // uuid and access_token go along only when a login is stored.
        LoginBean loginInfo = AppOpenUtil.getLoginInfo();
        if (loginInfo != null) {
            if (loginInfo.getUuid() != null) {
                params.put("uuid", loginInfo.getUuid());
            }
            if (loginInfo.getAccess_token() != null) {
                params.put("access_token", loginInfo.getAccess_token());
            }
        }
        // uid is added only when set, so an empty mUid sends no uid key at all.
        if (!TextUtils.isEmpty(mUid.get())) {
            params.put("uid", mUid.get());
        }
        params.put("newpwd", newPwd);

        OkHttpCallBack<BaseBean> callBack = new OkHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // On success a toast confirms the change and finish() closes the page. On failure
                // the form stays open, and a toast appears only if the server returned a message.
                showToast(ToastUtil.TYPE_SUCCESS, byPhone ? "密码重置成功" : "密码修改成功");
                finish();
            }

            @Override
            public void onFail(int error_code, String error_msg) {
                if (!TextUtils.isEmpty(error_msg)) {
                    showToast(error_msg);
                }
            }
        };
        if (byPhone) {
            // A null phone or code is sent as an empty string rather than omitted, so both keys
            // are always present.
            params.put("mobile", mPhone.get() == null ? "" : mPhone.get());
            params.put("code", mCode.get() == null ? "" : mCode.get());
            model.resetPwd(params, callBack);
        } else {
            // oldpwd is known to be non-empty here because of the first check.
            params.put("oldpwd", mOldPwd.get());
            model.updatePwd(params, callBack);
        }
    });
}
