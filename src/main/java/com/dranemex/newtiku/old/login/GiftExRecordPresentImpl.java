/*
 * Loads the current user's gift exchange records with a GET to score/getGiftRecord, always sending
 * gift_type 4. refreshData is the only entry point. It sets isNetRun, which onFinished clears, so
 * overlapping refreshes are dropped. On success the view receives errNo 0 with the parsed list; on
 * a server error, bad JSON or a network error it receives -1 with a null list.
 */
package com.dranemex.newtiku.old.login;

import android.content.Context;
import android.text.TextUtils;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.GiftRecord;
import com.dranemex.newtiku.mvp.contract.GiftExRecordContract;
import com.dranemex.newtiku.mvpbase.base.BasePresenterImpl;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersGet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftExRecordPresentImpl extends BasePresenterImpl<GiftExRecordContract.View>
    implements GiftExRecordContract.Presenter {

  private boolean isNetRun = false;

  public GiftExRecordPresentImpl(Context mContext, GiftExRecordContract.View mView) {
    this.mContext = mContext;
    this.mView = mView;
  }

  /**
   * A call dropped while isNetRun is true returns without any callback, so the view gets no
   * showRecordData for it.
   */
  @Override public void refreshData() {
    if (isNetRun) return;
    isNetRun = true;
    getData();

  }

  //获取礼品兑换记录
  private void getData() {
    ParametersGet params =
        new ParametersGet(mContext.getString(R.string.passport_openapi) + "score/getGiftRecord");
    params.addParameter("uid", ApplicationEx.getInstance().getUid());
    // The submit presenter sends the same gift_type value with each exchange.
    params.addParameter("gift_type", 4);
    DranemexHttp.Get(mContext, params, new HttpCallBack<String>() {
      @Override public void onSuccess(String result) {
        super.onSuccess(result);
        try {
          JSONObject jsonObject = new JSONObject(result);
          int errNo = jsonObject.optInt("errNo");
          if (errNo == 0) {
            ArrayList<GiftRecord> recordList = new ArrayList<>();
            JSONArray result1 = jsonObject.optJSONArray("result");
            for (int i = 0; i < result1.length(); i++) {
              JSONObject json = result1.optJSONObject(i);
              GiftRecord record = new GiftRecord();
              record.parseJson(record, json);
              recordList.add(record);
            }
            // errNo is 0 on this branch, so on success the view always receives 0.
            mView.showRecordData(errNo, recordList);
          } else {
            mView.showRecordData(-1, null);
            // For example, errNo 1 still reports -1 but shows no toast, while errNo 2 reports -1
            // and then shows msg if it is non-empty.
            if (errNo == 1) {
              return;
            }
            String msg = jsonObject.optString("msg");
            if (!TextUtils.isEmpty(msg)) {
              mView.showToast(msg);
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
          mView.showRecordData(-1, null);
        }
      }

      @Override public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        // Unlike a parse error, a network error both shows a toast and reports -1.
        mView.showToast(mContext.getString(R.string.net_error));
        mView.showRecordData(-1, null);
      }

      @Override public void onFinished() {
        super.onFinished();
        isNetRun = false;
      }
    });
  }
}
