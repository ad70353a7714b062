/*
 * Fetches the detail of one ask-bar question and hands it to the detail view. loadDetail builds
 * the request URL from the sid resource and an optional qid, sends a GET through RequestHelper and
 * keeps the returned call. On success the same response string is parsed into both a question list
 * entry and a detail bean. On failure the view receives two nulls. detach clears the view so later
 * callbacks skip it.
 */
package com.galvovex.jingjiribao.askbarPlus.presenter;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.galvovex.jingjiribao.askbarPlus.bean.AskBarQuestionDetailBean;
import com.galvovex.jingjiribao.askbarPlus.view.AskBarPlusDetailView;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.welcome.presenter.BasePresenter;

import retrofit2.Call;

public class AskBarQuestionDetailPresenter implements BasePresenter {


    private AskBarPlusDetailView detailView;
    private Call detailCall;

    public AskBarQuestionDetailPresenter(AskBarPlusDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void init() {

    }

    /**
     * 问吧问题详情
     * @param  qid
     */
    public void loadDetail(String qid){

        String url = buildDetailUrl(qid);

        detailCall = RequestHelper.getInstance()
                .getRequest(url, new ResponseCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFail(Object obj) {
                        // A failure is reported as two null arguments, so the view must handle
                        // nulls.
                        String stringData = (String) obj;
                        Logger.info("=========","===fail=="+stringData);
                        if (detailView != null) {
                            detailView.getAskBarPlusQuestionDetail(null,null);
                        }
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        String stringData = (String) obj;
                        Logger.info("=========","===success=="+stringData);
                        // An empty response calls nothing on the view, unlike a failure.
                        if (detailView != null && !StringUtils.isEmpty(stringData)) {
                            AskBarPlusQuestListResponse.ListEntity listEntityData=AskBarPlusQuestListResponse.ListEntity.objectFromData(stringData);
                            AskBarQuestionDetailBean askBarQuestionDetailBean= AskBarQuestionDetailBean.objectFromData(stringData);
                            detailView.getAskBarPlusQuestionDetail(listEntityData,askBarQuestionDetailBean);
                        }
                    }
                });
    }


    private String buildDetailUrl(String qid) {
        String askBarQuestionDetailUrl = "https://h5.api.example/api/getAskBarPlusQuestionDetail?"+ReaderApplication.getInstace().getResources().getString(R.string.sid);
        // qid is appended only when non-empty; with qid 42 the URL ends in &qid=42, and with an
        // empty qid the base URL is used as is.
        askBarQuestionDetailUrl=(StringUtils.isEmpty(qid)? askBarQuestionDetailUrl:(askBarQuestionDetailUrl+(StringUtils.isEmpty(qid) ?"":"&qid=" + qid)));
        Logger.info("====getAskBarQuestionDetailUrl====",""+askBarQuestionDetailUrl);
        return askBarQuestionDetailUrl;
    }


    /**
     * Clearing the view turns any response arriving later into a no-op; the call reference is
     * dropped as well.
     */
    public void detach() {
        if (detailView != null) {
            detailView = null;
        }

        if (detailCall != null) {
            detailCall = null;
        }

    }
}
