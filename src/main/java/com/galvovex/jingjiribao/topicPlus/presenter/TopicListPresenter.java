/*
 * Loads one page of the topic list for a catalog and reports it to a TopicListView together with
 * paging data. loadTopicList builds the URL from the sid resource, page size, last topic ID,
 * optional uid and catalog ID. onSuccess and onFail return once release has cleared the view, and
 * handleSuccess works out whether another page follows.
 */
package com.galvovex.jingjiribao.topicPlus.presenter;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.topicPlus.bean.TopicListBean;
import com.galvovex.jingjiribao.topicPlus.view.TopicListView;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.welcome.presenter.BasePresenter;

/**
 * 专题列表表述器
 */
public class TopicListPresenter implements BasePresenter{

    /**
     * Set in the constructor and cleared by release. handleSuccess and handleError rely on the
     * null check in their callers.
     */
    private TopicListView view;

    public TopicListPresenter(TopicListView view) {
        this.view = view;
    }

    @Override
    public void init() {

    }

    /**
     * 加载话题列表
     * @param uid  用户id
     * @param rowNumber  单页显示条目
     * @param lastId  最后一条Id
     * @param catalogId  栏目ID
     */
    public void loadTopicList(String uid, int rowNumber, int lastId ,int catalogId){
        // Results that arrive after release are ignored.
        RequestHelper.getInstance().getRequest(buildTopicListUrl(uid,rowNumber,lastId,catalogId), new ResponseCallback<String>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFail(String s) {
                if (view == null) return;
                handleError(s);
            }

            @Override
            public void onSuccess(String s) {
                if (view == null) return;
                handleSuccess(s);
            }

            public void handleSuccess(String response){
                if (StringUtils.isEmpty(response)){
                    // An empty body clears the list without any paging call.
                    view.setTopicList(null);
                }else {
                    TopicListBean baseBean = TopicListBean.objectFromData(response);
                    if (baseBean != null && baseBean.getList() != null && baseBean.getList().size() > 0){
                        // A full page is taken to mean more pages follow: 10 or more items gives
                        // true and fewer gives false, regardless of rowNumber. The last item's
                        // topicID goes along, which matches the lastID parameter that
                        // buildTopicListUrl sends.
                        view.showTopicListPage(baseBean.getList().size() >= 10,baseBean.getList().get(baseBean.getList().size() - 1).getTopicID(),baseBean);
                        view.setTopicList(baseBean);
                    }else {
                        // A null bean or an empty list reports no next page with ID 0 and clears
                        // the list, passing the possibly null bean along.
                        view.showTopicListPage(false,0,baseBean);
                        view.setTopicList(null);
                    }
                }
                view.hideLoading();
            }

            public void handleError(String error){
                view.setTopicList(null);
                view.hideLoading();
                view.showError(error);
            }
        });
    }

    public void release() {
        if (view != null){
            view = null;
        }
    }

    /**
     * 话题列表接口地址
     */
    private String buildTopicListUrl(String uid, int rowNumber, int lastId ,int catalogId){
        String baseUrl = "https://h5.topics.example/api/".replace("api/","");
        StringBuilder url = new StringBuilder();
        url.append(baseUrl).append("topicApi/getTopicList?");
        // The sid resource is appended as is, directly after "?".
        url.append(ReaderApplication.getInstace().getResources().getString(R.string.sid));
        url.append("&rowNumber=").append(rowNumber);
        url.append("&lastID=").append(lastId);
        // A uid that is blank after trimming is left out; otherwise the untrimmed value is sent.
        // For example, uid 5, rowNumber 10, lastId 0 and catalogId 3 give
        // ...getTopicList?[sid]&rowNumber=10&lastID=0&uid=5&catalogID=3.
        url.append(!StringUtils.isEmpty(uid.trim()) ? "&uid="+uid : "");
        url.append("&catalogID=").append(catalogId);

        Logger.info("==url==",url.toString());
        return url.toString();
    }
}
