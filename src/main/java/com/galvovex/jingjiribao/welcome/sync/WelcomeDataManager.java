/*
 * Loads welcome-screen data from the cache first: the config and each column list are handed to
 * the callback from CacheManager when present, then always fetched again through WelcomeApi so the
 * cache is fresh next time. Every method calls onStart first. When a cached copy was already
 * delivered, the later network result only updates the cache and triggers neither a second
 * onSuccess nor an onFail. syncAllColumns also compares the old cached column list with the
 * server's and stores a per-cid change flag of "1" or "0". downloadTemplate unpacks the template
 * bundled in assets, then downloads the server template and records its file name so
 * isTemplateReady can skip later downloads.
 */
package com.galvovex.jingjiribao.welcome.sync;

import android.content.res.AssetManager;

import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.bean.NewColumn;
import com.galvovex.jingjiribao.common.FileUtils;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.digital.api.EpaperApiManager;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.welcome.beans.ColumnsResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WelcomeDataManager {
    private static volatile WelcomeDataManager instance;
    /**
     * Public and shared, so the anonymous callbacks and other code read and write the same cache
     * through getInstance().cache.
     */
    public CacheManager cache;

    private WelcomeDataManager() {
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    /**
     * Lazily creates the single manager on first use, with a second null check inside the lock so
     * concurrent first calls still build only one.
     */
    public static WelcomeDataManager getInstance() {
        if (instance == null) {
            synchronized (EpaperApiManager.class) {
                if (instance == null) {
                    instance = new WelcomeDataManager();
                }
            }
        }

        return instance;
    }


    //获取config配置数据，优先返回缓存
    public void syncConfig(final ResponseCallback callback) {
        // onStart fires even when the cached copy is delivered straight away in the next step.
        if (callback != null) {
            callback.onStart();
        }

        // 首先尝试从缓存种读取
        final boolean cached;
        String cachedJson = cache.getAsString("cache_config");
        // An empty value or the literal text "null" counts as no cache, so the result comes from
        // the network instead.
        if (cachedJson != null && !"null".equalsIgnoreCase(cachedJson) && cachedJson.length() > 0) {
            // Once this is true, the network outcome below is never reported to the callback.
            cached = true;

            if (callback != null) {
                callback.onSuccess(cachedJson);
            }
        } else {
            cached = false;
        }

        // 不管缓存是否存在，都要去后台请求一次，以更新缓存
        // 创建接口服务对象
        Call call = WelcomeApi.getInstance().fetchConfig(WelcomeApi.getInstance().configUrl());

        // Asynchronous, so this method returns before the refresh completes.
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // A failed HTTP status reaches the caller as onFail only when nothing was served
                // from the cache.
                if (response == null || !response.isSuccessful()) {
                    if (!cached && callback != null) {
                        callback.onFail("");
                    }
                    return;
                }

                // With no body, the method returns without touching the cache or calling the
                // callback again, so the caller may only ever see onStart.
                if (response.body() == null || response.body().toString() == null) {
                    return;
                }
                // 保存缓存记录

                cache.put("cache_config", response.body().toString());
                // Without a cache hit, the fresh body is the caller's only result.
                if (!cached && callback != null) {
                    callback.onSuccess(response.body().toString());
                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Network errors are hidden from the caller whenever the cached copy was already
                // delivered.
                if (!cached && callback != null) {
                    callback.onFail("");
                }
            }
        });
    }

    // 获取栏目数据，优先返回缓存，并记录服务器栏目是否变化
    public void syncAllColumns(final String cid, final ResponseCallback callback) {
        if (callback != null) {
            callback.onStart();
        }

        // 首先尝试从缓存种读取
        final boolean cached;
        // Each cid has its own cache entry; cid "12" uses key "cache_allColumns_12".
        String cachedJson = cache.getAsString("cache_allColumns_" + cid);
        // Unlike syncConfig, the literal text "null" is not rejected here.
        if (cachedJson != null && cachedJson.length() > 0) {
            cached = true;

            if (callback != null) {
                Logger.verbose("BBB", "BBB:----8----" + cid);
                callback.onSuccess(cachedJson);
            }

        } else {
            cached = false;
        }


        // 不管缓存是否存在，都要去后台请求一次，以更新缓存
        // 创建接口服务对象
        Call call = WelcomeApi.getInstance().fetchAllColumns(WelcomeApi.getInstance().columnsUrl(cid));
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response == null || !response.isSuccessful()) {
                    if (!cached && callback != null) {
                        callback.onFail("");
                    }

                    return;
                }

                if (response.body() == null || response.body().toString() == null) {
                    return;
                }

                // Re-read here rather than reused, and still the previous server response, because
                // the new body is cached only after this comparison.
                String cachedJson = cache.getAsString("cache_allColumns_" + cid);
                Logger.verbose("BBB", "BBB:----9--0--" + cid);
                Logger.verbose("BBB", "BBB:----9--1--" + cachedJson);
                // With no previous copy there is nothing to compare, so the change flag is left as
                // it was.
                if (!StringUtils.isEmpty(cachedJson)) {
                    ColumnsResponse allColumnEntity = ColumnsResponse
                            .objectFromData(cachedJson);
                    ColumnsResponse allColumnEntity2 = ColumnsResponse
                            .objectFromData(response.body().toString());
                    if (allColumnEntity != null && allColumnEntity2 != null) {
                        if (allColumnEntity.columns != null
                                && allColumnEntity2.columns != null) {
                            // Columns are compared by position. Lists of different lengths count
                            // as a change without any per-item check.
                            if (allColumnEntity.columns.size() == allColumnEntity2.columns
                                    .size()) {
                                int index = 0;
                                int lastIndex = 0;
                                for (; index < allColumnEntity.columns.size(); index++) {
                                    NewColumn localColumnItem = allColumnEntity.columns
                                            .get(index);
                                    NewColumn serColumnItem = allColumnEntity2.columns
                                            .get(index);
                                    // Versions are compared only when both are non-empty. A
                                    // differing version sets the flag and stops the loop.
                                    if (!StringUtils.isEmpty(localColumnItem.version)
                                            && !StringUtils.isEmpty(serColumnItem.version)) {
                                        if (!localColumnItem.version.equals(serColumnItem.version)) {
                                            Logger.verbose("BBB", "BBB:----1----" + cid);
                                            cache.put("serverColumnChange_" + cid, "1");
                                            break;
                                        }
                                    }

                                    // A change is a different column name (ignoring case) or ID,
                                    // or a keyword present on only one side or different on both;
                                    // a local keyword "" against a server keyword "a" sets the
                                    // flag to "1".
                                    if (!localColumnItem.columnName.equalsIgnoreCase(serColumnItem.columnName)
                                            || localColumnItem.columnID != serColumnItem.columnID
                                            || (!StringUtils.isEmpty(localColumnItem.keyword) && StringUtils.isEmpty(serColumnItem.keyword))
                                            || (StringUtils.isEmpty(localColumnItem.keyword) && !StringUtils.isEmpty(serColumnItem.keyword))
                                            || (!StringUtils.isEmpty(localColumnItem.keyword) && !StringUtils.isEmpty(serColumnItem.keyword) && !localColumnItem.keyword.equals(serColumnItem.keyword))) {
                                        Logger.verbose("BBB", "BBB:----2----" + cid);
                                        cache.put("serverColumnChange_" + cid, "1");
                                        break;
                                    }
                                    // index and lastIndex feed only the log line below.
                                    lastIndex = index;
                                }
                                // After a full pass over three matching columns, index is 3 and is
                                // reset to 2, the last index compared.
                                if (index >= allColumnEntity.columns.size()) {
                                    // 全部比较完时记录最后比较的下标
                                    index = lastIndex;
                                }

                                Logger.info("onResponse", index + " : " + allColumnEntity.columns.size());
                                // "0" is written only when the flag is not already "1", so a "1"
                                // from this or an earlier sync is kept; this method never clears
                                // it.
                                if (!"1".equals(WelcomeDataManager.getInstance().cache.getAsString("serverColumnChange_" + cid))) {
                                    Logger.verbose("BBB", "BBB:----3----" + cid);
                                    cache.put("serverColumnChange_" + cid, "0");
                                }
                            } else {
                                Logger.info("onResponse", "数据变化 size 不相等");
                                Logger.verbose("BBB", "BBB:----0----" + cid);
                                cache.put("serverColumnChange_" + cid, "1");
                            }
                        } else {
                            // When either list is missing or unparsable, the flag is left
                            // unchanged but the new body is still cached.
                            Logger.verbose("BBB", "BBB:----6----" + cid);
                        }
                    } else {
                        Logger.verbose("BBB", "BBB:----5----" + cid);
                    }
                } else {
                    Logger.verbose("BBB", "BBB:----8----" + cid);
                }

                // 保存缓存记录
                cache.put("cache_allColumns_" + cid, response.body().toString());

                // The fresh body goes to the caller only when no cached copy was served earlier.
                if (!cached && callback != null) {
                    callback.onSuccess(response.body().toString());
                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (!cached && callback != null) {
                    callback.onFail("");
                }
            }
        });
    }

    //下载新闻模板，先解压本地自带模板，再从服务器下载
    public Call downloadTemplate(String url, final ResponseCallback callback) {


        // onStart fires even when the template turns out to be ready and no download follows.
        if (callback != null) {
            callback.onStart();
        }
        String TemplateName = "";
        if (url != null) {
            // The template name is the text after the last '/', so ".../tpl/v2.zip" gives
            // "v2.zip". A URL with no '/' is used whole, and a null URL gives "".
            TemplateName = (String) url.subSequence(url.lastIndexOf("/") + 1, url.length());

        }
        // When the template is ready the callback succeeds at once and null is returned instead of
        // a Call, so callers must handle a null result.
        if (isTemplateReady(TemplateName)) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            return null;
        }
        final String templateName = TemplateName;
        AssetManager assetManager = ReaderApplication.getInstace().getAssets();
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // Copies the bundled template zip into templateDir in 1 KB chunks, then unzips it.
            // This runs on the calling thread, and an IOException is only printed, so the download
            // still goes ahead.
            inputStream = assetManager.open("template/localClientTemplate.zip");
            File file = new File(FileUtils.templateDir, "localTemplate.zip");
            outputStream = new FileOutputStream(file);
            int len = -1;
            byte[] buf = new byte[1024];
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.flush();
            FileUtils.unzipTemplate(ReaderApplication.getInstace(), FileUtils.getTemplatePath(), 0, null);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Fetched even when the bundled template unpacked successfully, so the server version
        // replaces it.
        Call<ResponseBody> call = WelcomeApi.getInstance().downloadTemplate(url, TemplateName);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

                // A missing body or stream is reported as onFail, and no file is written.
                if (response == null || response.body() == null || response.body().byteStream() == null) {
                    if (callback != null) {
                        callback.onFail("");
                    }
                    return;
                }

                Logger.verbose("downloadTemplateFile", "downloadTemplateFile-onResponse-" + response.body().byteStream());

                // Saving and unzipping run on a new thread, so onSuccess and onFail arrive off
                // Retrofit's callback thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        File template = FileUtils.saveToFile("localTemplate.zip", response.body().byteStream());
                        if (template != null && template.exists()) {

                            // All unzipping is inside this check, so with a null callback the
                            // saved zip is never unpacked and no name is recorded.
                            if (callback != null) {
                                WelcomeDataManager.getInstance().cache.getAsString("newsTemplateDown");
                                // The name is recorded only after a successful unzip, so
                                // isTemplateReady does not report a failed template as ready.
                                AssetManager assetManager = ReaderApplication.getInstace().getAssets();
                                InputStream inputStream = null;
                                try {
                                    inputStream = assetManager.open("fonts/FZLTXHK-GBK_YS.ttf");

                                    if (inputStream != null) {
                                        inputStream.close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // A return of -1 marks a failed unzip; any other value counts as
                                // success.
                                int newcode = FileUtils.unzipTemplate(ReaderApplication.getInstace(), FileUtils.getTemplatePath(), 0, inputStream);
                                if (newcode != -1) {
                                    cache.put("cache_Template_Name_", templateName);
                                    callback.onSuccess(null);
                                } else {
                                    if (callback != null) {
                                        callback.onFail("");
                                    }
                                }


                            }
                        } else {
                            // Reached when saveToFile returns null or a file that does not exist.
                            if (callback != null) {
                                callback.onFail("");
                            }
                        }
                    }
                }).start();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (callback != null) {
                    callback.onFail("");
                }
            }
        });
        // The enqueued call is returned so the caller can cancel it.
        return call;
    }

    //判断新闻模板是否已下载
    public boolean isTemplateReady(String templateName) {
        // Ready means the stored name equals the requested one and the localClientTemplate file
        // resolved by FileUtils.getFile exists. A match on name alone is not enough.
        String cacheTemplateName = cache.getAsString("cache_Template_Name_");
        File f = FileUtils.getFile(null, "FounderReader", "localClientTemplate", FileUtils.basePath);
        if (cacheTemplateName != null && cacheTemplateName.equals(templateName) && f.exists()) {
            return true;
        } else {
            return false;
        }
    }
}
