/*
 * Loads a list of MyWrongEntity records. getData sends a POST through the inherited model, and the
 * reply comes back through onSuccess or onFail. Those methods parse the JSON and pass either a
 * typed list or null to notifyList. Only request codes 100 and 200 are parsed here. Rows are
 * rendered with builders obtained from MyWrongItem.
 */
package com.dranemex.newtiku.mvp.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dranemex.newtiku.entity.MyWrongEntity;
import com.dranemex.newtiku.mvp.item.MyWrongItem;
import com.dranemex.newtiku.mvpbase.base.BaseItem;
import com.dranemex.newtiku.mvpbase.base.BaseMvpListPresenter;
import com.dranemex.newtiku.mvpbase.widget.IBaseListView;
import com.dranemex.newtiku.mvpbase.widget.PostParams;
import com.dranemex.newtiku.util.GsonUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWrongPresenterImpl extends BaseMvpListPresenter<MyWrongEntity> {

    public MyWrongPresenterImpl(Context context, IBaseListView view) {
        super(context, view);
    }

    /**
     * Only starts the request; the parsed result is delivered later through onSuccess or onFail.
     */
    public void getData(String action, String subId, PostParams params, int requestCode) {

        getModel().post(action, subId, params, requestCode);
    }

    @NonNull
    @Override
    protected BaseItem<MyWrongEntity>.Builder createItemBuilder() {
        // A MyWrongItem made with a null argument serves only as the source of a builder.
        return new MyWrongItem(null).builder();
    }

    @Override
    public void onSuccess(int requestCode, String response, Object... tag) throws JSONException {
        super.onSuccess(requestCode, response, tag);

        // Any other request code gets only the superclass handling.
        if (requestCode == 100 || requestCode == 200) {
            JSONObject jobj = new JSONObject(response);
            // optInt gives 0 when errNo is absent or not a number, so such a response takes the
            // success branch.
            int errNo = jobj.optInt("errNo");
            if (errNo == 0) {
                // The result array is turned back into a string so GsonUtil can map it to a list
                // of MyWrongEntity.
                String resultJson = jobj.optJSONArray("result").toString();
                List<MyWrongEntity> entityList = GsonUtil.jsonToList(resultJson, MyWrongEntity.class);
                notifyList(entityList);
            } else {
                // Both request codes report a non-zero errNo in the same way, by passing null to
                // notifyList.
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

        // A failed request ends like a non-zero errNo: notifyList(null) runs after the superclass
        // handler.
        notifyList(null);
    }



}
