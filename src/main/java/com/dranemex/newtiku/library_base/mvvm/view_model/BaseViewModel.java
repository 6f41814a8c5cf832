/*
 * Base ViewModel that holds an optional Model and drives its page indirectly. Dialog, navigation,
 * finish and back requests go out through UIChangeLiveData's single-use events, which BaseActivity
 * and BaseFragment observe, and emit picks setValue or postValue by thread. Once setLoadSir has
 * been called, the show methods switch LoadSir state pages over the registered view, and taps on
 * those pages come back as onRetryBtnClick. It also saves and restores the user entity as JSON in
 * MMKV, and clears the model when the ViewModel is cleared.
 */
package com.dranemex.newtiku.library_base.mvvm.view_model;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.blankj.utilcode.util.GsonUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.tencent.mmkv.MMKV;
import com.dranemex.newtiku.library_base.bus.event.SingleLiveEvent;
import com.dranemex.newtiku.library_base.config.BaseConfig;
import com.dranemex.newtiku.library_base.loadsir.EmptyCallback;
import com.dranemex.newtiku.library_base.loadsir.LoadingCallback;
import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.network.bean.mine.user_info.ComBination;

import java.util.HashMap;
import java.util.Map;

/**
 * MVVM 的 ViewModel 基类：持有 Model，经 UIChangeLiveData 让页面弹窗、跳转、关闭，
 * 并管理 LoadSir 的加载/空/内容状态
 */
public class BaseViewModel<M extends BaseModel> extends AndroidViewModel {

    /**
     * May be null when the one-argument constructor is used, which is the one
     * AndroidViewModelFactory calls.
     */
    protected M model;
    /**
     * The Application, not an Activity, so keeping it here does not hold a page alive.
     */
    protected Context mContext;
    private UIChangeLiveData uc;
    private LoadService mLoadService;

    public BaseViewModel(@NonNull Application application) {
        this(application, null);
    }

    public BaseViewModel(@NonNull Application application, M model) {
        super(application);
        this.model = model;
        this.mContext = application;
    }

    public UIChangeLiveData getUC() {
        // Created on first request; the page calls getUC to register observers and the emit
        // helpers call it too, so both share one instance.
        if (uc == null) {
            uc = new UIChangeLiveData();
        }
        return uc;
    }

    /**
     * 把 LoadSir 的状态页盖在 view 上，点击状态页时回调 onRetryBtnClick（参数为被点 View 的数字 tag，无则 0）
     */
    public void setLoadSir(View view) {
        // register wraps view in LoadSir's state layer and returns the LoadService that the show
        // methods use; until this runs, they do nothing.
        mLoadService = LoadSir.getDefault().register(view, (Callback.OnReloadListener) v -> {
            // The tapped View's tag is read as an int: a tag of 2 or "2" gives 2, while a
            // non-numeric tag such as "retry", or no tag, gives 0.
            int tagInt = 0;
            if (v != null && v.getTag() != null) {
                try {
                    tagInt = Integer.parseInt(String.valueOf(v.getTag()));
                } catch (NumberFormatException ignored) {
                    tagInt = 0;
                }
            }
            onRetryBtnClick(tagInt);
        });
    }

    public void showContent() {
        if (mLoadService != null) {
            mLoadService.showSuccess();
        }
    }

    public void showLoading() {
        if (mLoadService != null) {
            mLoadService.showCallback(LoadingCallback.class);
        }
    }

    /**
     * 显示空页面，msg 显示在空页面的文字上
     */
    public void showEmpty(String msg) {
        if (mLoadService != null) {
            // The state page is shown first, then the Transport writes msg into its first
            // TextView; an empty msg leaves the layout's own text.
            mLoadService.showCallback(EmptyCallback.class);
            if (!TextUtils.isEmpty(msg)) {
                mLoadService.setCallBack(EmptyCallback.class, (context, view) -> setFirstText(view, msg));
            }
        }
    }

    private static boolean setFirstText(View view, String msg) {
        // Depth-first search in which the first TextView found wins; Button and EditText extend
        // TextView, so they count too. Returning true stops the walk.
        if (view instanceof TextView) {
            ((TextView) view).setText(msg);
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (setFirstText(group.getChildAt(i), msg)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void showToast(String msg) {
        ToastUtil.showToast(mContext, msg);
    }

    /**
     * @param type 1 成功，0 失败，-1 错误
     */
    public void showToast(int type, String msg) {
        ToastUtil.showToastByType(mContext, type, msg);
    }

    /**
     * 保存用户信息到本地
     */
    public void saveUserInfo(ComBination.ResultEntity userInfo) {
        // A null userInfo is stored as JSON null, which getUserInfo reads back as null and
        // replaces with an empty entity.
        MMKV.defaultMMKV().putString(BaseConfig.KeyConfig.KEY_USER_INFO, GsonUtils.toJson(userInfo));
    }

    /**
     * 读取本地保存的用户信息；没有时返回一个空用户（uid 为空），不返回 null
     */
    public ComBination.ResultEntity getUserInfo() {
        String json = MMKV.defaultMMKV().getString(BaseConfig.KeyConfig.KEY_USER_INFO, null);
        ComBination.ResultEntity entity = null;
        // A missing key, an empty string or unparsable JSON all fall through to a new entity, and
        // a missing user is filled in too, so callers can use getUser without null checks.
        if (!TextUtils.isEmpty(json)) {
            try {
                entity = GsonUtils.fromJson(json, ComBination.ResultEntity.class);
            } catch (Exception e) {
                entity = null;
            }
        }
        if (entity == null) {
            entity = new ComBination.ResultEntity();
        }
        if (entity.getUser() == null) {
            entity.setUser(new ComBination.ResultEntity.UserEntity());
        }
        return entity;
    }

    public void showDialog() {
        showDialog("请稍后...");
    }

    public void showDialog(String title) {
        emit(getUC().showDialogEvent, title);
    }

    public void dismissDialog() {
        emit(getUC().dismissDialogEvent, null);
    }

    /**
     * 跳转页面
     */
    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Map<String, Object> params = new HashMap<>();
        params.put(ParameterField.CLASS, clz);
        if (bundle != null) {
            params.put(ParameterField.BUNDLE, bundle);
        }
        emit(getUC().startActivityEvent, params);
    }

    /**
     * 关闭界面
     */
    public void finish() {
        emit(getUC().finishEvent, null);
    }

    /**
     * 返回上一层
     */
    public void onBackPressed() {
        emit(getUC().onBackPressedEvent, null);
    }

    /**
     * 标题栏返回按钮
     */
    public void onBackBtnClick() {
    }

    /**
     * 状态页（空、错误）上的点击
     */
    public void onRetryBtnClick(int pageType) {
    }

    /**
     * 注册 RxBus，页面创建后调用
     */
    public void registerRxBus() {
    }

    /**
     * 移除 RxBus，页面销毁时调用
     */
    public void removeRxBus() {
    }

    /**
     * 页面销毁时调用
     */
    public void onDestroy() {
    }

    /**
     * 主线程上直接分发，其他线程切到主线程
     */
    private static <T> void emit(SingleLiveEvent<T> event, T value) {
        // On the main thread setValue delivers at once. From other threads postValue defers to the
        // main thread, and two posts made before it runs deliver only the later value.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            event.setValue(value);
        } else {
            event.postValue(value);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Runs once, when the ViewModel is finally cleared, unlike onDestroy, which the base pages
        // call each time their activity or view is destroyed.
        if (model != null) {
            model.onCleared();
        }
    }

    /**
     * 页面要执行的界面变化
     */
    public static final class UIChangeLiveData {
        /**
         * Each event is a SingleLiveEvent, so one observer consumes each value once; Void events
         * carry null.
         */
        public final SingleLiveEvent<String> showDialogEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Void> dismissDialogEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Map<String, Object>> startActivityEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Void> finishEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Void> onBackPressedEvent = new SingleLiveEvent<>();
    }

    /**
     * Keys of the map built by startActivity and read by the base pages.
     */
    public static final class ParameterField {
        public static final String CLASS = "CLASS";
        public static final String BUNDLE = "BUNDLE";
    }
}
