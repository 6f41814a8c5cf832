/*
 * Loads the user's bought courses and turns each JSON reply into a list of entities for the list
 * base class. getData hands the request to the model. onSuccess first calls the base handler, then
 * parses replies for request codes 100 and 200 and ignores all other codes. createItemBuilder
 * supplies the factory that wraps each parsed entity in a ClassBoughtItem.
 */
package com.dranemex.newtiku.old.mvp_list_demo;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dranemex.newtiku.mvpbase.base.BaseItem;
import com.dranemex.newtiku.mvpbase.base.BaseMvpListPresenter;
import com.dranemex.newtiku.mvpbase.widget.IBaseListView;
import com.dranemex.newtiku.mvpbase.widget.RequireParams;
import com.dranemex.newtiku.util.GsonUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassBoughtPresenter extends BaseMvpListPresenter<CourseBoughtEntity> {

    public ClassBoughtPresenter(Context mContext, IBaseListView mBaseListView) {
        super(mContext, mBaseListView);
    }

    @NonNull
    @Override
    protected BaseItem<CourseBoughtEntity>.Builder createItemBuilder() {
        // The item made with null data is used only to reach builder().
        return new ClassBoughtItem(null).builder();
    }

    public void getData(String path, String host, RequireParams requireParams, int requestCode) {
        getModel().get(path, host, requireParams, requestCode);
    }

    @Override
    public void onSuccess(int requestCode, String response, Object... args) throws JSONException {
        super.onSuccess(requestCode, response, args);
        switch (requestCode) {
            case 100:
            case 200:
                // A reply that is not a JSON object makes the JSONObject constructor throw
                // JSONException, which leaves onSuccess as its declaration allows.
                JSONObject json = new JSONObject(response);
                // optInt gives 0 when errNo is absent, so such a reply counts as success. A
                // reply without a result array is handled as a failure.
                if (json.optInt("errNo") == 0 && json.optJSONArray("result") != null) {
                    // Gson maps each element of the result array to a CourseBoughtEntity, giving a
                    // raw List.
                    List list = GsonUtil.jsonToList(json.optJSONArray("result").toString(), CourseBoughtEntity.class);
                    notifyList(list);
                }else{
                    // Only a failed refresh reaches notifyList. A failed load-more returns without
                    // changing anything here.
                    if(requestCode == 100){
                        notifyList(null);
                    }
                }
                break;
            default:
                break;
        }

    }

}
