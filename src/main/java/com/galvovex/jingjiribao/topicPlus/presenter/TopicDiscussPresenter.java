/*
 * Loads a user's own discussion list and followed-topics list page by page and hands the parsed
 * beans to a TopicDiscussListView and a TopicFollowView. The constructors take either view or
 * both. Each handler returns early when its view is null, and a failure is passed on as a null
 * bean. Both requests are stored so release can cancel them after clearing the views.
 */
package com.galvovex.jingjiribao.topicPlus.presenter;

import android.content.Context;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.jingjiribao.topicPlus.bean.TopicListBean;
import com.galvovex.jingjiribao.topicPlus.view.TopicDiscussListView;
import com.galvovex.jingjiribao.topicPlus.view.TopicFollowView;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.welcome.presenter.BasePresenter;

import retrofit2.Call;

public class TopicDiscussPresenter implements BasePresenter{

    /**
     * Used only to read the sid string resource when building URLs.
     */
    private Context context;
    private Call discussListCall;
    private Call followListCall;
    private TopicDiscussListView discussView;
    private TopicFollowView followView;

    public TopicDiscussPresenter(Context context,TopicDiscussListView discussView, TopicFollowView followView) {
        this.context = context;
        this.discussView = discussView;
        this.followView = followView;
    }

    public TopicDiscussPresenter(Context context,TopicDiscussListView discussView) {
        this.context = context;
        this.discussView = discussView;
    }

    public TopicDiscussPresenter(Context context,TopicFollowView followView) {
        this.context = context;
        this.followView = followView;
    }

    @Override
    public void init() {

    }

    /**
     * 生成获取用户评论列表的接口地址
     * @param uid  用户Id
     * @param pageNum  页码
     * @return  拼接接口地址
     */
    private String buildMyDiscussUrl(String uid,String pageNum){
        // Any exception while building leaves url null, and that null is what loadMyDiscussList
        // passes to the request.
        String url = null;
        try {
            String baseUrl = "https://h5.topics.example/api/".replace("api/","");
            url = baseUrl + "topicApi/getMyDiscussList?"
                    + context.getString(R.string.sid) + "&uid=" + uid + "&pageNum="+pageNum;
        }catch (Exception e){}
        return url;
    }

    /**
     * 生成获取用户专题关注列表的接口地址
     * @param uid  用户Id
     * @param pageNum  页码
     * @return 拼接接口地址
     */
    private String buildMyFollowUrl(String uid,String pageNum){
        String url = null;
        try {
            String baseUrl = "https://h5.topics.example/api/".replace("api/","");
            // Same layout as the discussion URL, on the getMyFollowList path.
            url = baseUrl + "topicApi/getMyFollowList?"
                    + context.getString(R.string.sid) + "&uid=" + uid + "&pageNum="+pageNum;
        }catch (Exception e){}
        return url;
    }

    /**
     * 获取用户关注专题
     * @param uid  用户id
     * @param pageNum  页码
     */
    public void loadFollowList(String uid, String pageNum){
        // Each call replaces followListCall, so release cancels only the latest follow request.
        followListCall = RequestHelper.getInstance().getRequestByPath(buildMyFollowUrl(uid,pageNum), new ResponseCallback<String>() {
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

            public void handleSuccess(String response) {
                if (followView == null)
                    return;
                // An empty body returns without any view call, whereas a failure sends null.
                if (StringUtils.isEmpty(response)){
                    return;
                }
                TopicListBean baseBean = TopicListBean.objectFromData(response);
                followView.getTopicFollow(baseBean);
            }

            public void handleError(String error) {
                if (followView == null){
                    return;
                }
                followView.getTopicFollow(null);
            }
        });
    }

    /**
     * 获取用户评论列表
     * @param uid 用户Id
     * @param pageNum  页码
     */
    public void loadMyDiscussList(String uid,String pageNum){
        // Each call replaces discussListCall, so release cancels only the latest discussion
        // request.
        discussListCall = RequestHelper.getInstance().getRequestByPath(buildMyDiscussUrl(uid,pageNum), new ResponseCallback<String>() {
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

            public void handleSuccess(String response) {
                if (discussView == null)
                    return;
                if (StringUtils.isEmpty(response))
                    return;
                TopicDetailDiscussListResponse baseBean = TopicDetailDiscussListResponse.objectFromData(response);
                discussView.getTopicDiscussList(baseBean);
            }

            public void handleError(String error) {
                if (discussView == null){
                    return;
                }
                discussView.getTopicDiscussList(null);
            }
        });
    }

    /**
     * The views are cleared first, so results that still arrive hit the null checks; then both
     * stored calls are cancelled.
     */
    public void release() {
        if (discussView != null){
            discussView = null;
        }
        if (followView != null){
            followView = null;
        }
        if (discussListCall != null){
            discussListCall.cancel();
        }
        if (followListCall != null){
            followListCall.cancel();
        }
    }
}
