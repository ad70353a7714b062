/*
 * Retrofit interface in which every method takes a full URL or a path as @Url, so one service
 * reaches any endpoint. String results are filled by JsonConverterFactory, and ResponseBody
 * results arrive raw.
 */
package com.galvovex.jingjiribao.core.network.api;

import com.galvovex.jingjiribao.home.model.BaoliaoPostBean;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 网络接口：地址由调用者给出（完整地址，或相对 ServiceFactory 基地址的路径），结果为响应正文
 */
public interface ApiService {
    @GET
    Call<String> getRequest(@Url String url);

    @GET
    Call<String> getRequestByPath(@Url String path);

    /**
     * Each map entry becomes a query parameter appended to the given URL.
     */
    @GET
    Call<String> getWithParams(@Url String url, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<String> postWithParams(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @PUT
    Call<String> putWithParams(@Url String url, @FieldMap Map<String, String> params);

    /**
     * The bean is turned into the JSON body by the Gson factory, because JsonConverterFactory only
     * handles responses.
     */
    @POST
    Call<String> postBean(@Url String url, @Body BaoliaoPostBean bean);

    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);

    @GET
    Call<String> get(@Url String url);

    @FormUrlEncoded
    @POST
    Call<String> post(@Url String url, @FieldMap Map<String, String> params);

    @GET
    Call<String> getData(@Url String url);

    @GET
    Call<String> getNewsList(@Url String url);

    @GET
    Call<String> getNewsDetail(@Url String url);

    @GET
    Call<ResponseBody> getArticle(@Url String url);
}
