/*
 * Backs the user's personal page. It holds the observable fields the layout binds to (profile,
 * avatar, coin label and up to four gift images) and turns clicks into navigation or UI events.
 * User info is shown in two passes: getUserHeader first publishes the profile cached by
 * AppOpenUtil, then refreshes it through MineModel.getComBination and overwrites the fields. An
 * RxBus subscription, added in registerRxBus and dropped in removeRxBus, re-runs that refresh on a
 * refresh-user-info message and clears the profile on logout. Events the view must handle once go
 * through the SingleLiveEvent fields in UIChangeObservable.
 */
package com.dranemex.newtiku.mine.view.mine;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;

import androidx.databinding.ObservableField;

import com.orhanobut.logger.Logger;
import com.tencent.mmkv.MMKV;
import com.dranemex.newtiku.common.RxBusConfig;
import com.dranemex.newtiku.common.RxBusMessage;
import com.dranemex.newtiku.common.utils.AppOpenUtil;
import com.dranemex.newtiku.library_base.binding.command.BindingCommand;
import com.dranemex.newtiku.library_base.bus.RxBus;
import com.dranemex.newtiku.library_base.bus.RxSubscriptions;
import com.dranemex.newtiku.library_base.bus.event.SingleLiveEvent;
import com.dranemex.newtiku.library_base.mvvm.view_model.BaseViewModel;
import com.dranemex.newtiku.library_base.utils.ToastUtil;
import com.dranemex.newtiku.mine.config.MineConfig;
import com.dranemex.newtiku.mine.view.login.LoginActivity;
import com.dranemex.newtiku.mine.view.setting.SettingActivity;
import com.dranemex.newtiku.module_js.view.sms.OpenWebViewActivity;
import com.dranemex.newtiku.module_video.view.video_down.video_down_history.parent.MyVideoFolderActivity;
import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.BaseBean;
import com.dranemex.newtiku.network.bean.js.OpenParamsBean;
import com.dranemex.newtiku.network.bean.mine.UploadImageBean;
import com.dranemex.newtiku.network.bean.mine.user_info.ComBination;
import com.dranemex.newtiku.network.bean.mine.user_info.RowBean;
import com.dranemex.newtiku.network.bean.mine.user_info.exchangeGift;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class MineViewModel extends BaseViewModel<MineModel> {

    /**
     * Kept so that removeRxBus can remove the same subscription from RxSubscriptions.
     */
    private Disposable mSubscription;
    public ObservableField<ComBination.ResultEntity> data = new ObservableField<>();
    public ObservableField<exchangeGift.ResultEntity> exchangeGift = new ObservableField<>();
    public ObservableField<String> avatar = new ObservableField<>();
    /**
     * Coin label. getRow replaces it with the server's coin name plus a trailing space.
     */
    public ObservableField<String> coinStr = new ObservableField<>("注考币 ");
    /**
     * The last user info known here, taken from the cache or from a successful refresh. The data
     * field is set from it.
     */
    public ComBination.ResultEntity mUserInfo;
    /**
     * The service link from the last successful refresh. goKeFu opens the chat page only while
     * this is non-empty.
     */
    public String msgUrl;
    public String mAvatarUrl;
    /**
     * One-shot flag: loginUpdateUserHeader refreshes only when this is true and then resets it, so
     * a second call does nothing until the flag is set again.
     */
    public boolean isLoginClick = false;

    //封装一个界面发生改变的观察者
    public UIChangeObservable mUi = new UIChangeObservable();

    /**
     * Image URLs for the four gift slots, filled by index from the exchange-gift product list. A
     * slot with no matching product keeps its previous value.
     */
    public ObservableField<String> gift1 = new ObservableField<>("");
    public ObservableField<String> gift2 = new ObservableField<>("");
    public ObservableField<String> gift3 = new ObservableField<>("");
    public ObservableField<String> gift4 = new ObservableField<>("");


    public MineViewModel(Application application, MineModel model) {
        super(application, model);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Messages are observed on the main thread because the handler sets bound
        // ObservableFields.
        mSubscription = RxBus.getDefault().toObservable(RxBusMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rxBusMessage -> {
                    if (rxBusMessage.getId() == RxBusConfig.REFRESH_USER_INFO) {
                        getUserHeader();
                    } else if (rxBusMessage.getId() == RxBusConfig.LOGIN_OUT) {
                        // Clearing data on logout empties the profile bound in the layout. The
                        // avatar and mUserInfo are left as they are.
                        data.set(null);
                    }
                });
        //将订阅关系添加到容器中
        RxSubscriptions.add(mSubscription);
    }

    /**
     * 解除订阅
     */
    @Override
    public void removeRxBus() {
        // This is the counterpart of the add in registerRxBus and takes the same subscription out
        // of the container.
        RxSubscriptions.remove(mSubscription);
    }

    private void startJsActivity(String url) {
        // A null or empty URL is ignored, so callers can pass values without checking them first.
        if (TextUtils.isEmpty(url))
            return;
        OpenParamsBean openParamsBean = new OpenParamsBean();
        openParamsBean.setUrl(url);
        OpenWebViewActivity.open(mContext, openParamsBean);
    }

    public void loginUpdateUserHeader() {
        if (isLoginClick) {
            isLoginClick = false;
            getUserHeader();
        }
    }

    public void getRow(){
        model.getRow( new OkHttpCallBack<RowBean.ResultBean>() {

            @Override
            public void onSuccess(RowBean.ResultBean resultBean) {
                // Only a non-empty name changes the label, and that name is stored under
                // "coin_name" in default MMKV. On a null result, an empty name or a failure, the
                // label keeps its current text.
                if (resultBean != null && !TextUtils.isEmpty(resultBean.getName())) {
                    coinStr.set(resultBean.getName() + " ");
                    if (!TextUtils.isEmpty(resultBean.getName())) {
                        MMKV.defaultMMKV().putString("coin_name", resultBean.getName());
                    } else
                        MMKV.defaultMMKV().putString("coin_name", "注考币");
                }
            }

            @Override
            public void onFail(int code, String message) {
            }
        });




    }


    /**
     * Failures are ignored, so the gift fields keep whatever they held before.
     */
    public void getExchangeGift() {

        model.exchangeGift( new OkHttpCallBack<exchangeGift>() {

            @Override
            public void onSuccess(exchangeGift resultBean) {
                if (resultBean.getResult() != null) {
                    exchangeGift.set(resultBean.getResult());

                    if(resultBean.getResult().getZlProduct()!=null){
                        // Each slot is filled only if the list is long enough. With two products,
                        // gift1 and gift2 get images, while gift3 and gift4 keep what they held
                        // (initially empty).
                        if(resultBean.getResult().getZlProduct().size()>0){
                            gift1.set( resultBean.getResult().getZlProduct().get(0).getImg());
                        }
                        if(resultBean.getResult().getZlProduct().size()>1){
                            gift2.set( resultBean.getResult().getZlProduct().get(1).getImg());
                        }
                        if(resultBean.getResult().getZlProduct().size()>2){
                            gift3.set( resultBean.getResult().getZlProduct().get(2).getImg());
                        }
                        if(resultBean.getResult().getZlProduct().size()>3){
                            gift4.set( resultBean.getResult().getZlProduct().get(3).getImg());
                        }
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {
            }
        });




    }


    public void getUserHeader() {
        try {
            // Nothing happens, not even a network refresh, unless AppOpenUtil has cached user
            // info, so a logged-out user triggers no request.
            if (AppOpenUtil.selectUserInfo() != null) {
                mUserInfo = AppOpenUtil.selectUserInfo();
                // The cached avatar is used only when no avatar is shown yet, so a newer one set
                // after an upload is not overwritten by the cache.
                if (TextUtils.isEmpty(avatar.get()) && !TextUtils.isEmpty(mUserInfo.getUser().getAvatar())) {
                    avatar.set(mUserInfo.getUser().getAvatar());
                }

                if (mUserInfo != null) {
                    data.set(mUserInfo);
                }
                model.getComBination( new OkHttpCallBack<ComBination>() {

                    @Override
                    public void onSuccess(ComBination resultBeanBaseBean) {
                        // On a result, msgUrl is always updated. The avatar and mUserInfo change
                        // only if the returned user has a non-empty uid; otherwise data is set
                        // again from the previous mUserInfo.
                        if (resultBeanBaseBean.getResult() != null) {
                            msgUrl = resultBeanBaseBean.getResult().getServices_link();

                            if (resultBeanBaseBean.getResult().getUser() != null) {
                                ComBination.ResultEntity.UserEntity userEntity = resultBeanBaseBean.getResult().getUser();
                                if (!TextUtils.isEmpty(userEntity.getUid())) {
                                    avatar.set(userEntity.getAvatar());
                                    mUserInfo = resultBeanBaseBean.getResult();
                                }
                            }
                            data.set(mUserInfo);
                            saveUserInfo(resultBeanBaseBean.getResult());
                            // userInfoOk carries the whole response, so the view can react once
                            // after the refresh.
                            mUi.userInfoOk.setValue(resultBeanBaseBean);
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // Code 2001 is treated as an expired login: local data is cleared and the
                        // login screen is opened. Other failures are ignored, and the cached
                        // profile stays on screen.
                        if (code == 2001) {
                            clearAppData();
                            showToast(0, "您的登录已过期，请重新登录");
                        }
                    }
                });
            }
        } catch (Exception e) {
            Logger.e("错误：" + e.getMessage());
        }
    }


    private void clearAppData() {
        // The steps run in order. The login state is cleared first, then the logout is broadcast.
        // Web cookies are removed and flushed so WebView pages lose the session too, and only then
        // is the login screen opened.
        AppOpenUtil.exitLogin();
        RxBus.getDefault().post(MineConfig.KeyConfig.KEY_MENU_LOGIN_OUT);
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        LoginActivity.open(mContext);
    }



    public void updateAvatar(File file) {

        model.updateAvatar(file,new OkHttpCallBack<UploadImageBean>() {
            @Override
            public void onSuccess(UploadImageBean mData) {
                // An empty URL from the upload ends the flow with no toast and no server update.
                if (!TextUtils.isEmpty(mData.getUrl())) {
                    mAvatarUrl = mData.getUrl();
                    // The bound profile is updated in place before the server confirms, and the
                    // view is told through setAvatar. The success toast appears only once
                    // model.setAvatar succeeds.
                    data.get().getUser().setAvatar(mAvatarUrl);
                    mUi.setAvatar.setValue(true);
                    avatar.set(mAvatarUrl);
                    model.setAvatar(mData.getUrl(), new OkHttpCallBack<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean mData) {
                            showToast(ToastUtil.TYPE_SUCCESS, "更换头像成功");
                        }

                        @Override
                        public void onFail(int code, String message) {
                        }
                    });

                }
            }

            @Override
            public void onFail(int code, String message) {
                // Upload failures show the server's message, while failures of the later setAvatar
                // call show nothing.
                showToast(ToastUtil.TYPE_FAIL, message);
            }
        });

    }

    /**
     * 点击事件
     */
    public BindingCommand<View> otherClick = new BindingCommand<>(view -> {
        // Dispatch uses the clicked view's tag string, and a tag not listed here does nothing.
        switch (view.getTag().toString()) {
            case "ediAvatar":
                // The avatar picker opens only for a user with a non-empty uid.
                if(!TextUtils.isEmpty(getUserInfo().getUser().getUid())){
                    mUi.updateAvatar.setValue(true);
                }

                break;
            case "goKeFu":
                // The chat page opened is fixed; msgUrl only decides whether it opens. When msgUrl
                // is empty, a busy message is shown instead.
                if (!TextUtils.isEmpty(msgUrl)) {
                    startJsActivity("https://m.portal.example/chat/wap.html#/talk?agency_id=2&im_type=3&im_popupid=38&im_gid=249&lesson_id=&page_title=%E5%AE%A2%E6%9C%8D%E5%92%A8%E8%AF%A2");
                } else
                    showToast("客服正忙请稍候！");
                break;
            case "goSetting":
                startActivity(SettingActivity.class);
                break;
            case "goTask":
                startJsActivity("https://m.tiku.example/ucenter/taskcenter");
                break;
            case "goGiftList":
                startJsActivity("https://m.tiku.example/ucenter/gift");
                break;
            case "goCallPhone":
                // The phone call itself is left to the view, which observes callPhone.
                mUi.callPhone.setValue(true);
                break;
            case "goVideoCache":
                MyVideoFolderActivity.open(mContext, null);
                break;

        }
    });

    public BindingCommand<View> goGiftDetail = new BindingCommand<>(view -> {
        // Nothing opens until exchange-gift data with a product list has loaded.
        if(exchangeGift.get()==null||exchangeGift.get().getZlProduct()==null)return;
        List<exchangeGift.ResultEntity.ZlProductEntity> zlProduct = exchangeGift.get().getZlProduct();
        // Tags "0" to "3" pick a product by index, matching gift1 to gift4. A tag past the end of
        // the list, for example "3" with two products, does nothing.
        switch (view.getTag().toString()) {
            case "0":
                if(zlProduct.size()>0){
                    startJsActivity("https://m.tiku.example/ucenter/GiftExchange?id="+zlProduct.get(0).getId());
                }
                break;
            case "1":
                if(zlProduct.size()>1){
                    startJsActivity("https://m.tiku.example/ucenter/GiftExchange?id="+zlProduct.get(1).getId());
                }
                break;
            case "2":
                if(zlProduct.size()>2){
                    startJsActivity("https://m.tiku.example/ucenter/GiftExchange?id="+zlProduct.get(2).getId());
                }
                break;
            case "3":
                if(zlProduct.size()>3){
                    startJsActivity("https://m.tiku.example/ucenter/GiftExchange?id="+zlProduct.get(3).getId());
                }
                break;

        }
    });


    /**
     * Single-shot events the view observes: updateAvatar asks it to pick an image, setAvatar
     * signals a new avatar URL, callPhone asks it to place a call, and userInfoOk carries the
     * refreshed response.
     */
    public static class UIChangeObservable {
        public SingleLiveEvent<Boolean> updateAvatar = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> setAvatar = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> callPhone = new SingleLiveEvent<>();
        public SingleLiveEvent<Object> userInfoOk = new SingleLiveEvent<>();
    }

}
