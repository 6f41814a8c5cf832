/*
 * Opens a share-to-earn screen: newIntent packs four strings as extras and initData copies them
 * into fields. In this class the fields are only assigned, and getLayoutId returns 0.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.content.Context;
import android.content.Intent;

import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;

/**
 * 描述：分享赚钱
 */

public class ShareMakemoneyActivity extends BaseActivity {
    private String fenshu, iv_one, iv_tow, iv_three;

    /**
     * The extra keys here must match the ones initData reads, or those fields come back null.
     */
    public static Intent newIntent(Context context, String fenshu, String iv_one, String iv_tow, String iv_three) {
        Intent intent = new Intent(context, ShareMakemoneyActivity.class);
        intent.putExtra("fenshu", fenshu);
        intent.putExtra("iv_one", iv_one);
        intent.putExtra("iv_tow", iv_tow);
        intent.putExtra("iv_three", iv_three);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // getStringExtra returns null for any key the launching intent did not carry.
        fenshu = getIntent().getStringExtra("fenshu");
        iv_one = getIntent().getStringExtra("iv_one");
        iv_tow = getIntent().getStringExtra("iv_tow");
        iv_three = getIntent().getStringExtra("iv_three");
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }
}
