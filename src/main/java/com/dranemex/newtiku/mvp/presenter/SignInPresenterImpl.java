/*
 * Drives a screen that lists chapters and their parts under a user header. getData sends a request
 * through the base presenter's model, and the reply returns to onSuccess or onFail with the same
 * request code. For codes 100 and 200, a good reply is parsed into a result bean. A header built
 * from the bean's user info goes onto the adapter, the chapters and their parts are flattened into
 * one list, and the bean is passed to the view. The other methods post their own requests, and
 * their callbacks open a screen, show a toast or call back into ISignInView; mView is cast to
 * ISignInView or IBaseListView as each call needs.
 */
package com.dranemex.newtiku.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.SignInEntity;
import com.dranemex.newtiku.entity.WrongSheetEntity;
import com.dranemex.newtiku.entity.ZkbVideoEntity;
import com.dranemex.newtiku.mvp.activity.SpecialActivity;
import com.dranemex.newtiku.mvp.activity.exam.MyWrongSheetActivity;
import com.dranemex.newtiku.mvp.item.SignInItem;
import com.dranemex.newtiku.mvp.item.SignInMultiEntity;
import com.dranemex.newtiku.mvp.iview.ISignInView;
import com.dranemex.newtiku.mvpbase.base.BaseItem;
import com.dranemex.newtiku.mvpbase.base.BaseMvpListPresenter;
import com.dranemex.newtiku.mvpbase.widget.IBaseListView;
import com.dranemex.newtiku.mvpbase.widget.RequireParams;
import com.dranemex.newtiku.net.DranemexHttp;
import com.dranemex.newtiku.net.parameter.HttpCallBack;
import com.dranemex.newtiku.net.parameter.ParametersPost;
import com.dranemex.newtiku.util.DensityUtil;
import com.dranemex.newtiku.util.GsonUtil;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInPresenterImpl extends BaseMvpListPresenter<SignInMultiEntity> {

    /**
     * mView is assigned again after the base constructor; every later cast of mView to ISignInView
     * or IBaseListView relies on it being this view.
     */
    public SignInPresenterImpl(Context context, ISignInView mView) {
        super(context, mView);
        this.mView = mView;
    }


    /**
     * 获取数据
     *
     * @param url
     * @param secrectKey
     * @param params
     * @param requestCode
     */
    public void getData(String url, String secrectKey, RequireParams params, int requestCode) {
        // The reply arrives later in onSuccess or onFail with this requestCode. Only codes 100 and
        // 200 get list handling there.
        getModel().get(url, secrectKey, params, requestCode);
    }


    @NonNull
    @Override
    protected BaseItem<SignInMultiEntity>.Builder createItemBuilder() {
        // Gives the base list class the builder it asks for. The SignInItem is created with null
        // and only its builder is returned.
        return new SignInItem(null).builder();
    }

    @Override
    public void onSuccess(int requestCode, String result, Object... requestParams) throws JSONException {
        super.onSuccess(requestCode, result, requestParams);
        // Replies with any other request code get only the base handling; the list is left as it
        // was.
        if (requestCode == 100 || requestCode == 200) {
            JSONObject object = new JSONObject(result);
            // optInt gives 0 when errNo is missing, so a reply without errNo goes down the success
            // path.
            if (object.optInt("errNo") == 0) {
                SignInEntity.ResultBean data = GsonUtil.GsonToBean(object.optString("result"), SignInEntity.ResultBean.class);
                // A null bean or a null chapter list clears the list through notifyList(null), and
                // then the view gets no returnSignInfo call.
                if (data != null && data.getChapter() != null) {
                    // The header is rebuilt on each good reply. addHeaderView removes any earlier
                    // header, so reloading with code 100 and then 200 still leaves one header.
                    addHeaderView(data);
                    // 构建多类型列表
                    notifyList(buildMultiTypeList(data.getChapter()));
                    // 通知Activity
                    ((ISignInView) mView).returnSignInfo(data);
                } else {
                    notifyList(null);
                }
            }else {
                notifyList(null);
            }
        }
    }

    /**
     * Flattens two levels into one ordered list, with each chapter row followed by its parts. For
     * example, chapter A with parts a1 and a2, then chapter B with no parts, gives [A, a1, a2, B].
     * The caller has already checked that baskets is non-null.
     */
    private ArrayList<SignInMultiEntity> buildMultiTypeList(List<SignInEntity.ResultBean.ChapterBean> baskets) {
        ArrayList<SignInMultiEntity> list = new ArrayList<>();
        for (int i = 0, n = baskets.size(); i < n; i++) {
            SignInEntity.ResultBean.ChapterBean basket = baskets.get(i);
            // 添加一级菜单的数据
            list.add(new SignInMultiEntity(basket));
            // 获取子菜单数据
            List<SignInEntity.ResultBean.ChapterBean.PartListBean> apples = basket.getPart_list();
            // A null or empty part list adds only the chapter row.
            if (apples != null && apples.size() != 0) {
                // 添加子菜单数据
                for (int j = 0, h = apples.size(); j < h; j++) {
                    list.add(new SignInMultiEntity(apples.get(j)));
                }
            }
        }
        return list;
    }

    @Override
    public void onFail(int requestCode, Throwable throwable, Object... requestParams) {
        super.onFail(requestCode, throwable, requestParams);
        // Every failed request, whatever its request code, clears the list after the base
        // handling.
        notifyList(null);
    }

    /**
     * Posts uid and the stored sub_id to getWrongsBySubid. Error code 0 with a non-empty list
     * records a statistic and opens MyWrongSheetActivity. An empty or null list shows a toast. A
     * non-zero code shows the server's msg, and a network error shows the net_error string.
     */
    private void getWrongList() {
        ParametersPost post = new ParametersPost(getContext().getString(R.string.edu_api) + "getWrongsBySubid");
        post.addParameter("uid", ApplicationEx.getInstance().getUid());
        post.addParameter("sub_id", SharePreferencesUtils.getSub_id(getContext()));
        DranemexHttp.Post(getContext(), "getWrongsBySubid", getContext().getString(R.string.secrectKey), post, true,
                new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            JSONObject object = new JSONObject(result);
                            // getInt throws when errNo is missing. That lands in the catch below,
                            // which only prints the trace and gives the user no toast.
                            if (object.getInt("errNo") == 0) {
                                WrongSheetEntity data = GsonUtil.GsonToBean(object.getString("result"), WrongSheetEntity.class);
                                if (data.getList() != null && data.getList().size() > 0) {
                                    // The statistic is recorded before the wrong-question screen
                                    // is started.
                                    BuriedPointStatistics.executeWithSubId(getContext(), "10055", "主页打卡页");
                                    getContext().startActivity(new Intent(getContext(), MyWrongSheetActivity.class));
                                } else {
                                    ((IBaseListView) mView).showToast("未获取到错题");
                                }
                            } else {
                                ((IBaseListView) mView).showToast(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        ((IBaseListView) mView).showToast(mContext.getString(R.string.net_error));
                    }
                });
    }

    /**
     * Picks one of two header layouts from the user info. The local layout is used only when
     * thumb_url is null and thumb is set. For example, thumb "x" with thumb_url null shows the
     * local layout, and every other mix shows the URL layout. Inside the URL layout, both fields
     * set loads a clickable image, both null hides the image, and thumb null with thumb_url set
     * leaves the image visible with nothing loaded and no click handler.
     */
    private void addHeaderView(SignInEntity.ResultBean data) {
        // The user info must be non-null, because its getters are called with no check.
        SignInEntity.ResultBean.UserinfoBean context = data.getUserinfo();
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_sign_in, null, false);
        View headerLocalViewImg = headerView.findViewById(R.id.header_sign_view_local);
        View headerUrlImg = headerView.findViewById(R.id.header_sign_view_url);

        if (context.getThumb_url() == null && context.getThumb() != null) {
            // 显示本地View
            headerLocalViewImg.setVisibility(View.VISIBLE);
            headerUrlImg.setVisibility(View.GONE);
            // Each layout wires its own wrong-question button to getWrongList, so both variants
            // lead to the same request.
            headerView.findViewById(R.id.tv_my_wrong_local).setOnClickListener(v -> {
                getWrongList();
            });
        } else {
            // 显示urlView
            headerLocalViewImg.setVisibility(View.GONE);
            headerUrlImg.setVisibility(View.VISIBLE);
            ImageView headerUrlImg2 = headerView.findViewById(R.id.header_sign_image_url);
            if (context.getThumb() != null && context.getThumb_url() != null) {
                // The thumb image is cropped with 6-pixel rounded corners and decoded at 300x300.
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(6)).override(300, 300);
                Glide.with(getContext())
                        .load(context.getThumb())
                        .apply(options)
                        .into(headerUrlImg2);
                headerUrlImg2.setOnClickListener(v -> {
                    BuriedPointStatistics.executeWithSubId(getContext(), "10118", "主页打卡页");
                    Intent intent = new Intent(getContext(), SpecialActivity.class);
                    // A click passes thumb_url, not thumb, to SpecialActivity under the key from
                    // its companion object.
                    intent.putExtra(SpecialActivity.Companion.getURL_KEY(), context.getThumb_url());
                    getContext().startActivity(intent);
                });
            } else if (context.getThumb() == null && context.getThumb_url() == null) {
                headerUrlImg2.setVisibility(View.GONE);
            }
            headerView.findViewById(R.id.tv_my_wrong_url).setOnClickListener(v -> {
                getWrongList();
            });
        }

        // Both branches add the new header. The check only decides whether the old headers are
        // removed first, so at most one header stays after each load.
        if (mAdapter.getHeaderLayoutCount() != 0) {
            mAdapter.removeAllHeaderView();
            mAdapter.addHeaderView(headerView);
        } else {
            mAdapter.addHeaderView(headerView);
        }
    }


    /**
     * Loads a bitmap and sets the ImageView height so the image keeps its aspect ratio at a width
     * of the screen width minus dip2px(30). For example, if dip2px(30) is 90 on a 1080-pixel
     * screen, the width is 990. A 600x300 bitmap then gets a height of 990*300/600 = 495, and
     * integer division drops any fraction.
     */
    private void loadADImage(View headerView, String imageUrl) {
        final ImageView imageView = headerView.findViewById(R.id.image);
        int width = DensityUtil.getDisplaySize(mContext).x - DensityUtil.dip2px(mContext, 30);
        Glide.with(getContext())
                .asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int bitHeight = resource.getHeight();
                        int bitWidth = resource.getWidth();
                        // The height is written into the existing layout params before the bitmap
                        // is set, so the view shows the new size along with the image.
                        imageView.getLayoutParams().height = width * bitHeight / bitWidth;
                        imageView.setImageBitmap(resource);
                    }
                });
    }

    /**
     * Posts a part_id to getZkbVideoByPartId. Only error code 0 reaches the view, through
     * returnVideoInfo. Other codes, parse errors and network errors produce no view call, because
     * onError is not overridden here.
     */
    public void getCCVideoInfo(String part_id) {
        ParametersPost post = new ParametersPost(mContext.getString(R.string.edu_api) + "getZkbVideoByPartId");
        post.addParameter("part_id", part_id);
        DranemexHttp.Post(mContext, "getZkbVideoByPartId", mContext.getString(R.string.secrectKey), post, true,
                new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.getInt("errNo") == 0) {
                                ZkbVideoEntity data = GsonUtil.GsonToBean(object.getString("result"), ZkbVideoEntity.class);
                                ((ISignInView) mView).returnVideoInfo(data);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Logs that a part's book was viewed, with type fixed at "1". It uses the Post overload
     * without the boolean flag, and only error code 0 tells the view through addBookLogSuccess.
     */
    public void addBookLookLog(String part_id) {
        ParametersPost post = new ParametersPost(mContext.getString(R.string.edu_api) + "addNewtkPartbookLog");
        post.addParameter("part_id", part_id);
        post.addParameter("type", "1");
        DranemexHttp.Post(mContext, "addNewtkPartbookLog", mContext.getString(R.string.secrectKey), post,
                new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.getInt("errNo") == 0) {
                                ((ISignInView) mView).addBookLogSuccess();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
