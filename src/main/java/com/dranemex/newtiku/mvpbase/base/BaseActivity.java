/*
 * Drives an MVP presenter through the Android lifecycle and bundles behaviour shared by every
 * screen: soft-keyboard show and hide, one tracked loading dialog, toasts, double-back exit, login
 * routing from event-bus messages, font-scale pinning and runtime permission requests. onCreate
 * fixes the order: layout, view binding, the status-bar hook, optional presenter creation,
 * initData, initView, then presenter.onCreate and event-bus registration. Each later lifecycle
 * callback forwards to the presenter when one exists. onDestroy unwinds the registrations and
 * releases the binder, presenter, dialog and every pending handler message. Keyboard and toast
 * work is routed through one Handler, keyed by message codes, that is built together with the
 * activity.
 */
package com.dranemex.newtiku.mvpbase.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.router.ActionType;
import com.dranemex.newtiku.router.RouterAction;
import com.dranemex.newtiku.router.RouterUtil;
import com.dranemex.newtiku.util.DialogLoadUtil;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity基类
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements IBaseView {


    /**
     * 布局
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化mPresenter
     *
     * @return
     */
    protected abstract T getPresenter();


    /**
     * @param msg 发送的事件
     */
    protected void onEventBus(EventBusMessage msg) {


    }

    /**
     * 路由登录动作的回调, Action 由 RouterUtil 获取, 子类按需处理.
     */
    protected void onRouterCallback(ActionType type, @NonNull RouterAction action) {

    }

    /**
     * Empty hook called after view binding and before the presenter is created, so an override can
     * style the status bar once the content views exist.
     */
    protected void setStatusBar() {
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, this + "-----------onCreate");
        // Orientation and the no-title feature are set before setContentView, because window
        // features must be requested before content is added or the platform throws.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Adds the activity to the application's list; onBackPressed counts that list, and
        // onDestroy removes the entry again.
        ApplicationEx.getInstance().addActivity(this);

        setContentView(getLayoutId());

        // Binding has to follow setContentView so ButterKnife finds the inflated views; the
        // returned Unbinder is released in onDestroy.
        mUnbinder = ButterKnife.bind(this);
        setStatusBar();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // A subclass can clear isNeedPresenter before onCreate, for example in a field
        // initializer, to skip getPresenter; every later presenter call is null-guarded.
        if (isNeedPresenter) mPresenter = getPresenter();
        // initData runs before initView, and both run before presenter.onCreate, so the presenter
        // starts only once the screen is built.
        initData();
        initView();

        if (mPresenter != null) mPresenter.onCreate();

        // The guard stops EventBus from throwing on a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Plain pass-through; view inflation is not customised here.
        return super.onCreateView(name, context, attrs);
    }


    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, this + "-----------onStart");
        if (mPresenter != null) mPresenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, this + "-----------onResume");
        // The page tracking opened here is closed by onPageEnd in onPause, using the same simple
        // class name as its key.
        StatService.onPageStart(this, getClass().getSimpleName());

        if (mPresenter != null) mPresenter.onResume();
        if (!mAutoCloseSoftInput) {
            // The 300 ms delay lets focus settle before showFocusInput looks for a focused
            // EditText; it is skipped once closeAutoShowSoftInput has been called.
            handler.sendEmptyMessageDelayed(WHAT_SHOW_SOFT, 300);
        }
    }

    /**
     * Turns off the tap-outside hiding in dispatchTouchEvent; nothing in this class turns it back
     * on.
     */
    public void closeTouchBlankHideSoftInput() {
        mCloseTouchHideSoftInput = true;
    }

    /**
     * A single opt-out that stops both the delayed show in onResume and the hide in onPause.
     */
    public void closeAutoShowSoftInput() {
        this.mAutoCloseSoftInput = true;
    }

    private void showFocusInput() {
        // The delayed message can arrive after finish has been called, so a closing screen does
        // not raise the keyboard.
        if (isFinishing()) return;
        View view = getCurrentFocus();
        if (view instanceof EditText) {
            if (!isSoftShowing()) showSoftInput(view);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //EditText获得焦点时触摸到了EditText以外的区域，隐藏软键盘
        if (!mCloseTouchHideSoftInput && ev.getAction() == MotionEvent.ACTION_DOWN && isSoftShowing()) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                float x = ev.getX();
                float y = ev.getY();
                int[] location = new int[2];
                view.getLocationInWindow(location);
                // Example: a focused EditText at left 40, top 200, size 300x60 covers x 40..340
                // and y 200..260. A tap at (100, 300) has y greater than 260, so the keyboard
                // hides; a tap at (100, 230) keeps it.
                int left = location[0],
                        top = location[1];
                //获取焦点的EditText位置区域,判断是否点击在其上
                if (x < left || x > (left + view.getWidth()) ||
                        y < top || y > (top + view.getHeight()))
                    hideSoftInput(view);
            }
        }
        // The event is always passed on, so the tapped view still receives the touch after the
        // keyboard hides.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, this + "-----------onPause");
        StatService.onPageEnd(this, getClass().getSimpleName());

        if (mPresenter != null) mPresenter.onPause();
        if (!mAutoCloseSoftInput) {
            // Sent without a delay so the keyboard is hidden while the screen is pausing.
            handler.sendEmptyMessage(WHAT_HIDE_SOFT);
        }
    }

    private void hideFocusInput() {
        View view = getCurrentFocus();
        if (view instanceof EditText) {
            if (isSoftShowing()) hideSoftInput(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so a presenter that started another screen can handle what it returns.
        if (mPresenter != null) mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * @param message 接收的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage message) {
        // Every event first reaches the subclass hook; the login handling below runs in addition
        // to it.
        onEventBus(message);
        if (message.getId() == EventBusCode.EVENTBUS_LOGIN) {
            //先获得Action,不直接执行,交给onRouterCallback回调
            final RouterAction actionURI = RouterUtil.getAction(this);
            if (actionURI != null && actionURI.type == ActionType.LOGIN) {
                //延迟执行登录回调
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) return;
                        onRouterCallback(ActionType.LOGIN, actionURI);
                    }
                }, 500);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, this + "-----------onStop");
        if (mPresenter != null) mPresenter.onStop();
    }

    @Override
    protected void onDestroy() {
        // Removal from the application's list and cancelling this activity's HTTP calls both
        // happen before super.onDestroy.
        ApplicationEx.getInstance().destroyActivity(this);
        DranemexHttp.cancelCallByActivity(this);
        super.onDestroy();
        Log.d(TAG, this + "-----------onDestroy");
        // Pairs with the registration in onCreate so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }

        if (mPresenter != null) {
            // The presenter receives onDestroy before its reference is dropped.
            mPresenter.onDestroy();
            mPresenter = null;
        }

        // Called on each activity's destroy, not only on the last one.
        ToastUtil.release();

        inputMethodManager = null;
        DialogLoadUtil.hideLoadDialog(dialog);
        dialog = null;
        // A null token removes every pending message and Runnable: the delayed keyboard show,
        // queued toasts, the login callback and a pending delayFinish.
        handler.removeCallbacksAndMessages(null);

    }

    protected void showSoftInput(View view) {
        if (view != null && !isSoftShowing()) {
            // The isSoftShowing guard turns repeated calls into no-ops while the keyboard is up;
            // inputMethodManager is null after onDestroy, so this must be called before then.
            inputMethodManager.showSoftInput(view, 0);
        }
    }

    public void hideSoftInput(View view) {
        if (view != null && isSoftShowing()) {
            // Uses the view's window token, so any view in the same window can close the keyboard.
            inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 是否显示了软键盘
     */
    protected boolean isSoftShowing() {
        //获取当前屏幕内容的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        // The visible frame's bottom rises when the keyboard covers the window. Example: decor
        // height 1920 and visible bottom 1100 give a gap of 820, which is over 100, so the
        // keyboard counts as shown; a bottom of 1860 gives a gap of 60, which does not.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //若不可视区域高度大于100，则键盘显示(这里直接用了一百的值,可根据实现情况去动态测量键盘的高度)
        return screenHeight - rect.bottom != 0 && screenHeight - rect.bottom > 100;
    }


    @Override
    public void onBackPressed() {
        // Double-back exit applies only when this is the last tracked activity; otherwise back
        // behaves normally.
        if (ApplicationEx.getInstance().getActivities().size() == 1) {
            // Post-increment: the first press reads 0 and shows the toast, and a second press
            // within 1500 ms reads 1 and exits the app. The Timer resets the counter to 0 on its
            // own thread after 1500 ms.
            int clickCount = keyBackClickCount++;
            if (clickCount == 0) {
                Toast.makeText(this, getString(R.string.logout_string), Toast.LENGTH_SHORT).show();
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        keyBackClickCount = 0;
                    }
                }, 1500);
            } else if (clickCount == 1) {
                ApplicationEx.getInstance().exitApp();
            }
        } else
            super.onBackPressed();
    }

    @Override
    public void delayFinish() {
        // Uses a default delay of 2500 ms.
        delayFinish(2500);
    }

    public void delayFinish(long delayMillis) {
        // Posted through handler, so onDestroy's removeCallbacksAndMessages cancels a finish that
        // is still pending.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, delayMillis);
    }

    protected String getUid() {
        // A logged-in user's uid comes from the application; otherwise the stored "uid" preference
        // is used, falling back to an empty string.
        return ApplicationEx.getInstance().isLogin() ? ApplicationEx.getInstance().getUid() : SharePreferencesUtils.getString(this, "uid", "");
    }

    protected void loginOut() {
        ApplicationEx.getInstance().logout();
        // RESULT_OK tells the calling screen that a logout happened.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * dialog 隐藏
     */
    @Override
    public void hideLoadDialog() {
        DialogLoadUtil.hideLoadDialog(dialog);
    }

    /**
     * dialog 显示
     */
    @Override
    public void showLoadDialog() {
        showLoadDialog(null);
    }

    @Override
    public void showLoadDialog(String message) {
        // The previous dialog is dismissed first, so only the newest one is kept in dialog and
        // later hidden.
        if (dialog != null) {
            hideLoadDialog();
        }
        dialog = DialogLoadUtil.showLoadDialog(this, message);
    }

    private void showNormalToastTop(int type, String msg) {


        ToastUtil.showToastByType(this, type, msg);

    }

    @Override
    public void showToast(int type, String msg) {
        // The toast goes through the handler with what 0, arg1 as the type and obj as the text;
        // case 0 in handleMessage shows it.
        Message message = new Message();
        message.what = 0;
        message.obj = msg;
        message.arg1 = type;
        handler.sendMessage(message);
    }

    /**
     * toast
     */
    @Override
    public void showToast(String msg) {
        // Uses type 0 for ToastUtil.showToastByType.
        showToast(0, msg);
    }

    @Override
    public boolean isFinishing() {
        // Also true after destruction, so the delayed callbacks that check isFinishing skip a
        // destroyed activity.
        return isDestroyed() || super.isFinishing();
    }

    /**
     * 防止系统字体缩放影响
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //防止系统字体影响,阻止更改configuration
        if (newConfig.fontScale != 1) {//非默认值
            // Calls the overridden getResources below, which resets the configuration whenever
            // fontScale is not 1.
            getResources();
        }
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Example: at a user font scale of 1.3, a fresh Configuration is set to defaults
        // (fontScale 1) and applied, so text is laid out at scale 1.
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @SuppressWarnings("WeakerAccess")
    protected T mPresenter;
    /**
     * 是否需要添加presenter
     */
    protected boolean isNeedPresenter = true;
    /**
     * 是否关闭触摸空白处隐藏软键盘
     */
    private boolean mCloseTouchHideSoftInput = false;

    /**
     * 是否关闭自动弹出软键盘.
     */
    private boolean mAutoCloseSoftInput = false;
    private InputMethodManager inputMethodManager;
    protected Dialog dialog;
    private Unbinder mUnbinder;

    /**
     * Holds the runtime subclass's simple name, so lifecycle logs name the concrete screen.
     */
    public String TAG = getClass().getSimpleName();

    /**
     * Created along with the activity, so its messages run on that thread's looper. Returning
     * false still lets Handler.handleMessage run after the callback.
     */
    protected Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_SHOW_SOFT:
                    showFocusInput();
                    break;
                case WHAT_HIDE_SOFT:
                    hideFocusInput();
                    break;
                case 0:
                    showNormalToastTop(msg.arg1, (String) msg.obj);
                    break;
            }
            return false;
        }
    });
    /**
     * Counts back presses for the double-back exit; it is written on the main thread and reset by
     * the Timer thread.
     */
    private int keyBackClickCount = 0;
    public static final int WHAT_LONGCLICK = 103;
    /**
     * Keyboard message codes 101 and 102 are kept apart from the toast code 0 used in showToast.
     */
    private static final int WHAT_SHOW_SOFT = 101;
    private static final int WHAT_HIDE_SOFT = 102;

    public void requestPhoneStatePermission(PermissionListener listener) {
        // The requestCode links the request to the @PermissionYes and @PermissionNo methods below
        // that carry the same code; results are also delivered to the given listener.
        AndPermission.with(this)
                .requestCode(REQUEST_PHONE_STATE)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .callback(listener).start();
    }

    /**
     * Asks only for external-storage write access.
     */
    public void requestPhotoPermission(PermissionListener listener) {
        AndPermission.with(this)
                .requestCode(REQUEST_PHOTO)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(listener).start();
    }

    public void requestCameraPermission(PermissionListener listener) {
        AndPermission.with(this)
                .requestCode(REQUEST_CAMERA)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(listener).start();
    }

    public void requestLocationPermission(PermissionListener listener) {
        AndPermission.with(this)
                .requestCode(REQUEST_LOCATION)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .callback(listener).start();
    }

    public void requestRecordAudioPermission(PermissionListener listener) {
        AndPermission.with(this)
                .requestCode(REQUEST_RECORD_AUDIO)
                .permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(listener).start();
    }

    /**
     * Each request code pairs one request method with its annotated grant and denial handlers, so
     * the codes must stay distinct.
     */
    private static final int REQUEST_PHONE_STATE = 300;
    private static final int REQUEST_PHOTO = 301;
    private static final int REQUEST_CAMERA = 302;
    private static final int REQUEST_LOCATION = 303;
    private static final int REQUEST_RECORD_AUDIO = 304;
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 1000;

    @PermissionYes(REQUEST_PHONE_STATE)
    public void onRequestPhoneStateYes() {
    }

    @PermissionNo(REQUEST_PHONE_STATE)
    public void onRequestPhoneStateNo() {
        // On denial, shows the library's settings dialog with a failure title, a message naming
        // the phone permission, and a button that leads to settings.
        AndPermission.defaultSettingDialog(this)
                .setTitle("权限申请失败")
                .setMessage("您拒绝了我们必要的电话权限，如果您需要使用该功能请在设置中授权！")
                .setPositiveButton("好，去设置").show();
    }

    @PermissionYes(REQUEST_PHOTO)
    public void onRequestPhotoYes() {
    }

    @PermissionNo(REQUEST_PHOTO)
    public void onRequestPhotoNo() {
        AndPermission.defaultSettingDialog(this)
                .setTitle("权限申请失败")
                .setMessage("您拒绝了我们必要的存储权限，如果您需要使用该功能请在设置中授权！")
                .setPositiveButton("好，去设置").show();
    }

    @PermissionYes(REQUEST_CAMERA)
    public void onRequestCameraYes() {
    }

    @PermissionNo(REQUEST_CAMERA)
    public void onRequestCameraNo() {
        AndPermission.defaultSettingDialog(this)
                .setTitle("权限申请失败")
                .setMessage("您拒绝了我们必要的相机权限，如果您需要使用该功能请在设置中授权！")
                .setPositiveButton("好，去设置").show();
    }

    @PermissionYes(REQUEST_LOCATION)
    public void onRequestLocationYes() {
    }

    @PermissionNo(REQUEST_LOCATION)
    public void onRequestLocationNo() {
        AndPermission.defaultSettingDialog(this)
                .setTitle("权限申请失败")
                .setMessage("您拒绝了我们必要的位置权限，如果您需要使用该功能请在设置中授权！")
                .setPositiveButton("好，去设置").show();
    }

    @PermissionYes(REQUEST_RECORD_AUDIO)
    public void onRequestRecordAudioYes() {
    }

    @PermissionNo(REQUEST_RECORD_AUDIO)
    public void onRequestRecordAudioNo() {
        AndPermission.defaultSettingDialog(this)
                .setTitle("权限申请失败")
                .setMessage("您拒绝了我们必要的录音权限，如果您需要使用该功能请在设置中授权！")
                .setPositiveButton("好，去设置").show();
    }

    @Override
    public Context getContext() {
        // Gives IBaseView users the activity itself as their Context.
        return this;
    }

}
