/*
 * Loads the gift exchange page with a GET to score/getGiftList, which returns the user's points
 * info and one page of gifts, ten per page. refreshData always asks for page 1; loadMoreData asks
 * for the page its caller gives. Both pass their LoadType through unchanged, so the view can tell
 * a refresh from an append when showGiftData is called. isNetRun is set at both entry points and
 * cleared in onFinished, so any call made while a request is pending is dropped. On success the
 * view gets showUserInfo and then showGiftData with code 0; every failure gives showGiftData with
 * code -1 and a null list.
 */
package com.dranemex.newtiku.old.login;

import android.content.Context;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.GiftEntity;
import com.dranemex.newtiku.entity.GiftUserInfo;
import com.dranemex.newtiku.mvp.contract.GiftExchangeContract;
import com.dranemex.newtiku.mvp.contract.LoadType;
import com.dranemex.newtiku.mvpbase.base.BasePresenterImpl;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersGet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftExchangePresenterImpl extends BasePresenterImpl<GiftExchangeContract.View>
    implements GiftExchangeContract.Presenter {

  /**
   * Shared by refreshData and loadMoreData, so a refresh and a load-more can never run at the same
   * time.
   */
  private boolean isNetRun = false;

  public GiftExchangePresenterImpl(Context mContext, GiftExchangeContract.View mView) {
    this.mContext = mContext;
    this.mView = mView;
  }

  // 获取兑换页面的活动展示
  @Override public void refreshData(LoadType state) {
    if (isNetRun) return;
    isNetRun = true;
    // Refresh always restarts from page 1, which makes page numbering 1-based.
    getData(state, 1);
  }

  @Override public void loadMoreData(LoadType state, int page) {
    if (isNetRun) return;
    isNetRun = true;
    getData(state, page);
  }

  private void getData(LoadType state, int page) {
    ParametersGet params =
        new ParametersGet(mContext.getString(R.string.passport_openapi) + "score/getGiftList");
    params.addParameter("uid", ApplicationEx.getInstance().getUid());
    // The page size is fixed at 10, so with page 1 covering the first ten items, page 3 covers
    // items 21 to 30.
    params.addParameter("num", 10);
    params.addParameter("page", page);
    DranemexHttp.Get(mContext, params, new HttpCallBack<String>() {
      @Override public void onSuccess(String result) {
        super.onSuccess(result);
        try {
          JSONObject jsonObject = new JSONObject(result);
          if (jsonObject.optInt("errNo") == 0) {
            JSONObject jsonObject1 = jsonObject.optJSONObject("result");
            JSONObject userinfo = jsonObject1.optJSONObject("userinfo");
            // optInt gives 0 if balance is missing. newtk_score, on the next line, is kept as the
            // string the server sent.
            int balance = userinfo.optInt("balance");
            String newtk_score = userinfo.optString("newtk_score");
            // Only the value 1 maps to true, so 0, 2 or a missing key all give false; the same
            // holds for is_vip.
            boolean allow = userinfo.optInt("allow") == 1;
            boolean is_vip = userinfo.optInt("is_vip") == 1;
            GiftUserInfo userInfo1 = new GiftUserInfo();
            userInfo1.setBalance(balance);
            userInfo1.setNewtk_score(newtk_score);  // 新题库积分
            userInfo1.setAllow(allow);
            userInfo1.setVip(is_vip);         //  是否是vip

            // This is sent before the gift list is built, so the header updates ahead of the list.
            mView.showUserInfo(userInfo1);

            ArrayList<GiftEntity> gifts = new ArrayList<>();
            JSONArray giftArray = jsonObject1.optJSONArray("list");   // 活动列表
            for (int i = 0; i < giftArray.length(); i++) {
              JSONObject json = giftArray.optJSONObject(i);
              GiftEntity gift = new GiftEntity();
              gift.parseJson(gift, json);
              gifts.add(gift);
            }
            mView.showGiftData(state, 0, gifts);
          } else {
            mView.showGiftData(state, -1, null);
          }
        } catch (JSONException e) {
          e.printStackTrace();
          mView.showGiftData(state, -1, null);
        }
      }

      @Override public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        mView.showGiftData(state, -1, null);
        // When isOnCallback is true the view still receives -1, but the net_error toast is
        // skipped.
        if (isOnCallback) return;
        mView.showToast(mContext.getString(R.string.net_error));
      }

      @Override public void onFinished() {
        super.onFinished();
        isNetRun = false;
      }
    });
  }
}
