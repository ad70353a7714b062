package com.galvovex.jingjiribao.topicPlus.view;

import com.galvovex.jingjiribao.topicPlus.bean.TopicListBean;

/**
 * 话题列表视图层
 */
public interface TopicListView extends TopicListBaseView {
    /**
     * A null bean means the request failed or the page was empty.
     */
    void setTopicList(TopicListBean bean);

    /**
     * hasMore enables loading the next page from lastId, the last topicID of the page.
     */
    void showTopicListPage(boolean hasMore, int lastId, TopicListBean bean);
}
