/*
 * Submits a comment by sending the caller's params in a PUT to the submitComment endpoint, then
 * reports the outcome to a CommentCommitView. Loading is shown on start and hidden after either
 * result. A parsed body passes its success and noAudit values on; an unparsable body or a failed
 * request reports false with -1.
 */
package com.galvovex.jingjiribao.comment.presenter;

import com.galvovex.jingjiribao.comment.view.CommentCommitView;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.welcome.presenter.BasePresenter;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommitCommentPresenter implements BasePresenter {
    private static final String TAG = CommitCommentPresenter.class.getSimpleName();

    private CommentCommitView view;

    public CommitCommentPresenter(CommentCommitView view) {
        this.view = view;
    }

    @Override
    public void init() {

    }

    /**
     * Unlike the list presenter, this one has no null check or detach, so the view must stay valid
     * until the request ends.
     */
    public void commitComment(HashMap params) {
        RequestHelper.getInstance().putWithParams(getSubmitUrl(), params, new ResponseCallback<String>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String t) {
                Logger.verbose(TAG, TAG + "-commintComment-onSuccess-" + t);
                try {
                    JSONObject obj = new JSONObject(t);
                    boolean success = obj.getBoolean("success");
                    // Both keys are required. If noAudit is missing, the JSONException path
                    // reports false with -1 even when success was true.
                    int noAudit = obj.getInt("noAudit");
                    view.isCommitCommentSucess(success,noAudit);
                } catch (JSONException e) {
                    view.isCommitCommentSucess(false,-1);
                }
                view.hideLoading();
            }

            @Override
            public void onFail(String t) {
                Logger.verbose(TAG, TAG + "-commintComment-onFail-" + t);
                view.isCommitCommentSucess(false,-1);
                view.hideLoading();
            }
        });
    }

    public String getSubmitUrl(){
        return "https://h5.newsapp.example"+"/api/submitComment?";
    }
}
