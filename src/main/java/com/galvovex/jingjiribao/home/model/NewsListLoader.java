/*
 * Loads a column's news list: it may hand over a cached copy first, then it always requests fresh
 * data through NewsService. The text is stored in CacheManager under "news_list_" plus the column
 * id. The Retrofit callback overwrites that entry only when the body looks like a JSON object or
 * array, but passes every non-null body to the caller either way. A caller therefore sees onStart,
 * possibly an immediate onSuccess with cached text, and then onSuccess or onFail from the network.
 */
package com.galvovex.jingjiribao.home.model;

import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsListLoader {
    /**
     * Marked volatile so that the double-checked lock in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile NewsListLoader instance;
    public CacheManager cache;
    private NewsListLoader() {
        // The cache is bound to whatever ReaderApplication.applicationContext holds when the
        // singleton is first built.
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    public static NewsListLoader getInstance() {
        if (instance == null) {
            synchronized (NewsListLoader.class) {
                if (instance == null) {
                    instance = new NewsListLoader();
                }
            }
        }

        return instance;
    }

    /**
     * Cached text is delivered only when isRefesh is true and isPullDown is false. For example,
     * (false, true) shows the cache and then the network result, while a pull-down (true, any)
     * skips the cache and waits for the network. csId serves as both the request argument and the
     * cache key suffix.
     */
    public void loadNewsList(boolean isPullDown, boolean isRefesh, String csId, ResponseCallback callback) {
        if (null != callback) {
            callback.onStart();
        }
        final String type = csId;
        final ResponseCallback callbackfinal = callback;
        String result = cache.getAsString("news_list_" +csId);
        // The literal "null", in any case, counts as empty, so a stored "null" never reaches the
        // callback.
        if(null != result
                && !"null".equalsIgnoreCase(result)
                && result.length() > 0) {
            if (!isPullDown
                    && null != callback
                    && isRefesh) {
                Logger.verbose("loadNewsList", "loadNewsList-result:" + result);
                callback.onSuccess(result);
            }
        }
        if (null != callbackfinal) {
            // onStart is signalled again here, so a non-null callback receives it twice on each
            // call.
            callbackfinal.onStart();
        }
        NewsService.getInstance().requestNewsList(csId).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (null != response
                        && response.isSuccessful()) {
                    // A successful response whose body is null reaches neither onSuccess nor
                    // onFail.
                    if(null != response.body()
                            && null != response.body().toString()) {
                        // Only text that starts with [ and ends with ], or starts with { and ends
                        // with }, is cached; any other body still goes to onSuccess but leaves the
                        // previous cache entry in place.
                        if(isJsonText(response.body().toString())) {
                            Logger.verbose("AAA-loadNewsList", "AAA--loadNewsList:" + response.body().toString());
                            cache.put("news_list_" + type, response.body().toString());
                        }
                        if (null != callbackfinal) {
                            callbackfinal.onSuccess(response.body().toString());
                        }
                    }
                } else {
                    // A non-success HTTP status and a transport failure in onFailure both surface
                    // as onFail with an empty message.
                    if (null != callbackfinal) {
                        callbackfinal.onFail("");
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (null != callbackfinal) {
                    callbackfinal.onFail("");
                }
            }
        });
    }

    /**
     * Checks only the first and last characters, so "{]" gives false while "{ broken }" gives
     * true. An empty string returns false before substring could throw.
     */
    private boolean isJsonText(String jsonText) {
        // 判断是否是json类型的字符串
        if (jsonText.isEmpty()) {
            return false;
        }
        String firstJsonTextChar,lastJsonTextChar;
        firstJsonTextChar = jsonText.substring(0,1);
        if(("[").equals(firstJsonTextChar)){
            lastJsonTextChar = jsonText.substring(jsonText.length() - 1);
            if(("]").equals(lastJsonTextChar)){
                return true;
            }
        }else if(("{").equals(firstJsonTextChar)){
            lastJsonTextChar = jsonText.substring(jsonText.length() - 1);
            if(("}").equals(lastJsonTextChar)){
                return true;
            }
        }
        return false;
    }
}
