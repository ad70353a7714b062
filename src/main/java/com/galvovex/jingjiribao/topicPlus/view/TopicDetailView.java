/*
 * Callbacks for the topic detail screen, which gets its main info and its discussion list through
 * separate calls, besides the loading and error callbacks of LoadingView.
 */
package com.galvovex.jingjiribao.topicPlus.view;

import com.galvovex.jingjiribao.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.jingjiribao.topicPlus.bean.TopicDetailMainInfoResponse;

/**
 * 话题详情视图层
 */
public interface TopicDetailView extends TopicListBaseView {
    /**
     * Gets null when the info request failed.
     */
    void setTopicDetailBaseInfo(TopicDetailMainInfoResponse bean);

    void setTopicDetailDiscussListData(TopicDetailDiscussListResponse bean);
}
