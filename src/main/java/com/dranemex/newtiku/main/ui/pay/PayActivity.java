/*
 * Runs the pay screen. It receives an OpenParamsBean, turns its query-string field into order
 * parameters and asks PayViewModel to create the order. When the view model fires startPayEvent
 * with the order result, the pay_type read in initData picks Alipay, WeChat or JD Pay and launches
 * that SDK. JD Pay reports back through onActivityResult, which maps its status to a toast,
 * broadcasts the order number on success and closes the screen. Alipay outcomes arrive instead as
 * RxBus strings handled by the view model. initData relies on mData having been read in initParam.
 */
package com.dranemex.newtiku.main.ui.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.jdpaysdk.author.JDPayAuthor;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.databinding.MainPayLayoutBinding;
import com.dranemex.newtiku.library_base.mvvm.base_view.BaseActivity;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.main.application.MainViewModelFactory;
import com.dranemex.newtiku.main.ui.pay.util.AlipayOrWeiXinPayUtil;
import com.dranemex.newtiku.network.bean.js.OpenParamsBean;
import com.dranemex.newtiku.network.bean.pay.CreateOrderBean;
import com.dranemex.newtiku.network.util.SplitUrlParamUtil;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity<MainPayLayoutBinding, PayViewModel> {


    private static final String JDP_PAY_SUCCESS = "JDP_PAY_SUCCESS";
    private static final String JDP_PAY_FAIL = "JDP_PAY_FAIL";
    private static final String JDP_PAY_CANCEL = "JDP_PAY_CANCEL";
    private static final String JDP_PAY_NOTHING = "JDP_PAY_NOTHING";
    private AlipayOrWeiXinPayUtil mAlipayOrWeiXinPayUtil;
    private Disposable mSubscription;
    private String pay_type_str;//支付方式 2:支付宝 7:微信支付 10:京东支付
    private String order_sn;

    /**
     * Starts the screen from any Context, and FLAG_ACTIVITY_NEW_TASK lets a non-Activity context
     * do so. A null data leaves the extra unset, so mData stays null and initData sends no
     * request.
     */
    public static void open(Context context, OpenParamsBean data) {
        Intent intent = new Intent(context, PayActivity.class);
        if (null != data) {
            intent.putExtra("params", data);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initParam() {
        super.initParam();
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Read back as a Serializable under the same "params" key that open writes.
                mData = (OpenParamsBean) bundle.getSerializable("params");
            }
        }
    }

    OpenParamsBean mData;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.main_pay_layout;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public PayViewModel initViewModel() {
        MainViewModelFactory mainViewModelFactory = MainViewModelFactory.getInstance(getApplication(), new PayModel());
        ViewModelProvider viewModelProvider = new ViewModelProvider(this, mainViewModelFactory);
        return viewModelProvider.get(PayViewModel.class);
    }

    @Override
    public void initData() {
        viewModel.setLoadSir(binding.loadSir);
        mAlipayOrWeiXinPayUtil = new AlipayOrWeiXinPayUtil(this);
        // Nothing is requested when there is no params bean or its other field is empty, so
        // startPayEvent never fires and no payment starts.
        if (mData != null && !TextUtils.isEmpty(mData.getOther())) {
            // The other field is split into a key/value map that becomes the order request body.
            Map<String, String> urlParamsMap = SplitUrlParamUtil.urlSplit(mData.getOther());
            // Kept as a string and parsed only when the order result arrives; a missing key leaves
            // it null, and the observer then does nothing.
            pay_type_str = urlParamsMap.get("pay_type");
            // Fixed fields are added to every order request; put overwrites any same-named keys
            // that came from other.
            urlParamsMap.put("app_sys", "2");
            urlParamsMap.put("app_num", "32");
            urlParamsMap.put("zkbpro","1");
            viewModel.getPayInfo(urlParamsMap);
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Fires once for each successful order creation, carrying the server's result; which
        // fields are read depends on the chosen payment type.
        viewModel.mUi.startPayEvent.observe(this, bean -> {
            if (!TextUtils.isEmpty(pay_type_str)) {
                // Integer.parseInt throws NumberFormatException for a non-numeric pay_type, and
                // nothing here catches it.
                int pay_type = Integer.parseInt(pay_type_str);
                if (pay_type == 2) {//2:支付宝 7:微信支付 10:京东支付
                    String orderInfo = bean.getOut_trade_no();
                    String sign_type = bean.getSign_type();
                    String sign = bean.getSign();
                    String arg = bean.getArg();
                    // For Alipay, arg is passed as the order string; the SDK call runs on a
                    // background thread inside the util, and its outcome comes back as an RxBus
                    // string.
                    mAlipayOrWeiXinPayUtil.payAlipayClient(arg, sign, sign_type);
                } else if (pay_type == 7) {
                    // This check also creates and registers the WeChat API object that
                    // payWeiXinClient uses, so it has to run before the request is sent; when
                    // WeChat is missing the screen stays open after the toast.
                    if (!mAlipayOrWeiXinPayUtil.isWXAppInstalledAndSupported()) {
                        viewModel.showToast("你的设备获取微信版本不支持");
                        return;
                    }
                    // Each PayReq field is copied one-to-one from the order result, and the sign
                    // field is the same one the other payment types use.
                    PayReq req = new PayReq();
                    req.appId = bean.getAppid();
                    req.partnerId = bean.getPartnerid();
                    req.prepayId = bean.getPrepayid();
                    req.nonceStr = bean.getNoncestr();
                    req.timeStamp = bean.getTimestamp();
                    req.packageValue = bean.getPackageX();
                    req.sign = bean.getSign();
                    req.extData = "app data";
                    mAlipayOrWeiXinPayUtil.payWeiXinClient(req);
                } else if (pay_type == 10) {
                    String sign = bean.getSign();
                    String orderId = bean.getOrderId();
                    // JD Pay opens its own screen, and its outcome returns in onActivityResult.
                    JDPayAuthor jdPayAuthor = new JDPayAuthor();
                    jdPayAuthor.author(this,
                            orderId,
                            "YOUR_JD_APP_ID",
                            "YOUR_JD_MERCHANT_ID",
                            sign);
                }
            }


        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry data with result code 1024 are treated as JD Pay replies;
        // anything else is ignored and the screen stays open.
        if (null != data && 1024 == resultCode) {
            String jdpay_result = data.getStringExtra("jdpay_Result");
            try {
                // jdpay_Result is a JSON string whose payStatus decides the toast. Malformed JSON
                // or an absent payStatus throws JSONException, which skips the toasts, but the
                // reply is still logged and the screen still finishes.
                JSONObject jo = new JSONObject(jdpay_result);
                String code = jo.getString("payStatus");
                // status stays -1 for any unknown payStatus, and -1 matches no case below, so no
                // toast is shown.
                int status = -1;
                switch (code) {
                    case "JDP_PAY_SUCCESS":   //支付成功
                        status = 0;
                        break;
                    case "JDP_PAY_FAIL":      //支付失败
                        status = 1;
                        break;
                    case "JDP_PAY_CANCEL":    //用户取消
                        status = 2;
                        break;
                    case "JDP_PAY_NOTHING":   //返回码为错误
                        status = 3;
                        break;
                }
                switch (status) {
                    case 0:
                        viewModel.showToast(ToastUtil.TYPE_SUCCESS, "支付成功");
                        // Only success broadcasts the order number that the view model recorded.
                        viewModel.sendPaySuccessMsg();
                        break;
                    case 1:
                        viewModel.showToast(ToastUtil.TYPE_ERROR, "支付失败");
                        break;
                    case 2:
                    // Cancel and an error return code share the same toast.
                    case 3:
                        viewModel.showToast(0, "取消支付");
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Logger.v("京东支付回调：" + jdpay_result);
            // The screen closes after every JD Pay reply that reaches this branch, whatever its
            // status.
            finish();
        }
    }
}
