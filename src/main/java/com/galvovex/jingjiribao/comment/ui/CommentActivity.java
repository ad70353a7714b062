/*
 * Hosts the comment list fragment and the comment-entry flow for an article. initView creates or
 * reuses the list fragment with the bundle captured by setupCommitBundle and builds the commit
 * presenter. initData may open the input sheet at once, and onCommitResult reloads the list after
 * a comment is posted. The comment button sends guests to login and, when the phone-binding
 * resource flag is on, sends accounts with a user type above zero and no mobile to phone binding
 * first.
 */
package com.galvovex.jingjiribao.comment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.CommentBaseActivity;
import com.galvovex.jingjiribao.comment.presenter.CommitCommentPresenter;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.util.ToastUtils;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Description  评论Activity
 */
public class CommentActivity extends CommentBaseActivity {

    /**
     * Kept public and cleared in onDestroy, so onCommitResult skips the refresh once the activity
     * is gone.
     */
    public CommentListFragment commentListFragment;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.img_btn_comment)
    ImageView imgBtnComment;

    private Bundle arguments;
    private Bundle savedState;


    @OnClick({R.id.img_back, R.id.img_btn_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_btn_comment:
                Intent intent = new Intent();
                // Guests go straight to the login screen; only logged-in users who pass the phone
                // check see the sheet.
                if (readApp.isLogins) {
                    // 如果用户没有绑定手机号，则先绑定手机号
                    if(getAccountInfo().getuType()>0 && StringUtils.isEmpty(getAccountInfo().getMobile())
                            && getResources().getString(R.string.isMustBingPhone).equals("1")){
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone", true);
                        bundle.putBoolean("isChangePhone",false);
                        intent.putExtras(bundle);
                        intent.setClass(mContext, NewRegisterActivity2.class);
                        startActivity(intent);
                        ToastUtils.showShort(mContext,getResources().getString(R.string.please_bing_phone_msg));
                    }else {
                        showCommentComit(false);
                        mMyBottomSheetDialog.showInputView();
                    }
                } else {
                    intent.setClass(mContext,NewLoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    protected void setupCommitBundle(Bundle savedInstanceState) {
        // The same bundle serves as the fragment arguments and as the source of the isInput flag
        // read in initData.
        this.arguments = savedInstanceState;
        this.savedState = savedInstanceState;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comment_activity;
    }

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {
        // Treats the right-move gesture as back navigation; the left move is ignored.
        finish();
    }
	
	@Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        FragmentManager fm = getSupportFragmentManager();
        commentListFragment = (CommentListFragment) fm.findFragmentById(R.id.comment_fragment_container);
        // After recreation the fragment manager restores the fragment itself, so a new one is
        // added only when none is found, which avoids stacking two lists in the container.
        if (commentListFragment == null) {
            commentListFragment = new CommentListFragment();
            commentListFragment.setArguments(arguments);
            fm.beginTransaction()
                    .add(R.id.comment_fragment_container, commentListFragment)
                    .commit();
        }
        commitCommentPresenterIml = new CommitCommentPresenter(this);
    }

    @Override
    protected void initData() {
        // 判断是否弹出评论框
        Boolean isInput = savedState.getBoolean("isInput",false);
        // A true isInput flag opens the comment input sheet directly, as the comment button does.
        if(isInput){
            //弹出输入框
            showCommentComit(false);
            mMyBottomSheetDialog.showInputView();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        commentListFragment=null;
    }

    @Override
    protected void onCommitResult(boolean isPub) {
        if (commentListFragment != null) {
            commentListFragment.refreshComments();
        }
    }
}
