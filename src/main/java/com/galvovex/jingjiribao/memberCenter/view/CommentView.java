/*
 * Callbacks a loading-capable view implements to replace or append comment entries, set the
 * load-more state and toggle showLoading2.
 */
package com.galvovex.jingjiribao.memberCenter.view;

import com.galvovex.jingjiribao.memberCenter.beans.MyComment;
import com.galvovex.jingjiribao.welcome.splash.view.LoadingView;

import java.util.ArrayList;

public interface CommentView extends LoadingView {

    void showComments(ArrayList<MyComment.ListEntity> list);

    void appendComments(ArrayList<MyComment.ListEntity> list);

    void showLoadMoreState(boolean enable, boolean hasMoreData);

    void showLoading2(boolean enable);
}
