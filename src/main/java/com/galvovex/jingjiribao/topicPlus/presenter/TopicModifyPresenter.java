/*
 * Sends an edited discussion post (text plus optional image URLs) to the server with a signed
 * parameter map. The result is handed back through the caller's ResponseCallback. modifyDiscuss
 * builds the endpoint, fills the parameters through createModifyParams, posts them, and forwards
 * the success or failure string to the callback unchanged after logging it.
 */
package com.galvovex.jingjiribao.topicPlus.presenter;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.home.crypto.SignUtils;
import com.galvovex.jingjiribao.topicPlus.view.TopicListBaseView;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicModifyPresenter implements BasePresenter {
    private TopicListBaseView view;
    /**
     * Key passed to SignUtils.sign when building the sign parameter.
     */
    private String signKey = "YOUR_SIGN_KEY";

    public TopicModifyPresenter(TopicListBaseView view) {
        this.view = view;
    }

    @Override
    public void init() {

    }

    /**
     * The callback must not be null, because both outcomes call it directly. The response string
     * reaches it exactly as the request helper delivered it.
     */
    public void modifyDiscuss(String content, String userId, String discussId, String topicId, ArrayList<String> imageUrl, ResponseCallback<String> callback) {
        // 修改跟帖
        String url = getModifyDiscussUrl();

        // 修改跟帖的参数创建
        HashMap<String, String> hashMap = createModifyParams(content, userId, discussId, topicId, imageUrl);

        RequestHelper.getInstance().postWithParams(url, hashMap, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            @Override
            public void onFail(Object result) {
                handleFail((String) result);
            }

            @Override
            public void onStart() {

            }

            public void handleSuccess(String response) {
                Logger.info("==success.result==", response);
                // No parsing happens here. Reading the server's reply is left to the caller's
                // callback.
                callback.onSuccess(response);
            }

            public void handleFail(String error) {
                Logger.info("==fail.result==", error);
                callback.onFail(error);
            }
        });
    }

    // 修改跟帖的网址
    private String getModifyDiscussUrl() {
        // As in the follow request, removing "api/" leaves the server root, and the modifyDiscuss
        // path is added after it.
        String url = "https://h5.appserver.example/api/".replace("api/", "") + "topicApi/modifyDiscuss";
        Logger.info("=========", url);
        return url;
    }

    // 修改跟帖的参数创建
    private HashMap createModifyParams(String content, String userId, String discussId, String topicId, ArrayList<String> imageUrl) {
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            // The signed text is sid, userId, topicId and discussId joined with no separators, in
            // that order. If signing throws, the map returned is still empty.
            String sign = SignUtils.sign(signKey, ReaderApplication.getInstace().getResources().getString(R.string.post_sid) + userId + topicId + discussId);
            hashMap.put("sid", ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
            hashMap.put("topicID", topicId);
            hashMap.put("uid", userId);
            hashMap.put("discussID", discussId);
            hashMap.put("content", content);
            hashMap.put("sign", sign);

            // Image URLs are sent as one JSON string. For example, URLs "a" and "b" become
            // {"pics":[{"url":"a"},{"url":"b"}]}.
            if (imageUrl != null && imageUrl.size() > 0) {
                JSONObject jSONObject = new JSONObject();
                JSONArray jSONArray = new JSONArray();
                for (String url : imageUrl) {
                    JSONObject urls = new JSONObject();
                    urls.put("url", url);
                    jSONArray.put(urls);
                }
                jSONObject.put("pics", jSONArray);
                hashMap.put("attUrls", jSONObject.toString());
            } else {
                // A null or empty image list sends attUrls as an empty string rather than leaving
                // the key out.
                hashMap.put("attUrls", "");
            }

            Logger.verbose("getTopicModifyDiscussHashMap", "getTopicModifyDiscussHashMap:" + hashMap.toString());
        } catch (Exception e) {
            // The exception is only printed, so the map built so far is still returned and posted,
            // possibly with some keys missing.
            e.printStackTrace();
        }
        return hashMap;
    }

}
