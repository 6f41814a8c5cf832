/*
 * Presents a team list on top of BaseMvpListPresenter. getData forwards a post to the base model,
 * and results come back through onSuccess and onFail with the flag the base passes. Only flags 100
 * and 200 are parsed: a result array with errNo 0 is mapped to ResultBean objects and given to
 * notifyList, while another errNo, a missing array or a failure calls notifyList(null).
 */
package com.dranemex.newtiku.mvp.presenter.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dranemex.newtiku.entity.MyTeamEntity;
import com.dranemex.newtiku.mvp.item.MyTeamItem;
import com.dranemex.newtiku.mvpbase.base.BaseItem;
import com.dranemex.newtiku.mvpbase.base.BaseMvpListPresenter;
import com.dranemex.newtiku.mvpbase.widget.IBaseListView;
import com.dranemex.newtiku.mvpbase.widget.PostParams;
import com.dranemex.newtiku.util.GsonUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTeamPresenterImpl extends BaseMvpListPresenter<MyTeamEntity.ResultBean> {


    public void getData(String tag, String message, PostParams params, int tryAgainTimes) {
        getModel().post(tag, message, params, tryAgainTimes);
    }

    public MyTeamPresenterImpl(Context context, IBaseListView iView) {
        super(context, iView);
    }

    @NonNull
    @Override
    protected BaseItem<MyTeamEntity.ResultBean>.Builder createItemBuilder() {
        // The row builder is taken from a MyTeamItem created with null.
        return new MyTeamItem(null).builder();
    }

    @Override
    public void onSuccess(int flag, String result, Object... other) throws JSONException {
        super.onSuccess(flag, result, other);
        // Other flag values fall through, and nothing is passed to notifyList for them.
        if (flag == 100 || flag == 200) {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.optInt("errNo") == 0 && jsonObject.optJSONArray("result") != null) {
                List<MyTeamEntity.ResultBean> resultBeans = GsonUtil.jsonToList(jsonObject.optJSONArray("result").toString(), MyTeamEntity.ResultBean.class);
                notifyList(resultBeans);
            } else if (flag == 100) {
                notifyList(null);
            } else {
                notifyList(null);
            }
        }
    }

    @Override
    public void onFail(int flag, Throwable ex, Object... other) {
        super.onFail(flag, ex, other);
        // A failure still calls notifyList, with null, so the list gets a completion signal for
        // every failed request.
        notifyList(null);
    }
}
