/*
 * Shows a promotion screen: initData posts the user's uid to the getPromotion endpoint and, when
 * the reply's errNo is 0, fills the background image, earned amount, share fields and up to three
 * ranking rows from the parsed result. The share button writes a preference flag and opens a
 * WeChat URL-page share built from whatever share fields that reply stored. The activity is its
 * own share listener, so the outcome of each share comes back to onComplete, onError or onCancel,
 * and each shows a toast.
 */
package com.dranemex.newtiku.mvp.activity.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.PromotionEntity;
import com.dranemex.newtiku.mvp.activity.tui_guang.RewardDetailActivity;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.GsonUtil;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.util.http.ZLImageLoader;
import com.dranemex.newtiku.util.share.Share;
import com.dranemex.newtiku.util.share.WeChatType;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.library_base.view.CircleImageView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses no presenter: the network call, JSON parsing and view updates all run inside this activity.
 */
public class PromotionActivity extends BaseActivity implements PlatformActionListener {

    @BindView(R.id.tv_back)
    ImageView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.top_divider)
    View topDivider;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.tv_award)
    TextView tvAward;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.bt_share)
    Button btShare;
    @BindView(R.id.tv_name_tow)
    TextView tvNameTow;
    @BindView(R.id.tv_money_tow)
    TextView tvMoneyTow;
    @BindView(R.id.tv_name_three)
    TextView tvNameThree;
    @BindView(R.id.tv_money_three)
    TextView tvMoneyThree;
    @BindView(R.id.tv_name_one)
    TextView tvNameOne;
    @BindView(R.id.tv_money_one)
    TextView tvMoneyOne;
    @BindView(R.id.iv_avater_tow)
    CircleImageView ivAvaterTow;
    @BindView(R.id.iv_avater_three)
    CircleImageView ivAvaterThree;
    @BindView(R.id.iv_avater_one)
    CircleImageView ivAvaterOne;
    private Bitmap mPosterBitmap;
    /**
     * Written only in onSuccess, and only when share_url is non-empty; openBottom reads them. They
     * stay null until such a reply arrives.
     */
    private String share_logo, share_title, share_url, share_str;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promotion;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        tvTitle.setText("推广大使");
        // The title is set before the request is sent, so it shows while the response is pending.
        initPromotion();


        tvAward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records a statistics event before opening the reward detail screen.
                BuriedPointStatistics.executeWithSubId(getContext(), "10128", "推广大使");
                startActivity(new Intent(PromotionActivity.this, RewardDetailActivity.class));
            }
        });

        btShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BuriedPointStatistics.executeWithSubId(getContext(), "10129", "推广大使");
                // Stores "1" under promotion_key each time the share button is pressed, before the
                // share sheet opens.
                SharePreferencesUtils.putString(getContext(), "promotion_key", "1");
                openBottom();
            }
        });

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes only this screen; no result is set for the caller.
                finish();
            }
        });


    }


    /**
     * Sends an event, then starts a WeChat URL-page share from the four share fields. Passing this
     * as the listener routes the outcome to onComplete, onError or onCancel below.
     */
    public void openBottom() {
        BuriedPointStatistics.executeWithSubId(getContext(), "10019", "邀请好友分享");
        Share.WeChatShare(getContext(), WeChatType.URL_PAGE, share_title, share_str, null, share_logo, null, null, share_url, this);
    }



    @Override
    protected BasePresenter getPresenter() {
        // A null presenter tells BaseActivity this screen has none.
        return null;
    }

    /**
     * Returns the text before the first '.', or the whole string when there is no dot, e.g. ".75"
     * gives "" and "0.5" gives "0". A null argument throws NullPointerException at indexOf.
     */
    private static String integerPart(String money) {
        int dot = money.indexOf(".");
        return dot < 0 ? money : money.substring(0, dot);
    }


    private void initPromotion() {
        // The endpoint URL is the edu_api string resource with "getPromotion" appended; the only
        // parameter is the current uid.
        ParametersPost parametersPost = new ParametersPost(getContext().getString(R.string.edu_api) + "getPromotion");
        parametersPost.addParameter("uid", ApplicationEx.getInstance().getUid());

        // Only onSuccess does real work; onError and onFinished just defer to HttpCallBack, so a
        // failed request leaves the screen at its layout defaults.
        DranemexHttp.Post(getContext(), "getPromotion", getContext().getString(R.string.secrectKey), parametersPost, new HttpCallBack<String>() {

            @Override
            public void onSuccess(String o) {
                super.onSuccess(o);


                try {
                    JSONObject jsonObject = new JSONObject(o);

                    // optInt returns 0 when errNo is missing, so a reply without errNo is handled
                    // like a success.
                    int errNo = jsonObject.optInt("errNo");
                    if (errNo == 0) {
                        // getString throws JSONException when result is absent; the catch below
                        // turns that into a toast.
                        String result = jsonObject.getString("result");
                          PromotionEntity.ResultBean area = GsonUtil.GsonToBean(result, PromotionEntity.ResultBean.class);

                        // GsonToBean can return null, so every use of area is guarded by this
                        // check or the one before the ranking block.
                        if (area != null) {

                            // An empty background URL skips loading, leaving whatever image the
                            // layout gives ivBackground.
                            if (!TextUtils.isEmpty(area.getBackground_img())) {
                                String background_img = area.getBackground_img();
                                Glide.with(getContext()).load(background_img).into(ivBackground);
                            }
                            if (!TextUtils.isEmpty(String.valueOf(area.getGet_money()))) {
                                tvMoney.setText(String.valueOf(area.getGet_money()));
                            }

                            // The four share values are taken together, keyed on share_url alone;
                            // when it is empty, earlier values (null at first) stay in place.
                            if (!TextUtils.isEmpty(area.getShare_url())) {
                                share_str = area.getShare_str();
                                share_url = area.getShare_url();
                                share_title = area.getShare_title();
                                share_logo = area.getShare_logo();
                                Log.i("shareMsg", "onSuccess: " + share_logo + "--" + share_title + "--" + share_url + "--" + share_str);
                            }
                        }

                        // Fills as many of the top three places as the ranking list holds.
                        if (area != null && area.getRank() != null && !area.getRank().isEmpty()) {
                            //加载推广大使前三名的头像，昵称和收益

                            ZLImageLoader.getInstance().displayImage(getContext(), area.getRank().get(0).getAvatar(), ivAvaterOne, ZLImageLoader.getAvatarConfig());
                            tvNameOne.setText(area.getRank().get(0).getUsername());
                            // Keeps only the text before the first '.', e.g. "128.50" is shown as
                            // "128元"; a value without '.' is shown whole.
                            tvMoneyOne.setText(integerPart(area.getRank().get(0).getMoney()) + "元");
                            // Size checks guard each index, e.g. a two-entry list fills places one
                            // and two and leaves the third row as the layout has it.
                            if (area.getRank().size() > 1) {
                                ZLImageLoader.getInstance().displayImage(getContext(), area.getRank().get(1).getAvatar(), ivAvaterTow, ZLImageLoader.getAvatarConfig());
                                tvNameTow.setText(area.getRank().get(1).getUsername());
                                tvMoneyTow.setText(integerPart(area.getRank().get(1).getMoney()) + "元");
                            }
                            if (area.getRank().size() > 2) {
                                ZLImageLoader.getInstance().displayImage(getContext(), area.getRank().get(2).getAvatar(), ivAvaterThree, ZLImageLoader.getAvatarConfig());
                                tvNameThree.setText(area.getRank().get(2).getUsername());
                                tvMoneyThree.setText(integerPart(area.getRank().get(2).getMoney()) + "元");
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The exception message itself is shown to the user as the toast text.
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Called when the share started in openBottom reports success.
        showToast(ToastUtil.TYPE_SUCCESS, "分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        showToast(ToastUtil.TYPE_ERROR, "分享失败");
        // String.valueOf keeps the log call working when the throwable has no message, logging
        // "null".
        Log.i("shareMsg2", String.valueOf(throwable.getMessage()));
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Passes -1 as the toast type instead of one of the ToastUtil constants used above.
        showToast(-1, "分享取消");
    }
}
