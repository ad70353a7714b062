/*
 * Wraps the Retrofit ApiService in a lazily built, process-wide singleton and runs every HTTP
 * request asynchronously, reporting the outcome through a ResponseCallback. The GET, POST, PUT and
 * bean-posting methods share one pattern: call onStart, make sure apiService exists, enqueue the
 * call, then send a successful response with a body to onSuccess as the body's toString text and
 * send anything else to onFail. The download methods write the response body to a file, or decode
 * it into a Bitmap, on a newly started thread. loadBitmap also stores the decoded image in the
 * shared CacheManager. Only the two getRequest variants record their calls, in a map keyed by the
 * URL parameter.
 */
package com.galvovex.jingjiribao.core.network.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.common.FileUtils;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.core.network.api.ApiService;
import com.galvovex.jingjiribao.core.network.api.ServiceFactory;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.home.model.BaoliaoPostBean;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestHelper {

    /**
     * Volatile is needed for the double-checked locking in getInstance, so that a thread that sees
     * a non-null instance also sees its fully assigned fields.
     */
    private static volatile RequestHelper instance;
    /**
     * Maps each URL parameter to the last Call started with it; HashMap.put overwrites, so
     * repeating a request with the same text replaces the earlier entry.
     */
    private HashMap<String, Call> calls = new HashMap<>();
    /**
     * Shared image cache, built from the application context; loadBitmap writes decoded bitmaps
     * into it.
     */
    public CacheManager cache;

    ApiService apiService;
    /**
     * Refers to the same map as calls; while the calls field keeps its strong reference, this
     * referent cannot be cleared.
     */
    private WeakReference<HashMap<String, Call>> callsRef = new WeakReference<>(calls);

    /**
     * Private, so getInstance is the only way to get a helper; both the cache and the ApiService
     * are ready before the instance is published.
     */
    private RequestHelper(){
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
        apiService = ServiceFactory.create(ApiService.class);
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops a second
     * thread that was waiting on the lock from building another helper.
     */
    public static RequestHelper getInstance(){
        if(instance==null){
            synchronized (RequestHelper.class) {
                if(instance==null){
                    instance = new RequestHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 常用的get异步请求
     * */
    public Call getRequest(String urlParams, final ResponseCallback callback)
    {
        Logger.info("simpleGetRequest urlParams ",urlParams);
        if(callback!=null){
            callback.onStart();
        }
        // The field is neither final nor private, so it is rebuilt here whenever it has been
        // cleared, rather than risking a NullPointerException on the next line.
        if(apiService == null){
            apiService = ServiceFactory.create(ApiService.class);
        }
        final Call call =   apiService.getRequest(urlParams);

        call.enqueue(new Callback()
        {
            @Override
            public void onResponse(Call call, Response response)
            {
                //返回成功
                if(response!=null && response.isSuccessful()){
                    // The success payload is whatever toString returns for the converted body. A
                    // non-2xx response reports an empty message, while a 2xx response with no body
                    // reports "no return value : ", so callers can tell the two apart.
                    if(response.body()!=null && response.body().toString()!=null){
                        if(callback!=null){
                            callback.onSuccess(response.body().toString());
                        }
                    }else{
                        if(callback!=null){
                            callback.onFail("no return value : ");
                        }
                    }
                }else{
                    if(callback!=null){
                        callback.onFail("");
                    }
                }

            }

            @Override
            public void onFailure(Call call, Throwable t)
            {
                if(callback!=null){
                    callback.onFail("");
                }
            }
        });
        // Stored after enqueue, under urlParams; the same Call is also returned so the caller can
        // cancel it directly.
        calls.put(urlParams, call);
        return call;
    }

    /**
     * Works like getRequest but builds the call through ApiService.getRequestByPath. It stores the
     * call in the same map, so a path and a URL parameter with equal text share one entry.
     */
    public Call getRequestByPath(String  urlParams, final ResponseCallback callback)
    {
        Logger.info("simpleGetRequest urlParams ",urlParams);
        if(callback!=null){
            callback.onStart();
        }
        if(apiService == null){
            apiService = ServiceFactory.create(ApiService.class);
        }
        final Call call =   apiService.getRequestByPath(urlParams);

        call.enqueue(new Callback()
        {
            @Override
            public void onResponse(Call call, Response response)
            {
                //返回成功
                if(response!=null && response.isSuccessful()){
                    if(response.body()!=null && response.body().toString()!=null){
                        if(callback!=null){
                            callback.onSuccess(response.body().toString());
                        }
                    }else{
                        if(callback!=null){
                            callback.onFail("no return value : ");
                        }
                    }
                }else{
                    if(callback!=null){
                        callback.onFail("");
                    }
                }

            }

            @Override
            public void onFailure(Call call, Throwable t)
            {
                if(callback!=null){
                    callback.onFail("");
                }
            }
        });
        // Same key space as getRequest: a later request of either kind with identical text
        // overwrites this entry.
        calls.put(urlParams, call);
        return call;
    }

    /**
     * 自定义参数请求
     * */
    public Call getWithParams(String url, HashMap map, final ResponseCallback callback){
        // Unlike the two GET variants above, this call is not stored in the calls map, so the
        // returned Call is the only handle for cancelling it.
        if(callback!=null){
            callback.onStart();
        }
        if(apiService == null){
            apiService = ServiceFactory.create(ApiService.class);
        }
        // The HashMap is passed unchanged to ApiService.getWithParams, which decides how its
        // entries become request parameters.
        Call call = apiService.getWithParams(url, map);

        call.enqueue(new Callback()
        {
            @Override
            public void onResponse(Call call, Response response)
            {
                //返回成功
                if(response!=null && response.isSuccessful()){
                    //返回数据
                    if(response.body()!=null && response.body().toString()!=null){
                        if(callback!=null){
                            callback.onSuccess(response.body().toString());
                        }
                    }else{
                        if(callback!=null){
                            callback.onFail("no return value : ");
                        }
                    }
                }else{
                    // Here a non-2xx response reports the same message as an empty body, so the
                    // failure text does not separate the two cases.
                    if(callback!=null){
                        callback.onFail("no return value : ");
                    }
                }


            }

            @Override
            public void onFailure(Call call, Throwable t)
            {
                if(callback!=null){
                    callback.onFail("");
                }
            }
        });
        return call;
    }

    /**
     * 自定义参数请求
     * */
    public Call postWithParams(String url, HashMap map, final ResponseCallback callback){
        if(callback!=null){
            callback.onStart();
        }
        if(apiService == null){
            apiService = ServiceFactory.create(ApiService.class);
        }
        // Same flow as getWithParams, but ApiService.postWithParams builds the call; the call is
        // returned and not recorded.
        Call call = apiService.postWithParams(url, map);

        call.enqueue(new Callback()
        {
            @Override
            public void onResponse(Call call, Response response)
            {
                //返回成功
                if(response!=null && response.isSuccessful()){
                    //返回数据
                    if(response.body()!=null && response.body().toString()!=null){
                        if(callback!=null){
                            callback.onSuccess(response.body().toString());
                        }
                    }else{
                        if(callback!=null){
                            callback.onFail("no return value : ");
                        }
                    }
                }else{
                    // As in getWithParams, HTTP errors and empty bodies both produce "no return
                    // value : ", while transport failures below produce an empty message.
                    if(callback!=null){
                        callback.onFail("no return value : ");
                    }
                }


            }

            @Override
            public void onFailure(Call call, Throwable t)
            {
                if(callback!=null){
                    callback.onFail("");
                }
            }
        });
        return call;
    }


    /**
     * 自定义参数请求
     * */
    public Call putWithParams(String url, HashMap map, final ResponseCallback callback){
        if(callback!=null){
            callback.onStart();
        }
        if(apiService == null){
            apiService = ServiceFactory.create(ApiService.class);
        }
        // Same flow as postWithParams, with the call built by ApiService.putWithParams.
        Call call = apiService.putWithParams(url, map);

        call.enqueue(new Callback()
        {
            @Override
            public void onResponse(Call call, Response response)
            {
                //返回成功
                if(response!=null && response.isSuccessful()){
                    //返回数据
                    if(response.body()!=null && response.body().toString()!=null){
                        if(callback!=null){
                            callback.onSuccess(response.body().toString());
                        }
                    }else{
                        if(callback!=null){
                            callback.onFail("no return value : ");
                        }
                    }
                }else{
                    if(callback!=null){
                        callback.onFail("no return value : ");
                    }
                }


            }

            @Override
            public void onFailure(Call call, Throwable t)
            {
                if(callback!=null){
                    callback.onFail("");
                }
            }
        });
        return call;
    }

    /**
     * 以bean作为参数的请求
     * */
    public Call postBean(String url, BaoliaoPostBean baoliaoPostBean, final ResponseCallback callback){
        if(callback!=null){
            callback.onStart();
        }
        if(apiService == null){
            apiService = ServiceFactory.create(ApiService.class);
        }
        // The bean is handed whole to ApiService.postBean, whose converter turns it into the
        // request payload; error reporting matches postWithParams.
        Call call = apiService.postBean(url, baoliaoPostBean);

        call.enqueue(new Callback()
        {
            @Override
            public void onResponse(Call call, Response response)
            {
                //返回成功
                if(response!=null && response.isSuccessful()){
                    //返回数据
                    if(response.body()!=null && response.body().toString()!=null){
                        if(callback!=null){
                            callback.onSuccess(response.body().toString());
                        }
                    }else{
                        if(callback!=null){
                            callback.onFail("no return value : ");
                        }
                    }
                }else{
                    if(callback!=null){
                        callback.onFail("no return value : ");
                    }
                }


            }

            @Override
            public void onFailure(Call call, Throwable t)
            {
                if(callback!=null){
                    callback.onFail("");
                }
            }
        });
        return call;
    }


    /**
     * 下载服务器文件，成功返回文件路径
     * */
    public void downloadFile(String url, final String savePath, final ResponseCallback callback) {
        // No onStart is sent and callback is used without null checks on every path, so callers
        // must pass a non-null callback.
        apiService.download(url)
                .enqueue(new Callback<okhttp3.ResponseBody>() {
                    @Override
                    public void onResponse(Call<okhttp3.ResponseBody> call, final Response<okhttp3.ResponseBody> response) {
                        // The stream is checked before a writer thread starts, so an empty
                        // response fails at once on the thread that delivers onResponse.
                        if(response!=null && response.body()!=null &&  response.body().byteStream()!=null){
                            Logger.verbose("downloadFile", "downloadFile-onResponse-"+response.body().byteStream());
                            //保存到本地
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Writing happens on a new thread so that a large body does
                                    // not block the thread that delivered onResponse. As a result,
                                    // onSuccess and onFail below run on that new thread, and UI
                                    // work in the callback must be posted elsewhere.
                                    File writtenFile = FileUtils.saveToFile(savePath, response.body().byteStream());

                                    Logger.verbose("downloadFile", "-downloadFile-"+writtenFile.getAbsolutePath());
                                    // Success is judged only by whether the file exists after
                                    // saveToFile returns; onSuccess receives its path as a String.
                                    if(writtenFile.exists()){
                                        Logger.verbose("downloadFile", "-downloadFile-0");
                                        callback.onSuccess(writtenFile.getPath());
                                    }else{
                                        Logger.verbose("downloadFile", "-downloadFile-1");
                                        callback.onFail("");
                                    }

                                }
                            }).start();

                        }else{
                            callback.onFail("");
                        }

                    }

                    @Override
                    public void onFailure(Call<okhttp3.ResponseBody> call, Throwable throwable) {
                        callback.onFail("");
                    }
                });
    }


    /**
     * 外部存储可用时下载服务器文件，成功返回文件路径
     * */
    public void downloadFileChecked(String url, final String savePath, final ResponseCallback callback) {
        // If external storage is unavailable, no request is made and the callback is never called;
        // the user only sees the toast in the else branch.
        if(FileUtils.isExternalStorageAvailable()){

            apiService.download(url)
                    .enqueue(new Callback<okhttp3.ResponseBody>() {
                        @Override
                        public void onResponse(Call<okhttp3.ResponseBody> call, final Response<okhttp3.ResponseBody> response) {
                            // Unlike downloadFile, only the body is checked before the writer
                            // thread starts; the stream itself is read inside the thread.
                            if(response!=null && response.body()!=null){
                                Logger.verbose("downloadFile", "downloadFile-onResponse-"+response.body().byteStream());
                                //保存到本地
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Same as downloadFile except that the bytes go through
                                        // saveToExternalFile, which handles external storage.
                                        File writtenFile = FileUtils.saveToExternalFile(savePath, response.body().byteStream());

                                        Logger.verbose("downloadFile", "-downloadFile-"+writtenFile.getAbsolutePath());
                                        if(writtenFile.exists()){
                                            Logger.verbose("downloadFile", "-downloadFile-0");
                                            callback.onSuccess(writtenFile.getPath());
                                        }else{
                                            Logger.verbose("downloadFile", "-downloadFile-1");
                                            callback.onFail("");
                                        }

                                    }
                                }).start();
                            }else{
                                callback.onFail("");
                            }


                        }

                        @Override
                        public void onFailure(Call<okhttp3.ResponseBody> call, Throwable throwable) {
                            callback.onFail("");
                        }
                    });
        }else{

            // Shows the down_fail string resource through the application instance; this is the
            // only feedback for this branch.
            ToastUtils.showShort(ReaderApplication.getInstace(), ReaderApplication.getInstace().getResources().getString(R.string.down_fail));
        }

    }

    /**
     * 下载服务器图片，成功返回Bitmap对象
     * */
    public void loadBitmap(String url, final String cacheKey, final ResponseCallback callback){
        // No onStart is sent and callback is used without null checks, so a non-null callback is
        // required.
        apiService.download(url)
                .enqueue(new Callback<okhttp3.ResponseBody>() {
                    @Override
                    public void onResponse(Call<okhttp3.ResponseBody> call, final Response<okhttp3.ResponseBody> response) {
                        // The thread starts before the response is inspected, so even the null
                        // checks and both failure reports run off the callback thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if(response!=null && response.body()!=null){
                                    Bitmap bitmap = null;
                                    try{
                                        // Any decode exception leaves bitmap null, which is
                                        // reported as onFail("").
                                        bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                                    }catch(Exception e){

                                    }finally{
                                        // The finally block closes the body whether decoding
                                        // succeeded or threw, releasing the underlying connection
                                        // in both cases.
                                        response.body().close();
                                    }
                                    // A decoded, non-recycled bitmap is put into the cache under
                                    // cacheKey with the given time value before the caller is
                                    // told. onSuccess then receives the Bitmap object itself, not
                                    // a string.
                                    if(bitmap!=null && !bitmap.isRecycled()){
                                        //保存到缓存
                                        cache.put(cacheKey, bitmap, 86400 );
                                        callback.onSuccess(bitmap);
                                    }else{
                                        callback.onFail("");
                                    }
                                }else{
                                    callback.onFail("");
                                }

                            }
                        }).start();

                    }

                    @Override
                    public void onFailure(Call<okhttp3.ResponseBody> call, Throwable throwable) {
                        callback.onFail("");
                    }
                });

    }


}
