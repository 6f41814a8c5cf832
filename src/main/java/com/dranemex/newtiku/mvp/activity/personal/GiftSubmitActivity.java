/*
 * Collects a delivery name, phone number, address and optional remark for the gift passed in,
 * checks them locally, and asks the presenter to submit the exchange. initData reads the gift and
 * user info from the intent and initView displays the gift, so initData has to run first. On
 * success the presenter calls exchangeSuccess, which moves on to the success screen.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.GiftEntity;
import com.dranemex.newtiku.entity.GiftUserInfo;
import com.dranemex.newtiku.mvp.contract.GiftSubmitContract;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.old.login.GiftSubmitPresenterImpl;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 提交兑换: 填写收货人、手机号、地址和备注, 提交成功后进入兑换成功页.
 * Intent 里带 gift (GiftEntity) 和 user_info (GiftUserInfo).
 */
public class GiftSubmitActivity extends BaseActivity<GiftSubmitContract.Presenter> implements GiftSubmitContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_gift_name)
    TextView tvGiftName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_detail_address)
    EditText etAddress;
    @BindView(R.id.et_remark)
    EditText etRemark;

    private GiftEntity mGift;
    private GiftUserInfo mUserInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_submit;
    }

    @Override
    protected void initData() {
        mGift = (GiftEntity) getIntent().getSerializableExtra("gift");
        mUserInfo = (GiftUserInfo) getIntent().getSerializableExtra("user_info");
    }

    @Override
    protected void initView() {
        tvTitle.setText("提交兑换");
        // Price is shown as the number followed by the points unit, e.g. 200 becomes 200积分.
        tvGiftName.setText(mGift.getName());
        tvPrice.setText(mGift.getPrice() + "积分");
    }

    @Override
    protected GiftSubmitContract.Presenter getPresenter() {
        return new GiftSubmitPresenterImpl(getContext(), this);
    }

    @OnClick(R.id.tv_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.bt_submit)
    void onClickSubmit() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请填写收货人");
            return;
        }
        // Only the trimmed length is checked: any 11 characters pass, while 138 0000 0000 (13
        // characters) is rejected.
        if (phone.length() != 11) {
            showToast("请填写正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            showToast("请填写收货地址");
            return;
        }
        // The remark is optional and is sent trimmed, possibly empty.
        mPresenter.submitExchange(mGift.getId(), name, phone, address, etRemark.getText().toString().trim());
    }

    @Override
    public void exchangeSuccess() {
        // The user info is forwarded under the key userinfo, and finish() drops this form from the
        // back stack.
        Intent intent = new Intent(this, GiftSuccessFragment.class);
        intent.putExtra("userinfo", mUserInfo);
        startActivity(intent);
        finish();
    }
}
