package com.galvovex.jingjiribao.topicPlus.view;

import com.galvovex.jingjiribao.topicPlus.bean.TopicListBean;

/**
 * 我的话题-我的关注
 */
public interface TopicFollowView {
    /**
     * Gets null when the request failed.
     */
    void getTopicFollow(TopicListBean list);
}
