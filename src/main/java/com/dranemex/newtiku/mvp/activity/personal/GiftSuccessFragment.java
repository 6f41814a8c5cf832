/*
 * Shows a confirmation screen after a gift exchange and sends the user on to the exchange-record
 * screen with the GiftUserInfo it received. initView reads that info from the launching intent and
 * sets the title. Both click targets open GiftExRecordActivity with the same object.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.GiftUserInfo;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;

public class GiftSuccessFragment extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    private GiftUserInfo mUserInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_success;
    }

    @Override
    protected void initView() {
        // Requires the launching intent to carry extras. The info is only held so it can be passed
        // on unchanged under the same "userinfo" key.
        mUserInfo = (GiftUserInfo) getIntent().getExtras().getSerializable("userinfo");
        tvTitle.setText(getString(R.string.giftSuccessFragment));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @OnClick({R.id.tv_back, R.id.btn_gift_record})
    public void onClick(View view) {
        Intent it;
        switch (view.getId()) {
            // Back opens the record screen without calling finish(), so this screen stays on the
            // back stack beneath it.
            case R.id.tv_back:// 返回
                it = new Intent(GiftSuccessFragment.this, GiftExRecordActivity.class);
                it.putExtra("userinfo", mUserInfo);
                startActivity(it);
                break;
            case R.id.btn_gift_record:// 点击兑换记录
                // Only this button logs a statistics event, and only this path closes the screen
                // after opening the record page.
                BuriedPointStatistics.executeWithSubId(getContext(), "10112", "兑换成功展示页");

                it = new Intent(GiftSuccessFragment.this, GiftExRecordActivity.class);
                it.putExtra("userinfo", mUserInfo);
                startActivity(it);
                finish();
                break;
        }
    }
}
