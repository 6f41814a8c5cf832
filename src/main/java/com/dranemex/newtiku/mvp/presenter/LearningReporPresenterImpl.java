/*
 * Loads learning-report rows: getData posts through the model, and for codes 100 and 200 onSuccess
 * turns the result array into entities for notifyList. A nonzero errNo under either code, and any
 * failure, pass null to notifyList, so the shared list logic handles the empty or error state.
 */
package com.dranemex.newtiku.mvp.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dranemex.newtiku.entity.LearningReporPresenterEntity;
import com.dranemex.newtiku.mvp.item.LearningReporPresenterItem;
import com.dranemex.newtiku.mvpbase.base.BaseItem;
import com.dranemex.newtiku.mvpbase.base.BaseMvpListPresenter;
import com.dranemex.newtiku.mvpbase.widget.IBaseListView;
import com.dranemex.newtiku.mvpbase.widget.PostParams;
import com.dranemex.newtiku.util.GsonUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LearningReporPresenterImpl extends BaseMvpListPresenter<LearningReporPresenterEntity>{

    public LearningReporPresenterImpl(Context context, IBaseListView baseListView) {
        super(context, baseListView);
    }

    @NonNull
    @Override
    protected BaseItem<LearningReporPresenterEntity>.Builder createItemBuilder() {
        return new LearningReporPresenterItem(null).builder();
    }

    /**
     * The reply returns through onSuccess or onFail under requestCode; only 100 and 200 are
     * parsed.
     */
    public void getData(String url, String key, PostParams params, int requestCode){
        getModel().post(url,key,params,requestCode);
    }



    @Override
    public void onSuccess(int requestCode, String data, Object... params) throws JSONException {
        super.onSuccess(requestCode, data, params);
        if (requestCode == 100 || requestCode == 200) {
            List<LearningReporPresenterEntity> lists ;
            JSONObject obj = new JSONObject(data);
            int errNo = obj.optInt("errNo");
            if (errNo == 0) {
                JSONArray jsonArray = obj.optJSONArray("result");
             // Gson maps each element of the result array to one entity, keeping its order.
             lists =  GsonUtil.jsonToList(jsonArray.toString(),LearningReporPresenterEntity.class);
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
        // Every failure, whatever its code, notifies the list with null.
        notifyList(null);
    }
}
