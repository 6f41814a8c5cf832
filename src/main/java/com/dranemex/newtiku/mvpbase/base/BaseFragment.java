/*
 * Base Android support Fragment for MVP screens that owns a presenter of type T and drives it
 * through the fragment lifecycle. onCreateView calls initData, inflates getLayoutId, binds
 * ButterKnife views and fetches the input method service. onViewCreated then creates the presenter
 * and calls initView. Start, resume, pause, stop, activity results and destroy are forwarded to
 * the presenter when it is non-null. The fragment registers on the default EventBus while
 * attached, and routes toasts through a Handler. A login event can replay a pending router action
 * to onRouterCallback.
 */
package com.dranemex.newtiku.mvpbase.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.router.ActionType;
import com.dranemex.newtiku.router.RouterAction;
import com.dranemex.newtiku.router.RouterUtil;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements IBaseView {


    /**
     * Created in onViewCreated and set back to null in onDestroy, so every forwarding call checks
     * it for null first.
     */
    public T mPresenter;
    /**
     * Set only when the host activity is a BaseActivity; otherwise it stays null and the
     * soft-input helpers below do nothing.
     */
    protected BaseActivity mActivity;
    protected View mView;
    private Unbinder mUnbinder;
    public String TAG = getClass().getSimpleName();
    private ProgressDialog mProgressDialog;
    private Context mContext;
    /**
     * Cleared when the view is created and set in onDestroy; the delayed login callback reads it
     * to skip work on a destroyed fragment.
     */
    protected boolean isDestroyed;
    private String mTitle;

    /**
     * Toasts are sent here as messages so they show on the thread whose Looper built this handler,
     * whatever thread calls showToast.
     */
    protected Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Only what == 0 is handled: arg1 carries the toast type and obj the text, as packed
            // by showToast(int, String).
            switch (message.what) {
                case 0:
                    //normal toast
                    showNormalToastTop(message.arg1, (String) message.obj);
                    break;
            }
            return false;
        }
    });

    /**
     * Subclasses can set this to false before onViewCreated to skip getPresenter, which leaves
     * mPresenter null.
     */
    protected boolean isNeedPresenter = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The first attach stores the context and later attaches keep it.
        if (mContext == null)
            mContext = getContext();
        // The check stops a second register on re-attach, which EventBus would reject; onDetach
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof BaseActivity) {
            mActivity = (BaseActivity) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, this + "-----------onResume");
        // Page statistics start here and end in onPause, keyed by the simple class name.
        StatService.onPageStart(getActivity(), getClass().getSimpleName());
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, this + "-----------onPause");
        StatService.onPageEnd(getActivity(), this.getClass().getSimpleName());
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (mPresenter != null) mPresenter.onActivityResult(requestCode, resultCode, intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, this + "-----------onCreateView");
        isDestroyed = false;
        // initData runs before the layout is inflated, so it cannot touch bound views.
        initData();
        mView = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, mView);
        // requireNonNull throws if the fragment has no activity at this point; the show and hide
        // soft input helpers depend on this field.
        inputMethodManager = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
        return mView;
    }


    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, this + "-----------onViewCreated");
        isDestroyed = false;
        // The presenter is created only after the view exists, and onCreate runs before initView,
        // so initView can use mPresenter.
        if (isNeedPresenter) {
            mPresenter = getPresenter();
        }
        if (mPresenter != null) mPresenter.onCreate();
        initView(view, savedInstanceState);
    }

    /**
     * Stops hiding the soft input when touching blank space
     */
    public void closeTouchBlankHideSoftInput() {
        if (mActivity != null) {
            mActivity.closeTouchBlankHideSoftInput();
        }
    }

    /**
     * Stops showing the soft input automatically
     */
    public void closeAutoShowSoftInput() {
        if (mActivity != null) {
            mActivity.closeAutoShowSoftInput();
        }
    }

    @Override
    public void showLoadDialog() {
        // Uses the loading string resource as the default message.
        showLoadDialog(mContext.getString(R.string.loading));
    }

    @Override
    public void showLoadDialog(String msg) {
        if (mContext == null) return;
        // A new dialog is built each call and stored in mProgressDialog; it cannot be cancelled by
        // the user, so hideLoadDialog must dismiss it.
        mProgressDialog = new ProgressDialog(mContext, R.style.BDAlertDialog);
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    @Override
    public void hideLoadDialog() {
        // Safe to call when no dialog was ever shown or it is already gone.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Shows a toast of the given type
     *
     * @param type toast type
     * @param msg  toast text
     */
    private void showNormalToastTop(int type, String msg) {
        ToastUtil.showToastByType(mContext, type, msg);
    }

    @Override
    public void showToast(String msg) {
        // Type 0 is passed through to ToastUtil as the default toast type.
        showToast(0, msg);
    }

    public void showToast(@StringRes int msgRes) {
        showToast(0, mContext.getString(msgRes));
    }

    @Override
    public void showToast(int type, String msg) {
        // Packs type and text into a what == 0 message for the handler callback above.
        Message message = new Message();
        message.what = 0;
        message.obj = msg;
        message.arg1 = type;
        handler.sendMessage(message);
    }

    /**
     * Initialization of data
     */
    protected abstract void initData();

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, this + "-----------onDestroy");
        // Marks destruction before releasing view bindings and the presenter, so pending delayed
        // runnables can see it.
        isDestroyed = true;
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, this + "-----------onStart");
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage event) {
        onEventBus(event);
        // Subclasses get every event through onEventBus first; only the login event gets the extra
        // router handling.
        if (event.getId() == EventBusCode.EVENTBUS_LOGIN) {
            final RouterAction action = RouterUtil.getAction(this);
            // Only a pending router action of type LOGIN for this fragment is resumed.
            if (action != null && action.type == ActionType.LOGIN) {
                // The callback runs 500 ms later on the handler, and is skipped if the fragment
                // was destroyed meanwhile.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed) return;
                        BaseFragment.this.onRouterCallback(ActionType.LOGIN, action);
                    }
                }, 500);
            }

        }
    }

    /**
     * Empty hook; subclasses override it to continue the action that was waiting on login.
     */
    protected void onRouterCallback(ActionType type, @NonNull RouterAction action) {
    }

    protected void onEventBus(EventBusMessage event) {
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, this + "-----------onStop");
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    /**
     * Finishes the host activity after the delay, or does nothing if the fragment has been
     * detached by then.
     */
    public void delayFinish(long millis) {
        handler.postDelayed(() -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }, millis);
    }

    @Override
    public void delayFinish() {
        // Default delay is 2500 ms.
        delayFinish(2500);
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Assigned in onCreateView; null before the view is created.
     */
    public InputMethodManager inputMethodManager;

    protected void showSoftInput(View editText) {
        // Only asks to show the keyboard when isSoftShowing reports it hidden, and ignores a null
        // view.
        if (editText != null && !isSoftShowing()) {
            inputMethodManager.showSoftInput(editText, 0);
        }
    }

    public void hideSoftInput(View editText) {
        // Hides using the view's window token, and only when the keyboard looks visible.
        if (editText != null && isSoftShowing()) {
            inputMethodManager.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Any gap between the decor view's bottom and the visible frame's bottom, less the bottom
     * stable inset (navigation bar) on API 23 and later, counts as a keyboard.
     * Example: decor height 1920 and visible bottom 1200 give 720, so this returns true.
     */
    protected boolean isSoftShowing() {
        if (getActivity() == null) {
            return false;
        }
        int screenHeight = getActivity().getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int keyboardHeight = screenHeight - rect.bottom;
        // The stable inset is read only on API 23 and later and when the root insets are
        // available; earlier devices count the full gap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && getActivity().getWindow().getDecorView().getRootWindowInsets() != null) {
            keyboardHeight -= getActivity().getWindow().getDecorView().getRootWindowInsets().getStableInsetBottom();
        }
        return keyboardHeight > 0;
    }

    public Context getmContext() {
        return mContext;
    }

    /**
     * initialize Presenter
     */
    protected abstract T getPresenter();

    /**
     * initialize view
     */
    protected abstract void initView(View view, Bundle savedInstanceState);

    /**
     * get id layout
     */
    protected abstract int getLayoutId();
}
