/*
 * Lists the members of the user's group and runs three member actions. Loading uses the model's
 * GET; for codes 100 and 200 the result object is parsed into a MateEntity, whose list goes to
 * notifyList and which is also passed whole to the view through returnMateInfo. logoutGroup, kick
 * and setRole each build a POST to the edu_api base with the user name and group ID captured in
 * the constructor, pass the secrectKey string to DranemexHttp.Post, and on a reply report either a
 * view callback or the server's msg.
 */
package com.dranemex.newtiku.mvp.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.MateEntity;
import com.dranemex.newtiku.mvp.item.MateItem;
import com.dranemex.newtiku.mvp.iview.IMateView;
import com.dranemex.newtiku.mvpbase.base.BaseItem;
import com.dranemex.newtiku.mvpbase.base.BaseMvpListPresenter;
import com.dranemex.newtiku.mvpbase.widget.RequireParams;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.GsonUtil;
import com.dranemex.newtiku.util.SharePreferencesUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MatePresenterImpl extends BaseMvpListPresenter<MateEntity.Mate> {
    /**
     * Read once in the constructor, so the actions keep using these values even if the user or
     * group changes later.
     */
    private final String mUserName, mGroupId;
    /**
     * Handed to each MateItem, so every row is built for the same mate type.
     */
    private int MATE_TYPE;
    /**
     * Kept as IMateView for its extra callbacks; the base class receives the same view.
     */
    private IMateView mView;

    public MatePresenterImpl(Context context, IMateView view, int mateType) {
        super(context, view);
        this.MATE_TYPE = mateType;
        this.mView = view;
        mUserName = ApplicationEx.getInstance().getUserName();
        mGroupId = SharePreferencesUtils.getGroupId(getContext());
    }

    @NonNull
    @Override
    protected BaseItem<MateEntity.Mate>.Builder createItemBuilder() {
        // setMateType runs before builder(), so the builder comes from an item that already has
        // MATE_TYPE.
        return new MateItem(null).setMateType(MATE_TYPE).builder();
    }

    public void getData(String url, String key, RequireParams params, int requestCode) {
        // A GET, unlike the POST used by the other list presenters here; the reply returns through
        // onSuccess or onFail under requestCode.
        getModel().get(url, key, params, requestCode);
    }

    @Override
    public void onSuccess(int requestCode, String data, Object... params) throws JSONException {
        super.onSuccess(requestCode, data, params);
        if (requestCode == 100 || requestCode == 200) {
            List<MateEntity.Mate> lists;
            MateEntity mateEntity = null;
            JSONObject obj = new JSONObject(data);
            int errNo = obj.optInt("errNo");
            if (errNo == 0) {
                JSONObject jsonArray = obj.optJSONObject("result");
                mateEntity = GsonUtil.GsonToBean(jsonArray.toString(),MateEntity.class);

                lists = mateEntity.getList();

                notifyList(lists);
                // The whole entity, not only its list, goes to the view after the list is updated.
                mView.returnMateInfo(mateEntity);

            } else {
                // Both codes take the same path: the list is notified with null.
                if (requestCode == 100) {
                    notifyList(null);
                } else {
                    notifyList(null);
                }

            }
        }
    }

    @Override
    public void onFail(int requestCode, Throwable data, Object... params) {
        super.onFail(requestCode, data, params);
        // Every failure, whatever its code, empties the list through a null notify.
        notifyList(null);
    }

    /**
     * 退出战队
     */
    public void logoutGroup() {
        // The endpoint is the edu_api base plus the action name, and the same name is the second
        // argument of DranemexHttp.Post.
        ParametersPost parameter = new ParametersPost(mContext.getString(R.string.edu_api) + "logoutGroup");
        parameter.addParameter("username", mUserName);
        parameter.addParameter("rl_groupid", mGroupId);
        HttpCallBack<String> callBack = new HttpCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                try {
                    JSONObject obj = new JSONObject(json);
                    // getInt and getString throw when a field is missing; the catch only logs, so
                    // the view then gets no message.
                    int errNo = obj.getInt("errNo");
                    if (errNo == 0) {
                        mView.showToast("您已退出战队");
                        // The view learns of success only through logoutSuccess; this presenter
                        // keeps no membership state.
                        mView.logoutSuccess();
                    } else {
                        mView.showToast(obj.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Network errors show the generic net_error text.
                mView.showToast(mContext.getString(R.string.net_error));
            }
        };
        DranemexHttp.Post(mContext, "logoutGroup", mContext.getString(R.string.secrectKey), parameter, true, callBack);
    }

    /**
     * 踢人
     */
    public void kick(String kickUserName) {
        ParametersPost parameter = new ParametersPost(mContext.getString(R.string.edu_api) + "deleteGroupMember");
        parameter.addParameter("username", mUserName);
        parameter.addParameter("rl_groupid", mGroupId);
        // members carries the single user name being removed.
        parameter.addParameter("members", kickUserName);
        HttpCallBack<String> callBack = new HttpCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                try {
                    JSONObject obj = new JSONObject(json);
                    int errNo = obj.getInt("errNo");
                    if (errNo == 0) {
                        mView.showToast("踢人成功");
                        mView.kickSuccess();
                    } else {
                        mView.showToast(obj.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mView.showToast(mContext.getString(R.string.net_error));
            }
        };
        DranemexHttp.Post(mContext, "deleteGroupMember", mContext.getString(R.string.secrectKey), parameter, true, callBack);
    }

    /**
     * 设置成员角色
     */
    public void setRole(String setName) {
        ParametersPost parameter = new ParametersPost(mContext.getString(R.string.edu_api) + "setMemberRole");
        parameter.addParameter("username", mUserName);
        parameter.addParameter("rl_groupid", mGroupId);
        parameter.addParameter("members", setName);
        // role is always sent as 0 for the named member.
        parameter.addParameter("role", 0);
        HttpCallBack<String> callBack = new HttpCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                try {
                    JSONObject obj = new JSONObject(json);
                    int errNo = obj.getInt("errNo");
                    if (errNo == 0) {
                        mView.showToast("设置成功");
                        mView.setRoleSuccess();
                    } else {
                        mView.showToast(obj.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mView.showToast(mContext.getString(R.string.net_error));
            }
        };
        DranemexHttp.Post(mContext, "setMemberRole", mContext.getString(R.string.secrectKey), parameter, true, callBack);
    }


}
