/*
 * Runs a checkout screen that shows purchasable subjects, a price summary and a shipping address,
 * and turns the chosen subjects into a paid order. The presenter feeds subject rows to
 * onLoadComplete and price and address data to onLoadCompleteOgen. Selection toggles and address
 * changes arrive through onEventBus. The ids of the selected subjects are kept as a comma-joined
 * string in the "pay_sub_id" preference. The pay button reads that string and mResultBean, posts
 * the order in createOrder, and hands the parsed reply to AlipayOrWeiXinPay. Both preferences the
 * screen writes are cleared on back and in onDestroy.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.PayDetailsEntity;
import com.dranemex.newtiku.entity.PayOrderAli;
import com.dranemex.newtiku.entity.PayOrderWx;
import com.dranemex.newtiku.mvp.activity.BrowserActivity;
import com.dranemex.newtiku.mvp.adapter.PayDetailsAdapter;
import com.dranemex.newtiku.mvp.adapter.PayDetailsKeMuAdapter;
import com.dranemex.newtiku.mvp.contract.LoadType;
import com.dranemex.newtiku.mvp.presenter.impl.PayDetailsPresenterImpl;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.old.login.PayDetailsContract;
import com.dranemex.newtiku.util.AlipayOrWeiXinPay;
import com.dranemex.newtiku.util.GsonUtil;
import com.dranemex.newtiku.util.MangerUtils;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.common.views.dialog.AlertDialog;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;
import com.dranemex.newtiku.view.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Acts as the presenter's view and as the adapter's load-more and child-click listener;
 * onItemChildClick and onClick have empty bodies, so item taps do nothing here.
 */
public class PayDetailsActivity extends BaseActivity<PayDetailsContract.Presenter> implements PayDetailsContract.View, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    @BindView(R.id.common_toolbar)
    ConstraintLayout commonToolbar;
    @BindView(R.id.tv_back)
    ImageView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.tv_money_title)
    TextView tvMoneyTitle;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_user_region)
    TextView tvUserRegion;
    @BindView(R.id.tv_add_site)
    TextView tvAddSite;
    @BindView(R.id.recycler_kemu)
    RecyclerView recyclerKemu;
    @BindView(R.id.ali_pay)
    TextView aliPay;
    @BindView(R.id.wechat_pay)
    TextView wechatPay;
    @BindView(R.id.tv_youhui)
    TextView tvYouhui;
    @BindView(R.id.tv_heji)
    TextView tvHeji;
    @BindView(R.id.top_divider)
    View topDivider;
    @BindView(R.id.iv_select_payment)
    ImageView ivSelectPayment;
    @BindView(R.id.tv_payment_agreement)
    TextView tvPaymentAgreement;
    @BindView(R.id.pay_commit)
    TextView payCommit;
    @BindView(R.id.cl_pay)
    ConstraintLayout clPay;
    @BindView(R.id.team_recyc)
    RecyclerView recyclerQuesAndans;
    @BindView(R.id.rltv_site)
    LinearLayout rltvSite;
    @BindView(R.id.rltv_heji)
    RelativeLayout rltvHeji;
    @BindView(R.id.rltv_youhui)
    RelativeLayout rltvYouhui;
    /**
     * Adapter positions received through event messages.
     */
    private int True_selector, False_selector;
    /**
     * Backing list shared with mAdapter, which receives it in initRecyclerView; an item counts as
     * selected only when its select value is exactly 1.
     */
    private List<PayDetailsEntity.ResultBean.SubjectsBean> mDtaList = new ArrayList<>();
    private PayDetailsAdapter mAdapter;
    private PayDetailsKeMuAdapter mAdapter2;
    private AlertDialog couponDialog;
    private int mVerticalOffset = 0;
    /**
     * Created in initData before any click handler can use it; it checks WeChat support and
     * launches both payment clients.
     */
    private AlipayOrWeiXinPay alipayOrWeiXinPay;
    public static final int PAY_WAY_WXPAY = 1;
    public static final int PAY_WAY_ALIPAY = 2;
    /**
     * Starts as WeChat to match wechatPay.setSelected(true) in initView; the value is sent as
     * pay_type and decides how the order reply is parsed.
     */
    private int payWay = PAY_WAY_WXPAY;
    /**
     * Set only in onLoadCompleteOgen; the pay button and the address row dereference it, so they
     * depend on that callback having run.
     */
    private PayDetailsEntity.ResultBean mResultBean;
    private int mMoney = 0;
    private String mUserName;
    private String mUserPhone;
    private String mUserRegion;
    private String mUserDetailsAddress;
    private String name;
    private String phone;
    private String region;
    private String region1;
    private String details_address;
    private ArrayList<String> list = new ArrayList<>();
    private ArrayList<String> KemuList = new ArrayList<>();
    @Override
    protected void initData() {
        alipayOrWeiXinPay = new AlipayOrWeiXinPay(this);

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the same two preferences as onDestroy so a later visit does not reuse the
                // stale subject selection.
                SharePreferencesUtils.putString(getContext(), "pay_sub_id", "");
                SharePreferencesUtils.putString(getContext(), "is_init", "");
                finish();
            }
        });
        tvPaymentAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(BrowserActivity.newIntent(getContext(), getString(R.string.payment_agreement_api)));
            }
        });
        wechatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // payWay changes only in these two listeners, and each one keeps the two views'
                // selected state exclusive.
                payWay = PAY_WAY_WXPAY;
                wechatPay.setSelected(true);
                aliPay.setSelected(false);
            }
        });
        aliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWay = PAY_WAY_ALIPAY;
                aliPay.setSelected(true);
                wechatPay.setSelected(false);
            }
        });
        payCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击支付
                BuriedPointStatistics.executeWithSubId(getContext(),"10096","课程购买页");
                // Only the WeChat path checks installation; Alipay goes straight on to order
                // creation.
                if (payWay == PAY_WAY_WXPAY && !alipayOrWeiXinPay.isWXAppInstalledAndSupported()) {
                    showToast("你的设备获取微信版本不支持");
                    return;
                }
                //生成订单 回调
                // The subject ids come from the preference, not from mDtaList directly. They are
                // the string last written by onLoadComplete or onEventBus.
                String pay_sub_id = SharePreferencesUtils.getString(getContext(), "pay_sub_id");
                // The address counts as present when tvAddSite shows anything but the placeholder
                // text. onLoadCompleteOgen and the EVENTBUS_MESSAGE case set that text. The
                // address id still comes from mResultBean.
                if (!tvAddSite.getText().toString().equals("请添加收货地址")) {
                    createOrder(mResultBean.getMoney(), payWay, mResultBean.getReal_money(), pay_sub_id, mResultBean.getAddress().getId());
                } else {
                    showToast("请添加收货地址");
                }
            }
        });
        ivSelectPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement toggle enables or disables the pay button. initView starts it
                // selected, so paying is allowed until the user unchecks it.
                if (ivSelectPayment.isSelected()) {
                    ivSelectPayment.setSelected(false);
                    payCommit.setClickable(false);
                    payCommit.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_deep));
                } else {
                    ivSelectPayment.setSelected(true);
                    payCommit.setClickable(true);
                    payCommit.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red2e));
                }

            }
        });
        rltvSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedPointStatistics.executeWithSubId(getContext(),"10117","课程购买页");
                // Writes "0" to "is_init" before opening SiteActivity; the back button and
                // onDestroy reset it to "".
                SharePreferencesUtils.putString(getContext(), "is_init", "0");
                // With an existing address, its current fields go to SiteActivity with onnull 0;
                // otherwise only onnull 1 is sent.
                if (!tvAddSite.getText().toString().equals("请添加收货地址")) {
                    Intent intent = new Intent(PayDetailsActivity.this, SiteActivity.class);
                    intent.putExtra("add_mobail", mResultBean.getAddress().getMobile());
                    intent.putExtra("name", mResultBean.getAddress().getReceiver());
                    intent.putExtra("city", (mResultBean.getAddress().getCity()));
                    intent.putExtra("prove", (mResultBean.getAddress().getProvince()));
                    intent.putExtra("dtaddress", (mResultBean.getAddress().getDetail_address()));
                    intent.putExtra("onnull", 0);
                    startActivity(intent);
                } else {
                    Log.i("没有吧", "onEventBus: 接了");
                    Intent intent = new Intent(PayDetailsActivity.this, SiteActivity.class);
                    intent.putExtra("onnull", 1);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Copies each server order field into the WeChat PayReq one-to-one, with a fixed extData
     * string. A successful payment is handled in onEventBus under EVENTBUS_PAY_WX_SUCCESS.
     */
    public void createOrderSuccess(PayOrderWx orderBean) {
        buryPoint();
        PayReq req = new PayReq();
        req.appId = orderBean.getAppid();
        req.partnerId = orderBean.getPartnerid();
        req.prepayId = orderBean.getPrepayid();
        req.nonceStr = orderBean.getNoncestr();
        req.timeStamp = orderBean.getTimestamp();
        req.packageValue = orderBean.getPackageX();
        req.sign = orderBean.getSign();
        req.extData = "app data";
        this.alipayOrWeiXinPay.payWeiXinClient(req);
    }

    /**
     * The Alipay overload forwards the signed arg, sign and sign_type unchanged. Success is
     * handled under EVENTBUS_PAY_ALI_SUCCESS.
     */
    public void createOrderSuccess(PayOrderAli orderBean) {
        buryPoint();
        String sign_type = orderBean.getSign_type();
        String sign = orderBean.getSign();
        String arg = orderBean.getArg();
        this.alipayOrWeiXinPay.payAlipayClient(arg, sign, sign_type);
    }

    private void buryPoint() {
        BuriedPointStatistics.execute(getContext(),"10031","支付页");
    }

    @Override
    protected void initView() {
        tvTitle.setText("支付");
        // An exam id of "2" hides the address row. The null check guards the equals call.
        final String examId = SharePreferencesUtils.getExam_id(getContext());
        if (null != examId && examId.equals("2")) {
            rltvSite.setVisibility(View.GONE);
        }
        initRecyclerView();
        // These defaults make the pay button usable and WeChat chosen on first display.
        ivSelectPayment.setSelected(true);
        wechatPay.setSelected(true);
    }

    private void initRecyclerView() {

        // Scrolling is turned off on the layout manager, so the list does not scroll by itself.
        MangerUtils linearLayoutManager = new MangerUtils(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        linearLayoutManager.setScrollEnabled(false);
        // Starts the first load. The presenter answers through onLoadComplete and
        // onLoadCompleteOgen.
        mPresenter.refreshData();

        recyclerQuesAndans.setLayoutManager(linearLayoutManager);
        mAdapter = new PayDetailsAdapter(getContext(), mDtaList);
        recyclerQuesAndans.setAdapter(mAdapter);
        // Scrolling to the end of recyclerQuesAndans calls onLoadMoreRequested, which asks the
        // presenter for the next page.
        mAdapter.setOnLoadMoreListener(this, recyclerQuesAndans);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.loadData();
    }

    @Override
    protected PayDetailsContract.Presenter getPresenter() {
        // The base class obtains its presenter from this factory and passes this activity as both
        // arguments.
        return new PayDetailsPresenterImpl(this, this);
    }

    @Override
    public void onLoadComplete(boolean isError, LoadType loadType, List<PayDetailsEntity.ResultBean.SubjectsBean> data) {
        // On a refresh with null or empty data the old rows stay, but the selected-id string is
        // still rebuilt from them.
        if (loadType == LoadType.REFRESH) {
            if (null != data && data.size() != 0) {
                Log.i("有没有数据", data.toString());
                mDtaList.clear();
                mDtaList.addAll(data);
            }
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < mDtaList.size(); i++) {
                int select = mDtaList.get(i).getSelect();
                if (select == 1) {
                    list.add(String.valueOf(mDtaList.get(i).getId()));
                }
            }
            // Builds the id string from List.toString with the brackets stripped. For example,
            // selected ids 12 and 15 give "[12, 15]" and then "12, 15", keeping the space. No
            // selection gives "".
            SharePreferencesUtils.putString(this, "pay_sub_id", list.toString().replaceAll("\\[", "").replaceAll("\\]", ""));
            mAdapter.loadMoreComplete();
        } else if (loadType == LoadType.MORE) {
            // Paging results: an error gives loadMoreFail, rows give append plus loadMoreComplete,
            // and none give loadMoreEnd to stop further requests.
            if (isError) {
                mAdapter.loadMoreFail();
            } else {
                if (null != data && data.size() != 0) {
                    mDtaList.addAll(data);
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        mPresenter.refreshData();
        if (loadType == LoadType.REFRESH) {
            // Only after a refresh; this stops load-more from firing when the first page does not
            // fill the screen.
            mAdapter.disableLoadMoreIfNotFullPage();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected void onEventBus(EventBusMessage o) {
        // Calls the base handler first, then reacts to this screen's codes; unmatched ids fall
        // through silently.
        super.onEventBus(o);
        switch (o.getId()) {
            // Both payment-success codes repost EVENTBUS_PAY_LIVE_SUCCESS for other listeners and
            // close the screen.
            case EventBusCode.EVENTBUS_PAY_ALI_SUCCESS:
                EventBus.getDefault().post(new EventBusMessage<>(EventBusCode.EVENTBUS_PAY_LIVE_SUCCESS, null));
                finish();
                break;
            case EventBusCode.EVENTBUS_PAY_WX_SUCCESS:
                EventBus.getDefault().post(new EventBusMessage<>(EventBusCode.EVENTBUS_PAY_LIVE_SUCCESS, null));
                finish();
                break;
            case EventBusCode.EVENTBUS_TRUE_SELECTOR:
                // The payload is an adapter position cast to int. The row's select flips, and any
                // value other than 1 becomes 1.
                True_selector = (int) o.getMessage();
                mDtaList.get(True_selector).getId();
                PayDetailsEntity.ResultBean.SubjectsBean subjectsBean = mDtaList.get(True_selector);
                if (subjectsBean.getSelect() == 1) {
                    subjectsBean.setSelect(0);
                } else {
                    subjectsBean.setSelect(1);
                }
                mAdapter.notifyDataSetChanged();
                // Rebuilds "pay_sub_id" the same way onLoadComplete does, then requests a refresh
                // from the presenter.
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < mDtaList.size(); i++) {
                    int select = mDtaList.get(i).getSelect();
                    if (select == 1) {
                        list.add(String.valueOf(mDtaList.get(i).getId()));
                    }
                }
                SharePreferencesUtils.putString(this, "pay_sub_id", list.toString().replaceAll("\\[", "").replaceAll("\\]", ""));
                mPresenter.refreshData();
                break;
            // Handled exactly like EVENTBUS_TRUE_SELECTOR: it toggles the row rather than forcing
            // it off.
            case EventBusCode.EVENTBUS_FALSE_SELECTOR:
                False_selector = (int) o.getMessage();
                mDtaList.get(False_selector).getId();
                PayDetailsEntity.ResultBean.SubjectsBean subjectsBean1 = mDtaList.get(False_selector);
                if (subjectsBean1.getSelect() == 1) {
                    subjectsBean1.setSelect(0);
                } else {
                    subjectsBean1.setSelect(1);
                }
                mAdapter.notifyDataSetChanged();
                ArrayList<String> list1 = new ArrayList<>();
                for (int i = 0; i < mDtaList.size(); i++) {
                    int select = mDtaList.get(i).getSelect();
                    if (select == 1) {
                        list1.add(String.valueOf(mDtaList.get(i).getId()));
                    }
                }
                SharePreferencesUtils.putString(this, "pay_sub_id", list1.toString().replaceAll("\\[", "").replaceAll("\\]", ""));
                mPresenter.refreshData();
                break;
            case EventBusCode.EVENTBUS_MESSAGE:
                Log.i("接到了吗", "onEventBus: 接了");
                // The payload is a Bundle with name, phone, region, region1 and details_address.
                // Writing tvAddSite here makes the pay button's placeholder check pass afterwards.
                Bundle bundle = (Bundle) o.getMessage();
                name = bundle.getString("name");
                phone = bundle.getString("phone");
                region = bundle.getString("region");
                region1 = bundle.getString("region1");
                details_address = bundle.getString("details_address");
                tvAddSite.setText(name + "   " + phone);
                tvUserRegion.setText(region + region1 + "   " + details_address);
                mPresenter.refreshData();
                break;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets both preferences so the next screen instance starts with no stored subject ids.
        SharePreferencesUtils.putString(getContext(), "pay_sub_id", "");
        SharePreferencesUtils.putString(getContext(), "is_init", "");
    }

    @Override
    public void onLoadCompleteOgen(boolean isError, LoadType loadType, PayDetailsEntity.ResultBean data) {

        // Kept for the pay and address handlers, which read money, real_money and the address id
        // from it.
        this.mResultBean = data;
        // When the reply has no address, tvAddSite keeps its current text, so an address set
        // through the event bus remains.
        if (data.getAddress() != null) {
            PayDetailsEntity.ResultBean.AddressBean address = data.getAddress();
            tvAddSite.setText(address.getReceiver() + "   " + address.getMobile());
            tvUserRegion.setText(address.getCity() + address.getProvince() + address.getDetail_address());
        }

        // A money of 0 hides the discount, total and price rows. Otherwise, for example, money
        // 100, real_money 80 and discount 20 show "¥80" as both total and headline and "-¥20" as
        // the discount.
        if (data.getMoney() != 0) {
            rltvYouhui.setVisibility(View.VISIBLE);
            rltvHeji.setVisibility(View.VISIBLE);
            tvHeji.setText("¥" + data.getReal_money());
            tvPayMoney.setVisibility(View.VISIBLE);
            if (data.getMoney() != 0) {
                tvPayMoney.setText("¥" + data.getReal_money());
            }
            tvYouhui.setText("-" + "¥" + data.getDiscount());
        } else {
            rltvYouhui.setVisibility(View.GONE);
            rltvHeji.setVisibility(View.GONE);
            llPrice.setVisibility(View.GONE);
            tvPayMoney.setVisibility(View.GONE);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_pay;
    }

    @Override
    public void onClick(View v) {

    }


    //生成订单
    public void createOrder(int money, final int payWay, int realMoney, String subjectId, String addressId) {
        // The endpoint is the edu_api string resource followed by "createZKOrder".
        ParametersPost pp = new ParametersPost(getString(R.string.edu_api) + "createZKOrder");
        pp.addParameter("username", ApplicationEx.getInstance().getUserName());
        pp.addParameter("subject_id", subjectId);
        pp.addParameter("address_id", addressId);
        pp.addParameter("real_money", realMoney);
        pp.addParameter("money", money);
        // pay_type carries 1 for WeChat or 2 for Alipay, the same value later used to pick the
        // reply type.
        pp.addParameter("pay_type", payWay);

        HttpCallBack httpCallBack = new HttpCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                JSONObject result = null;
                try {
                    result = new JSONObject(t);
                    // errNo 0 means the order was created. The "result" string is then parsed as
                    // PayOrderWx or PayOrderAli, chosen by the final payWay captured from this
                    // call.
                    int i = result.getInt("errNo");
                    if (i == 0) {
                        //统计
                        BuriedPointStatistics.executeWithSubId(getContext(),"10085","课程购买页");
                        String resultDta = result.optString("result");
                        if (payWay == PAY_WAY_WXPAY) {
                            PayOrderWx wxOrderAli = GsonUtil.GsonToBean(resultDta, PayOrderWx.class);
                            createOrderSuccess(wxOrderAli);
                        } else if (payWay == PAY_WAY_ALIPAY) {
                            PayOrderAli aliPayOrderBean = GsonUtil.GsonToBean(resultDta, PayOrderAli.class);
                            createOrderSuccess(aliPayOrderBean);
                        }
                    } else {
                        // Any nonzero errNo shows this subject-selection toast, whatever the
                        // server's reason.
                        showToast("请选择科目");
                    }

                } catch (Exception e) {
                    // JSON or parsing exceptions, such as a missing errNo, are only printed; the
                    // user sees no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t, boolean isOnCallBack) {
                super.onError(t, isOnCallBack);
                // Transport failures show the generic network-error string.
                showToast(mContext.getString(R.string.net_error));
            }
        };

        // The request is signed with the secrectKey string resource, and its reply is handled by
        // the callback above.
        DranemexHttp.Post(this, "createZKOrder", getString(R.string.secrectKey), pp, true, httpCallBack);
    }
}
