package com.galvovex.jingjiribao.topicPlus.view;

/**
 * 关注、取消关注话题的结果
 */
public interface TopicFollowResultView {
    /**
     * result is the raw response, or null when the request failed; action is 1 follow, 0 unfollow.
     */
    void followResult(String result, int action);
}
