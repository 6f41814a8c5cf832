/*
 * Fetches live-room details for a course id and sub_id and passes the room credentials to the live
 * activity. A POST goes to the getZkLiveInfo endpoint under the edu_url base, signed with the
 * secrectKey resource. The JSON reply is parsed into CCLiveBean. A zero errNo leads to the success
 * path and anything else to an error toast.
 */
package com.dranemex.newtiku.ccvideo.live;

import android.content.Context;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.mvpbase.base.BaseMvpPresenter;
import com.dranemex.newtiku.mvpbase.base.IBaseView;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.AESUtils;
import com.dranemex.newtiku.util.GsonUtil;

public class CCLivePresenter extends BaseMvpPresenter {
    public CCLivePresenter(Context context, IBaseView view) {
        super(context, view);
    }

    /**
     * Both arguments are sent as form parameters exactly as given. The result arrives only through
     * the callback, so the activity must show and later hide its own loading dialog.
     */
    public void requestLiveInfo(String id, String sub_id) {
        ParametersPost ps = new ParametersPost(mContext.getString(R.string.edu_url) + "api/getZkLiveInfo");
        ps.addParameter("id", id);
        ps.addParameter("sub_id", sub_id);
        DranemexHttp.Post(getContext(), "getZkLiveInfo", getContext().getString(R.string.secrectKey), ps, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                CCLiveBean ccLiveBean = GsonUtil.GsonToBean(result, CCLiveBean.class);
                // A null bean covers an unparseable body. Any non-zero errNo is treated the same
                // way, with the dialog hidden and a generic retry message shown.
                if (ccLiveBean != null && ccLiveBean.getErrNo() == 0) {
                    // The user id and room id arrive AES-encrypted and are decrypted with the
                    // aes_key resource before the activity receives them.
                    String cc_user = AESUtils.decrypt(CCLivePresenter.this.getContext().getString(R.string.aes_key), ccLiveBean.getResult().getCc_uid());
                    String cc_room = AESUtils.decrypt(CCLivePresenter.this.getContext().getString(R.string.aes_key), ccLiveBean.getResult().getRoomid());
                    ((CCLiveActivity) mView).requestLiveInfoSuc(cc_user, cc_room, ccLiveBean.getResult());
                } else {
                    ((CCLiveActivity) mView).hideLoadDialog();
                    ((CCLiveActivity) mView).showToast(ToastUtil.TYPE_ERROR, "获取直播信息失败,请稍候重试");
                }
            }

            // Network or callback failures hide the dialog and show the same message as a bad
            // reply, so the user sees one error for both cases.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ((CCLiveActivity) mView).hideLoadDialog();
                ((CCLiveActivity) mView).showToast(ToastUtil.TYPE_ERROR, "获取直播信息失败,请稍候重试");
            }
        });
    }
}
