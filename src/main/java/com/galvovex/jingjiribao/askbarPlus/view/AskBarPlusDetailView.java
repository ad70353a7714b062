package com.galvovex.jingjiribao.askbarPlus.view;

import com.galvovex.jingjiribao.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.galvovex.jingjiribao.askbarPlus.bean.AskBarQuestionDetailBean;

/**
 * 问吧问题详情视图层
 */
public interface AskBarPlusDetailView {
    /**
     * Gets the question and its detail, both parsed from one response; both are null when the
     * request failed.
     */
    void getAskBarPlusQuestionDetail(AskBarPlusQuestListResponse.ListEntity entity, AskBarQuestionDetailBean response);
}
