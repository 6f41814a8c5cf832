/*
 * Drives a list of ExerciseReportPresenterEntity.ResultBean rows rendered through
 * ExerciseReportPresenterItem. getData posts through the base model, and onSuccess and onFail
 * handle results by request id. For ids 401 and 402, a successful response's single result object
 * is shown as a one-element list, and an error response passes null to notifyList.
 */
package com.dranemex.newtiku.mvp.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.dranemex.newtiku.entity.ExerciseReportPresenterEntity;
import com.dranemex.newtiku.mvp.item.ExerciseReportPresenterItem;
import com.dranemex.newtiku.mvpbase.base.BaseItem;
import com.dranemex.newtiku.mvpbase.base.BaseMvpListPresenter;
import com.dranemex.newtiku.mvpbase.widget.IBaseListView;
import com.dranemex.newtiku.mvpbase.widget.PostParams;
import com.dranemex.newtiku.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExerciseReportPresenterImpl extends BaseMvpListPresenter<ExerciseReportPresenterEntity.ResultBean> {

    public ExerciseReportPresenterImpl(Context context, IBaseListView iBaseListView) {
        super(context, iBaseListView);
    }

    public void getData(String api, String tag, PostParams postParams, int id) {
        // Uses the model's post method, unlike the get used by ChooseGroupPresenterImpl.
        getModel().post(api, tag, postParams, id);
    }


    @NonNull
    @Override
    protected BaseItem<ExerciseReportPresenterEntity.ResultBean>.Builder createItemBuilder() {
        return new ExerciseReportPresenterItem(null).builder();
    }

    @Override
    public void onSuccess(int id, String response, Object... args) throws JSONException {
        super.onSuccess(id, response,  args);
        // Responses for any id other than 401 or 402 get base handling only.
        if (id == 401 || id == 402) {
            JSONObject obj = new JSONObject(response);
            int errNo = obj.optInt("errNo");
            if (errNo == 0) {
                Log.e("数据","123456");
                // The result is one object, not an array, so it is wrapped in a single-element
                // list for notifyList.
                List<ExerciseReportPresenterEntity.ResultBean> results = new ArrayList<>();
                ExerciseReportPresenterEntity.ResultBean result = GsonUtil.GsonToBean(obj.getString("result"), ExerciseReportPresenterEntity.ResultBean.class);
                results.add(result);
                Log.e("数据",""+results);
                notifyList(results);

            } else if (id == 100) {
                notifyList(null);
            } else {
                notifyList(null);
            }
        }
    }

    @Override
    public void onFail(int id, Throwable throwable, Object... args) {
        super.onFail(id, throwable, args);
        // Any failure passes null to notifyList, regardless of id.
        notifyList(null);
    }


}
