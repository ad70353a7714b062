/*
 * Fragment base for writing a comment in a bottom-sheet dialog and submitting it through a
 * presenter. Arguments passed to initArguments go to the subclass and are kept as commitBundle.
 * showCommentDialog builds the dialog and a ViewHolder that remembers which send path to use. The
 * send button picks sendCommentFromArgs, which reads the target ids from the arguments, or
 * sendCommentFromSource, which uses the ids from setCommitData; both build the map with
 * buildCommentMap. isCommitCommentSucess reports the outcome, calls onCommentCommitted and
 * dismisses the dialog.
 */
package com.galvovex.jingjiribao.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.comment.presenter.CommitCommentPresenter;
import com.galvovex.jingjiribao.comment.ui.dialog.AskBarBottomSheetDialog;
import com.galvovex.jingjiribao.comment.view.CommentCommitView;
import com.galvovex.jingjiribao.common.StatisticsManager;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.widget.TypefaceEditText;
import com.galvovex.jingjiribao.widget.TypefaceTextView;

import java.util.HashMap;

/**
 * @ClassName: CommentBaseFragment
 * @Description: 评论基类
 */
public abstract class CommentBaseFragment extends BaseFragment implements CommentCommitView {

    public AskBarBottomSheetDialog commentDialog;
    /**
     * Not assigned here; it must be set before the send button is used.
     */
    public CommitCommentPresenter commitCommentPresenter;
    /**
     * Nothing in this class resets these after a send or a cancel, so a later dialog reuses them
     * until setCommitData runs again.
     */
    private int parentId;
    private int newsId;
    private String topic;
    /**
     * 记录hint值
     */
    private String hintText;
    private Bundle commitBundle;

    /**
     * 保存提交评论所需参数
     *
     * @param savedInstanceState
     */
    @Override
    protected void initArguments(Bundle savedInstanceState) {
        // The subclass sees the bundle before commitBundle is assigned.
        setupCommitBundle(savedInstanceState);
        commitBundle = savedInstanceState;
    }

    @Override
    public void isCommitCommentSucess(boolean isSucess, int status) {
        if (isSucess) {
            // Only status 1 selects the commit_success_noAudit text; any other status, including
            // -1, shows commit_success.
            ToastUtils.showShort(context, status != -1 && status == 1 ? getResources().getString(R.string.commit_success_noAudit) : getResources().getString(R.string.commit_success));
            onCommentCommitted(true);
            if (ReaderApplication.getInstace().isLogins && account != null) {
                StatisticsManager.getInstance().commitScoreEvent("3", account.getUid() + "");
            }

        } else {
            ToastUtils.showShort(context, getResources().getString(R.string.commit_fail));
        }

        // Dismissed on the calling thread with no UI-thread post, after both success and failure.
        commentDialog.dismiss();
    }

    protected abstract void setupCommitBundle(Bundle b);

    /**
     * 评论完成的后续操作由子类实现
     *
     * @param isCommentCommitted
     */
    protected abstract void onCommentCommitted(boolean isCommentCommitted);

    /**
     * 为回复准备数据
     *
     * @param parentId
     * @param commentId
     * @param columnName
     * @param hint
     */
    public void setCommitData(int parentId, int commentId, String columnName, String hint) {
        this.parentId = parentId;
        this.newsId = commentId;
        this.topic = columnName;
        this.hintText = hint;
    }

    /**
     * @Description: 评论弹窗
     */
    public void showCommentDialog(final boolean isSourceType) {
        // Each call inflates a new sheet and replaces commentDialog. The holder is local and is
        // kept alive by the views' click listeners.
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_bottom_sheet_dialog, null);
        ViewHolder viewHolder = new ViewHolder(view, isSourceType);
        if (isSourceType) {
            viewHolder.commentInitEdit.setHint(hintText);
        }
        commentDialog = new AskBarBottomSheetDialog(context, view, viewHolder.bottom_sheet_dialog_layout);
    }


    private void sendCommentFromArgs(String content) {
        if (content.length() > 140) {
            ToastUtils.showShort(context, getString(R.string.comment_not_total140));
            return;
        }
        String userID;
        String userName;
        // Uses whatever account is already in the field without refreshing it. With none, userID
        // is "-1" and the name is comment_niming.
        if (account != null) {
            userID = account.getUid() + "";
            userName = account.getNickName();
        } else {
            userID = "-1";
            userName = getString(R.string.comment_niming);
        }
        // Missing keys read as 0 through Bundle.getInt, so without parentID the map omits it and
        // the post is top-level.
        int parentID = commitBundle.getInt("parentID");
        int newsID = commitBundle.getInt("newsid");

        int articleType = commitBundle.getInt("articleType");


        // sourceType is fixed at 0 on this path, and topic still comes from the field set by
        // setCommitData, not from the arguments.
        HashMap map = buildCommentMap(parentID, newsID, content, 0, articleType, userID, userName);
        commitCommentPresenter.commitComment(map);
    }

    private void sendCommentFromSource(String content, int parentId, int newsId) {

        if (content.length() > 140) {
            ToastUtils.showShort(context, getString(R.string.comment_not_total140));
            return;
        }
        String userID;
        String userName;
        // Refreshes the account before sending; anonymous posts use userID "-1" and the
        // comment_mobile name.
        account = getAccountInfo();
        if (account != null) {   //非匿名
            userID = account.getUid() + "";
            userName = account.getNickName();
        } else {  //匿名
            userID = "-1";
            userName = getString(R.string.comment_mobile);
        }

        int sourceType = commitBundle.getInt("sourceType");
        int articleType = commitBundle.getInt("articleType");

        // parentId and newsId here are the values setCommitData stored, passed in by onClick.
        HashMap paramMap = buildCommentMap(parentId, newsId, content, sourceType, articleType, userID, userName);
        commitCommentPresenter.commitComment(paramMap);
    }


    /**
     * @return java.util.HashMap
     * @Description: 组装数据
     */
    public HashMap buildCommentMap(int parentId, int nId, String content, int sourceType, int articleType, String userID, String userName) {
        HashMap map = new HashMap();
        map.put("sid", getResources().getString(R.string.post_sid));
        map.put("rootID", nId + "");
        // For example, parentId 0 and nId 88 produce rootID "88" with no parentID key, while
        // parentId 12 adds parentID "12".
        if (parentId > 0) map.put("parentID", String.valueOf(parentId));
        map.put("sourceType", sourceType + "");//稿件类型
        map.put("articleType", articleType + "");//稿件分类
        // topic is read from the field, not a parameter, so it is null until setCommitData has
        // run.
        map.put("topic", topic);//栏目名
        map.put("content", content);
        map.put("userID", userID);
        map.put("userName", userName);
        Logger.verbose(logTag, logTag + "-map-" + map);
        return map;
    }

    /**
     * @ClassName: ViewHolder
     * @Description: 评论弹窗控件集合
     */
    class ViewHolder {
        @Bind(R.id.bottom_sheet_dialog_layout)
        LinearLayout bottom_sheet_dialog_layout;

        @Bind(R.id.comment_btn_left)
        TypefaceTextView commentBtnLeft;

        @Bind(R.id.comment_title_text)
        TypefaceTextView commentTitleText;

        @Bind(R.id.comment_btn_right)
        TypefaceTextView commentBtnRight;

        @Bind(R.id.comment_init_edit)
        TypefaceEditText commentInitEdit;

        /**
         * Fixed at construction from showCommentDialog's flag: true routes send through
         * sendCommentFromSource, false through sendCommentFromArgs.
         */
        boolean isSourceTypeComment = false;

        ViewHolder(View view, boolean isSourceType) {
            ButterKnife.bind(this, view);
            this.isSourceTypeComment = isSourceType;
        }

        @OnClick({R.id.comment_btn_right, R.id.comment_btn_left, R.id.comment_init_edit, R.id.comment_title_text})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.comment_btn_right:
                    // The trimmed text is both the emptiness test and what is sent;
                    // whitespace-only input shows comment_not_null.
                    if (!commentInitEdit.getText().toString().trim().equals("")) {
                        if (!isSourceTypeComment) {
                            sendCommentFromArgs(commentInitEdit.getText().toString().trim());
                        } else {
                            sendCommentFromSource(commentInitEdit.getText().toString().trim(), parentId, newsId);
                        }

                    } else {
                        ToastUtils.showShortRes(context, R.string.comment_not_null);
                    }
                    break;

                case R.id.comment_btn_left:
                    // Cancel only dismisses. The edit text and title ids have no case and are
                    // ignored.
                    commentDialog.dismiss();
                    break;
            }
        }
    }


}
