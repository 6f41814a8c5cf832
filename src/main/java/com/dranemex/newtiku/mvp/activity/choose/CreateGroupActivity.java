/*
 * Collects a new group's name, type, location, goal and rule, checks them, and posts them to the
 * createGroupchat endpoint. The type comes back from CreateGroupTypeActivity under request code
 * 1001 and result code 1002. The location starts from the saved province and city, and the area
 * dialog can replace it. The click handlers fill mGroupType, mProvince and mCity, and
 * onCreateGroupClicked reads them. The server's errNo then decides whether the user moves on, goes
 * to certification, or sees the server message.
 */
package com.dranemex.newtiku.mvp.activity.choose;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvpbase.base.BaseMvpActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.util.ZLAreaSelectDialog;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateGroupActivity extends BaseMvpActivity {

    @BindView(R.id.et_group_name)
    EditText editName;
    @BindView(R.id.tv_group_type)
    TextView tvType;
    @BindView(R.id.tv_group_location)
    TextView tvLocation;
    @BindView(R.id.et_group_goal)
    EditText editGoal;
    @BindView(R.id.et_group_rule)
    EditText editRule;

    /**
     * -1 means no type has been chosen yet, and checkInfoEmpty blocks submission while it stays
     * -1. Otherwise 0 shows the sign-in label and any other value shows the charge label.
     */
    private int mGroupType = -1;
    /**
     * Subject id handed in by newIntent. When it is null or empty, the request falls back to the
     * subject id saved in preferences.
     */
    private String VERIFIED_SUBJECT_ID;
    private String mProvince;
    private String mCity;
    private ZLAreaSelectDialog mAreaDialog;

    public static Intent newIntent(Context context, String subjectId) {
        Intent intent = new Intent(context, CreateGroupActivity.class);
        intent.putExtra("subject_id", subjectId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_group;
    }

    @Override
    protected void initData() {
        setTitle(getResources().getString(R.string.create_group));
        // getStringExtra yields null when the intent was not built by newIntent; the subject id
        // fallback in onCreateGroupClicked covers that case.
        VERIFIED_SUBJECT_ID = getIntent().getStringExtra("subject_id");
    }

    @Override
    protected void initView() {
        mProvince = SharePreferencesUtils.getString(this, SharePreferencesUtils.KEY_PROVINCE);
        mCity = SharePreferencesUtils.getString(this, SharePreferencesUtils.KEY_CITY);
        // The placeholder text appears only when both values are empty. Otherwise the two are
        // joined with no separator, so province "A" and city "B" show as "AB".
        if (TextUtils.isEmpty(mProvince) && TextUtils.isEmpty(mCity)) {
            tvLocation.setText("定位失败");
        } else {
            tvLocation.setText(mProvince + mCity);
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @OnClick(R.id.tv_group_type)
    void onClickGroupType() {
        // Passes the current type so the chooser can tick it. The answer arrives in
        // onActivityResult under request code 1001.
        startActivityForResult(CreateGroupTypeActivity.newIntent(this, mGroupType), 1001);
    }

    @OnClick(R.id.tv_group_location)
    void onClickLocate() {
        // The dialog is built on the first tap and reused after that. Its listener overwrites
        // mProvince and mCity, which are the values the request sends, and refreshes the label.
        if (mAreaDialog == null) {
            mAreaDialog = new ZLAreaSelectDialog(this).setListener((province, city) -> {
                mProvince = province;
                mCity = city;
                tvLocation.setText(mProvince + mCity);
            }).show();
        } else {
            mAreaDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair 1001/1002 is handled. CreateGroupTypeActivity sets 1002 however it closes,
        // so leaving it with back also updates the type.
        if (requestCode == 1001 && resultCode == 1002) {
            if (data.getExtras() != null) {
                mGroupType = data.getExtras().getInt("group_type");
                if (mGroupType == 0) {
                    tvType.setText(R.string.group_type_sign_in);
                } else {
                    tvType.setText(R.string.group_type_charge);
                }
            }
        }
    }

    @OnClick(R.id.tv_create_group)
    void onCreateGroupClicked() {
        // Stops before building the request; checkInfoEmpty has already shown the toast for the
        // first missing field.
        if (checkInfoEmpty()) return;
        String name = editName.getText().toString();
        String goal = editGoal.getText().toString();
        String rule = editRule.getText().toString();
        ParametersPost params = new ParametersPost(getString(R.string.edu_api) + "createGroupchat");
        params.addParameter("name", name);
        params.addParameter("type", mGroupType);
        params.addParameter("goal", goal);
        params.addParameter("rule", rule);
        params.addParameter("province", mProvince);
        params.addParameter("city", mCity);
        params.addParameter("username", ApplicationEx.getInstance().getUserName());
        params.addParameter("subject_id", TextUtils.isEmpty(VERIFIED_SUBJECT_ID) ? SharePreferencesUtils.getSubjectId(getContext()) : VERIFIED_SUBJECT_ID);
        DranemexHttp.Post(getContext(), "createGroupchat", getString(R.string.secrectKey), params,
                true, new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            // The reply body is parsed as a JSON object, and its errNo field
                            // selects the outcome.
                            JSONObject object = new JSONObject(result);
                            int errNo = object.getInt("errNo");
                            // errNo 0 starts the specialty chooser in a new task with the old task
                            // cleared, so this screen and those below it are gone. errNo 101 opens
                            // QTCertificateActivity and closes this screen. Any other code shows
                            // the server's msg.
                            if (errNo == 0) {
                                showToast("创建成功");
                                Intent intent = ChooseSpecialtyActivity.newIntent(getContext(), true);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            } else if (errNo == 101) {
                                startActivity(new Intent(getContext(), QTCertificateActivity.class));
                                finish();
                            } else {
                                showToast(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast(getString(R.string.net_error));
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        showToast(getString(R.string.net_error));
                    }
                });
        // The statistics event is sent once the request has been dispatched, without waiting for
        // the reply. Type 0 reports 10006 and any other type reports 10007.
        if (mGroupType == 0) {
            BuriedPointStatistics.execute(getContext(), "10006", "创建战队页");
        } else {
            BuriedPointStatistics.execute(getContext(), "10007", "创建战队页");
        }
    }

    /**
     * Returns true when something is missing. It checks name, type, goal and rule in that order
     * and toasts only the first gap. TextUtils.isEmpty treats only null or zero length as empty,
     * so text made of spaces passes.
     */
    private boolean checkInfoEmpty() {
        String name = editName.getText().toString();
        String goal = editGoal.getText().toString();
        String rule = editRule.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast("请填写战队名称");
            return true;
        }
        if (mGroupType == -1) {
            showToast("请选择战队类型");
            return true;
        }
        if (TextUtils.isEmpty(goal)) {
            showToast("请填写战队口号");
            return true;
        }
        if (TextUtils.isEmpty(rule)) {
            showToast("请填写战队规则");
            return true;
        }
        return false;
    }
}
