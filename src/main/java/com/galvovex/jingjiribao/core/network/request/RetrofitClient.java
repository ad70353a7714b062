/*
 * Builds Retrofit service proxies and keeps a singleton that uses one of them to download files
 * while reporting progress. createService picks a Retrofit.Builder, either the shared default with
 * a fixed base URL and two converter factories or a new one when a base URL is given. When a
 * progress listener is supplied, it also rebuilds the shared OkHttpClient with a network
 * interceptor that wraps each response body in a ProgressResponseBody, then creates the proxy. The
 * constructor passes only the listener, so the singleton's ApiService uses the current shared
 * builder. downloadFile enqueues a download and writes the body to disk on a new thread.
 */
package com.galvovex.jingjiribao.core.network.request;

import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.common.FileUtils;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.core.glide.ProgressListener;
import com.galvovex.jingjiribao.core.glide.ProgressResponseBody;
import com.galvovex.jingjiribao.core.network.api.ApiService;
import com.galvovex.jingjiribao.core.network.api.JsonConverterFactory;
import com.galvovex.jingjiribao.core.network.api.converter.ConverterFactoryProvider;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.util.Logger;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetrofitClient{
    /**
     * Volatile makes the double-checked locking in getInstance publish a fully constructed client.
     */
    private static volatile RetrofitClient instance;
    /**
     * This shared builder is replaced whenever createService gets a non-empty base URL, so later
     * calls without a base URL reuse the last URL set rather than this default.
     */
    private static Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .baseUrl("https://h5.reader.example/api/")
            .addConverterFactory(new JsonConverterFactory())
            .addConverterFactory(ConverterFactoryProvider.create());

    private HashMap<String, Call> calls = new HashMap<>();
    public CacheManager cache;

    ApiService apiService;

    /**
     * Rebuilt on every createService call that has a listener; every service built afterwards,
     * with or without a listener, uses the most recent one.
     */
    public static OkHttpClient okHttpClient;

    private RetrofitClient(ProgressListener listener) {
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
        apiService = createService(ApiService.class, null, null, listener);
    }

    /**
     * The listener matters only on the call that creates the instance; later calls return the
     * existing client and ignore their argument.
     */
    public static RetrofitClient getInstance(ProgressListener progressListener){
        if(instance==null){
            synchronized (RetrofitClient.class) {
                if(instance==null){
                    instance = new RetrofitClient(progressListener);
                }
            }
        }
        return instance;
    }




    /**
     * 下载服务器文件，成功返回文件路径
     * */
    public void downloadFile(String url, final String savePath, final ResponseCallback callback) {
        // Unlike RequestHelper.downloadFile, this one sends onStart and null-checks the callback
        // everywhere, so a null callback is allowed.
        if(callback!=null){
            callback.onStart();
        }
        apiService.download(url)
                .enqueue(new Callback<okhttp3.ResponseBody>() {
                    @Override
                    public void onResponse(Call<okhttp3.ResponseBody> call, final Response<okhttp3.ResponseBody> response) {
                        // The thread starts before any check, so every later callback outcome,
                        // including an empty response, runs on that new thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //保存到本地
                                if(response!=null && response.body()!=null &&  response.body().byteStream()!=null){
                                    File writtenFile = FileUtils.saveToFile(savePath, response.body().byteStream());

                                    Logger.verbose("downloadFile", "-downloadFile-"+writtenFile.getAbsolutePath());
                                    if(writtenFile.exists()){
                                        Logger.verbose("downloadFile", "-downloadFile-0");
                                        if(callback!=null){
                                            callback.onSuccess(writtenFile.getPath());
                                        }
                                    }else{
                                        if(callback!=null){
                                            Logger.verbose("downloadFile", "-downloadFile-1");
                                            callback.onFail("");
                                        }
                                    }
                                }else{
                                    if(callback!=null){
                                        Logger.verbose("downloadFile", "-downloadFile-1");
                                        callback.onFail("");
                                    }
                                }

                            }
                        }).start();
                    }

                    @Override
                    public void onFailure(Call<okhttp3.ResponseBody> call, Throwable throwable) {
                        if(callback!=null){
                            callback.onFail("");
                        }
                    }
                });
    }


    /**
     * Worked examples: null, "" and "NULL" all return true, while " " returns false because
     * whitespace is not trimmed.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0 || "null".equalsIgnoreCase(str.toString());
    }

    public static <T> T createService(Class<T> service,String baseUrl, final HashMap headers, ProgressListener listener){
        // With baseUrl null, empty or "null", the existing shared builder is kept along with
        // whatever base URL it already has.
        if(!isEmpty(baseUrl)){
            retrofitBuilder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(new JsonConverterFactory())
                    .addConverterFactory(ConverterFactoryProvider.create());
        }
        // A null listener leaves okHttpClient as it was, so the client built by an earlier call is
        // reused.
        if(listener!=null){
            Logger.verbose("createApiClient","createApiClient-------0--------");
            okHttpClient  = new OkHttpClient()
                    .newBuilder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Logger.verbose("createApiClient","createApiClient-------1--------");
                        // The response is rebuilt with its body wrapped, so progress is reported
                        // to the listener as the caller reads the body; as a network interceptor
                        // it does not run for responses served from cache.
                        okhttp3.Response response = chain.proceed(chain.request());
                        return response.newBuilder()
                                .body(new ProgressResponseBody(response.body(), listener))
                                .build();
                    }
                })
                .build();
        }


        // client() changes the shared builder itself, so this client also stays attached to builds
        // made later from the same builder.
        Retrofit retrofit = retrofitBuilder.client(okHttpClient).build();
        return retrofit.create(service);

    }
}
