package com.galvovex.jingjiribao.topicPlus.view;

import com.galvovex.jingjiribao.topicPlus.bean.TopicDetailDiscussListResponse;

/**
 * 我的话题-我的讨论
 */
public interface TopicDiscussListView {
    /**
     * Gets null when the request failed.
     */
    void getTopicDiscussList(TopicDetailDiscussListResponse list);
}
