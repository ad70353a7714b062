/*
 * Loads one ask-bar's detail and its question list, posts follows and questions, and reports
 * results to an AskBarView. loadDetail sends the detail request and, once it succeeds, starts
 * loadQuestions with the same ids and page, so the question list always follows the detail. The
 * detail and question Call handles are kept so cancelRequests can abort them. cancelRequests also
 * clears the view, and the view callbacks check for null, so replies that arrive later are
 * dropped. postQuestion reports through the caller's own callback instead of the view.
 */
package com.galvovex.jingjiribao.askbarPlus.presenter;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.askbarPlus.bean.AskBarPlusMainInfoResponse;
import com.galvovex.jingjiribao.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.home.crypto.SignUtils;
import com.galvovex.jingjiribao.newsdetail.view2.AskBarView;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.welcome.presenter.BasePresenter;

import java.util.HashMap;

import retrofit2.Call;

public class AskBarPlusPresenter implements BasePresenter {
    private AskBarView view;
    private String signKey = "YOUR_SIGN_KEY";
    /**
     * Each handle is replaced on every new request, so only the latest detail and question calls
     * can be cancelled.
     */
    private Call detailCall;
    private Call questionCall;

    public AskBarPlusPresenter(AskBarView view) {
        this.view = view;
    }

    @Override
    public void init() {

    }

    public void loadDetail(final String aid, final String uid, final String pageNum) {
        detailCall = RequestHelper.getInstance().getRequest(buildDetailUrl(aid, uid), new ResponseCallback() {

            @Override
            public void onFail(Object result) {
                handleError((String) result);
            }

            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }

            @Override
            public void onStart() {
                // Every view access is guarded because cancelRequests may already have set view to
                // null.
                if (view != null) {
                    view.showLoading();
                }
            }

            public void handleResponse(String responseBody) {
                if (view != null && !StringUtils.isEmpty(responseBody)) {
                    AskBarPlusMainInfoResponse baseResponse = AskBarPlusMainInfoResponse.objectFromData(responseBody);
                    view.getAskBarPlusBaseInfo(baseResponse);
                    // The question list is requested only after a successful, non-empty detail
                    // reply; a failed detail never loads questions.
                    loadQuestions(aid, uid, pageNum);
                }
            }

            public void handleError(String error) {
                if (view != null) {
                    // A null base info tells the view the detail failed before the error text is
                    // shown.
                    view.getAskBarPlusBaseInfo(null);
                    view.hideLoading();
                    view.showError(error);
                }
            }
        });
    }

    /**
     * Unlike loadDetail, a successful question reply does not call hideLoading here.
     */
    public void loadQuestions(String askId, String uid, String pageNum) {
        questionCall = RequestHelper.getInstance().getRequest(buildQuestionListUrl(askId, uid, pageNum), new ResponseCallback() {
            @Override
            public void onFail(Object result) {
                handleError((String) result);
            }

            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }

            @Override
            public void onStart() {

            }

            public void handleResponse(String responseBody) {
                if (view != null && !StringUtils.isEmpty(responseBody)) {
                    AskBarPlusQuestListResponse baseResponse = AskBarPlusQuestListResponse.objectFromData(responseBody);
                    view.getAskBarPlusQuestionListData(baseResponse);
                }
            }

            public void handleError(String error) {
                if (view != null) {
                    view.hideLoading();
                    view.showError(error);
                }
            }
        });
    }

    public void followAskBar(String uid, String aid, String content, final int type) {
        RequestHelper.getInstance().postWithParams(buildFollowUrl(), buildFollowParams(uid, aid, content, type), new ResponseCallback() {

            @Override
            public void onFail(Object result) {
                handleError((String) result);
            }

            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }

            @Override
            public void onStart() {

            }

            public void handleResponse(String responseBody) {
                if (view != null && !StringUtils.isEmpty(responseBody)) {
                    view.followResult(responseBody, type);
                }
            }

            public void handleError(String error) {
                if (view != null) {
                    view.followResult(null, type);
                }
            }
        });
    }

    /**
     * The raw reply or error is forwarded without a view check, so the caller's callback still
     * runs after cancelRequests.
     */
    public void postQuestion(String content, String uid, String status, String aid, final ResponseCallback<String> callback) {
        RequestHelper.getInstance().postWithParams(buildAddQuestionUrl(), buildQuestionParams(content, uid, status, aid), new ResponseCallback() {

            @Override
            public void onFail(Object result) {
                handleError((String) result);
            }

            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }

            @Override
            public void onStart() {

            }

            public void handleResponse(String responseBody) {
                    callback.onSuccess(responseBody);
            }

            public void handleError(String error) {
                    callback.onFail(error);
            }
        });
    }

    private String buildDetailUrl(String aid, String uid) {
        String url = "https://h5.newsapi.example/api/getAskBarPlusDetail?" + ReaderApplication.getInstace().getResources().getString(R.string.sid);
        if (!StringUtils.isEmpty(aid)) {
            // Each parameter is appended only when non-empty. For example, aid "12" with an empty
            // uid gives "...?<sid>&aid=12".
            url += (!StringUtils.isEmpty(aid) ? "&aid=" + aid : "");
        }
        if (!StringUtils.isEmpty(uid)) {
            url += (!StringUtils.isEmpty(uid) ? "&uid=" + uid : "");
        }
        return url.toString();
    }

    /**
     * Parameters go in the order askID, pageNum, uid, and each is left out when empty.
     */
    private String buildQuestionListUrl(String aid, String uid, String pageNum) {
        String url = "https://h5.newsapi.example/api/getAskPlusQuestionList?" + ReaderApplication.getInstace().getResources().getString(R.string.sid);
        if (!StringUtils.isEmpty(aid)) {
            url += (!StringUtils.isEmpty(aid) ? "&askID=" + aid : "");
        }
        if (!StringUtils.isEmpty(pageNum)) {
            url += (!StringUtils.isEmpty(pageNum) ? "&pageNum=" + pageNum : "");
        }
        if (!StringUtils.isEmpty(uid)) {
            url += (!StringUtils.isEmpty(uid) ? "&uid=" + uid : "");
        }
        return url.toString();
    }

    private String buildFollowUrl() {
        StringBuilder url = new StringBuilder("https://h5.newsapi.example/api/submitAskBarPlusFollow?");
        return url.toString();
    }

    private HashMap buildFollowParams(String uid, String aid, String content, int type) {
        HashMap hashMap = null;
        try {
            // The signature covers post_sid + uid + aid, and content is not included in the form.
            // Any exception makes the method return null.
            String sign = SignUtils.sign(signKey, ReaderApplication.getInstace().getResources().getString(R.string.post_sid) + uid + aid);
            hashMap = new HashMap<String, String>();
            hashMap.put("sid", ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
            hashMap.put("aid", aid);
            hashMap.put("uid", uid);
            hashMap.put("sign", sign);
            hashMap.put("type", "" + type);
            Logger.verbose("getFollowAskHashMap", "getFollowAskHashMap-hashMap:" + hashMap);
        } catch (Exception e) {
            hashMap = null;
        }
        return hashMap;
    }

    private String buildAddQuestionUrl() {
        return "https://h5.newsapi.example/api/addAskBarPlusQuestion?";
    }

    private HashMap buildQuestionParams(String content, String uid, String status, String aid) {
        HashMap hashMap = new HashMap<String, String>();
        try {
            // Here the signature also covers the question text, as post_sid + uid + aid + content.
            // Signing runs before any put, so if it throws, an empty map is returned rather than
            // null.
            String sign = SignUtils.sign(signKey, ReaderApplication.getInstace().getResources().getString(R.string.post_sid) + uid + aid + content);
            hashMap.put("sid", ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
            hashMap.put("content", content);
            hashMap.put("uid", uid);
            hashMap.put("askStatus", status);
            hashMap.put("aid", aid);
            hashMap.put("sign", sign);
        } catch (Exception e) {
        }
        return hashMap;
    }

    /**
     * The view is cleared first so that any callback already in flight finds it null and does
     * nothing, and then both tracked calls are cancelled.
     */
    public void cancelRequests() {
        if (view != null) {
            view = null;
        }
        if (detailCall != null) {
            detailCall.cancel();
        }
        if (questionCall != null) {
            questionCall.cancel();
        }
    }
}
