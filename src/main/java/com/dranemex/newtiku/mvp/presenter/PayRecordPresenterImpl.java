/*
 * Loads the payment record list with a POST through the inherited model. It parses replies to
 * request codes 100 and 200 into PayRecordEntity lists for notifyList, and passes null when errNo
 * is non-zero, result is not an array, or the request fails. Rows are rendered with builders taken
 * from a PayRecordItem.
 */
package com.dranemex.newtiku.mvp.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dranemex.newtiku.entity.PayRecordEntity;
import com.dranemex.newtiku.mvp.item.PayRecordItem;
import com.dranemex.newtiku.mvpbase.base.BaseItem;
import com.dranemex.newtiku.mvpbase.base.BaseMvpListPresenter;
import com.dranemex.newtiku.mvpbase.widget.IBaseListView;
import com.dranemex.newtiku.mvpbase.widget.PostParams;
import com.dranemex.newtiku.util.GsonUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayRecordPresenterImpl extends BaseMvpListPresenter<PayRecordEntity> {

    public PayRecordPresenterImpl(Context context, IBaseListView view) {
        super(context, view);
    }

    @NonNull
    @Override
    protected BaseItem<PayRecordEntity>.Builder createItemBuilder() {
        // The null-argument item exists only to hand out a builder of the right row type.
        return new PayRecordItem(null).builder();
    }

    public void getData(String action, String subId, PostParams params, int requestCode) {
        // Only starts the request; the reply is handled by onSuccess or onFail below.
        getModel().post(action, subId, params, requestCode);
    }

    @Override
    public void onSuccess(int requestCode, String response, Object... tag) throws JSONException {
        super.onSuccess(requestCode, response, tag);

        // Replies to request codes other than 100 and 200 get only the superclass handling.
        if (requestCode == 100 || requestCode == 200) {
            JSONObject jobj = new JSONObject(response);
            int errNo = jobj.optInt("errNo");
            // Success needs errNo equal to 0 (optInt also yields 0 when the key is missing) and a
            // result that is a JSON array. A missing or non-array result makes optJSONArray return
            // null, which sends the reply to the else branch.
            if (errNo == 0 && jobj.optJSONArray("result") != null) {
                String resultJson = jobj.optJSONArray("result").toString();
                List<PayRecordEntity> entityList = GsonUtil.jsonToList(resultJson, PayRecordEntity.class);
                notifyList(entityList);
            } else {
                // Either request code reports the error by passing null to notifyList.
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
        // A transport failure is reported the same way as a server error.
        notifyList(null);
    }
}
