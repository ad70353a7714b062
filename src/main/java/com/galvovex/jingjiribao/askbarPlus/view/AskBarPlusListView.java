package com.galvovex.jingjiribao.askbarPlus.view;

import com.galvovex.jingjiribao.home.model.AskBarListResponse;
import com.galvovex.jingjiribao.welcome.splash.view.LoadingView;

import java.util.ArrayList;

/**
 * 问吧栏目列表视图层
 */
public interface AskBarPlusListView extends LoadingView {
    /**
     * type 0 is the ask-bar list, type 1 the column articles; a null list means nothing to show.
     */
    void showAskBarList(ArrayList<AskBarListResponse.ListEntity> list, int type);

    /**
     * hasMore enables loading the next page from cursor, the last aid of the page.
     */
    void setLoadingState(boolean hasMore, int cursor, int type);

    /**
     * result is the raw follow response, or null when the request failed.
     */
    void followResult(String result, int type);
}
