/*
 * Lets the user enter company and position and, in one mode, name and ID card number, then hands
 * all four strings to the presenter. The mode comes from the "type" extra: initData turns it into
 * IS_EXPENSIVE, and initView then shows or hides the name and card rows and picks the tip text, so
 * initData must run before initView. onClickCommit checks the fields in order and stops at the
 * first empty one with a toast.
 */
package com.dranemex.newtiku.mvp.activity.main;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvp.presenter.impl.FillInfoPresenterImpl;
import com.dranemex.newtiku.mvpbase.base.BaseMvpActivity;

/**
 * 完善个人信息
 *
 */
public class FillUserInfoActivity extends BaseMvpActivity<FillInfoPresenterImpl> {

    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.cl_name)
    ConstraintLayout clName;
    @BindView(R.id.cl_card_id)
    ConstraintLayout clCardId;
    @BindView(R.id.edit_company)
    EditText editCompany;
    @BindView(R.id.edit_position)
    EditText editPosition;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_card_id)
    EditText editCardId;

    // true when the "type" extra is "1"; name and ID card number are then required
    private boolean IS_EXPENSIVE;

    /**
     * A value of "1" selects the mode that requires name and card id; any other value, or null,
     * selects the short form.
     */
    public static Intent newIntent(Context context, String isExpensive) {
        Intent intent = new Intent(context, FillUserInfoActivity.class);
        intent.putExtra("type", isExpensive);
        return intent;
    }

    @Override
    protected void initData() {
        // Calling equals on the literal avoids a null dereference when the extra is absent; that
        // case yields false.
        IS_EXPENSIVE = "1" .equals(getIntent().getStringExtra("type"));
    }

    @Override
    protected void initView() {
        setTitle("完善个人信息");

        if (IS_EXPENSIVE) {
            tvTip.setText(R.string.fill_info_tip_1);
            clName.setVisibility(View.VISIBLE);
            clCardId.setVisibility(View.VISIBLE);
        } else {
            tvTip.setText(R.string.fill_info_tip_0);
            clName.setVisibility(View.GONE);
            clCardId.setVisibility(View.GONE);
        }
    }

    @Override
    protected FillInfoPresenterImpl getPresenter() {
        return new FillInfoPresenterImpl(this, this);
    }

    @OnClick(R.id.tv_commit)
    void onClickCommit() {
        String company=editCompany.getText().toString();
        String position=editPosition.getText().toString();
        String name=editName.getText().toString();
        String cardId=editCardId.getText().toString();
        if(TextUtils.isEmpty(company)){
            showToast("请填写公司简称");
            return;
        }
        if(TextUtils.isEmpty(position)){
            showToast("请填写职称");
            return;
        }
        // In the short form, name and card id are not checked, yet whatever the hidden fields hold
        // is still passed on as read.
        if(IS_EXPENSIVE){
            if(TextUtils.isEmpty(name)){
                showToast("请填写姓名");
                return;
            }
            if(TextUtils.isEmpty(cardId)){
                showToast("请填写身份证号");
                return;
            }
        }

        // Example: type "0", company "A", position "B" and untouched hidden fields commit ("A",
        // "B", "", "").
        mPresenter.commit(company,position,name,cardId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fill_info;
    }
}
