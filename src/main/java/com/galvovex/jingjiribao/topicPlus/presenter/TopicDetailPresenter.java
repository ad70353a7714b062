/*
 * Loads a topic's details, its discussion list and single discussion contents, and posts new
 * discussions, handing parsed responses to whichever view the constructor received. Each
 * constructor sets one of the three view fields and leaves the others null, and the view handlers
 * return early when their view is null. loadTopicDetail shows loading, then on success chains into
 * loadDiscussList with the same topic and page, and that handler hides loading. release clears
 * mainView, so later detail results are dropped, and cancels both stored calls. Request URLs are
 * built from a fixed host, the post_sid resource and whichever parameters are non-empty.
 */
package com.galvovex.jingjiribao.topicPlus.presenter;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.home.crypto.SignUtils;
import com.galvovex.jingjiribao.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.jingjiribao.topicPlus.bean.TopicDetailMainInfoResponse;
import com.galvovex.jingjiribao.topicPlus.bean.TopicDiscussContentResponse;
import com.galvovex.jingjiribao.topicPlus.view.TopicDetailView;
import com.galvovex.jingjiribao.topicPlus.view.TopicDiscussContentView;
import com.galvovex.jingjiribao.topicPlus.view.TopicMarkerView;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 专题话题详情表述器
 */
public class TopicDetailPresenter implements BasePresenter {

    /**
     * Kept so release can cancel the topic-info request; each loadTopicDetail call replaces it.
     */
    private Call infoCall;
    /**
     * Kept so release can cancel the discussion-list request; each loadDiscussList call replaces
     * it.
     */
    private Call discussCall;
    private TopicDetailView mainView;
    private TopicMarkerView listView;
    private TopicDiscussContentView contentView;

    /**
     * Detail-screen constructor: only mainView is set, which is the view loadTopicDetail and
     * loadDiscussList update.
     */
    public TopicDetailPresenter(TopicDetailView view) {
        this.mainView = view;
    }

    public TopicDetailPresenter(TopicMarkerView view) {
        this.listView = view;
    }

    /**
     * Sets only contentView, the view that loadDiscussContent updates.
     */
    public TopicDetailPresenter(TopicDiscussContentView view) {
        this.contentView = view;
    }

    @Override
    public void init() {
    }

    /**
     * 加载详细信息
     *
     * @param topicId  话题Id
     * @param uid      用户id
     * @param pageNUm  页码
     */
    public void loadTopicDetail(final String topicId, final String uid, final String pageNUm) {
        // The info request carries topicId and uid; pageNUm is held for the chained
        // discussion-list request.
        infoCall = RequestHelper.getInstance().getRequest(buildTopicInfoUrl(topicId, uid), new ResponseCallback<String>() {
            @Override
            public void onStart() {
                if (mainView != null) {
                    mainView.showLoading();
                }
            }

            @Override
            public void onFail(String s) {
                handleError(s);
            }

            @Override
            public void onSuccess(String s) {
                handleSuccess(s);
            }

            public void handleSuccess(String response) {
                if (mainView == null)
                    return;
                // An empty body returns here, before loadDiscussList is called and without hiding
                // loading.
                if (StringUtils.isEmpty(response)) {
                    return;
                }
                TopicDetailMainInfoResponse baseBean = TopicDetailMainInfoResponse.objectFromData(response);
                mainView.setTopicDetailBaseInfo(baseBean);
                // The discussion list is requested only after the info has been set, so that
                // handler's hideLoading closes the indicator opened in onStart.
                loadDiscussList(topicId, uid, pageNUm);
            }

            public void handleError(String error) {
                if (mainView == null)
                    return;
                mainView.setTopicDetailBaseInfo(null);
                mainView.hideLoading();
                mainView.showError(error);
            }
        });
    }

    /**
     * 加载讨论列表
     *
     * @param topicId  话题Id
     * @param uid      用户id
     * @param pageNUm  页码
     */
    public void loadDiscussList(String topicId, String uid, String pageNUm) {
        // Called from loadTopicDetail with its topic and page. uid is accepted, but the list URL
        // does not carry it.
        discussCall = RequestHelper.getInstance().getRequest(buildDiscussListUrl(topicId, pageNUm), new ResponseCallback<String>() {

            @Override
            public void onFail(String s) {
                handleError(s);
            }

            @Override
            public void onSuccess(String s) {
                handleSuccess(s);
            }

            @Override
            public void onStart() {

            }

            public void handleSuccess(String response) {
                if (mainView == null)
                    return;
                // An empty body returns without hiding loading; a non-empty one sets the list and
                // then hides loading.
                if (StringUtils.isEmpty(response)) {
                    return;
                }
                TopicDetailDiscussListResponse baseBean = TopicDetailDiscussListResponse.objectFromData(response);
                mainView.setTopicDetailDiscussListData(baseBean);
                mainView.hideLoading();
            }

            public void handleError(String error) {
                if (mainView == null)
                    return;
                mainView.hideLoading();
                mainView.showError(error);
            }
        });
    }

    /**
     * 加载回帖内容
     *
     * @param discussId 回帖Id
     */
    public void loadDiscussContent(String discussId) {
        // The call is not stored, so release cannot cancel it.
        RequestHelper.getInstance().getRequest(buildDiscussContentUrl(discussId), new ResponseCallback<String>() {

            @Override
            public void onFail(String s) {
                handleError(s);
            }

            @Override
            public void onSuccess(String s) {
                handleSuccess(s);
            }

            @Override
            public void onStart() {

            }

            public void handleSuccess(String response) {
                if (StringUtils.isEmpty(response))
                    return;
                if (contentView == null)
                    return;
                TopicDiscussContentResponse baseBean = TopicDiscussContentResponse.objectFromData(response);
                contentView.setTopicDiscussContent(baseBean);
            }

            public void handleError(String error) {
                if (contentView == null)
                    return;
                // A failure reaches the view as null content rather than as an error message.
                contentView.setTopicDiscussContent(null);
            }
        });
    }

    /**
     * 回帖内容接口地址
     *
     * @param discussId 回帖id
     * @return 接口地址
     */
    private String buildDiscussContentUrl(String discussId) {
        String baseUrl = "https://h5.topics.example/api/".replace("api/", "");
        StringBuilder url = new StringBuilder();
        url.append(baseUrl).append("topicApi/getTopicDiscussContent?");
        url.append("&sid=").append(ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
        url.append(!StringUtils.isEmpty(discussId) ? "&discussID=" + discussId : "");

        return url.toString();
    }

    /**
     * 在详情部分的接口地址
     *
     * @param topicId 专题Id
     * @param uid     用户Id
     * @return 接口完整地址
     */
    private String buildTopicInfoUrl(String topicId, String uid) {
        String baseUrl = "https://h5.topics.example/api/".replace("api/", "");
        StringBuilder url = new StringBuilder();
        url.append(baseUrl).append("topicApi/getTopicInfo?");
        url.append("&sid=").append(ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
        // Empty parameters are left out: topicId 12 with an empty uid gives
        // ...getTopicInfo?&sid=[post_sid]&topicID=12, with no uid pair.
        url.append(!StringUtils.isEmpty(topicId) ? "&topicID=" + topicId : "");
        url.append(!StringUtils.isEmpty(uid) ? "&uid=" + uid : "");

        return url.toString();
    }

    /**
     * 讨论列表的接口地址
     *
     * @param topicId 专题id
     * @param pageNum 页码
     * @return 接口完整地址
     */
    private String buildDiscussListUrl(String topicId, String pageNum) {
        String baseUrl = "https://h5.topics.example/api/".replace("api/", "");
        StringBuilder url = new StringBuilder();
        url.append(baseUrl).append("topicApi/getDiscussList?");
        url.append("&sid=").append(ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
        // Same pattern with topicID and pageNum, each dropped when empty.
        url.append(!StringUtils.isEmpty(topicId) ? "&topicID=" + topicId : "");
        url.append(!StringUtils.isEmpty(pageNum) ? "&pageNum=" + pageNum : "");

        return url.toString();
    }

    /**
     * 发表评论的接口地址
     *
     * @return 接口完整地址
     */
    private String buildInsertDiscussUrl() {
        String baseUrl = "https://h5.topics.example/api/".replace("api/", "");
        StringBuilder url = new StringBuilder();
        // No query string here: the insert request sends its fields as a POST body built by
        // buildPublishParams.
        url.append(baseUrl).append("topicApi/insertDiscuss");
        return url.toString();
    }

    /**
     * 拼接最终提交表单
     */
    private HashMap buildPublishParams(String content, String uid, String userIp, String topicId, ArrayList<String> pics) {
        HashMap value = new HashMap();
        try {
            String key = "YOUR_SIGN_KEY";
            // The signature covers post_sid, uid, topicId and content, joined with no separator in
            // that order, so changing the order or any of these fields changes sign.
            String str = ReaderApplication.getInstace().getResources().getString(R.string.post_sid) + uid + topicId + content;
            String sign = SignUtils.sign(key, str);
            value.put("sid", ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
            value.put("topicID", topicId);
            value.put("uid", uid);
            // userIp is sent under the publishStatus key.
            value.put("publishStatus", userIp);
            value.put("content", content);
            value.put("sign", sign);
            // Picture URLs go out as one JSON string in attUrls; for example, pics a and b give
            // {"pics":[{"url":"a"},{"url":"b"}]}. With no pictures the field is omitted.
            if (pics != null && pics.size() > 0) {
                JSONObject jsonObject = new JSONObject();
                JSONArray array = new JSONArray();
                for (String url : pics) {
                    JSONObject object = new JSONObject();
                    object.put("url", url);
                    array.put(object);
                }
                jsonObject.put("pics", array);
                value.put("attUrls", jsonObject.toString());
            }
            Logger.verbose("getUpdataArticalHashMapInfo", "getCommitTopicDiscussContentHashMap:" + value.toString());
        } catch (Exception e) {
        }
        // Any exception inside the try is swallowed, and the map is returned with whatever fields
        // were put before it.
        return value;
    }

    /**
     * 发表评论
     */
    public void publishDiscuss(String content, String uid, String userIp, String topicId, ArrayList<String> pics, final ResponseCallback<String> callback) {
        // The form is built and signed synchronously before the POST starts. callback must be
        // non-null, because both outcomes are forwarded to it without a check.
        RequestHelper.getInstance().postWithParams(buildInsertDiscussUrl(), buildPublishParams(content, uid, userIp, topicId, pics), new ResponseCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFail(String s) {
                handleError(s);
            }

            @Override
            public void onSuccess(String s) {
                handleSuccess(s);
            }

            public void handleError(String error) {
                callback.onFail(error);
            }

            public void handleSuccess(String response) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * Clears mainView so detail and list results still in flight return early, then cancels the
     * two stored calls. contentView, listView and the untracked content requests are left as they
     * are.
     */
    public void release() {
        if (mainView != null) {
            mainView = null;
        }
        if (infoCall != null) {
            infoCall.cancel();
        }
        if (discussCall != null) {
            discussCall.cancel();
        }
    }
}
