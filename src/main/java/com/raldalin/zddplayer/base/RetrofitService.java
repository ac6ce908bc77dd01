/*
 * Retrofit endpoints, each taking its URL per call through @Url and returning the raw response
 * body as Observable<String>; the scalars converter in RetrofitUtils makes String possible. The
 * overloads differ in how headers, parameters and body are supplied. A relative url resolves
 * against the base URL set in RetrofitUtils.
 */
package com.raldalin.zddplayer.base;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface RetrofitService {

    /**
     * Form-encoded POST with one token header and the params as form fields.
     */
    @FormUrlEncoded
    @POST
    Observable<String> requestData(@Header("token") String token,@Url String url, @FieldMap Map<String, String> params);

    /**
     * Same form POST, but with a whole header map plus a fixed Accept: application/json header.
     */
    @FormUrlEncoded
    @Headers({
            "Accept: application/json"})//需要添加头
    @POST
    Observable<String> requestData(@HeaderMap Map<String, String> headerMap, @Url String url, @FieldMap Map<String, String> params);

    /**
     * POST with a prebuilt body, such as the JSON body that BaseFragment.requestData sends.
     */
    @POST
    Observable<String> requestData(@HeaderMap Map<String, String> headerMap, @Url String url, @Body RequestBody body);

    @POST
    Observable<String> requestData(@Header("token") String token, @Url String url, @Body RequestBody body);

    @POST
    Observable<String> requestData(@HeaderMap Map<String, String> headerMap, @Url String url);

    @POST
    Observable<String> requestData(@Header("token") String token, @Url String url);

    /**
     * GET with a token header; the overload below adds params as query parameters.
     */
    @GET
    Observable<String> requestData_GET(@Header("token") String token, @Url String url);
    @GET
    Observable<String> requestData_GET(@Header("token") String token, @Url String url,@QueryMap Map<String, String> params);

    @PUT
    Observable<String> putData(@HeaderMap Map<String, String> headerMap, @Url String url, @Body RequestBody body);
    @HTTP(method = "DELETE",hasBody = true)
    Observable<String> deleteData(@HeaderMap Map<String, String> headerMap, @Url String url, @Body RequestBody body);
}
