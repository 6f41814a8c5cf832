/*
 * Loads the question list with a POST through the inherited model. Replies to request codes 100
 * and 200 whose errNo is 0 and whose result is a JSON array become a QAEntity list for notifyList.
 * Errors, other result shapes, and failed requests pass null instead. Rows are rendered with
 * builders taken from a QAItem.
 */
package com.dranemex.newtiku.mvp.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dranemex.newtiku.entity.QAEntity;
import com.dranemex.newtiku.mvp.item.QAItem;
import com.dranemex.newtiku.mvpbase.base.BaseItem;
import com.dranemex.newtiku.mvpbase.base.BaseMvpListPresenter;
import com.dranemex.newtiku.mvpbase.widget.IBaseListView;
import com.dranemex.newtiku.mvpbase.widget.PostParams;
import com.dranemex.newtiku.util.GsonUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QAPresenterImpl extends BaseMvpListPresenter<QAEntity> {

    public QAPresenterImpl(Context context, IBaseListView view) {
        super(context, view);
    }

    /**
     * Only starts the request; onSuccess and onFail deliver the outcome.
     */
    public void postData(String action, String subId, PostParams params, int requestCode) {
        getModel().post(action, subId, params, requestCode);
    }

    @NonNull
    @Override
    protected BaseItem<QAEntity>.Builder createItemBuilder() {
        // The item is built with null only to obtain a builder of the QAItem row type.
        return new QAItem(null).builder();
    }

    @Override
    public void onSuccess(int requestCode, String response, Object... tag) throws JSONException {
        super.onSuccess(requestCode, response, tag);
        // Other request codes get only the superclass handling.
        if (requestCode == 100 || requestCode == 200) {
            JSONObject jobj = new JSONObject(response);
            int errNo = jobj.optInt("errNo");
            // optJSONArray returns null for a missing or non-array result, which sends such
            // replies to the else branch.
            if (errNo == 0 && jobj.optJSONArray("result") != null) {
                String resultJson = jobj.optJSONArray("result").toString();
                List<QAEntity> entityList = GsonUtil.jsonToList(resultJson, QAEntity.class);
                notifyList(entityList);
            } else {
                // Both request codes report errors identically, with notifyList(null).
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
        // A failed request gives the list null, the same as a server error.
        notifyList(null);
    }
}
