/*
 * List presenter for choosing a subject. getData hands a POST to the base model, and the response
 * comes back through onSuccess or onFail with the same toastType. Only toastType 100 or 200 is
 * parsed. A zero errNo deserializes a SpecialtyNew and logs the first subject name, while a
 * non-zero errNo or a failure calls notifyList with null. List rows come from SubjectItem's
 * builder.
 */
package com.dranemex.newtiku.mvp.presenter.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.dranemex.newtiku.entity.SpecialtyChooseEntity;
import com.dranemex.newtiku.entity.SpecialtyEntity;
import com.dranemex.newtiku.entity.SpecialtyNew;
import com.dranemex.newtiku.mvp.item.SubjectItem;
import com.dranemex.newtiku.mvpbase.base.BaseItem;
import com.dranemex.newtiku.mvpbase.base.BaseMvpListPresenter;
import com.dranemex.newtiku.mvpbase.widget.IBaseListView;
import com.dranemex.newtiku.mvpbase.widget.PostParams;
import com.dranemex.newtiku.util.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SubjectChoosePresenterImpl extends BaseMvpListPresenter<SpecialtyChooseEntity.ResultBean> {

    public SubjectChoosePresenterImpl(Context context, IBaseListView listView) {
        super(context, listView);
    }

    public void getData(String url, String key, PostParams params, int toastType) {
        // toastType goes to the model unchanged and decides below whether a response is parsed at
        // all.
        getModel().post(url, key, params, toastType);
    }

    @NonNull
    @Override
    protected BaseItem<SpecialtyChooseEntity.ResultBean>.Builder createItemBuilder() {
        // SubjectItem is built with null only to obtain its Builder.
        return new SubjectItem(null).builder();
    }

    @Override
    public void onSuccess(int toastType, String result, Object... others) throws JSONException {
        super.onSuccess(toastType, result, others);

        // For any other toastType the response gets only the base-class handling.
        if (toastType == 100 || toastType == 200) {
            JSONObject jsonObject = new JSONObject(result);
            // optInt gives 0 when errNo is absent, so a body without errNo takes the success
            // branch.
            int errNo = jsonObject.optInt("errNo");
            if (errNo == 0) {
                String json = jsonObject.getString("result");

                // On success nothing is passed to notifyList. The parsed data is only used for the
                // log line below.
                SpecialtyNew specialtyNew = GsonUtil.GsonToBean(json, SpecialtyNew.class);
                // get(0) on both lists is only reached when each list has at least one entry.
                if (!specialtyNew.getList().isEmpty() && !specialtyNew.getList().get(0).getSubject_info().isEmpty()) {
                    SpecialtyEntity specialtyNew1 = specialtyNew.getList().get(0);
                    SpecialtyEntity.SubjectInfo subjectInfo= specialtyNew1.getSubject_info().get(0);
                    Log.i("卡卡", "onSuccess: "+subjectInfo.getName());
                }

            } else if (toastType == 100) {
                notifyList(null);
            } else {
                notifyList(null);
            }

        }
    }

    @Override
    public void onFail(int toastType, Throwable tr, Object... others) {
        super.onFail(toastType, tr, others);
        Log.i("卡卡", "error: "+tr.getMessage());
        // A failed request reaches the list the same way as a non-zero errNo.
        notifyList(null);
    }
}
