/*
 * Loads the signed-in user's own ask-bar questions and followed ask-bars page by page, and passes
 * each list to its view. Each load builds a relative path carrying sid, page number, uid and a
 * signature over post_sid plus uid. It sends the path through RequestHelper and keeps the call so
 * detach can cancel it. The constructor decides which lists can be shown: a view that is not given
 * stays null, and its results are dropped.
 */
package com.galvovex.jingjiribao.askbarPlus.presenter;

import android.content.Context;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.askbarPlus.bean.MyAskBarFollowsBean;
import com.galvovex.jingjiribao.askbarPlus.bean.MyAskBarQuestionBean;
import com.galvovex.jingjiribao.askbarPlus.view.MyAskBarFollowsView;
import com.galvovex.jingjiribao.askbarPlus.view.MyAskBarQuestionView;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.home.crypto.SignUtils;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.welcome.presenter.BasePresenter;

import java.util.List;

import retrofit2.Call;

public class MyAskBarPresenter implements BasePresenter {


    private Context context;
    /**
     * Key passed to SignUtils.sign for both request signatures.
     */
    private String signKey="YOUR_SIGN_KEY";
    private MyAskBarQuestionView questionView;
    private MyAskBarFollowsView followsView;
    private Call questionCall;
    private Call followsCall;

    /**
     * The question-only, follows-only and combined constructors differ only in which views they
     * set; each load method checks its own view for null.
     */
    public MyAskBarPresenter(Context context, MyAskBarQuestionView questionView) {
        this.context = context;
        this.questionView = questionView;
    }

    public MyAskBarPresenter(Context context, MyAskBarFollowsView followsView) {
        this.context = context;
        this.followsView = followsView;
    }


    public MyAskBarPresenter(Context context, MyAskBarQuestionView questionView, MyAskBarFollowsView followsView) {
        this.context = context;
        this.questionView = questionView;
        this.followsView = followsView;
    }

    @Override
    public void init() {

    }


    /**
     * 我的问吧-问吧问题
     * @param pageNum
     */
    public void loadQuestions(String pageNum,String uid) {
        String url = buildQuestionUrl(pageNum, uid);

        questionCall = RequestHelper.getInstance()
                .getRequestByPath(url, new ResponseCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFail(Object obj) {
                        // A failure delivers a null list, which the view must accept.
                        String stringData = (String) obj;
                        if (questionView != null) {
                            questionView.getMyAskBarQuestionList(null);
                        }
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        String stringData = (String) obj;
                        // Empty response text calls nothing on the view; otherwise the parsed
                        // bean's list is passed on as returned.
                        if (questionView != null && !StringUtils.isEmpty(stringData)) {
                            MyAskBarQuestionBean askBarQuestionBean = MyAskBarQuestionBean.objectFromData(stringData);
                            List<MyAskBarQuestionBean.ListEntity> questionList = askBarQuestionBean.getList();
                            questionView.getMyAskBarQuestionList(questionList);
                        }
                    }
                });
    }


    /**
     * 我的问吧-关注问吧
     * @param pageNum
     */
    public void loadFollows(String pageNum,String uid) {
        // Follows use their own call field, so question and follows loads can run side by side and
        // be cancelled separately.
        String url = buildFollowsUrl(pageNum, uid);

        followsCall = RequestHelper.getInstance()
                .getRequestByPath(url, new ResponseCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFail(Object obj) {
                        String stringData = (String) obj;
                        if (followsView != null) {
                            followsView.getMyAskBarFollowsList(null);
                        }
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        String stringData = (String) obj;
                        if (followsView != null && !StringUtils.isEmpty(stringData)) {
                            MyAskBarFollowsBean askBarFollowsBean = MyAskBarFollowsBean.objectFromData(stringData);
                            List<MyAskBarFollowsBean.ListEntity> followList = askBarFollowsBean.getList();
                            followsView.getMyAskBarFollowsList(followList);
                        }
                    }
                });
    }


    private String buildQuestionUrl(String pageNum, String uid) {
        String reporterQuestUrl = null;
        try {
            // The signature covers the post_sid string followed by uid; with uid 7 and page 1 the
            // path reads getMyAskPlusQuestionList?, then sid, then &pageNum=1&uid=7&sign= and the
            // signature.
            String sign = SignUtils.sign(signKey, ReaderApplication.getInstace().getResources().getString(R.string.post_sid) + uid);
            reporterQuestUrl = "getMyAskPlusQuestionList?" + context.getString(R.string.sid) + "&pageNum=" + pageNum + "&uid=" + uid + "&sign=" + sign;
        } catch (Exception e) {

        }
        // Any exception while signing or building leaves the path null.
        return reporterQuestUrl;

    }


    private String buildFollowsUrl(String pageNum, String uid) {
        String reporterQuestUrl = null;
        try {
            String sign = SignUtils.sign(signKey, ReaderApplication.getInstace().getResources().getString(R.string.post_sid) + uid);
            // Signed the same way as the question path, differing only in the endpoint name.
            reporterQuestUrl = "getMyAskBarPlusFollows?" + context.getString(R.string.sid) + "&pageNum=" + pageNum + "&uid=" + uid + "&sign=" + sign;
        } catch (Exception e) {

        }
        return reporterQuestUrl;

    }


    /**
     * Views are cleared before the calls are cancelled, so a callback that still arrives finds no
     * view and does nothing.
     */
    public void detach() {
        if (questionView != null) {
            questionView = null;
        }

        if (followsView != null) {
            followsView = null;
        }

        if (questionCall!= null){
            questionCall.cancel();
        }

        if (followsCall != null){
            followsCall.cancel();
        }

    }
}
