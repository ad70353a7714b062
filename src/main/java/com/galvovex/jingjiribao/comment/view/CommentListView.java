/*
 * Results the comment-list presenter reports: hot comments, normal comments, and paging state with
 * the last item's id.
 */
package com.galvovex.jingjiribao.comment.view;

import com.galvovex.jingjiribao.comment.bean.NewsComment;
import com.galvovex.jingjiribao.welcome.splash.view.LoadingView;

import java.util.List;

public interface CommentListView extends LoadingView{

    void getHotCommentsData(List<NewsComment.ListEntity> commentList);

    void getNomalCommentsData(List<NewsComment.ListEntity> commentList);

    void setHasMoretData(boolean hasMore, String lastFileId);
}
