package com.galvovex.jingjiribao.comment.view;

import android.widget.LinearLayout;

import butterknife.Bind;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.comment.adapter.ReplyCommentAdapter;
import com.galvovex.jingjiribao.comment.bean.Comment;
import com.galvovex.jingjiribao.view.NonScrollListView;

import java.util.ArrayList;

/**
 * 评论的回复
 */

public class ReplyCommentView extends LinearLayout {
    /**
     * Bound by the matching ViewBinder through the reply_comment_list id.
     */
    @Bind(R.id.reply_comment_list)
    NonScrollListView replyCommentList;
    private ArrayList<Comment> comments;
    private ReplyCommentAdapter adapter;

    /**
     * The adapter is made and set on the list with the first comments; the new comments are passed
     * to it with addComments.
     */
    public void setReplyData(ArrayList<Comment> comments) {
        this.comments = comments;
        if (adapter == null) {
            adapter = new ReplyCommentAdapter();
            replyCommentList.setAdapter(adapter);
        }
        adapter.addComments(this.comments);
    }

    protected ReplyCommentView() {
        super(null);
    }
}
