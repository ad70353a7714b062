package com.galvovex.jingjiribao.topicPlus.view;

import com.galvovex.jingjiribao.topicPlus.bean.TopicDiscussContentResponse;

/**
 * 回帖内容视图层
 */
public interface TopicDiscussContentView {
    /**
     * Gets null when the request failed.
     */
    void setTopicDiscussContent(TopicDiscussContentResponse response);
}
