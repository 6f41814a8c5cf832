/*
 * Profile-completion screen. It shows the current avatar, lets the user upload a new one, and,
 * while the username has not yet been changed, submits a new name to the passport changeUserName
 * endpoint. If the server answers errNo "114", the returned suggestions appear as tappable rows
 * that fill the name field. A successful rename updates the shared UserInfo and posts an EventBus
 * event. The screen then closes or hides the name editor, depending on whether the avatar has also
 * been changed. Avatar-picker results come back through onActivityResult and are handed to
 * UploadAvatarUtil.
 */
package com.dranemex.newtiku.old.login;

import android.content.Intent;
import android.support.constraint.Group;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.UserInfo;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.mvpbase.base.BaseMvpActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.UploadAvatarUtil;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;
import com.dranemex.newtiku.util.http.ZLImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FillAccountInfoActivity extends BaseMvpActivity {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.tv_alter_tip)
    TextView tvAlterTip;
    @BindView(R.id.group_edit_name)
    Group groupEditName;
    @BindView(R.id.ll_recommend_name)
    LinearLayout llRecommendName;

    /**
     * Stays null until the avatar is first tapped.
     */
    private UploadAvatarUtil uploadAvatarUtil;

    @Override
    protected void initData() {
        setTitle("完善资料");
    }

    @Override
    protected void initView() {
        // Hides the name editor up front when the username was already changed, so only the avatar
        // can be edited.
        hideAlertName();
        showAvatar();
    }

    private void showAvatar() {
        // Assumes the stored user info has a person header; its avatar is loaded with the shared
        // avatar display config.
        ZLImageLoader.getInstance().displayImage(getContext(), ApplicationEx.getInstance().getUserInfo().getPersonHeader().getAvatar(), ivAvatar, ZLImageLoader.getAvatarConfig());
    }

    private void hideAlertName() {
        if (ApplicationEx.getInstance().changedUsername()) {
            groupEditName.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fill_user;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @OnClick(R.id.iv_avatar)
    public void onClickAvatar() {
        // Each tap builds a new helper that replaces the previous one, so activity results go to
        // the most recent helper.
        uploadAvatarUtil = new UploadAvatarUtil(this, ivAvatar);
        uploadAvatarUtil.uploadAvatar();
    }

    @OnClick(R.id.commit)
    public void onClickChangeName() {
        // Three cases: avatar and name both changed means close; name not yet changed means submit
        // the field; name changed but avatar not means close. Only the middle case sends a
        // request.
        if (ApplicationEx.getInstance().changedAvatarUsername()) {
            finish();
        } else if (!ApplicationEx.getInstance().changedUsername()) {
            String changedName = editName.getText().toString();
            changeName(changedName);
        } else {
            finish();
        }
    }

    private void changeName(final String name) {
        // 拼接接口地址
        String url = getString(R.string.passport_api) + "changeUserName";
        ParametersPost params = new ParametersPost(url);
        params.addParameter("newUserName", name);

        // 发起修改用户名请求
        DranemexHttp.Post(this,"changeUserName", getString(R.string.secrectKey_passport), params, true, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String errNo = jsonObject.getString("errNo");
                    if ("0".equals(errNo)) {
                        changeNameSuccess(name);
                    } else if ("114".equals(errNo)) {
                        JSONArray jsonArray = jsonObject.getJSONArray("newname");
                        showRecommendView(jsonArray);
                    } else {
                        String msg = jsonObject.getString("msg");
                        showToast(msg);
                    }
                } catch (Exception e) {
                    // A missing newname array or msg is only logged, leaving the screen unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                showToast(mContext.getString(R.string.net_error));
            }
        });
    }

    private void changeNameSuccess(String newName) {
        showToast(ToastUtil.TYPE_SUCCESS, "修改成功");
        updateUserInfo(newName);
        // The event has no payload, so receivers must read the new name from ApplicationEx.
        EventBus.getDefault().post(new EventBusMessage<>(EventBusCode.EVENTBUS_CHANGE_USERNAME, null));

        // If the avatar was already changed, both steps are done and the screen closes; otherwise
        // the name editor and suggestions are hidden and the user stays to set the avatar.
        if (ApplicationEx.getInstance().changedAvatar()) {
            finish();
        } else {
            llRecommendName.setVisibility(View.GONE);
            groupEditName.setVisibility(View.GONE);
        }
    }

    private void updateUserInfo(String newName) {
        UserInfo userInfo = ApplicationEx.getInstance().getUserInfo();
        userInfo.setUsername(newName);
        // Marks the header's is_username as "1", then stores the modified object back through
        // setUserInfo.
        userInfo.getPersonHeader().setIs_username("1");
        ApplicationEx.getInstance().setUserInfo(userInfo);
    }

    private void showRecommendView(JSONArray jsonArray) {
        tvAlterTip.setText("用户名已存在，请更换");
        tvAlterTip.setTextColor(getResources().getColor(R.color.red2e));

        llRecommendName.setVisibility(View.VISIBLE);
        // Clearing before adding makes a repeated "114" reply replace the old suggestions instead
        // of appending to them.
        clearChildViews();
        addChildViews(jsonArray);
    }

    private void clearChildViews() {
        // Walks backwards so removals don't shift indices still to visit, and keeps child 0. With
        // 4 children it removes 3, 2 and 1 and leaves 0.
        for (int i = llRecommendName.getChildCount() - 1; i >= 0; i--) {
            if (i != 0) {
                llRecommendName.removeViewAt(i);
            }
        }
    }

    private void addChildViews(JSONArray jsonArray) {
        int count = jsonArray.length();
        for (int i = 0; i < count; i++) {
            try {
                // An entry that fails to read is skipped, and the remaining suggestions are still
                // added.
                addChildTextView(jsonArray.getString(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void addChildTextView(final String string) {
        // Inflated against the list for its layout params but not attached, because addView
        // attaches it next.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_recomment_name, llRecommendName, false);
        TextView textView = view.findViewById(R.id.textView);
        textView.setText(string);
        llRecommendName.addView(view);
        view.setOnClickListener((v) -> {
            editName.setText(string);
            // Moves the cursor to the end of the chosen suggestion so the user can keep typing.
            editName.setSelection(editName.getText().length());
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded to uploadAvatarUtil only once it exists; it is created only in onClickAvatar.
        if (uploadAvatarUtil != null) {
            uploadAvatarUtil.onActivityResult(requestCode, resultCode, data);
        }
    }
}
