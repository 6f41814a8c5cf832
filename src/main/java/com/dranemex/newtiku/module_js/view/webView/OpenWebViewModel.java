/*
 * View model behind a web tab that turns RxBus messages into one-shot UI events and keeps the
 * WebView's cookies matched to the chosen lesson. After the base registration, registerRxBus
 * subscribes to RxBusMessage on the main thread and dispatches on the message id: CALL_H5,
 * QA_REFRESH, NOTIFY_REFRESH_INDEX_DATAS and KEY_TAB_ZERO each drive one path, and other ids are
 * ignored. The KEY_TAB_ZERO path parses a URL, rebuilds the query string in params, writes its
 * parameters as cookies, triggers a reload and stores the lesson in MMKV. removeRxBus undoes the
 * registration, base first.
 */
package com.dranemex.newtiku.module_js.view.webView;

import android.app.Application;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import com.tencent.mmkv.MMKV;
import com.dranemex.newtiku.common.RxBusConfig;
import com.dranemex.newtiku.common.RxBusMessage;
import com.dranemex.newtiku.common.utils.AppOpenUtil;
import com.dranemex.newtiku.library_base.bus.RxBus;
import com.dranemex.newtiku.library_base.bus.RxSubscriptions;
import com.dranemex.newtiku.library_base.bus.event.SingleLiveEvent;
import com.dranemex.newtiku.library_base.mvvm.model.BaseModel;
import com.dranemex.newtiku.library_base.mvvm.view_model.BaseViewModel;
import com.dranemex.newtiku.network.bean.main.BottomBean;
import com.dranemex.newtiku.network.util.SplitUrlParamUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;

public class OpenWebViewModel extends BaseViewModel<BaseModel> {

    private Disposable mSubscription;
    public ObservableBoolean mIsClose = new ObservableBoolean(false);
    //数据实体类
    public BottomBean params = new BottomBean();
    /**
     * UI操作类
     */
    public UIChangeObservable mUi = new UIChangeObservable();

    public boolean isError = false;


    public OpenWebViewModel(@NonNull Application application, BaseModel model) {
        super(application, model);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Delivery is moved to the Android main thread because every branch calls setValue on a UI
        // event, and one branch also writes through the WebView's CookieManager.
        mSubscription = RxBus.getDefault()
                .toObservable(RxBusMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((message) -> {
                    if (message.getId() == RxBusConfig.CALL_H5) {
                        //调用H5
                        mUi.callH5.setValue(true);
                    } else if (message.getId() == RxBusConfig.QA_REFRESH) {
                        //刷新页面
                        mUi.refresh.setValue(true);
                    } else if (message.getId() == RxBusConfig.NOTIFY_REFRESH_INDEX_DATAS) {
                        //通知请求接口数据
                        String lesson_id;
                        // Both branches leave lesson_id as a String, the type that
                        // refreshIndexDatas carries.
                        if (message.getMessage() instanceof String) {
                            lesson_id = message.getMessage();
                        } else {
                            lesson_id = String.valueOf(message.getMessage());
                        }
                        mUi.refreshIndexDatas.setValue(lesson_id);
                    } else if (message.getId() == RxBusConfig.KEY_TAB_ZERO) {
                        //刷新webView cookies
                        String url = message.getMessage();

                        //根据url参数重新配置请求参数
                        Map<String, String> parseIndexData = SplitUrlParamUtil.urlSplit(url);
                        // params.urlParams takes lesson_id and lesson_name from the parsed URL
                        // plus the logged-in user's name and id; for a URL containing
                        // lesson_id=12&lesson_name=Math it becomes
                        // ?lesson_id=12&lesson_name=Math&username=<name>&uid=<id>, with each value
                        // inserted exactly as the parser returned it.
                        params.urlParams = "?lesson_id=" + parseIndexData.get("lesson_id")
                                + "&lesson_name=" + parseIndexData.get("lesson_name")
                                + "&username=" + AppOpenUtil.selectUserInfo().getUser().getUsername()
                                + "&uid=" + AppOpenUtil.selectUserId();

                        //cookies需要先重新设置
                        if (parseIndexData != null) {
                            CookieManager cookieManager = CookieManager.getInstance();
                            Set<Map.Entry<String, String>> entrySet = parseIndexData.entrySet();
                            for (Map.Entry<String, String> entry : entrySet) {
                                // The index entry and any entry with an empty value are skipped;
                                // every other query key becomes one cookie with the same name.
                                if (TextUtils.equals("index", entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                                    continue;
                                } else {

                                    Cookie.Builder cookie_lesson_id = null;
                                    try {
                                        // Values are URL-encoded as UTF-8, so a space becomes +
                                        // and & becomes %26 and cannot split the cookie; the
                                        // cookie is scoped to the m.web.example domain and the
                                        // root path, but it is stored against params.baseUrl.
                                        cookie_lesson_id = new Cookie.Builder()
                                                .name(entry.getKey())
                                                .value(URLEncoder.encode(entry.getValue(), "UTF-8"))
                                                .domain("m.web.example")
                                                .path("/");

                                        Cookie cookie = cookie_lesson_id.build();
                                        String cookieString = cookie.toString();
                                        cookieManager.setCookie(params.baseUrl, cookieString);

                                        CookieSyncManager.getInstance().sync();
                                    } catch (UnsupportedEncodingException e) {
                                        // UTF-8 is a charset every Java platform must support, so
                                        // this handler is not expected to run; if it did, only
                                        // that entry would be skipped after the trace is printed.
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        mUi.refresh.setValue(true);

                        // The chosen lesson is also saved in the default MMKV store under the keys
                        // lesson_id and lesson_name, after the refresh event has been posted.
                        MMKV.defaultMMKV().putString("lesson_id", parseIndexData.get("lesson_id"));
                        MMKV.defaultMMKV().putString("lesson_name", parseIndexData.get("lesson_name"));
                    }
                });
        //将订阅者加入管理站
        RxSubscriptions.add(mSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // The subscription stored by registerRxBus is handed back to RxSubscriptions, so this call
        // relies on registerRxBus having run first.
        RxSubscriptions.remove(mSubscription);
    }

    @Override
    public void onBackBtnClick() {
        super.onBackBtnClick();
    }

    @Override
    public void onRetryBtnClick(int tagInt) {
        super.onRetryBtnClick(tagInt);
        // Tag 1 finishes the screen; any other tag clears isError and reloads the page through
        // refresh.
        if (tagInt == 1) {
            finish();
        } else {
            isError = false;
            mUi.refresh.setValue(true);
        }
    }


    public static class UIChangeObservable {
        /**
         * 刷新H5页面
         */
        public SingleLiveEvent<Boolean> refresh = new SingleLiveEvent<Boolean>();
        /**
         * 调用H5
         */
        public SingleLiveEvent<Boolean> callH5 = new SingleLiveEvent<Boolean>();
        /**
         * 刷新H5数据
         */
        public SingleLiveEvent<Boolean> refreshH5Data = new SingleLiveEvent<>();
        /**
         * 根据Index获取列表数据
         */
        public SingleLiveEvent<String> refreshIndexDatas = new SingleLiveEvent<>();
    }
}
