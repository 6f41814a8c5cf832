/*
 * View model for a web page screen that listens on the app-wide RxBus for payment results and
 * passes them, along with reload requests, to the screen through one-shot UI events. registerRxBus
 * stores its subscription in mSubscription and adds it to RxSubscriptions, and removeRxBus hands
 * that same subscription back, so the two calls work as a pair. The retry handler either finishes
 * the screen or clears the error flag and asks for a reload.
 */
package com.dranemex.newtiku.module_js.view.sms;

import android.app.Application;

import androidx.annotation.NonNull;

import com.dranemex.newtiku.common.RxBusConfig;
import com.dranemex.newtiku.common.RxBusMessage;
import com.dranemex.newtiku.library_base.bus.RxBus;
import com.dranemex.newtiku.library_base.bus.RxSubscriptions;
import com.dranemex.newtiku.library_base.bus.event.SingleLiveEvent;
import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.library_base.mvvm.view_model.BaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class OpenWebViewModel extends BaseViewModel<BaseModel> {
    private Disposable mSubscription;
    public boolean isError = false;
    /**
     * UI操作类
     */
    public UIChangeObservable mUi = new UIChangeObservable();


    public OpenWebViewModel(@NonNull Application application) {
        super(application);
    }


    @Override
    public void onBackBtnClick() {
        super.onBackBtnClick();
    }

    @Override
    public void onRetryBtnClick(int tagInt) {
        super.onRetryBtnClick(tagInt);
        // Tag 1 closes the screen; any other tag, for example 0, resets isError and fires refresh
        // so the page reloads.
        if (tagInt == 1) {
            finish();
        } else {
            isError = false;
            mUi.refresh.setValue(true);
        }
    }

    @Override
    public void registerRxBus() {
        mSubscription = RxBus.getDefault()
                .toObservable(RxBusMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((message) -> {
                    // Only String payloads are read, and only a PAY_SUCCESS message carrying one
                    // is passed on to paySuccess; messages with other ids or other payload types
                    // are dropped.
                    if (message != null && message.getMessage() instanceof String){
                        String payStatus = message.getMessage();
                        if (message.getId() == RxBusConfig.PAY_SUCCESS) {
                            mUi.paySuccess.setValue(payStatus);
                        }
                    }
                });
        //将订阅者加入管理站
        RxSubscriptions.add(mSubscription);
    }

    @Override
    public void removeRxBus() {
        RxSubscriptions.remove(mSubscription);
    }

    /**
     * UI操作类
     */
    public static class UIChangeObservable {

        /**
         * 支付结果通知事件
         */
        public SingleLiveEvent<String> paySuccess = new SingleLiveEvent<String>();
        /**
         * 刷新
         */
        public SingleLiveEvent<Boolean> refresh = new SingleLiveEvent<Boolean>();

    }
}
