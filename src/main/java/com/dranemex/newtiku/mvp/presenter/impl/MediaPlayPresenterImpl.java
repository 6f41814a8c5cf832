/*
 * Requests video playback info from the newtkPlay endpoint and hands the parsed entries to the
 * view. Both public entry points go through getVideoPlayInfo, and the two calls differ only in
 * which parameter key carries the id. The callback shapes the response so that returnVideoPlayInfo
 * gets a list or null: a single result object becomes a one-element list, an array is parsed as a
 * list, and anything else yields null. A server error also passes null and then shows the server
 * message as a toast, while a transport failure only shows a network-error toast.
 */
package com.dranemex.newtiku.mvp.presenter.impl;

import android.content.Context;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.MediaPlayEntity;
import com.dranemex.newtiku.mvp.contract.MediaPlayContract;
import com.dranemex.newtiku.mvpbase.base.BasePresenterImpl;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaPlayPresenterImpl extends BasePresenterImpl<MediaPlayContract.View> implements MediaPlayContract.Presenter {

    public MediaPlayPresenterImpl(Context mContext, MediaPlayContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void getPartVideoPlayInfo(String partId) {
        getVideoPlayInfo(partId, false);
    }

    @Override
    public void getExamVideoPlayInfo(String examId) {
        getVideoPlayInfo(examId, true);
    }

    /**
     * finalId is sent as praxis_id when isExam is true and as part_id otherwise; the endpoint name
     * appears both in the URL and as the second argument of Post.
     */
    private void getVideoPlayInfo(String finalId, boolean isExam) {
        ParametersPost parametersPost = new ParametersPost(mContext.getString(R.string.edu_api) + "newtkPlay");
        if (isExam) {
            parametersPost.addParameter("praxis_id", finalId);
        } else {
            parametersPost.addParameter("part_id", finalId);
        }
        DranemexHttp.Post(mContext,
                "newtkPlay",
                mContext.getString(R.string.secrectKey),
                parametersPost,
                new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // errNo is compared as the string "0"; getString throws when the key
                            // is missing, which lands in the catch below, so the view gets no
                            // callback at all.
                            if ("0".equals(jsonObject.getString("errNo"))) {
                                Object object = jsonObject.opt("result");
                                // opt returns null for a missing key, so a missing result falls to
                                // the last branch and the view gets null.
                                if (object instanceof JSONObject) {
                                    List<MediaPlayEntity> mediaPlayEntities = new ArrayList<>();
                                    // Wrapping the single object keeps the callback shape the same
                                    // as in the array case, e.g. {"result":{...}} becomes a list
                                    // of size 1.
                                    mediaPlayEntities.add(GsonUtil.GsonToBean(jsonObject.optString("result"), MediaPlayEntity.class));
                                    mView.returnVideoPlayInfo(mediaPlayEntities);
                                } else if (object instanceof JSONArray) {
                                    List<MediaPlayEntity> mediaPlayEntities = GsonUtil.jsonToList(jsonObject.optString("result"), MediaPlayEntity.class);
                                    mView.returnVideoPlayInfo(mediaPlayEntities);
                                } else {
                                    mView.returnVideoPlayInfo(null);
                                }
                            } else {
                                mView.returnVideoPlayInfo(null);
                                // The view is told there is no data first and then msg is shown;
                                // if msg is missing, getString throws after
                                // returnVideoPlayInfo(null) has already run.
                                mView.showToast(jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            // A parse or mapping failure is only printed; neither
                            // returnVideoPlayInfo nor a toast is issued.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // A transport failure shows only the generic network toast;
                        // returnVideoPlayInfo is not called, so the view keeps what it showed
                        // before.
                        mView.showToast(mContext.getString(R.string.net_error));
                    }
                }
        );
    }

}
