/*
 * Shows a bottom sheet where the user types a question, sends it through a presenter and then
 * reports the server's verdict. showAskBarQuestionCommit stores the ids and the callback view in
 * fields, inflates the sheet, binds its views through ViewHolder and creates the dialog. The
 * holder's click handler and the request callback later read those same fields. A subclass must
 * assign detailAskBarPlusPresenterIml before the send button is tapped, because commitQuestion
 * calls it without a null check.
 */
package com.galvovex.jingjiribao.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.askbarPlus.presenter.AskBarPlusPresenter;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.util.SoftInputHelper;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.widget.TypefaceEditText;
import com.galvovex.jingjiribao.widget.TypefaceTextView;

import org.json.JSONObject;

/**
 * 提交问题
 */
public abstract class AskBarBaseActivity extends CommentBaseActivity {

    /**
     * Recreated for each new sheet from its question field, and used to hide the keyboard on
     * cancel and after a reply.
     */
    public SoftInputHelper softInputManagerAskBar;//输入软键盘
    public String uid;
    public String aid;
    public com.galvovex.jingjiribao.newsdetail.view2.AskBarView detailAskBarPlusView;
    public String askbarTitle;
    public String publishStatus;
    public Account account = null;
    public com.galvovex.jingjiribao.comment.ui.dialog.AskBarBottomSheetDialog mAskBarMyBottomSheetDialog;
    public AskBarPlusPresenter detailAskBarPlusPresenterIml;

    /**
     * Each call replaces the stored title, status, ids and view, so a reply to an earlier request
     * reports to the view set by the latest call.
     */
    public void showAskBarQuestionCommit(String askbarTitle, String publishStatus, String aid, String uid, com.galvovex.jingjiribao.newsdetail.view2.AskBarView detailAskBarPlusView) {
        this.askbarTitle = askbarTitle;
        this.publishStatus = publishStatus;
        this.aid = aid;
        this.uid = uid;
        this.detailAskBarPlusView = detailAskBarPlusView;

        // Inflated with no parent; the dialog below receives this root together with the inner
        // sheet layout.
        LinearLayout mView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_bottom_sheet_dialog_askbar_question, null);
        ViewHolder holder = new ViewHolder(mView);


        // An empty title hides the title row completely instead of leaving a blank line.
        if(!StringUtils.isEmpty(askbarTitle)){
            holder.tvAskbarTitle.setText(askbarTitle);
            holder.tvAskbarTitle.setVisibility(View.VISIBLE);
        }else{
            holder.tvAskbarTitle.setVisibility(View.GONE);
        }

        softInputManagerAskBar = SoftInputHelper.of(holder.editAskbarQuestionContent);
        mAskBarMyBottomSheetDialog = new com.galvovex.jingjiribao.comment.ui.dialog.AskBarBottomSheetDialog(mContext,
                mView, holder.bottomSheetDialogLayoutAskbarQuestion);

    }

    class ViewHolder {
        @Bind(R.id.bottom_sheet_dialog_layout_askbar_question)
        LinearLayout bottomSheetDialogLayoutAskbarQuestion;
        @Bind(R.id.tv_askbar_title)
        TextView tvAskbarTitle;
        @Bind(R.id.comment_btn_left)
        TypefaceTextView commentBtnLeft;
        @Bind(R.id.comment_title_text)
        TypefaceTextView commentTitleText;
        @Bind(R.id.comment_btn_right)
        TypefaceTextView commentBtnRight;
        @Bind(R.id.CommentHeader)
        LinearLayout CommentHeader;
        @Bind(R.id.set_comment_textview)
        TypefaceTextView setCommentTextview;
        @Bind(R.id.set_comment_edittext)
        TypefaceEditText setCommentEdittext;
        @Bind(R.id.linear_comment_textview)
        LinearLayout linearCommentTextview;
        @Bind(R.id.comment_bottom)
        LinearLayout commentBottom;
        @Bind(R.id.edit_askbar_question_content)
        TypefaceEditText editAskbarQuestionContent;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Cancel hides the keyboard and closes the sheet. Send trims the text; if anything is
         * left, it submits the text with the stored uid, status and aid, and otherwise shows the
         * "must not be empty" toast and keeps the sheet open. The title text is bound but has no
         * case, so tapping it does nothing.
         */
        @OnClick({R.id.comment_btn_left, R.id.comment_title_text, R.id.comment_btn_right})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.comment_btn_left:
                    softInputManagerAskBar.hide();
                    if (mAskBarMyBottomSheetDialog != null)
                        mAskBarMyBottomSheetDialog.dismiss();
                    break;
                case R.id.comment_btn_right:
                    // A question made only of spaces, such as "   ", trims to "" and is rejected
                    // like an empty one.
                    if (!editAskbarQuestionContent.getText().toString().trim().equals("")) {
                        commitQuestion(editAskbarQuestionContent.getText().toString().trim(),uid,publishStatus,aid);
                    } else {
                        ToastUtils.showShort(mContext,getString(R.string.comment_not_null));
                    }
                    break;
            }
        }
    }

    /**
     * The reply is read as a JSON string. Any success reply closes the sheet, while a failure only
     * hides the keyboard, so the typed text stays there for another try.
     */
    private void commitQuestion(String questionContent, String uid, String publishStatus,String aid) {

        detailAskBarPlusPresenterIml.postQuestion(questionContent, uid, publishStatus,aid, new ResponseCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                if (!StringUtils.isEmpty(data)){
                    // A parse error is swallowed without a toast, and control still reaches the
                    // lines that close the sheet.
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // optBoolean gives false and optInt gives 0 when a key is missing. So a
                        // reply with success true but no questionStatus shows the pending-review
                        // toast; only status 1 shows the plain success toast.
                        boolean success = jsonObject.optBoolean("success");
                        int questionStatus = jsonObject.optInt("questionStatus");
                        if(success){
                            detailAskBarPlusView.commitAnswerSucess();
                            if(questionStatus == 1){
                                ToastUtils.showShort(mContext, "问题提交成功");
                            }else{
                                ToastUtils.showShort(mContext,"您的提问已经提交，请等待审核");
                            }
                        }
                    } catch (Exception e) {

                    }
                }


                softInputManagerAskBar.hide();
                mAskBarMyBottomSheetDialog.dismiss();
            }

            @Override
            public void onFail(String data) {
                softInputManagerAskBar.hide();
            }
        });

    }
}
