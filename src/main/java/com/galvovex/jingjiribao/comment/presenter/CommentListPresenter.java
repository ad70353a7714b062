/*
 * Loads the two comment lists shown by a CommentListView, hot comments and normal comments, each
 * with a GET to a URL the caller supplies. The body is parsed with NewsComment.objectFromData, and
 * the entity list, or null, is handed to the view. The normal load also decides paging from the
 * size of the result and hides the loading indicator; the hot load shows that indicator on start
 * but hides it only on failure. Both calls are stored so detachView can cancel them. Every
 * callback that touches the view checks it for null, because detachView clears it.
 */
package com.galvovex.jingjiribao.comment.presenter;

import com.galvovex.jingjiribao.comment.bean.NewsComment;
import com.galvovex.jingjiribao.comment.view.CommentListView;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.welcome.presenter.BasePresenter;

import retrofit2.Call;

public class CommentListPresenter implements BasePresenter {
    private String tag = CommentListPresenter.class.getSimpleName();
    private CommentListView view;

    public CommentListPresenter(CommentListView view) {
        this.view = view;
    }

    @Override
    public void init() {

    }
    /**
     * Holds only the latest hot request. Calling loadHotComments twice leaves the first call out
     * of detachView's reach.
     */
    private Call hotCommentCall;
    public void loadHotComments(String url) {
        hotCommentCall=RequestHelper.getInstance().getRequest(url, new ResponseCallback<String>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (view!= null) {
                    // A response that cannot be parsed counts as no hot comments, so the normal
                    // comments are still shown.
                    try{
                        NewsComment newsComment = NewsComment.objectFromData(response);
                        // There is no hideLoading here. The indicator shown in onStart stays until
                        // the normal load succeeds or either load fails.
                        view.getHotCommentsData(newsComment != null ? newsComment.getList() : null);
                    }catch(Exception E){
                        // a malformed response is ignored
                    }
                }
            }

            @Override
            public void onFail(String t) {
                if (view != null) {
                    view.showError(t);
                    view.hideLoading();
                }
            }
        });
    }
    private Call normalCommentCall;
    public void loadNormalComments(String url) {
        Logger.info("AAAAA: ",url);
        normalCommentCall=RequestHelper.getInstance().getRequest(url, new ResponseCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                if (view != null) {
                        // A response that objectFromData cannot map is treated as having no
                        // further comments.
                        NewsComment caiXinComment = NewsComment.objectFromData(response);
                        view.getNomalCommentsData(caiXinComment != null ? caiXinComment.getList() : null);
                        // Paging example: 11 comments enable more loading, keyed by the last
                        // comment's ID. Ten or fewer comments, an empty list or a null result
                        // report no more data with "0".
                        if (caiXinComment != null && caiXinComment.getList() != null && caiXinComment.getList().size() > 0) {
                            int size = caiXinComment.getList().size();
                            if (size > 0 && size > 10) {
                                int commentID = caiXinComment.getList().get(caiXinComment.getList().size() - 1).getCommentID();
                                view.setHasMoretData(true, commentID + "");
                            } else {
                                view.setHasMoretData(false,"0");
                            }
                        } else {
                            view.setHasMoretData(false,"0");
                        }
                        view.hideLoading();
                }
            }

            @Override
            public void onFail(String t) {
                if (view != null) {
                    view.showError(t);
                    view.hideLoading();
                }
            }
        });
    }

    /**
     * The view is cleared before the calls are cancelled, so any callback that still runs finds it
     * null and leaves the view alone.
     */
    public void detachView() {
        if (view != null) {
            view = null;
        }
        if (hotCommentCall!=null) {
            hotCommentCall.cancel();
        }
        if (normalCommentCall!=null) {
            normalCommentCall.cancel();
        }
    }
}
