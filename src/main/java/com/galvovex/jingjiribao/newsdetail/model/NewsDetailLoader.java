/*
 * Loads news detail JSON and article script files, serving a cached copy first and then refreshing
 * from the network. getNewsDetail keeps the JSON text in the CacheManager. The two download
 * methods save the script under the app's private "files" directory and store a "true" marker in
 * the cache once a download is delivered. downloadArticle tries the getArticle endpoint and, on
 * failure, hands over to downloadArticleScript with the getOSSArticle endpoint, which reports
 * onFail as the last step. In each method a cached result goes to the callback at once, and the
 * later network result is then kept from it.
 */
package com.galvovex.jingjiribao.newsdetail.model;

import android.content.Context;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.common.FileUtils;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.util.Logger;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsDetailLoader {
    private volatile static NewsDetailLoader instance;

    /**
     * The CacheManager holding detail JSON and download markers, created once from the application
     * context.
     */
    public CacheManager cache;
    private NewsDetailLoader() {
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    public static NewsDetailLoader getInstance() {
        if (instance == null) {
            synchronized (NewsDetailLoader.class) {
                if(instance == null){
                    instance = new NewsDetailLoader();
                }
            }
        }
        return instance;
    }



    /**
     * The returned Call is already enqueued. Any cached copy is delivered synchronously, before
     * this method returns.
     */
    public Call getNewsDetail(int type, int id, ResponseCallback c) {

                if (c != null) {
                    c.onStart();
                }

                // The cache key is per type and id. For example, type 1 and id 42 give
                // "news_detail_1_42".
                String cacheDataName = "news_detail_" + type + "_" + id;
                String str = cache.getAsString(cacheDataName);
                // Empty text and the literal "null" count as no cache, so a stored "null" is not
                // sent to onSuccess here.
                boolean isLoadCache = !(str == null || "".equals(str) || "null".equalsIgnoreCase(str));
                if (isLoadCache && c != null) {
                    c.onSuccess(str);
                }

        String urlParams = buildArticleUrl(id);

        Call call = NewsDetailRequester.getInstance().getNewsDetail(urlParams);

        // The request is sent even when the cache was served, so the cache is refreshed for the
        // next call. isLoadCache then stops the callback from firing a second time.
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {

                if(response==null||(!response.isSuccessful())){
                    if (c != null&&!isLoadCache) {
                        c.onFail("");
                    }
                }else {
                    if (response.body() != null && response.body().toString() != null) {

                        // The cache is written on every usable response, whether or not the
                        // callback gets it. The lifetime argument is 60*60*24*7 = 604800, one week
                        // if counted in seconds.
                        cache.put(cacheDataName, response.body().toString(), 60 * 60 * 24 * 7);
                        if (c != null&&!isLoadCache) {
                            c.onSuccess(response.body().toString());
                        }
                    }else {
                        if (c != null&&!isLoadCache) {
                            c.onFail("");
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Re-reads the cache instead of reusing str, so an entry written since the start
                // can still be served. When isLoadCache was true, nothing more is reported.
                String str = cache.getAsString(cacheDataName);
                if (c != null) {
                    if (!(str == null || str.length() <= 0)&&!isLoadCache) {
                        c.onSuccess(str);
                    } else {
                        if (c != null&&!isLoadCache) {
                            c.onFail("");
                        }
                    }
                }
            }


        });
return call;
    }




    public void downloadArticle(String urlParams, int type, int id,String ext, ResponseCallback c) {

                if (c != null) {
                    c.onStart();
                }

        // The target path is <private files dir>/<type>/<id>_article.js. For example, type 1 and
        // id 42 give ".../1/42_article.js". ext is not part of the path, only of the cache key.
        String downPath = ReaderApplication.getInstace().getDir(
                "files", Context.MODE_PRIVATE).getPath() + "/" + type +"/"+id+"_"+"article.js";

        File f = new File(downPath);
                // isLoadCache also needs a non-null callback, so without a callback the download
                // always runs and no marker is written.
                boolean isLoadCache = (f != null && f.exists() && c != null);
                if(isLoadCache&&c!=null){
                    c.onSuccess(f.getAbsolutePath());
                }
        // The marker key, e.g. "news_detail_1_42_js" for ext "js". Its value "true" records that a
        // downloaded file was delivered.
        String cacheDataName = "news_detail_" + type + "_" + id+"_"+ext;
        String str = cache.getAsString(cacheDataName);
        // Skips the network only when the file exists and the marker is "true". An existing file
        // without the marker is delivered first and then downloaded again.
        if((isLoadCache&&str!=null&&"true".equalsIgnoreCase(str))){
                    return;
                }
        NewsDetailRequester.getInstance().getArticle(urlParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A null or unsuccessful response ends here, with neither the fallback nor a
                // callback.
                if(response==null||(!response.isSuccessful())){
                }else {
                    // Streams the body to the same path computed above, replacing any existing
                    // file.
                    File  file = FileUtils.saveToFile(ReaderApplication.getInstace().getDir(
                            "files", Context.MODE_PRIVATE).getPath() + "/" + type+"/" + id+"_"+"article.js", response.body()
                            .byteStream());

                    // The marker is written only when this download is the result being delivered,
                    // so refreshing a file already served leaves it unset.
                    if (file.exists()){
                        if(c!=null&&!isLoadCache){
                            cache.put(cacheDataName, "true", 60 * 60 * 24 * 7);
                            c.onSuccess(file.getAbsolutePath());
                        }
                    }else {
                        // A saved file that does not exist is routed through onFailure, which
                        // switches to the getOSSArticle endpoint.
                        this.onFailure(call,null);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Retries with the getOSSArticle URL for the same type, id and ext.
                // downloadArticleScript calls onStart again on the same callback.
                if(c!=null&&!isLoadCache){
                    downloadArticleScript( buildOssArticleUrl(id), type, id,ext, c);
                }
            }
        });

    }




    /**
     * Runs the same cache check, save and marker steps as downloadArticle, but as the final
     * attempt: its onFailure reports onFail instead of falling back further.
     */
    public void downloadArticleScript(String urlParams, int type, int id,String ext, ResponseCallback c) {

        if (c != null) {
            c.onStart();
        }

        String downPath = ReaderApplication.getInstace().getDir(
                "files", Context.MODE_PRIVATE).getPath() + "/" + type +"/"+id+"_"+"article.js";

        File f = new File(downPath);
        boolean isLoadCache = (f != null && f.exists() && c != null);
        if(isLoadCache&&c!=null){
            c.onSuccess(f.getAbsolutePath());
        }
        String cacheDataName = "news_detail_" + type + "_" + id+"_"+ext;
        String str = cache.getAsString(cacheDataName);
        if((isLoadCache&&str!=null&&"true".equalsIgnoreCase(str))){
            return;
        }
        NewsDetailRequester.getInstance().getArticle(urlParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response==null||(!response.isSuccessful())){
                }else {
                    String dataPath=ReaderApplication.getInstace().getDir(
                            "files", Context.MODE_PRIVATE).getPath() + "/" + type+"/";
                    File  file = FileUtils.saveToFile(dataPath + id+"_"+"article.js", response.body()
                            .byteStream());

                   // The saved file is read back only so its path and contents can be logged at
                   // verbose level.
                   String articleString= FileUtils.readFile(new File(dataPath+id+"_"+"article.js"));

                    Logger.verbose("AAA-article.json","AAAA-AAAA-0:"+dataPath+id+"_"+"article.js");
                    Logger.verbose("AAA-article.json","AAAA-AAAA-articalString:"+articleString);
                    if (file.exists()){
                        if(c!=null&&!isLoadCache){
                            cache.put(cacheDataName, "true", 60 * 60 * 24 * 7);
                            c.onSuccess(file.getAbsolutePath());
                        }
                    }else {
                        // A missing file goes to onFailure, so the callback receives onFail.
                        this.onFailure(call,null);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(c!=null&&!isLoadCache){
                    c.onFail("");
                }
            }
        });

    }

    /**
     * Puts the sid string resource straight after "?" and then appends "&aid=" with the id. For
     * example, id 42 ends the URL with "&aid=42".
     */
    public static String buildOssArticleUrl(int id){
        String sid=   ReaderApplication.getInstace().getResources().getString(R.string.sid);
        String url="https://h5.portal.example/api/getOSSArticle?"+sid;

        StringBuffer urlString=new StringBuffer(url);

        urlString.append("&aid=").append(id);

        return  urlString.toString();
    }

    /**
     * Has the same shape as buildOssArticleUrl but targets the getArticle endpoint. getNewsDetail
     * uses it.
     */
    public static String buildArticleUrl(int id){
        String sid=   ReaderApplication.getInstace().getResources().getString(R.string.sid);
        String url="https://h5.portal.example/api/getArticle?"+sid;

        StringBuffer urlString=new StringBuffer(url);

        urlString.append("&aid=").append(id);

        return  urlString.toString();
    }

}
