package com.galvovex.jingjiribao.askbarPlus.view;

import com.galvovex.jingjiribao.askbarPlus.bean.MyAskBarFollowsBean;

import java.util.List;

/**
 * 我的问吧-关注
 */
public interface MyAskBarFollowsView {
    /**
     * A null list means the request failed or returned nothing.
     */
    void getMyAskBarFollowsList(List<MyAskBarFollowsBean.ListEntity> list);
}
