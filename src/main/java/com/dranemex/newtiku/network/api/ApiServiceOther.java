/*
 * Declares three Retrofit calls that each carry the header Domain-Name: base_url_other, so a
 * client that maps this header to a host can send them away from the default base URL. Each
 * returns an RxJava3 Observable.
 */
package com.dranemex.newtiku.network.api;

import com.dranemex.newtiku.network.bean.OpenBean;
import com.dranemex.newtiku.network.bean.UpDateBaseUrlBean;
import com.dranemex.newtiku.network.bean.mine.UploadImageBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiServiceOther {
    @GET("openapi/lesson/getappversion")
    @Headers({"Domain-Name: base_url_other"})
    Observable<UpDateBaseUrlBean> isUpdateBaseUrl(@Query("version") String version);

    /**
     * The leading slash resolves against the host root, and the type=avatar query stays fixed in
     * the path. The single MultipartBody.Part brings its own field name and file name.
     */
    @POST("/uploadDranemexImgForEdit.php?type=avatar")
    @Headers({"Domain-Name: base_url_other"})
    @Multipart
    Observable<UploadImageBean> UploadAvatarForMoblile(
            @Part MultipartBody.Part file
    );

    @FormUrlEncoded
    @POST("openapi/lesson/getLiveUersInfo")
    @Headers({"Domain-Name: base_url_other"})
    Observable<OpenBean> exitLiveRoom(@FieldMap Map<String, String> parsm);
}
