/*
 * Connects the login screen's views to a LoginViewModel. The constructor maps 21 slots, passes
 * eight of them to the base fields and keeps the rest as private views, tagging the clickable ones
 * with command names. It then requests a full bind. When the model or one of its nine observables
 * changes, setLoginViewModel or onFieldChange sets a dirty bit and asks for a rebind.
 * executeBindings takes and clears those bits under the lock, re-registers the observables and
 * copies their values into texts and visibilities. It reattaches click commands only when the
 * model itself changed or on a full invalidate, while edits typed into the four inputs flow back
 * through the inverse listeners.
 */
package com.dranemex.newtiku.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dranemex.newtiku.R;

/**
 * Dirty bits 0x1 to 0x100 are the nine observable fields of loginViewModel (local field ids 0 to
 * 8, in the order of the flag mapping below), 0x200 means loginViewModel was set and 0x400 a full
 * invalidate. Any bit rebinds every value; the text watchers are attached only on a full
 * invalidate. The four inputs are two-way: typing writes back to the view model fields.
 */
public class MineActivityLoginBindingImpl extends MineActivityLoginBinding  {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The tab bar has no expression; it takes slot 20, after root 0 and the bound views 1 to 19.
        sViewsWithIds.put(R.id.login_tab, 20);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Slot 1 image. Its tag is "close" and its clicks go to otherClick.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Slot 2 row. Its visibility is exactly showLoginByAccount.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * Slot 4 image. It is shown according to clearBtnVisibility, and clicks go to otherClick.
     */
    @NonNull
    private final android.widget.ImageView mboundView4;
    /**
     * Slot 7 row. It is VISIBLE whenever the slot 2 row is not, and GONE otherwise.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    /**
     * Displays the area value and has no click command.
     */
    @NonNull
    private final android.widget.TextView mboundView8;
    /**
     * Displays strSendCode, and its clicks go to clickLogin.
     */
    @NonNull
    private final android.widget.TextView mboundView11;
    /**
     * Slots 13 and 14 send clicks to clickLogin.
     */
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    /**
     * Slots 16 and 17 send clicks to otherClick.
     */
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.widget.TextView mboundView17;
    /**
     * Slots 18 and 19 send clicks to clickLogin.
     */
    @NonNull
    private final android.widget.TextView mboundView18;
    @NonNull
    private final android.widget.TextView mboundView19;

    // inverse binding events
    private InverseBindingListener loginNameandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change in loginName once the watcher has been installed by a full
        // invalidate. It reads the current text as a String.
        @Override
        public void onChange() {
            // Inverse of loginViewModel.userName.get()
            String callbackArg_0 = TextViewBindingAdapter.getTextString(loginName);
            // The field is copied into a local so the null check and the write use the same model.
            com.dranemex.newtiku.mine.view.login.LoginViewModel loginViewModel = mLoginViewModel;
            // With no model, or a model whose userName is null, the edit is dropped.
            if (loginViewModel != null && loginViewModel.userName != null) {
                // The write goes to the observable registered in slot 0, so any resulting change
                // comes back as bit 0x1 and triggers a rebind.
                loginViewModel.userName.set(callbackArg_0);
            }
        }
    };
    /**
     * Same pattern as the loginName listener, applied to the password input.
     */
    private InverseBindingListener loginPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginViewModel.password.get()
            String callbackArg_0 = TextViewBindingAdapter.getTextString(loginPassword);
            com.dranemex.newtiku.mine.view.login.LoginViewModel loginViewModel = mLoginViewModel;
            if (loginViewModel != null && loginViewModel.password != null) {
                // password is registered in slot 1, so a reported change marks bit 0x2.
                loginViewModel.password.set(callbackArg_0);
            }
        }
    };
    /**
     * Same pattern for the phone input.
     */
    private InverseBindingListener etPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginViewModel.loginPhone.get()
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etPhone);
            com.dranemex.newtiku.mine.view.login.LoginViewModel loginViewModel = mLoginViewModel;
            if (loginViewModel != null && loginViewModel.loginPhone != null) {
                // loginPhone is slot 2, which maps to bit 0x4.
                loginViewModel.loginPhone.set(callbackArg_0);
            }
        }
    };
    /**
     * Same pattern for the code input.
     */
    private InverseBindingListener etCheckNumandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginViewModel.loginCode.get()
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etCheckNum);
            com.dranemex.newtiku.mine.view.login.LoginViewModel loginViewModel = mLoginViewModel;
            if (loginViewModel != null && loginViewModel.loginCode != null) {
                // loginCode is slot 3, which maps to bit 0x8.
                loginViewModel.loginCode.set(callbackArg_0);
            }
        }
    };

    public MineActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots: the root at 0, the views with expressions at 1 to 19 and the tab bar at 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private MineActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 reserves one listener slot per observable field. The base fields are taken by
        // parameter order, not slot order; for example, etCheckNum is slot 10 and etPhone is slot
        // 9.
        super(bindingComponent, root, 9
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[5]
            , (com.google.android.material.tabs.TabLayout) bindings[20]
            );
        // Views without a command name get null, which clears the tag used for mapping.
        this.etCheckNum.setTag(null);
        this.etPhone.setTag(null);
        // The clickable views carry the tag the view model's click commands switch on.
        this.ivShowEye.setTag("passwordShowSwitchOnClickCommand");
        this.loginBtnLogin.setTag("ZLLogin");
        this.loginIvCheckBoxPrivacy.setTag("checkedAgreementOnClickCommand");
        this.loginName.setTag(null);
        this.loginPassword.setTag(null);
        // Slot 0 is the root view itself.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag("close");
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag("clearAccountOnClickCommand");
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag("getLoginCode");
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag("forgetPwd");
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag("registerAccount");
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag("startAgreementPageXieYi");
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag("startAgreementPageZhenCe");
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag("WeChatLogin");
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag("QQLogin");
        setRootTag(root);
        // Runs last, after every view field and tag is in place, so the first pass sees a fully
        // built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 on its own is enough for a full pass, because it lies inside both the
                // 0x7ff and 0x600 masks as well as its own. A full pass therefore rebinds values,
                // reattaches commands and installs the text watchers.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True right after construction and after any bit is set, until executeBindings clears
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 (loginViewModel) is accepted. Other ids return false.
        if (1 == variableId) {
            // A variable of any other type fails this cast with a ClassCastException.
            setLoginViewModel((com.dranemex.newtiku.mine.view.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLoginViewModel(@Nullable com.dranemex.newtiku.mine.view.login.LoginViewModel LoginViewModel) {
        // The model is assigned before the bit is set, so the next pass reads the new model.
        this.mLoginViewModel = LoginViewModel;
        synchronized(this) {
            // Bit 0x200 falls inside both 0x7ff and 0x600, so the new model's values and commands
            // are bound. The text watchers are left as they were.
            mDirtyFlags |= 0x200L;
        }
        // Id 1 matches the id that setVariable accepts. Listeners on this binding learn that
        // loginViewModel changed.
        notifyPropertyChanged(1);
        // Schedules executeBindings instead of running it immediately.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every registered field is an ObservableField or ObservableInt; any change of one marks
        // its own bit.
        if (localFieldId >= 0 && localFieldId < 9 && fieldId == com.dranemex.newtiku.BR._all) {
            // Example: a change in pwdVisibility arrives as localFieldId 7 and sets 1L << 7 =
            // 0x80.
            synchronized(this) {
                mDirtyFlags |= (1L << localFieldId);
            }
            return true;
        }
        // Ids outside 0 to 8, or a change to a specific property rather than _all, are reported as
        // no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are read and cleared under the same lock the setters use. A change during
            // the pass sets a new bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Uses one model for the whole pass, even if setLoginViewModel runs meanwhile.
        com.dranemex.newtiku.mine.view.login.LoginViewModel loginViewModel = mLoginViewModel;
        // These defaults stay in place when the model is null: null texts, INVISIBLE clear and eye
        // buttons, account rows VISIBLE (so code rows GONE) and null commands.
        java.lang.String userNameGet = null;
        java.lang.String passwordGet = null;
        java.lang.String loginPhoneGet = null;
        java.lang.String loginCodeGet = null;
        java.lang.String areaGet = null;
        java.lang.String strSendCodeGet = null;
        int clearBtnVisibilityGet = View.INVISIBLE;
        int pwdVisibilityGet = View.INVISIBLE;
        int showLoginByAccountGet = View.VISIBLE;
        com.dranemex.newtiku.library_base.binding.command.BindingCommand loginViewModelClickLogin = null;
        com.dranemex.newtiku.library_base.binding.command.BindingCommand loginViewModelOtherClick = null;
        com.dranemex.newtiku.library_base.binding.command.BindingCommand loginViewModelAccountEdiChangeListener = null;
        com.dranemex.newtiku.library_base.binding.command.BindingCommand loginViewModelPwdEdiChangeListener = null;

        // Any of the eleven bits causes a full read. For example, a lone 0x80 from pwdVisibility
        // still re-reads all nine values.
        if ((dirtyFlags & 0x7ffL) != 0) {
            if (loginViewModel != null) {
                // Re-points each listener at the current view model's observables.
                updateRegistration(0, loginViewModel.userName);
                // The slot number passed here must equal the bit index that onFieldChange shifts
                // by. For example, slot 8 is showLoginByAccount, which maps to 0x100.
                updateRegistration(1, loginViewModel.password);
                updateRegistration(2, loginViewModel.loginPhone);
                updateRegistration(3, loginViewModel.loginCode);
                updateRegistration(4, loginViewModel.area);
                updateRegistration(5, loginViewModel.strSendCode);
                updateRegistration(6, loginViewModel.clearBtnVisibility);
                updateRegistration(7, loginViewModel.pwdVisibility);
                updateRegistration(8, loginViewModel.showLoginByAccount);
                // Registering before reading means that a change landing between the two still
                // sets a bit and schedules another pass.
                userNameGet = loginViewModel.userName.get();
                passwordGet = loginViewModel.password.get();
                loginPhoneGet = loginViewModel.loginPhone.get();
                loginCodeGet = loginViewModel.loginCode.get();
                areaGet = loginViewModel.area.get();
                strSendCodeGet = loginViewModel.strSendCode.get();
                clearBtnVisibilityGet = loginViewModel.clearBtnVisibility.get();
                pwdVisibilityGet = loginViewModel.pwdVisibility.get();
                showLoginByAccountGet = loginViewModel.showLoginByAccount.get();
                // The four commands are plain fields, not observables. Replacing one on the same
                // model has no effect until the model is set again or invalidateAll runs.
                loginViewModelClickLogin = loginViewModel.clickLogin;
                loginViewModelOtherClick = loginViewModel.otherClick;
                loginViewModelAccountEdiChangeListener = loginViewModel.accountEdiChangeListener;
                loginViewModelPwdEdiChangeListener = loginViewModel.pwdEdiChangeListener;
            }
            else {
                // With no model, all nine slots are unregistered, so the old model's fields stop
                // marking bits here.
                for (int i = 0; i < 9; i++) {
                    updateRegistration(i, (androidx.databinding.Observable) null);
                }
            }
        }
        if ((dirtyFlags & 0x7ffL) != 0) {
            // TextViewBindingAdapter.setText leaves a view alone when its text is already equal,
            // which keeps a value written back by an inverse listener from looping.
            TextViewBindingAdapter.setText(this.loginName, userNameGet);
            TextViewBindingAdapter.setText(this.loginPassword, passwordGet);
            TextViewBindingAdapter.setText(this.etPhone, loginPhoneGet);
            TextViewBindingAdapter.setText(this.etCheckNum, loginCodeGet);
            TextViewBindingAdapter.setText(this.mboundView8, areaGet);
            TextViewBindingAdapter.setText(this.mboundView11, strSendCodeGet);
            // clearBtnVisibility and pwdVisibility are View visibility constants and are passed
            // straight through.
            this.mboundView4.setVisibility(clearBtnVisibilityGet);
            this.ivShowEye.setVisibility(pwdVisibilityGet);
            // The account rows follow showLoginByAccount; the code rows take the other state.
            this.mboundView2.setVisibility(showLoginByAccountGet);
            // Example: a showLoginByAccount value of INVISIBLE makes the slot 2 row INVISIBLE and
            // the slot 7 row VISIBLE. Only VISIBLE hides the slot 7 row.
            this.mboundView7.setVisibility(showLoginByAccountGet == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
        // Runs only when the model was set (0x200) or on a full invalidate (0x400), never for a
        // field-only change.
        if ((dirtyFlags & 0x600L) != 0) {
            // Six views share clickLogin and six share otherClick. With a null model, every call
            // here passes a null command.
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickCommandView(this.loginBtnLogin, loginViewModelClickLogin, false);
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickCommandView(this.mboundView11, loginViewModelClickLogin, false);
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickCommandView(this.mboundView13, loginViewModelClickLogin, false);
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickCommandView(this.mboundView14, loginViewModelClickLogin, false);
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickCommandView(this.mboundView18, loginViewModelClickLogin, false);
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickCommandView(this.mboundView19, loginViewModelClickLogin, false);
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickCommandView(this.mboundView1, loginViewModelOtherClick, false);
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickCommandView(this.mboundView4, loginViewModelOtherClick, false);
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickCommandView(this.ivShowEye, loginViewModelOtherClick, false);
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickCommandView(this.loginIvCheckBoxPrivacy, loginViewModelOtherClick, false);
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickCommandView(this.mboundView16, loginViewModelOtherClick, false);
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickCommandView(this.mboundView17, loginViewModelOtherClick, false);
            // These listeners sit in the same block, so each model set or full invalidate calls
            // addTextChangedListener again on loginName and loginPassword.
            com.dranemex.newtiku.library_base.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.loginName, loginViewModelAccountEdiChangeListener);
            com.dranemex.newtiku.library_base.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.loginPassword, loginViewModelPwdEdiChangeListener);
        }
        // Only a full invalidate installs the watchers. They read mLoginViewModel when each event
        // fires, so they follow later model changes without being reinstalled.
        if ((dirtyFlags & 0x400L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.loginName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, loginNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.loginPassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, loginPasswordandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etPhone, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etPhoneandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etCheckNum, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etCheckNumandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loginViewModel.userName
        flag 1 (0x2L): loginViewModel.password
        flag 2 (0x4L): loginViewModel.loginPhone
        flag 3 (0x8L): loginViewModel.loginCode
        flag 4 (0x10L): loginViewModel.area
        flag 5 (0x20L): loginViewModel.strSendCode
        flag 6 (0x40L): loginViewModel.clearBtnVisibility
        flag 7 (0x80L): loginViewModel.pwdVisibility
        flag 8 (0x100L): loginViewModel.showLoginByAccount
        flag 9 (0x200L): loginViewModel
        flag 10 (0x400L): null
    flag mapping end*/
}
