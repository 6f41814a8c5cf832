/*
 * Loads the user's coupons: getData posts through the model, and for codes 100 and 200 onSuccess
 * maps the result array to MyCouponEntity objects passed to notifyList. A nonzero errNo under
 * either code, and any failed request, pass null to notifyList.
 */
package com.dranemex.newtiku.mvp.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dranemex.newtiku.entity.MyCouponEntity;
import com.dranemex.newtiku.mvp.item.MyCouponItem;
import com.dranemex.newtiku.mvpbase.base.BaseItem;
import com.dranemex.newtiku.mvpbase.base.BaseMvpListPresenter;
import com.dranemex.newtiku.mvpbase.widget.IBaseListView;
import com.dranemex.newtiku.mvpbase.widget.PostParams;
import com.dranemex.newtiku.util.GsonUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCouponPresenterImpl extends BaseMvpListPresenter<MyCouponEntity> {

    public MyCouponPresenterImpl(Context context, IBaseListView baseListView) {
        super(context, baseListView);
    }

    @NonNull
    @Override
    protected BaseItem<MyCouponEntity>.Builder createItemBuilder() {
        // An item built with no data only provides the row builder.
        return new MyCouponItem(null).builder();
    }

    public void getData(String url, String key, PostParams params, int requestCode){
        getModel().post(url,key,params,requestCode);
    }

    @Override
    public void onSuccess(int requestCode, String data, Object... params) throws JSONException {
        super.onSuccess(requestCode, data, params);
        if (requestCode == 100 || requestCode == 200) {
            List<MyCouponEntity> lists ;
            JSONObject obj = new JSONObject(data);
            int errNo = obj.optInt("errNo");
            if (errNo == 0) {
                // result must be a JSON array; Gson turns each element into one coupon, keeping
                // its order.
                JSONArray jsonArray = obj.optJSONArray("result");

             lists =  GsonUtil.jsonToList(jsonArray.toString(),MyCouponEntity.class);

                notifyList(lists);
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
        // Any failure notifies the list with null, whatever its code.
        notifyList(null);
    }
}
