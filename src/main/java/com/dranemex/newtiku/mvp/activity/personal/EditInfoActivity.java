/*
 * Lets the user edit company, position, name and ID card number, pre-filled from four string
 * extras. On submit it checks the company, position and ID format, then logs an event. It then
 * passes the four values to EditInfoPresenterImpl and writes them to shared preferences.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvp.presenter.impl.EditInfoPresenterImpl;
import com.dranemex.newtiku.mvpbase.base.BaseMvpActivity;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;

public class EditInfoActivity extends BaseMvpActivity<EditInfoPresenterImpl> {
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.cl_name)
    ConstraintLayout clName;
    @BindView(R.id.cl_card_id)
    ConstraintLayout clCardId;
    @BindView(R.id.ll_more_info)
    LinearLayout llMoreInfo;
    @BindView(R.id.edit_company)
    EditText editCompany;
    @BindView(R.id.edit_position)
    EditText editPosition;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_card_id)
    EditText editCardId;

    /**
     * Prefill values copied from the intent in initData. Any missing extra stays null.
     */
    private String COMPANY, POSITION, MyName, IDCard;

    public static Intent newIntent(Context context, String COMPANY, String POSITION, String NAME, String CARDID) {
        Intent intent = new Intent(context, EditInfoActivity.class);
        intent.putExtra("company", COMPANY);
        intent.putExtra("position", POSITION);
        intent.putExtra("name", NAME);
        intent.putExtra("idcard", CARDID);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_info;
    }

    @Override
    protected EditInfoPresenterImpl getPresenter() {
        return new EditInfoPresenterImpl(this, this);
    }

    @Override
    protected void initData() {
        COMPANY = getIntent().getStringExtra("company");
        POSITION = getIntent().getStringExtra("position");
        MyName = getIntent().getStringExtra("name");
        IDCard = getIntent().getStringExtra("idcard");
    }

    @Override
    protected void initView() {
        setTitle("个人信息");
        editCompany.setText(COMPANY);
        editPosition.setText(POSITION);
        editName.setText(MyName);
        editCardId.setText(IDCard);
    }

    /**
     * 功能：身份证号的格式校验
     *
     * @param IDStr 身份证号
     * @return 格式正确：true,格式错误：false
     */
    public static boolean isIdCardNum(String IDStr) {
        String regularExpression;
        boolean matches;
        //15位数字，或17位数字加末位数字/X
        regularExpression = "^\\d{15}$|^\\d{17}[0-9Xx]$";
        // String.matches must cover the whole input, and a null argument throws
        // NullPointerException.
        matches = IDStr.matches(regularExpression);

        if (matches) {
            return true;
        } else {
            // A failed match is also printed to standard output.
            System.out.println("Format Error!");
            return false;
        }
    }

    @OnClick(R.id.tv_commit)
    void onClickCommit() {
        String ecompany = editCompany.getText().toString();
        String eposition = editPosition.getText().toString();
        String et_account = editName.getText().toString();
        String et_pwd = editCardId.getText().toString();
        // Checks run in this order and stop at the first failure, each showing its own toast. The
        // name field is not checked.
        if (TextUtils.isEmpty(ecompany)) {
            showToast("请填写公司简称");
            return;
        }
        // Up to 6 characters pass, and 7 or more are rejected.
        if (ecompany.length() > 6) {
            showToast("公司简称必须小于6个字");
            return;
        }
        if (TextUtils.isEmpty(eposition)) {
            showToast("请填写职称");
            return;
        }
        //身份证校验
        if (!isIdCardNum(et_pwd)) {
            showToast("请填写正确的身份证号码");
            return;
        }

        //完善个人信息页-点击提交
        BuriedPointStatistics.executeWithSubId(getContext(), "10059", "完善个人信息页");
        // The preferences below are written as soon as this call returns, without waiting on any
        // result here.
        mPresenter.commit(ecompany, eposition, et_account, et_pwd);
        //存储个人信息
        SharePreferencesUtils.putString(getContext(), "xxname", et_account);
        SharePreferencesUtils.putString(getContext(), "xxphone", et_pwd);
        SharePreferencesUtils.putString(getContext(), "xxcompay", ecompany);
        SharePreferencesUtils.putString(getContext(), "xxpositon", eposition);
    }
}
