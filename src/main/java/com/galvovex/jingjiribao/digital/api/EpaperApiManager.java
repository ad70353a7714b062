/*
 * Lazy singleton that builds e-paper GET URLs from a fixed base, the sid query text and any paper
 * id or date, and sends them through RequestHelper. Each text reply is parsed into its bean before
 * the caller's callback runs. onStart is forwarded unchanged. A bean that comes out null, or that
 * lacks its papers or layouts list, is reported as onFail(null), and so is every transport
 * failure, which is also logged. onFinish and onComplete are never called here.
 */
package com.galvovex.jingjiribao.digital.api;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.digital.epaper.bean.EPaperLayoutResponse;
import com.galvovex.jingjiribao.digital.epaperhistory.bean.EPaperResponse;
import com.galvovex.jingjiribao.digital.epaperhistory.bean.PerEpaperResponse;
import com.galvovex.jingjiribao.util.Logger;

/**
 * 电子报接口。Every request is a GET through RequestHelper, answered with JSON:
 * <ul>
 * <li>getPapers?&lt;sid&gt; lists the papers: EPaperResponse {version, papers:[{id, name, code}]}.</li>
 * <li>getLatestPaper?&lt;sid&gt; gives the paper the e-paper page opens on (the one asked for by
 * id, the first when none is named), in the same shape.</li>
 * <li>getPaperDates?&lt;sid&gt;&amp;id=&lt;paper id&gt; lists a paper's issues, newest first:
 * PerEpaperResponse {success, version, msg, dates:[{id, date}]}.</li>
 * <li>getPaperLayouts?&lt;sid&gt;&amp;id=&lt;paper id&gt;&amp;date=&lt;date&gt; gives one issue's pages:
 * EPaperLayoutResponse {date, version, layouts:[{id, index, name, picUrl, mapping, list}]}.</li>
 * </ul>
 * A reply that fails or does not parse reaches onFail with null.
 */
public class EpaperApiManager {

    private static final String TAG = EpaperApiManager.class.getSimpleName();

    private static final String BASE_URL = "https://h5.portal.example/api/";

    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile EpaperApiManager instance;

    private EpaperApiManager() {
    }

    public static EpaperApiManager getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, made under the
        // lock, stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (EpaperApiManager.class) {
                if (instance == null) {
                    instance = new EpaperApiManager();
                }
            }
        }
        return instance;
    }

    /**
     * 报纸列表
     */
    public void loadPapers(final ResponseCallback<EPaperResponse> callback) {
        loadPaperList(BASE_URL + "getPapers?" + sid(), callback);
    }

    /**
     * 当前报纸
     */
    public void loadEPaper(final ResponseCallback<EPaperResponse> callback) {
        loadPaperList(BASE_URL + "getLatestPaper?" + sid(), callback);
    }

    /**
     * 某份报纸的往期日期
     */
    public void requestDates(String paperId, final ResponseCallback<PerEpaperResponse> callback) {
        // paperId is appended exactly as given, with no encoding; for example, id 12 ends the URL
        // with &id=12.
        RequestHelper.getInstance().getRequest(BASE_URL + "getPaperDates?" + sid() + "&id=" + paperId, new ResponseCallback<String>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(String result) {
                // Unlike the other calls, only a null bean counts as failure here, so a reply
                // without a dates list still reaches onSuccess.
                PerEpaperResponse response = PerEpaperResponse.objectFromData(result);
                if (response != null) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(null);
                }
            }

            @Override
            public void onFail(String error) {
                Logger.info(TAG, "requestDates-onFail-" + error);
                // The error text is only logged; callers always receive null, so they cannot tell
                // a network failure from an unreadable reply.
                callback.onFail(null);
            }
        });
    }

    /**
     * 某份报纸某一期的版面
     */
    public void loadLayouts(String paperId, String date, final ResponseCallback<EPaperLayoutResponse> callback) {
        RequestHelper.getInstance().getRequest(BASE_URL + "getPaperLayouts?" + sid() + "&id=" + paperId + "&date=" + date, new ResponseCallback<String>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(String result) {
                EPaperLayoutResponse response = EPaperLayoutResponse.objectFromData(result);
                // A bean without a layouts list is rejected, so onSuccess callers may iterate
                // response.layouts directly; an empty list still counts as success.
                if (response != null && response.layouts != null) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(null);
                }
            }

            @Override
            public void onFail(String error) {
                Logger.info(TAG, "loadLayouts-onFail-" + error);
                callback.onFail(null);
            }
        });
    }

    /**
     * Shared by loadPapers and loadEPaper, which differ only in endpoint; both need a non-null
     * papers list to succeed.
     */
    private void loadPaperList(String url, final ResponseCallback<EPaperResponse> callback) {
        RequestHelper.getInstance().getRequest(url, new ResponseCallback<String>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(String result) {
                EPaperResponse response = EPaperResponse.objectFromData(result);
                if (response != null && response.papers != null) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(null);
                }
            }

            @Override
            public void onFail(String error) {
                Logger.info(TAG, "loadPaperList-onFail-" + error);
                callback.onFail(null);
            }
        });
    }

    /**
     * The sid resource holds its own "sid=" key.
     */
    private String sid() {
        // Read again from the application resources for every request and pasted into the URL
        // unchanged.
        return ReaderApplication.getInstace().getResources().getString(R.string.sid);
    }
}
