/*
 * Repeats ApiServiceOther's three calls with the same paths and base_url_other header, and adds
 * sendCodeByBindPhone, a form POST to api/mobileAuth. All methods return RxJava3 Observables and
 * keep no state.
 */
package com.dranemex.newtiku.network.api;

import com.dranemex.newtiku.network.bean.OpenBean;
import com.dranemex.newtiku.network.bean.UpDateBaseUrlBean;
import com.dranemex.newtiku.network.bean.mine.UploadImageBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService_Passprot_Api {
    @GET("openapi/lesson/getappversion")
    @Headers({"Domain-Name: base_url_other"})
    Observable<UpDateBaseUrlBean> isUpdateBaseUrl(@Query("version") String version);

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

    /**
     * Retrofit writes the map's entries first and then apiSecret as one more form field. If the
     * map also holds an apiSecret key, both pairs are sent, since form encoding allows repeated
     * names.
     */
    @FormUrlEncoded
    @POST("api/mobileAuth")
    @Headers({"Domain-Name: base_url_other"})
    Observable<OpenBean> sendCodeByBindPhone(@FieldMap Map<String, String> parsm, @Field("apiSecret") String apiSecret);


}
