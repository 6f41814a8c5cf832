/*
 * Drives a list of GroupEntity.GrouplistBean rows rendered through ChooseGroupItem. getData asks
 * the base model for a request, and onSuccess and onFail handle results by request id. Request 100
 * rebuilds the whole screen: it hands the GroupEntity to the view, replaces the header and footer,
 * then fills the list, while request 200 only refreshes the rows. The header opens a bottom dialog
 * with the story text, and the footer either shows a toast or opens CreateGroupActivity, depending
 * on the flag given at construction. joinGroup posts a separate join request and reports back
 * through toasts and joinGroupSuccess.
 */
package com.dranemex.newtiku.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.GroupEntity;
import com.dranemex.newtiku.mvp.activity.choose.CreateGroupActivity;
import com.dranemex.newtiku.mvp.item.ChooseGroupItem;
import com.dranemex.newtiku.mvp.iview.IChooseGroupView;
import com.dranemex.newtiku.mvpbase.base.BaseItem;
import com.dranemex.newtiku.mvpbase.base.BaseMvpListPresenter;
import com.dranemex.newtiku.mvpbase.widget.RequireParams;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.service.ZLEventService;
import com.dranemex.newtiku.util.GsonUtil;
import com.dranemex.newtiku.util.RichTextUtils;
import com.dranemex.newtiku.common.views.dialog.AlertDialog;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseGroupPresenterImpl extends BaseMvpListPresenter<GroupEntity.GrouplistBean> {
    /**
     * Holds the story dialog so the close button's listener, built before create() returns, can
     * dismiss it later; it is replaced on every header click.
     */
    private AlertDialog mAlertDialog;
    /**
     * Set once in the constructor; when true, a footer click shows a toast instead of opening
     * CreateGroupActivity.
     */
    private boolean MY_GROUP_IN_AUTH;
    private IChooseGroupView mView;

    public ChooseGroupPresenterImpl(Context context, IChooseGroupView iView, boolean myGroupInAuth) {
        super(context, iView);
        mView = iView;
        MY_GROUP_IN_AUTH = myGroupInAuth;
    }


    /**
     * The id is passed through to the model; onSuccess branches on ids 100 and 200.
     */
    public void getData(String api, String tag, RequireParams params, int id) {
        getModel().get(api, tag, params, id);
    }


    @NonNull
    @Override
    protected BaseItem<GroupEntity.GrouplistBean>.Builder createItemBuilder() {
        // The item is built with null only to obtain a builder for the rows.
        return new ChooseGroupItem(null).builder();
    }

    @Override
    public void onSuccess(int id, String response, Object... args) throws JSONException {
        // Base handling runs first; errNo is then read with optInt, so a missing field counts as
        // 0, the success value.
        super.onSuccess(id, response, args);
        JSONObject obj = new JSONObject(response);
        int errNo = obj.optInt("errNo");
        switch (id) {
            case 100:
                // Header and footer are removed before being re-added, so repeated loads of
                // request 100 don't stack duplicates.
                mAdapter.removeAllHeaderView();
                mAdapter.removeAllFooterView();
                if (errNo == 0) {
                    GroupEntity groupEntity = GsonUtil.GsonToBean(obj.optString("result"), GroupEntity.class);
                    // loadSuccess is called even when parsing produced null, because the null
                    // check comes after it.
                    mView.loadSuccess(groupEntity);
                    if (groupEntity == null) {
                        // Returns early, leaving header and footer removed and passing null to
                        // notifyList.
                        notifyList(null);
                        return;
                    }
                    // The header appears only when the entity has story text; the footer is added
                    // whenever the entity parsed, even with no group list.
                    addHeaderView(groupEntity);
                    addFooterView(groupEntity);
                    if (groupEntity.getGrouplist() != null) {
                        notifyList(groupEntity.getGrouplist());
                    } else {
                        notifyList(null);
                    }
                } else {
                    notifyList(null);
                }
                break;
            case 200:
                // Request 200 updates the rows only on success with a non-null group list;
                // otherwise the list, header and footer are left as they were.
                if (errNo == 0) {
                    GroupEntity group = GsonUtil.GsonToBean(obj.optString("result"), GroupEntity.class);
                    if (group != null && group.getGrouplist() != null) {
                        notifyList(group.getGrouplist());
                    }
                }

                break;
        }
    }

    @Override
    public void onFail(int id, Throwable throwable, Object... args) {
        super.onFail(id, throwable, args);
        // Any failed request, whatever its id, passes null to notifyList.
        notifyList(null);
    }

    /**
     * The click listener captures groupEntity, so the logged course id comes from the load that
     * built this footer.
     */
    private void addFooterView(GroupEntity groupEntity) {
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.footer_choose_group, null);
        footer.setOnClickListener(v -> {
            BuriedPointStatistics.execute(getContext(), "10005", "选择战队页");
            postDranemexLog(groupEntity);
            if (MY_GROUP_IN_AUTH) {
                mView.showToast("您创建的战队正在审核，请耐心等待");
            } else {
                mContext.startActivity(new Intent(getContext(), CreateGroupActivity.class));
            }
        });
        mAdapter.addFooterView(footer);
    }

    private void postDranemexLog(GroupEntity groupEntity) {
        // A missing entity or subject info sends an empty course id; the fixed value 10 goes with
        // it to ZLEventService.
        String courseId = (groupEntity == null || groupEntity.getSubjectInfo() == null) ? "" : groupEntity.getSubjectInfo().getId();
        mContext.startService(ZLEventService.newIntent(mContext, 10, courseId));
    }


    private void addHeaderView(GroupEntity groupEntity) {
        // Nothing is added when the story or its description is null; the title and content are
        // read only when the header is clicked.
        GroupEntity.StoryBean story = groupEntity.getStory();
        if (story != null && story.getStory_des() != null) {
            View header = LayoutInflater.from(getContext()).inflate(R.layout.header_choose_group, null);
            TextView tvStory = (TextView) header.findViewById(R.id.story);
            tvStory.setText(story.getStory_des());
            mAdapter.addHeaderView(header);

            header.setOnClickListener(v -> {
                BuriedPointStatistics.execute(getContext(), "10004", "选择战队页");
                // A new full-screen dialog, shown from the bottom, is built on each click; its
                // close listener reads mAlertDialog at click time, when the field already holds
                // this dialog.
                mAlertDialog = new AlertDialog.Builder(mContext)
                        .setContentView(R.layout.dialog_group_story)
                        .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        .setFromBottom(true)
                        .setText(R.id.tv_title, story.getStory_title())
                        .setOnClickLisenter(R.id.iv_close, v1 -> mAlertDialog.dismiss())
                        .create();
                // Content is filled through RichTextUtils after create(), because the dialog's
                // views exist only once it is built.
                TextView tvContent = (TextView) mAlertDialog.getView(R.id.tv_content);
                RichTextUtils.into(getContext(), story.getStory_content(), tvContent);
                mAlertDialog.show();
            });
        }
    }

    public void joinGroup(String oldGroupId, String groupId) {
        // old_rl_groupid is sent only when oldGroupId is non-empty, so a null or empty old id is
        // left out of the request.
        ParametersPost mParameterPost = new ParametersPost(mContext.getString(R.string.edu_api) + "joinGroupchat");
        if (!TextUtils.isEmpty(oldGroupId)) {
            mParameterPost.addParameter("old_rl_groupid", oldGroupId);
        }
        mParameterPost.addParameter("rl_groupid", groupId);
        mParameterPost.addParameter("username", ApplicationEx.getInstance().getUserName());
        // errNo is compared here as a string, unlike in onSuccess; a missing errNo or msg throws a
        // JSONException, which is caught and only printed, so the view gets no callback.
        DranemexHttp.Post(mContext, "joinGroupchat", mContext.getString(R.string.secrectKey), mParameterPost, true, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                JSONObject obj = null;
                try {
                    obj = new JSONObject(result);
                    if ("0".equals(obj.getString("errNo"))) {
                        mView.showToast("成功加入战队");
                        mView.joinGroupSuccess();
                    } else {
                        mView.showToast(obj.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                super.onError(throwable, isOnCallback);
                // Network errors show the net_error string as a toast, and joinGroupSuccess is not
                // called.
                mView.showToast(mContext.getString(R.string.net_error));
            }
        });
    }
}
