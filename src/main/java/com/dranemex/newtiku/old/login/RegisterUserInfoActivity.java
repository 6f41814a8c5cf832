/*
 * Screen where a user whose phone was verified picks a username and password. It reads the number
 * from the "phoneNum" extra, enables Next only while both fields are non-empty, and passes the
 * trimmed values and the number to the presenter's nextStep. When the presenter reports the name
 * is taken, it shows a notice and a popup of other names below the divider, and tapping one fills
 * the username field.
 */
package com.dranemex.newtiku.old.login;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.view.DividerItemDecoration;
import com.dranemex.newtiku.view.widget.QuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class RegisterUserInfoActivity extends BaseActivity<RegisterUserInfoContract.Presenter>
        implements RegisterUserInfoContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name_exist)
    TextView tvNameExist;
    @BindView(R.id.et_username)
    AutoCompleteTextView etUsername;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.view_divider)
    View viewDivider;

    /**
     * Track whether each field has text; both start false so Next stays disabled until the user
     * types in both.
     */
    private boolean mUsernameEnable = false;
    private boolean mPwdEnable = false;

    private String mPhoneNum;

    private PopupWindow popupWindow;

    @Override
    protected RegisterUserInfoContract.Presenter getPresenter() {
        return new RegisterUserInfoPresenterImp(this, this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_user_info;
    }

    @Override
    protected void initView() {
        tvTitle.setText("创建账户");
    }

    @Override
    protected void initData() {
        // Null if the screen was started without the extra; it is passed to the presenter
        // unchanged.
        mPhoneNum = getIntent().getStringExtra("phoneNum");

        // Runs before the watchers are added so the button starts disabled.
        changeNextBtnState();

        nextBtnListener();
    }

    private void nextBtnListener(){
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length is checked before trimming, so a field holding only spaces enables Next
                // and is sent as an empty string.
                mUsernameEnable = s.length() > 0;
                changeNextBtnState();

                // Any username edit hides the "name taken" notice, including the setText done when
                // a suggested name is picked.
                tvNameExist.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPwdEnable = s.length() > 0;
                changeNextBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 改变按钮状态
     */
    private void changeNextBtnState(){
        boolean btnEnable = mUsernameEnable && mPwdEnable;
        btnNext.setEnabled(btnEnable);
    }

    @OnClick({R.id.tv_back, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_next:
                // Both values are trimmed here; the phone number comes from the launching intent.
                mPresenter.nextStep(etUsername.getText().toString().trim(),
                        etPwd.getText().toString().trim(), mPhoneNum);
                break;
        }
    }

    @Override
    public void showNameExist(ArrayList<String> arrayList) {
        tvNameExist.setVisibility(View.VISIBLE);

        //初始化新的 popupWindow
        showNewNamePopupWindow(arrayList);
    }

    //新的UI初始化
    private void showNewNamePopupWindow(List<String> newNameList){
        // The previous popup is dismissed first so at most one suggestion list is shown.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the popup dismiss it.
        popupWindow.setOutsideTouchable(true);;

        View view = LayoutInflater.from(this).inflate(R.layout.pop_login_new_name,null);
        RecyclerView mRecycler = view.findViewById(R.id.recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.addItemDecoration(new DividerItemDecoration(getContext())
                .setDividerSpace(1.0)
                .setDivider(R.color.white_ea));
        // Items are cast to String, so the list must hold only strings, as showNameExist passes.
        mRecycler.setAdapter(new QuickAdapter(R.layout.item_login_new_name, newNameList) {
            @Override
            protected void convert(final BaseViewHolder helper, Object item) {
                final String newName = (String)item;
                helper.setText(R.id.tv_new_name,newName);
                helper.getView(R.id.tv_new_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        // setText fires the username TextWatcher, which sets mUsernameEnable,
                        // updates Next and hides the notice.
                        etUsername.setText(newName);
                    }
                });

            }
        });

        popupWindow.setContentView(view);
        // Anchored under viewDivider so the list drops down below the username area.
        popupWindow.showAsDropDown(viewDivider);

    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before the activity is destroyed so its window is not left
        // attached.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }
}
