/*
 * Loads a user's comments from MemberService one page at a time and hands them to a CommentView,
 * with the presenter acting as the request callback. Before each request, loadPage and
 * loadNextPage set the isRefresh/isLoadMore pair, and handleSuccess reads it to decide whether the
 * items replace the list or are appended. onStart shows the loading state, and both result
 * handlers hide it. detach drops the view, and every view call is null-guarded, so results that
 * arrive after detach leave the UI alone.
 */
package com.galvovex.jingjiribao.memberCenter.presenter;

import android.content.Context;

import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.memberCenter.api.MemberService;
import com.galvovex.jingjiribao.memberCenter.beans.MyComment;
import com.galvovex.jingjiribao.memberCenter.view.CommentView;

import java.util.ArrayList;

import retrofit2.Call;

import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.welcome.presenter.BasePresenter;

public class CommentPresenter implements ResponseCallback, BasePresenter {
    private static final String TAG = CommentPresenter.class.getSimpleName();

    private CommentView view;

    private ReaderApplication app;

    private Context context;

    /**
     * One of this pair is set true and the other false before each request; the flags describe the
     * most recent request, not necessarily the one whose response is being handled.
     */
    boolean isRefresh = false;

    boolean isLoadMore = false;

    private String userId;

    private Call call = null;


    public CommentPresenter(Context context, ReaderApplication app, CommentView commentView, String userId) {
        this.context = context;
        this.app = app;
        this.view = commentView;
        this.userId = userId;
    }

    @Override
    public void init() {
        // The first load starts at offset 0 in refresh mode.
        loadPage(0);
    }

    public void loadPage(int start) {
        isRefresh = true;
        isLoadMore = false;
        // The call is stored so detach can cancel it.
        call = MemberService.getInstance().loadComments(start, userId, this);
    }

    @Override
    public void onStart() {
        if (view != null) {
            view.showLoading();
            // The view receives the mode flags so it can tell a refresh from a load-more.
            view.showLoadMoreState(isRefresh, isLoadMore);
        }
    }

    public void handleSuccess(String entity) {
        MyComment comments = MyComment.objectFromData(entity);
        // A null parsed MyComment is handled like an empty list.
        ArrayList<MyComment.ListEntity> items = comments == null ? null : (ArrayList<MyComment.ListEntity>) comments.getList();
        if (items != null && items.size() > 0) {
            if (view != null) {
                // Exactly 20 items turns the second indicator on, and any other non-zero count
                // turns it off; for example, 7 items calls showLoading2(false).
                if (items.size() == 20) {
                    view.showLoading2(true);
                } else {
                    view.showLoading2(false);
                }
            }
            if (isRefresh && view != null) {
                view.showComments(items);
            }
            if (this.isLoadMore && view != null) {
                view.appendComments(items);
            }
        } else {
            if (view != null) {
                if (isRefresh) {
                    // An empty refresh clears the list by passing null; an empty load-more appends
                    // null and switches the indicator off.
                    view.showComments(null);
                } else if (isLoadMore) {
                    view.appendComments(null);
                    view.showLoading2(false);
                }
            }
        }
        if (view != null) {
            view.hideLoading();
        }
    }

    public void handleFail(String error) {
        if (view != null){
            view.showError(error);
            view.hideLoading();
        }
    }

    public void loadNextPage(int start) {
        isRefresh = false;
        isLoadMore = true;
        MemberService.getInstance().loadComments(start, userId, this);
    }

    public void detach() {
        if (view != null) {
            // After this, every later callback skips its view calls.
            view = null;
        }
        if (call != null) {
            // This only cancels the call that loadPage stored.
            call.cancel();
        }
    }

    @Override
    public void onSuccess(Object o) {
        // The response is expected to be a String; any other type throws ClassCastException here.
        handleSuccess((String) o);
    }

    @Override
    public void onFail(Object o) {
        handleFail((String) o);
    }
}
