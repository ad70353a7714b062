/*
 * Activity base for posting a comment or reply through a bottom-sheet dialog. initBundleExtras
 * hands the extras to the subclass and keeps them, and setCommitData records a reply target and
 * hint. showCommentComit builds the dialog and its ViewHolder. The send button's onClick checks
 * the trimmed text, and sendComment builds a parameter map for the presenter.
 * isCommitCommentSucess, the CommentCommitView callback, reports the result and records
 * statistics, then dismisses the dialog and clears the reply state on the UI thread.
 */
package com.galvovex.jingjiribao.base;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.galvovex.jingjiribao.common.AnalyticsManager;
import com.galvovex.jingjiribao.common.StatisticsManager;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.util.SoftInputHelper;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.widget.TypefaceEditText;
import com.galvovex.jingjiribao.widget.TypefaceTextView;

import java.util.HashMap;

/**
 * @ClassName: CommentBaseActivity
 * @Description: 评论基类
 */
public abstract class CommentBaseActivity extends BaseActivity implements CommentCommitView {

    public AskBarBottomSheetDialog mMyBottomSheetDialog;
    public Account account = null;
    /**
     * Not assigned in this class; it must be set before the send button is pressed, or sendComment
     * throws a NullPointerException.
     */
    public CommitCommentPresenter commitCommentPresenterIml;
    /**
     * Created by showCommentComit; both dialog buttons call hide on it.
     */
    public SoftInputHelper softInputManagerComment;
    public Bundle commitBundle;
    /**
     * Replaced on each showCommentComit; the text watcher reads the current holder to recolor the
     * send button.
     */
    ViewHolder viewHolder;
    /**
     * Reply state set by setCommitData and cleared to 0 or null after a commit result or a cancel.
     * sendComment overwrites newsId and topic from the extras, so of these only parentId and
     * hintText reach a send as set.
     */
    private int parentId;
    private int newsId;
    private String topic;
    /**
     * 记录hint值
     */
    private String hintText;


    @Override
    protected void initBundleExtras(Bundle b) {
        // The subclass sees the extras before they are stored, so during setupCommitBundle
        // commitBundle still holds its previous value or null.
        setupCommitBundle(b);
        commitBundle = b;
    }

    private TextWatcher commentTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Uses the untrimmed length, so whitespace alone colors the send button even though
            // onClick rejects blank text.
            if (s.length() > 0) {
                viewHolder.commentBtnRight.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            } else {
                viewHolder.commentBtnRight.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    /**
     * @param isSucess
     * @Description: 评论是否提交成功回调
     */
    @Override
    public void isCommitCommentSucess(boolean isSucess, int status) {
        if (isSucess) {
            // The condition reduces to status == 1: status 1 shows commit_success_noAudit, while 0
            // or -1 show commit_success.
            ToastUtils.showShort(mContext, status != -1 && status == 1 ? getResources().getString(R.string.commit_success_noAudit) : getResources().getString(R.string.commit_success));
            onCommitResult(true);
            if (ReaderApplication.getInstace().isLogins && account != null) {
                StatisticsManager.getInstance().commitScoreEvent("3", account.getUid() + "");
            }
            String columnFullName = commitBundle.getString("columnFullName");
            int newsId = commitBundle.getInt("newsid");
            //评论统计
            AnalyticsManager.getInstance().recordComment(columnFullName, newsId + "");

        } else {
            ToastUtils.showShort(mContext, getResources().getString(R.string.commit_fail));
        }
        // Dismissal and reset go through runOnUiThread so the dialog is touched on the main
        // thread. Clearing parentId, newsId, topic and hintText makes the next dialog a top-level
        // comment unless setCommitData runs again.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMyBottomSheetDialog.dismiss();
                parentId = 0;
                newsId = 0;
                topic = null;
                hintText = null;
            }

        });

    }


    protected abstract void setupCommitBundle(Bundle b);


    /**
     * 设置回复所需数据
     */
    public void setCommitData(int parentId, int commentId, String topic, String hintText) {
        this.parentId = parentId;
        this.newsId = commentId;
        this.topic = topic;
        this.hintText = hintText;
    }


    /**
     * @Description: 评论弹窗, 为true时设置输入框提示
     */
    public void showCommentComit(final boolean isSourceTypeComment) {
        // A new layout, holder and dialog are built on every call; the previous dialog object is
        // dropped, not reused.
        LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_bottom_sheet_dialog, null);
        viewHolder = new ViewHolder(view);
        if (isSourceTypeComment) {
            // With false, the layout's own hint stays and any hint from setCommitData is ignored.
            viewHolder.commentInitEdit.setHint(hintText);
        }

        viewHolder.commentInitEdit.addTextChangedListener(commentTextWatcher);
        softInputManagerComment = SoftInputHelper.of(viewHolder.commentInitEdit);


        mMyBottomSheetDialog = new AskBarBottomSheetDialog(mContext, view, viewHolder.bottom_sheet_dialog_layout);
    }

    /**
     * 提交数据
     *
     * @param content
     */
    private void sendComment(String content) {
        // Length counts UTF-16 chars of the trimmed text: 140 passes, while 141 shows the limit
        // toast and sends nothing.
        if (content.length() > 140) {
            ToastUtils.showShort(mContext, getString(R.string.comment_not_total140));
            return;
        } else {
            String userID;
            String userName;
            // The account is refreshed on each send. With no account, userID is "-1" and the name
            // comes from base_mobile_user.
            account = getAccountInfo();
            if (account != null) {
                userID = account.getUid() + "";
                userName = account.getNickName();
            } else {
                userID = "-1";
                userName = getString(R.string.base_mobile_user);
            }

            int sourceType = commitBundle.getInt("sourceType");
            int articleType = commitBundle.getInt("articleType");
            // Bundle.getInt gives 0 and getString gives null for missing keys, so absent extras
            // post rootID "0" or a null topic.
            newsId = commitBundle.getInt("newsid");
            topic = commitBundle.getString("topic");

            HashMap paramMap = getCommintCommentMap(parentId, newsId, topic, content, sourceType, articleType, userID, userName);
            commitCommentPresenterIml.commitComment(paramMap);
        }

    }

    public HashMap getCommintCommentMap(int parentId, int nId, String topic, String content, int sourceType, int articleType, String userID, String userName) {
        HashMap map = new HashMap();
        map.put("sid", getResources().getString(R.string.post_sid));
        map.put("rootID", nId + "");
        // parentID is added only for a positive parent. parentId 0 with nId 123 gives rootID "123"
        // and no parentID, a top-level comment. parentId 45 adds parentID "45", making it a reply.
        if (parentId > 0) map.put("parentID", String.valueOf(parentId));
        map.put("sourceType", sourceType + "");//稿件类型
        map.put("articleType", articleType + "");//稿件分类
        map.put("topic", topic);//栏目名
        map.put("content", content);
        map.put("userID", userID);
        map.put("userName", userName);
        return map;
    }


    /**
     * 提交评论之后需要做的操作
     *
     * @param isCommintResult
     */
    protected void onCommitResult(boolean isCommintResult) {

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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.comment_btn_right, R.id.comment_btn_left, R.id.comment_init_edit, R.id.comment_title_text})
        public void onClick(View view) {
            // Only the send and cancel ids have cases; clicks on the edit text or the title reach
            // here but do nothing.
            switch (view.getId()) {
                case R.id.comment_btn_right:
                    softInputManagerComment.hide();
                    // Blank or whitespace-only input shows comment_not_null instead of sending;
                    // the keyboard is hidden first either way.
                    if (!commentInitEdit.getText().toString().trim().equals("")) {
                        sendComment(commentInitEdit.getText().toString().trim());
                    } else {
                        ToastUtils.showShort(mContext, getString(R.string.comment_not_null));
                    }
                    break;

                case R.id.comment_btn_left:
                    softInputManagerComment.hide();
                    mMyBottomSheetDialog.dismiss();

                    // Cancel clears the reply state directly, since no commit callback will do it.
                    parentId = 0;
                    newsId = 0;
                    topic = null;
                    hintText = null;
                    break;
            }
        }
    }
}
