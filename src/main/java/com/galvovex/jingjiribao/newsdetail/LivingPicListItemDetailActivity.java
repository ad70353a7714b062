/*
 * Shows one live-picture item as a two-page ViewPager. Page 0 is a DetailLivingPicFragment with
 * the live content and page 1 is a CommentListFragment for its comments, with two text tabs kept
 * in step with the current page. setupCommitBundle stores the incoming Bundle and reads seeLiving
 * and the flags from it. initData then builds both fragments, sets the adapter and records the
 * read; because it dereferences seeLiving and this.bundle, setupCommitBundle must have run first.
 * Tab, back, share and comment-icon clicks all go to onClick, and a comment commit refreshes the
 * comment page.
 */
package com.galvovex.jingjiribao.newsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.CommentBaseActivity;
import com.galvovex.jingjiribao.comment.presenter.CommitCommentPresenter;
import com.galvovex.jingjiribao.comment.ui.CommentListFragment;
import com.galvovex.jingjiribao.common.ReadStatusHelper;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.jingjiribao.newsdetail.bean.SeeLiving;
import com.galvovex.jingjiribao.newsdetail.fragments.DetailLivingPicFragment;
import com.galvovex.jingjiribao.newsdetail.model.UserBehaviorReporter;
import com.galvovex.jingjiribao.share.BaseUrlManager;
import com.galvovex.jingjiribao.share.ShareManager;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.util.ToastUtils;

import java.util.ArrayList;

public class LivingPicListItemDetailActivity extends CommentBaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener{
    /**
     * Kept from setupCommitBundle. initFragments adds keys to this same object and passes it to
     * the comment fragment as its arguments.
     */
    private Bundle bundle;
    public String columnFullName;
    private DetailLivingPicFragment detailFragment;
    private CommentListFragment commentFragment;
    private LivingPicListItemDetailActivity.DetailPagerAdapter pagerAdapter;

    /**
     *   存放两个fragment   直播  评论
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    @Bind(R.id.see_list_item_detail_back)
    ImageView seeListItemDetailBack;
    @Bind(R.id.see_list_item_detail_btn_living)
    TextView seeListItemDetailBtnLiving;
    @Bind(R.id.see_list_item_detail_btn_discussing)
    TextView seeListItemDetailBtnDiscussing;
    @Bind(R.id.see_list_item_detail_fragment_content)
    FrameLayout seeListItemDetailFragmentContent;
    @Bind(R.id.see_list_item_detail_share)
    ImageView seeListItemDetailShare;
    @Bind(R.id.see_list_item_detail_comment)
    ImageView seeListItemDetailComment;
    @Bind(R.id.viewpager_detail_fragment_content)
    ViewPager viewpagerDetailFragmentContent;

    private SeeLiving seeLiving;
    private boolean isMyComment = false;
    private boolean isFromGeTui=false;//是否从个推进入
    /**
     * The comment list reloads whether or not the commit succeeded. The reload is skipped only if
     * initFragments has not yet created the fragment.
     */
    @Override
    protected void onCommitResult(boolean succeed) {
        if(commentFragment != null){
            commentFragment.refreshComments();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    /**
     * A missing boolean key yields false and a missing string yields null. columnFullName is later
     * passed to the share parameters.
     */
    @Override
    protected void setupCommitBundle(Bundle bundle) {
        this.bundle = bundle;
        seeLiving = (SeeLiving) bundle.getSerializable("seeLiving");
        //是否我的评论
        isMyComment = bundle.getBoolean("isMyComment");
        isFromGeTui=bundle.getBoolean("isFromGeTui");
        columnFullName = bundle.getString("columnFullName");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.living_list_item_detail_activity;
    }

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return "直播";
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Creates the comment-commit presenter and stores it in a field inherited from the base class.
     */
    @Override
    protected void initView() {
        commitCommentPresenterIml = new CommitCommentPresenter(this);
    }

    @Override
    protected void initData() {
        // The living tab starts selected because the pager starts on page 0. onPageSelected fires
        // only on later page changes, so it would not set this initial state.
        seeListItemDetailBtnLiving.setSelected(true);
        initFragments();
        //控制ViewPager中左右页面初始化个数（为它的左右页面提供内容缓存！）
        viewpagerDetailFragmentContent.setOffscreenPageLimit(1);
        viewpagerDetailFragmentContent.addOnPageChangeListener(this);
        pagerAdapter = new LivingPicListItemDetailActivity.DetailPagerAdapter(getSupportFragmentManager());
        viewpagerDetailFragmentContent.setAdapter(pagerAdapter);
        // fileId is a String parsed with Integer.valueOf here and in recordRead. A non-numeric id
        // throws NumberFormatException and stops setup.
        commitJifenUserBehavior(Integer.valueOf(seeLiving.fileId));
        recordRead();
        UserBehaviorReporter.getInstance().reportEventAlways(seeLiving.fileId+"","0","0","0");
    }

    /**
     * Builds the list in page order, index 0 then 1; getItem, the tab clicks and onPageSelected
     * all rely on that order. The detail fragment gets a fresh Bundle holding only seeLiving and
     * aid. The newsid, sourceType, articleType and topic keys go into this.bundle, which becomes
     * the comment fragment's arguments. linkID, like fileId, must parse as an int.
     */
    private void initFragments() {
        //传数据进直播
        detailFragment = new DetailLivingPicFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("seeLiving", seeLiving);
        bundle.putString("aid", seeLiving.fileId);
        this.bundle.putInt("newsid",Integer.valueOf(seeLiving.linkID));
        this.bundle.putInt("sourceType",1);
        this.bundle.putInt("articleType",6);
        this.bundle.putString("topic",seeLiving.title);
        detailFragment.setArguments(bundle);
        fragments.add(detailFragment);

        //传数捐进评论
        commentFragment = new CommentListFragment();
        // These keys are added to whatever the incoming bundle already holds, so extras given to
        // the activity also reach the comment fragment.
        this.bundle.putBoolean("showSubmitFrame", true);
        this.bundle.putBoolean("canReply", false);
        this.bundle.putInt("newsid",Integer.valueOf(seeLiving.linkID));
        this.bundle.putInt("sourceType",1);
        this.bundle.putInt("articleType",6);
        this.bundle.putString("topic",seeLiving.title);
        commentFragment.setArguments(this.bundle);
        fragments.add(commentFragment);
    }

    @OnClick({R.id.see_list_item_detail_btn_living, R.id.see_list_item_detail_btn_discussing, R.id.see_list_item_detail_back, R.id.see_list_item_detail_share, R.id.see_list_item_detail_comment})
    @Override
    public void onClick(View view) {
        // The tab cases set the tab states directly and then switch pages. If the page actually
        // changes, setCurrentItem also triggers onPageSelected, which sets the same states again.
        switch (view.getId()){
            case R.id.see_list_item_detail_btn_living:
                updateTabs(seeListItemDetailBtnLiving, seeListItemDetailBtnDiscussing,0);
                viewpagerDetailFragmentContent.setCurrentItem(0);
                break;
            case R.id.see_list_item_detail_btn_discussing:
                updateTabs(seeListItemDetailBtnLiving, seeListItemDetailBtnDiscussing,1);
                viewpagerDetailFragmentContent.setCurrentItem(1);
                break;
            case R.id.see_list_item_detail_back:
                finish();
                break;
            case R.id.see_list_item_detail_share:
                this.shareShow();
                break;
            case R.id.see_list_item_detail_comment:
                Intent intent = new Intent();
                // When not logged in, this opens NewLoginActivity with isdetail and
                // isRedirectLogin set and shows a toast. No comment sheet opens in this case.
                if (!readApp.isLogins) {//未登录

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail",true);
                    bundle.putBoolean("isRedirectLogin",true);//标志 从文章详情进入登录界面
                    intent.putExtras(bundle);
                    intent.setClass(mContext, NewLoginActivity.class);
                    startActivity(intent);
                    ToastUtils.showShort(mContext,mContext.getResources().getString(R.string.please_login));
                } else {//用户已登录
                    // Phone binding is demanded only when all three conditions hold: uType above
                    // 0, no mobile on the account, and the isMustBingPhone resource equal to "1".
                    // In that case NewRegisterActivity2 opens in bind mode and the method returns
                    // before the sheet is shown.
                    if (getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && getResources().getString(R.string.isMustBingPhone).equals("1")) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone",true);
                        bundle.putBoolean("isChangePhone",false);
                        intent.putExtras(bundle);
                        intent.setClass(mContext, NewRegisterActivity2.class);
                        startActivity(intent);
                        ToastUtils.showShort(mContext,getResources().getString(R.string.please_bing_phone_msg));
                        return;
                    }

                    showCommentComit(false);
                    mMyBottomSheetDialog.showDialog();
                }
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the tabs in step when the user swipes between pages. Positions other than 0 and 1
     * change nothing.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0){
            seeListItemDetailBtnLiving.setSelected(true);
            seeListItemDetailBtnDiscussing.setSelected(false);
        } else if (position == 1){
            seeListItemDetailBtnLiving.setSelected(false);
            seeListItemDetailBtnDiscussing.setSelected(true);
        }
    }

    /**
     * Marks the item read by its numeric fileId, but only when the read-mark setting is enabled
     * for this context.
     */
    private void recordRead() {
        if(ReadStatusHelper.isMarkReadEnabled(mContext)){
            ReadStatusHelper.markNewsRead(mContext, Integer.valueOf(seeLiving.fileId));
        }
    }

    /**
     * Serves the fragments already built in the shared list instead of creating one per position.
     * After initFragments, getCount is 2 and the indexes match the tabs.
     */
    private class DetailPagerAdapter extends FragmentStatePagerAdapter {

        public DetailPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * tab1 is selected for position 0 and tab2 for position 1. Any other position leaves both tabs
     * as they were.
     */
    private void updateTabs(TextView tab1, TextView tab2, int position){
        switch (position){
            case 0:
                tab1.setSelected(true);
                tab2.setSelected(false);
                break;
            case 1:
                tab1.setSelected(false);
                tab2.setSelected(true);
                break;
        }
    }

    /**底部分享*/
    public void shareShow() {
        // The link is the base URL, then /live_detail?newsid=, then fileId, an underscore and the
        // post_sid resource. For example, fileId 123 with post_sid 7 gives
        // <base>/live_detail?newsid=123_7.
        String rid = getResources().getString(R.string.post_sid);
        String shareUrl = BaseUrlManager.getInstance().getBaseUrl() + "/live_detail?newsid=" + seeLiving.fileId+"_"+rid;
        ShareManager.getInstance(this).setShareParams(columnFullName, seeLiving.fileId+"", "0", "3");

        // When StringUtils.isEmpty reports the fragment's content or image URL as empty, "" is
        // passed instead. The third argument to showShare is always "" and the last is null.
        String shareContent = StringUtils.isEmpty(detailFragment.getContent3())?"":detailFragment.getContent3();
        String shareTitle = seeLiving.title;
        String shareImgUrl = StringUtils.isEmpty(detailFragment.getImageUrl())?"":detailFragment.getImageUrl();
        ShareManager.getInstance(this).showShare(shareContent, shareTitle, "",  shareImgUrl, shareUrl, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
