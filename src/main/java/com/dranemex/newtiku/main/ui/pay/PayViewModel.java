/*
 * Holds the pay screen's request and result state. getPayInfo asks PayModel to create the order,
 * records its order number and fires startPayEvent so the activity can launch a payment SDK. While
 * registered, it listens on RxBus for payment outcome strings, shows a matching toast and closes
 * the screen shortly after. sendPaySuccessMsg is called from here or from the activity's JD Pay
 * handler, and it broadcasts the recorded order number.
 */
package com.dranemex.newtiku.main.ui.pay;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import com.dranemex.newtiku.common.RxBusConfig;
import com.dranemex.newtiku.common.RxBusMessage;
import com.dranemex.newtiku.library_base.bus.RxBus;
import com.dranemex.newtiku.library_base.bus.RxSubscriptions;
import com.dranemex.newtiku.library_base.bus.event.SingleLiveEvent;
import com.dranemex.newtiku.library_base.mvvm.view_model.BaseViewModel;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.main.config.MainConfig;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.pay.CreateOrderBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class PayViewModel extends BaseViewModel<PayModel>
        implements IPayContractView.IViewModel {

    /**
     * Events the activity observes; each value set on startPayEvent is delivered once.
     */
    public UIChangeObservable mUi = new UIChangeObservable();

    public static class UIChangeObservable {
        public SingleLiveEvent<CreateOrderBean.ResultBean> startPayEvent = new SingleLiveEvent<>();
    }

    public PayViewModel(Application application, PayModel payModel) {
        //通过super调用父类的有参构造方法
        super(application, payModel);
    }

    /**
     * Set only after a successful order creation; sendPaySuccessMsg sends nothing while it is
     * empty.
     */
    private String order_sn;

    @Override
    public void getPayInfo(Map<String, String> paramsMap) {
        model.getPayInfo(paramsMap, new OkHttpCallBack<CreateOrderBean.ResultBean>() {
            @Override
            public void onSuccess(CreateOrderBean.ResultBean bean) {
                if (null != bean) {
                    order_sn = bean.getOrder_sn();
                    // setValue is a LiveData main-thread call, so this callback has to arrive on
                    // the main thread.
                    mUi.startPayEvent.setValue(bean);
                    showContent();
                }
            }

            @Override
            public void onFail(int errCode, String error) {
                // Failures with code 9999 show no toast; every other failure shows the message,
                // and the loading state is left as it is.
                if (errCode != 9999) {
                    showToast(error);
                }
            }
        });
    }

    private Disposable mSubscription;

    @Override
    public void registerRxBus() {
        // Receives only String messages on the bus, such as the three pay keys the Alipay helper
        // posts.
        mSubscription = RxBus.getDefault().toObservable(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (TextUtils.equals(s, MainConfig.KeyConfig.KEY_MAIN_PAY_SUCCESS)) {
                        showToast(ToastUtil.TYPE_SUCCESS, "支付成功");
                        sendPaySuccessMsg();
                    } else if (TextUtils.equals(s, MainConfig.KeyConfig.KEY_MAIN_PAY_CANCEL)) {
                        showToast(0, "取消支付");
                    } else if (TextUtils.equals(s, MainConfig.KeyConfig.KEY_MAIN_PAY_ERROR)) {
                        showToast(ToastUtil.TYPE_ERROR, "支付失败");
                    }
                    // Any String message, even one that matches none of the keys, closes the
                    // screen 100 ms later.
                    new Handler().postDelayed(() ->
                            finish(), 100);
                });
        RxSubscriptions.add(mSubscription);
    }

    /**
     * The order number is wrapped in an RxBusMessage with the PAY_SUCCESS id so receivers can tell
     * which order was paid.
     */
    public void sendPaySuccessMsg() {
        if (!TextUtils.isEmpty(order_sn)) {
            //支付成功后广播该订单号
            RxBusMessage rxBusMessage = new RxBusMessage();
            rxBusMessage.setId(RxBusConfig.PAY_SUCCESS);
            rxBusMessage.setMessage(order_sn);
            RxBus.getDefault().post(rxBusMessage);
        }
    }

    @Override
    public void removeRxBus() {
        // Removes the subscription that registerRxBus added.
        RxSubscriptions.remove(mSubscription);
    }

}
