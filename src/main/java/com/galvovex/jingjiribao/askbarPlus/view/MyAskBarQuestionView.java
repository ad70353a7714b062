package com.galvovex.jingjiribao.askbarPlus.view;

import com.galvovex.jingjiribao.askbarPlus.bean.MyAskBarQuestionBean;

import java.util.List;

/**
 * 我的问吧-提问
 */
public interface MyAskBarQuestionView {
    /**
     * A null list means the request failed or returned nothing.
     */
    void getMyAskBarQuestionList(List<MyAskBarQuestionBean.ListEntity> list);
}
