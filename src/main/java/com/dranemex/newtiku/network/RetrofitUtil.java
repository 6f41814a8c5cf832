/*
 * Builds one shared Retrofit setup for the app's HTTP calls and hands out the service interfaces
 * made from it. The constructor reads stored device info from MMKV and turns it, with app version
 * and fixed client values, into a header map for TokenHeaderInterceptor. It then builds one OkHttp
 * client with timeouts, interceptors and a cookie jar, wraps it in Retrofit with RxJava3 and the
 * custom Gson converter, and creates three services once. getInstance builds this lazily on first
 * use, and createService makes further services from the same Retrofit.
 */
package com.dranemex.newtiku.network;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.dranemex.newtiku.network.api.ApiServiceApi;
import com.dranemex.newtiku.network.api.ApiServiceOther;
import com.dranemex.newtiku.network.api.ApiService_Passprot_Api;
import com.dranemex.newtiku.network.config.ApiConfig;
import com.dranemex.newtiku.network.config.DeviceInfo;
import com.dranemex.newtiku.network.interceptor.CacheControlInterceptor;
import com.dranemex.newtiku.network.interceptor.CustomGsonConverterFactory;
import com.dranemex.newtiku.network.interceptor.PersistenceCookieJar;
import com.dranemex.newtiku.network.interceptor.TokenHeaderInterceptor;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.Cookie;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

public class RetrofitUtil {
    private final String TAG = "RetrofitUtil";
    /**
     * Both timeouts are in seconds, as passed with TimeUnit.SECONDS below.
     */
    private static final int CONN_TIMEOUT = 8;
    private static final int READ_TIMEOUT = 8;
    private String baseUrl = "";
    private Retrofit mRetrofit;
    private final ApiServiceApi mApiServiceApi;
    private final ApiServiceOther ApiServiceOther;
    private final ApiService_Passprot_Api ApiServicePassprotApi;
    private OkHttpClient.Builder mOkHttpClient;
    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

    public RetrofitUtil() {
        HashMap<String, String> headers = new HashMap<>();
        //添加公共参数
        DeviceInfo device = getDevice();
        // With no stored device info, the system, unique_id and devices headers are left out
        // entirely rather than sent empty.
        if (device != null) {
            headers.put("system", "" + device.getAndroidVersionCode());
            headers.put("unique_id", "" + device.getDeviceId());
            // A null or empty device name is sent as "UN_KNOW", so the devices header is always
            // present when device info exists.
            if (!TextUtils.isEmpty(device.getDeviceName())) {
                headers.put("devices", "" + device.getDeviceName());
            } else
                headers.put("devices", "UN_KNOW");
        }
        headers.put("version", "" + AppUtils.getAppVersionCode());
        headers.put("from_url", "app_zkb_android");
        headers.put("client_id", "208");
        //新建日志拦截器
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Debug builds log full request and response bodies, including headers; release builds log nothing.
        httpLoggingInterceptor.setLevel(AppUtils.isAppDebug()
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        //定义OkHttp
        mOkHttpClient = new OkHttpClient().newBuilder();

        // RetrofitUrlManager.with wraps the builder so the base URL can be replaced at runtime;
        // only HTTP/1.1 is offered.
        OkHttpClient okHttpClient = RetrofitUrlManager.getInstance().with(
                mOkHttpClient)
                .protocols(List.of(Protocol.HTTP_1_1))
                .connectTimeout(CONN_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new CacheControlInterceptor())
                .addInterceptor(new TokenHeaderInterceptor(headers))
                .addInterceptor(httpLoggingInterceptor)
                // 设置自定义的持久化Cookie管理
                .cookieJar(new PersistenceCookieJar())
                .build();
        mRetrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(ApiConfig.ApiUrl.BASE_URL)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .build();
        // All three services share the same client, headers and cookie jar.
        ApiServicePassprotApi = mRetrofit.create(ApiService_Passprot_Api.class);
        mApiServiceApi = mRetrofit.create(ApiServiceApi.class);
        ApiServiceOther = mRetrofit.create(ApiServiceOther.class);
    }

    public ApiService_Passprot_Api getPassportApi() {
        return ApiServicePassprotApi;
    }

    //获取ApiService
    public ApiServiceApi getApiService() {
            return mApiServiceApi;
    }

    //提供一个对外的静态方法以获取该类的实例
    public static volatile RetrofitUtil instance = null;
    /**
     * Double-checked locking on a volatile field builds the instance at most once under concurrent
     * first calls; MMKV must already be initialized, since the constructor reads from it.
     */
    public static RetrofitUtil getInstance() {
        if (instance == null)
            synchronized (RetrofitUtil.class) {
                if (instance == null){
                    instance = new RetrofitUtil();
                }
            }
        return instance;
    }


    public ApiServiceOther getApiOther() {
       return ApiServiceOther;
    }



    /**
     * 通过一个class对象来创建当前的retrofit服务对象
     */
    public <T> T createService(Class<T> clazz) {
        // Checks run before create, so a class that is not a plain interface fails here with
        // IllegalArgumentException.
        validateServiceInterface(clazz);
        return mRetrofit.create(clazz);
    }

    private <T> void validateServiceInterface(Class<T> service) {
        // A null class is only logged; the next check then throws NullPointerException.
        if (service == null) {
            Log.i(TAG, "validateServiceInterface: 服务接口不能为空！");
        }
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }

        // For example, an interface Foo extends Bar is rejected even if Bar declares no methods.
        if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
    }


    /**
     * 读取本地保存的设备信息
     */
    public DeviceInfo getDevice() {
        DeviceInfo info = null;
        MMKV mmkv = MMKV.defaultMMKV();
        // Returns null when the key "key_device_info" was never written, which the constructor
        // treats as no device headers.
        String string = mmkv.getString("key_device_info", null);
        if (string != null) {
            info = new Gson().fromJson(string, DeviceInfo.class);
        }
        return info;
    }
}
