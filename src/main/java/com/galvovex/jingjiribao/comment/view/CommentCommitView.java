/*
 * Callback for a comment commit result, passing a success flag and error code.
 */
package com.galvovex.jingjiribao.comment.view;

import com.galvovex.jingjiribao.welcome.splash.view.LoadingView;

public interface CommentCommitView extends LoadingView {

    void isCommitCommentSucess(boolean sucess, int errCode);

}
