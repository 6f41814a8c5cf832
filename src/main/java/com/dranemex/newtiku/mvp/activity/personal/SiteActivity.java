/*
 * Collects a shipping recipient's name, phone, region and detailed address, checks them, and posts
 * them to the addUserAddress endpoint. initView pre-fills the form from intent extras when the
 * onnull extra is 0. initData wires the back, save and region views, and a pick in the region
 * dialog writes mProvince and mCity. On save, initSharePreces validates the fields in order and
 * calls thirdBind, whose success callback posts the entered values as a Bundle on the default
 * EventBus and closes the screen. The region pair that is sent and posted is the dialog choice
 * when both values are set, otherwise the pair read from the extras.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.util.ZLAreaSelectDialog;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Returns no presenter, so all work happens in the view listeners and the network callback.
 */
public class SiteActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    ImageView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_region)
    RelativeLayout tvRegion;
    @BindView(R.id.et_detail_address)
    EditText etDetailAddress;
    @BindView(R.id.bt_save)
    Button btSave;
    @BindView(R.id.tv_region_detalis)
    TextView tvRegionDetalis;
    private boolean mName;
    private boolean mPhoneEnable;
    private boolean mReceiverEnable;
    private boolean mAddressEnable;
    /**
     * Built on the first region tap and kept, so later taps show the same dialog instance.
     */
    private ZLAreaSelectDialog mAreaDialog;
    /**
     * Set only by the dialog listener, which assigns both at once; while either is null, cityy and
     * prove are used for the request and the posted Bundle.
     */
    private String mProvince;
    private String mCity;

    /**
     * Snapshots of the form taken at each save tap; every value except the region label is
     * trimmed.
     */
    private String EtName;
    private String EtPhone;
    private String TvRegion;
    private String EtDtailsAddress;
    /**
     * Read from the "onnull" extra; only the value 0 makes initView load the prefill extras.
     */
    private int onnull;
    private String add_mobali;
    private String name;
    private String dtaddress;
    private String cityy;
    private String prove;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_site;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without saving anything.
                finish();
            }
        });
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initSharePreces();
            }
        });
        tvRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initZLAreaDialog();
            }
        });

    }

    /**
     * Checks the form in a fixed order and shows a toast for only the first rule that fails: empty
     * name, empty phone, phone not matching isPhoneNumber2, empty region label, empty detail
     * address. Only when all of them pass does it record the statistics event and send the
     * request. Example: name "A" with phone "123" stops at the phone format check, before the
     * region is looked at.
     */
    private void initSharePreces() {

        EtName = etName.getText().toString().trim();
        EtPhone = etPhone.getText().toString().trim();
        // The region is judged by the label text, which either initView fills from the extras or
        // updateTitleAndRefresh fills after a dialog pick.
        TvRegion = tvRegionDetalis.getText().toString();
        EtDtailsAddress = etDetailAddress.getText().toString().trim();
        if (EtName.equals("")) {
            showToast("用户名不能为空");
        } else if (EtPhone.equals("")) {
            showToast("手机号不能为空");
        } else if (!isPhoneNumber2(EtPhone)) {
            showToast("手机号格式不正确");
        } else if (TvRegion.equals("")) {
            showToast("地址不能为空");
        } else if (EtDtailsAddress.equals("")) {
            showToast("请填写详细地址");
        } else {

            // Recorded before the request is sent, so it is logged even when the save later fails.
            BuriedPointStatistics.execute(getContext(), "10124", "填写收货地址页");

            thirdBind(EtName, EtPhone, TvRegion, EtDtailsAddress);

            Log.i("保存", "initSharePreces: " + EtName + EtPhone + EtDtailsAddress + TvRegion);

        }

    }

    /**
     * Builds the POST from the user name and uid held by ApplicationEx, the recipient, the phone,
     * a region pair and the detail address. It then sends it signed with the secrectKey string.
     * The result arrives only through the callback below.
     */
    public void thirdBind(final String name, final String phone, final String region, final String details_address) {
        final ParametersPost po = new ParametersPost(getContext().getString(R.string.edu_api) + "addUserAddress");
        po.addParameter("username", ApplicationEx.getInstance().getUserName());
        po.addParameter("uid", ApplicationEx.getInstance().getUid());
        po.addParameter("receiver", name);
        po.addParameter("mobile", phone);


        // Both dialog values must be non-null for the dialog pick to be used; before any pick, the
        // extras pair is sent, and that pair is null when onnull was not 0.
        if(mProvince != null && mCity != null){
            po.addParameter("city", mProvince);
            po.addParameter("province", mCity);
        }else {
            po.addParameter("city", cityy);
            po.addParameter("province", prove);

        }

        po.addParameter("detail_address", details_address);

        HttpCallBack callBack = new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject json = new JSONObject(result);
                    // optInt yields 0 when errNo is absent or not numeric, so a response without
                    // errNo counts as success.
                    final int errNo = json.optInt("errNo");
                    String msg = json.optString("msg");
                    if (errNo == 0) {

                        ToastUtil.showToastByType(SiteActivity.this.getContext(), 2, "保存成功");

                        // The Bundle carries the entered values, using the same region rule as the
                        // request. It is posted before finish so that any EventBus subscriber to
                        // EVENTBUS_MESSAGE receives it.
                        Bundle bundle = new Bundle();
                        bundle.putString("name", name);
                        bundle.putString("phone", phone);

                        if(mProvince != null && mCity != null){
                            bundle.putString("region", mProvince);
                            bundle.putString("region1", mCity);
                        }else {
                            bundle.putString("region", cityy);
                            bundle.putString("region1", prove);
                        }
                        bundle.putString("details_address", details_address);
                        EventBus.getDefault().post(new EventBusMessage<Bundle>(EventBusCode.EVENTBUS_MESSAGE, bundle));

                        finish();
                    } else {
                        showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(e.getMessage().toString());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Falls back to toString when the error has no message, so the toast always has
                // text.
                showToast(ex.getMessage() != null ? ex.getMessage() : ex.toString());
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        };
        DranemexHttp.Post(getContext(), "addUserAddress", getContext().getString(R.string.secrectKey), po, callBack);
    }


    /**
     * Pre-fills the form: when onnull is 0 the extras fill the fields, then each field that has
     * text is set to text size 14. The region label joins cityy and prove with no separator; for
     * example, "A" and "B" show "AB".
     */
    @Override
    protected void initView() {
        tvTitle.setText("请填写收货地址");
        // getExtras() is dereferenced directly, so the screen must be started with extras that
        // include onnull.
        onnull = getIntent().getExtras().getInt("onnull");
        if(onnull==0){
            add_mobali = getIntent().getExtras().getString("add_mobail");
            name = getIntent().getExtras().getString("name");
            cityy = getIntent().getExtras().getString("city");
            prove = getIntent().getExtras().getString("prove");
            dtaddress = getIntent().getExtras().getString("dtaddress");
            Log.i("识曲", "initView: "+cityy+prove);
        }
        Log.i("phonene", "initView: "+SharePreferencesUtils.getString(getContext(), "mobile") + ApplicationEx.getInstance().getUserInfo().getUsername());
        if (!TextUtils.isEmpty(add_mobali)) {
            etPhone.setText(add_mobali);
        }
        if (!TextUtils.isEmpty(name)) {
            etName.setText(name);
        }
        if (!TextUtils.isEmpty(dtaddress)) {
            etDetailAddress.setText(dtaddress);
        }
        if (!TextUtils.isEmpty(cityy)) {
            tvRegionDetalis.setText(cityy+prove);
        }

        // Only filled fields get size 14; empty ones keep the size from the layout.
        if (!TextUtils.isEmpty(etDetailAddress.getText().toString())) {
            etDetailAddress.setTextSize(14);
        }
        if (!TextUtils.isEmpty(etPhone.getText().toString())) {
            etPhone.setTextSize(14);
        }
        if (!TextUtils.isEmpty(etName.getText().toString())) {
            etName.setTextSize(14);
        }
        if (!TextUtils.isEmpty(tvRegionDetalis.getText().toString())) {
            tvRegionDetalis.setTextSize(14);
        }
    }

    class MyTextWatch implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Requires the whole string to match because of the ^ and $ anchors: 11 characters made of a
     * leading 1, one character from the class, then nine digits. For example, "13800000000"
     * passes, while "12345" or a 12-digit number fails.
     */
    public boolean isPhoneNumber2(String phone) {
        Pattern pattern = Pattern
                .compile("^1[0|1|2|3|4|5|6|7|8|9]\\d{9}$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.find();
    }

    /**
     * Hides the system bars before showing the dialog. The listener is attached only when the
     * dialog is first built, so later taps reuse it.
     */
    private void initZLAreaDialog() {
        hideBottomUIMenu();
        if (mAreaDialog == null) {
            mAreaDialog = new ZLAreaSelectDialog(this).setListener((province, city) -> {
                mProvince = province;
                mCity = city;
                updateTitleAndRefresh();
            }).show();
        } else {
            mAreaDialog.show();
        }

    }

    /**
     * API levels 12 to 18 hide the navigation and status bars; level 19 and up also add
     * IMMERSIVE_STICKY; level 11 and below are left unchanged.
     */
    protected void hideBottomUIMenu() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }



    /**
     * Shows the province followed by the city with no separator and skips empty parts; for
     * example, province "X" with an empty city gives "X".
     */
    private void updateTitleAndRefresh() {
        final StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(mProvince)) {
            builder.append(mProvince);
        }
        if (!TextUtils.isEmpty(mCity)) {
            builder.append(mCity);
        }
        tvRegionDetalis.setText(builder.toString());
    }



}
