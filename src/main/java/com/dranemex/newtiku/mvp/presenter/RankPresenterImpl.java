/*
 * Loads a ranking list with a GET request through the inherited model. For request codes 100 and
 * 200 with errNo 0, onSuccess maps result to a RankEntity. It hands the whole entity to
 * IRateView.returnRankInfo and its inner list to notifyList; errors and failed requests pass null.
 * The groupRank flag is fixed at construction and applied to every row builder.
 */
package com.dranemex.newtiku.mvp.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dranemex.newtiku.entity.RankEntity;
import com.dranemex.newtiku.mvp.item.RankItem;
import com.dranemex.newtiku.mvp.iview.IRateView;
import com.dranemex.newtiku.mvpbase.base.BaseItem;
import com.dranemex.newtiku.mvpbase.base.BaseMvpListPresenter;
import com.dranemex.newtiku.mvpbase.widget.RequireParams;
import com.dranemex.newtiku.util.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RankPresenterImpl extends BaseMvpListPresenter<RankEntity.Rank> {
    /**
     * The same view given to the superclass, held with its IRateView type for returnRankInfo.
     */
    private IRateView mView;
    /**
     * Set once in the constructor and read each time createItemBuilder runs.
     */
    private boolean GROUP_RANK;

    public RankPresenterImpl(Context context, IRateView view, boolean groupRank) {
        super(context, view);
        GROUP_RANK = groupRank;
        mView = view;
    }

    public void getData(String action, String subId, RequireParams params, int requestCode) {
        // Unlike the other list presenters in this package, this one issues a GET with
        // RequireParams.
        getModel().get(action, subId, params, requestCode);
    }

    @NonNull
    @Override
    protected BaseItem<RankEntity.Rank>.Builder createItemBuilder() {
        // Every builder carries the presenter's groupRank flag, so all rows from one presenter use
        // the same setting.
        return new RankItem(null)
                .setGroupRank(GROUP_RANK)
                .builder();
    }

    @Override
    public void onSuccess(int requestCode, String response, Object... args) throws JSONException {
        super.onSuccess(requestCode, response, args);
        // Replies to other request codes get only the superclass handling.
        if (requestCode == 100 || requestCode == 200) {
            JSONObject jsonObject = new JSONObject(response);
            int errNo = jsonObject.optInt("errNo");
            if (errNo == 0) {
                // result is parsed once; the view receives the full entity before its list is
                // passed to notifyList.
                RankEntity rankEntityResult = GsonUtil.GsonToBean(jsonObject.optString("result"), RankEntity.class);
                mView.returnRankInfo(rankEntityResult);
                notifyList(rankEntityResult.getList());
            } else {
                // Both request codes handle a non-zero errNo the same way.
                if (requestCode == 100) {
                    notifyList(null);
                } else {
                    notifyList(null);
                }
            }
        }
    }

    @Override
    public void onFail(int requestCode, Throwable t, Object... tag) {
        super.onFail(requestCode, t, tag);
        // A failed request clears the list through notifyList(null), as a server error does.
        notifyList(null);
    }

}
