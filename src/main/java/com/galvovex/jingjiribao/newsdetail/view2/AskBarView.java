/*
 * Contract for the ask-bar detail screen. On top of LoadingView, it takes main info, a question
 * list, the result of a follow as a message and a status code, and a signal that an answer was
 * committed.
 */
package com.galvovex.jingjiribao.newsdetail.view2;

import com.galvovex.jingjiribao.askbarPlus.bean.AskBarPlusMainInfoResponse;
import com.galvovex.jingjiribao.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.galvovex.jingjiribao.welcome.splash.view.LoadingView;


/**
 * @类描述：问吧详情视图层
 */

public interface AskBarView extends LoadingView {



    void getAskBarPlusBaseInfo(AskBarPlusMainInfoResponse result);

    void getAskBarPlusQuestionListData(AskBarPlusQuestListResponse result);

    void followResult(String msg, int status);

    void commitAnswerSucess();


}
