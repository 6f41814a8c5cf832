/*
 * Lets the user pick a group type, sign-in (0) or charge (1), with a tick image beside the current
 * choice, and returns that choice to the caller. Every way out, whether a row tap or back, goes
 * through onBackClick. onBackClick reads which tick is visible and sets result code 1002 with the
 * extra group_type.
 */
package com.dranemex.newtiku.mvp.activity.choose;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvpbase.base.BaseMvpActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;

public class CreateGroupTypeActivity extends BaseMvpActivity {

    @BindView(R.id.iv_group_type_sign_in)
    ImageView ivSignIn;
    @BindView(R.id.iv_group_type_charge)
    ImageView ivCharge;
    /**
     * Type received from the caller. A missing extra reads as 0, and any value other than 1,
     * including the caller's -1, ticks sign-in.
     */
    private int GROUP_TYPE;

    public static Intent newIntent(Context context, int groupType) {
        Intent intent = new Intent(context, CreateGroupTypeActivity.class);
        intent.putExtra("integer", groupType);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_group_type;
    }

    @Override
    protected void initData() {
        setTitle(getResources().getString(R.string.group_type_choose));
        GROUP_TYPE = getIntent().getIntExtra("integer", 0);
    }

    @Override
    protected void initView() {
        resetImages();
        if (GROUP_TYPE == 1) {
            ivCharge.setVisibility(View.VISIBLE);
        } else {
            ivSignIn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @OnClick(R.id.ll_group_type_sign_in)
    void onClickSignIn() {
        resetImages();
        ivSignIn.setVisibility(View.VISIBLE);
        // The screen closes right after the tap, and the tick just set is what onBackClick reads.
        onBackClick();
    }

    @OnClick(R.id.ll_group_type_charge)
    void onClickCharge() {
        resetImages();
        ivCharge.setVisibility(View.VISIBLE);
        onBackClick();
    }

    private void resetImages() {
        ivSignIn.setVisibility(View.GONE);
        ivCharge.setVisibility(View.GONE);
    }

    @Override
    public void onBackClick() {
        Intent intent = new Intent();
        // The visible tick is the only record of the choice. A visible charge tick yields 1;
        // anything else yields 0.
        intent.putExtra("group_type", ivCharge.getVisibility() == View.VISIBLE ? 1 : 0);
        setResult(1002, intent);
        super.onBackClick();
    }

    @Override
    public void onBackPressed() {
        // Routed through onBackClick so that the system back button also returns a result.
        onBackClick();
    }
}
