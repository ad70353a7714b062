/*
 * Shows one topic: a collapsing header with image, title, description, follow state and follower
 * count, above a paged list of discussions, with controls to follow, post, share and go back.
 * initBundleExtras supplies the topic ID, title, column name and image URL. initView sets up the
 * list and the header listener, and initData starts loading, whose results arrive in
 * setTopicDetailBaseInfo and setTopicDetailDiscussListData to fill the header and the shared
 * discussList the adapter displays. A follow request ends in followResult, which posts a sticky
 * EventBus event that this activity also receives, causing a reload from page 0.
 */
package com.galvovex.jingjiribao.topicPlus.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.base.BaseActivity;
import com.galvovex.jingjiribao.base.PermissionActivity;
import com.galvovex.jingjiribao.common.AppSession;
import com.galvovex.jingjiribao.common.OssUploadManager;
import com.galvovex.jingjiribao.common.PraiseCallback;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.digital.util.FastClickUtil;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.jingjiribao.share.BaseUrlManager;
import com.galvovex.jingjiribao.share.ShareManager;
import com.galvovex.jingjiribao.topicPlus.presenter.TopicDetailPresenter;
import com.galvovex.jingjiribao.topicPlus.presenter.TopicFollowPresenter;
import com.galvovex.jingjiribao.topicPlus.adapter.DetailTopicRVListAdapter;
import com.galvovex.jingjiribao.topicPlus.view.TopicDetailView;
import com.galvovex.jingjiribao.topicPlus.view.TopicFollowResultView;
import com.galvovex.jingjiribao.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.jingjiribao.topicPlus.bean.TopicDetailMainInfoResponse;
import com.galvovex.jingjiribao.util.DateUtils;
import com.galvovex.jingjiribao.util.CommonUtils;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.view.SelfadaptionImageView;
import com.galvovex.jingjiribao.widget.TypefaceTextViewInCircle;
import com.igexin.sdk.GTServiceManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicDetailActivity
        extends BaseActivity
        implements AppBarLayout.OnOffsetChangedListener,
        PraiseCallback,
        TopicDetailView, TopicFollowResultView,
        ShowCommitDiscussDialogView.PermissionCallback,
        ShowCommitDiscussDialogView.TopicUpdateListener {

    @Bind(R.id.img_topic_detail_top_img)
    SelfadaptionImageView imgTopicDetailTopImg;

    @Bind(R.id.ll_topic_discuss_top_info)
    LinearLayout llTopicDiscussTopInfo;

    @Bind(R.id.tv_topic_detail_title)
    TextView tvTopicDetailTitle;

    @Bind(R.id.tv_topic_detail_title_des)
    TextView tvTopicDetailTitleDes;

    @Bind(R.id.tv_topic_is_follow)
    TextView tvTopicIsFollow;

    @Bind(R.id.tv_topic_start_end_time)
    TypefaceTextViewInCircle tvTopicStartEndTime;


    @Bind(R.id.img_topic_detail_toobar_top_img)
    ImageView imgTopicDetailToobarTopImg;


    @Bind(R.id.tv_topic_toolbar_title)
    TextView tvTopicToolbarTitle;

    @Bind(R.id.topic_toolbar)
    Toolbar topicToolbar;

    @Bind(R.id.collapsing_topic)
    CollapsingToolbarLayout collapsingTopic;


    @Bind(R.id.appbar_layout_topic)
    AppBarLayout appbarLayoutTopic;

    @Bind(R.id.lv_topic_discuss_list)
    XRecyclerView lvTopicDiscussList;

    @Bind(R.id.ll_topic_detail_back)
    LinearLayout ll_topic_detail_back;

    /*底部评论View*/
    @Bind(R.id.edt_topic_input_topic)
    TypefaceTextViewInCircle edtTopicInputTopic;

    /*底部评论View*/
    @Bind(R.id.edt_topic_discuss_input_comment)
    TypefaceTextViewInCircle edtTopicDiscussInputComment;

    @Bind(R.id.tv_topic_follow_count)
    TypefaceTextViewInCircle tvTopicFollowCount;
    @Bind(R.id.img_btn_detail_share)
    View imgBtnDetailShare;

    private TopicFollowPresenter followPresenter;
    private TopicDetailPresenter discussPresenter;
    private DetailTopicRVListAdapter discussAdapter;
    private String newsId;
    private String newsTitle;
    private String topImageUrl;
    private String columnFullName;
    /**
     * Built anew by each bottom-input tap once the topic has loaded, and null until the first such
     * tap. onPause, checkPemission and onActivityResult all act on the latest instance.
     */
    private ShowCommitDiscussDialogView.DialogController commitDialog;


    /**
     * Null until the first offset callback, so that first callback always applies the changes of
     * whichever state matches the offset.
     */
    private CollapseState appBarState;

    @Override
    protected boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return false;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void initBundleExtras(Bundle bundle) {
        // A missing news_id falls back to 0, so newsId becomes the string "0" rather than null;
        // the other three extras are null when absent.
        newsId = bundle.getInt("news_id", 0) + "";
        newsTitle = bundle.getString("news_title");
        columnFullName = bundle.getString("columnFullName");
        topImageUrl = bundle.getString("imageTopPathUrl");
    }

    @Override
    public void setContentView(int layoutResID) {
        // From Lollipop on, the window draws its own status bar background and that background is
        // made transparent; both are set before super inflates the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.setContentView(layoutResID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected void initView() {
        // Registers for the sticky events handled below, until onDestroy.
        EventBus.getDefault().register(this);
        setSwipeBackEnable(false);
        // discussList is passed to the adapter here, and every later update changes that list and
        // then calls notifyDataSetChanged.
        discussAdapter = new DetailTopicRVListAdapter(this, mContext, this, discussList);
        lvTopicDiscussList.setAdapter(discussAdapter);
        lvTopicDiscussList.setRefreshProgressStyle(22);
        lvTopicDiscussList.setLoadingMoreProgressStyle(22);
        lvTopicDiscussList.setLayoutManager(new LinearLayoutManager(this));
        lvTopicDiscussList.setNestedScrollingEnabled(true);
        // From here on, onOffsetChanged receives every header scroll position and drives the fades
        // and state tracking.
        appbarLayoutTopic.addOnOffsetChangedListener(this);
    }

    @Override
    public void onBackPressed() {
        // Closes with finish() directly instead of the superclass's back handling.
        finish();
    }

    @Override
    protected void initData() {
        initOssUpload();


        if (!StringUtils.isEmpty(topImageUrl)) {
            com.bumptech.glide.Glide.with(mContext).load(topImageUrl).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imgTopicDetailTopImg);
        }
        discussPresenter = new TopicDetailPresenter(this);
        followPresenter = new TopicFollowPresenter(this);
        Logger.verbose(TAG, TAG + "CCCCCCCCCc-0");
        // First request: pageIndex is still 0, and a signed-out user sends an empty uid string
        // instead of the account's uid.
        discussPresenter.loadTopicDetail(newsId, getAccountInfo() != null ? getAccountInfo().getUid() + "" : "", pageIndex + "");
        lvTopicDiscussList.setLoadingListener(new XRecyclerView.LoadingListener() {
            // Resets paging to page 0 and sets isRefreshing, so setTopicDetailDiscussListData
            // clears discussList before adding the returned page. hasMore is cleared so that
            // result skips the hasMore-only list calls.
            @Override
            public void a() {
                Logger.verbose(TAG, TAG + "CCCCCCCCCc-1");
                isRefreshing = true;
                hasMore = false;
                pageIndex = 0;
                discussPresenter.loadTopicDetail(newsId, getAccountInfo() != null ? getAccountInfo().getUid() + "" : "", pageIndex + "");
            }

            // Requests the next page only while the previous page came back non-empty; pageIndex
            // already points past the last loaded page. It sends accountUid, which onResume and
            // the click handlers keep current and which stays null while nobody is signed in.
            @Override
            public void b() {
                if (hasMore) {
                    isRefreshing = false;
                    hasMore = true;
                    discussPresenter.loadTopicDetail(newsId, accountUid, pageIndex + "");
                }
            }
        });


        tvTopicIsFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored until the topic header has loaded, on rapid repeated taps, and while
                // isFollowRequesting is set; followResult clears that flag after every response.
                if (topicDetail != null)
                    if (!FastClickUtil.isFastClick()) {
                        if (!isFollowRequesting) {
                            if (ReaderApplication.getInstace().isLogins) {
                                accountUid = getAccountInfo().getUid() + "";
                                if (followPresenter != null) {
                                    // The last argument asks for the opposite of the current
                                    // state: 1 to follow when not yet followed, 0 to unfollow.
                                    // followResult reads 1 as now following.
                                    followPresenter.followTopic(accountUid, newsId + "", isFollowed ? 0 : 1);
                                }
                            } else {
                                // Signed-out users get the login screen with the isAskBarLogin
                                // flag and a prompt, and no follow request is sent.
                                Intent intent = new Intent(mContext, NewLoginActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isAskBarLogin", true);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.please_login));
                            }
                        }
                    }
            }
        });

        ll_topic_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //标题回到顶部
        topicToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls the list to its first item and expands the app bar with animation; the
                // resulting offset changes restore the header and hide the toolbar again.
                lvTopicDiscussList.smoothScrollToPosition(0);
                appbarLayoutTopic.setExpanded(true, true);
            }
        });


        edtTopicInputTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                if (readApp.isLogins) {
                    // Accounts with uType above 0 and no mobile number must bind a phone first,
                    // but only when the isMustBingPhone string resource is exactly "1".
                    if (getAccountInfo().getuType() > 0
                            && StringUtils.isEmpty(getAccountInfo().getMobile())
                            && getResources().getString(R.string.isMustBingPhone).equals("1")) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone", true);
                        bundle.putBoolean("isChangePhone", false);
                        intent.putExtras(bundle);
                        intent.setClass(TopicDetailActivity.this, NewRegisterActivity2.class);
                        startActivity(intent);
                        ToastUtils.showShort(TopicDetailActivity.this, getResources().getString(R.string.please_bing_phone_msg));
                    } else {
                        // Posting needs the loaded topic for its talkAbout prompt. Each tap builds
                        // a new dialog controller and replaces the previous one in commitDialog.
                        if (topicDetail != null) {
                            accountUid = getAccountInfo().getUid() + "";
                            commitDialog = new ShowCommitDiscussDialogView.DialogController(mContext, TopicDetailActivity.this, TopicDetailActivity.this);
                            commitDialog.show(newsTitle, newsId, topicDetail.getConfig().getTalkAbout());
                            commitDialog.showSheet();
                        }
                    }
                } else {
                    intent.setClass(TopicDetailActivity.this, NewLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        imgBtnDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareShowTopicPlus();
            }
        });

        // The compact toolbar starts fully transparent; onOffsetChanged raises its alpha as the
        // header collapses.
        topicToolbar.setAlpha(0f);

        discussAdapter.setOnItemClickListener(new DetailTopicRVListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                Logger.verbose(TAG, TAG + "--position---" + pos);
                // The click position runs one ahead of discussList, so position 1 opens
                // discussList index 0. The next screen gets the topic title and ID from
                // topicDetail plus this item's discussID.
                TopicDetailDiscussListResponse.ListEntity bean = discussList.get(pos - 1);
                Intent intent = new Intent(mContext, TopicDiscussDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("topicTitle", topicDetail.getTitle());
                bundle.putString("topicID", topicDetail.getTopicID() + "");
                bundle.putInt("discussID", bean.getDiscussID());
                bundle.putString("newsTitle", newsTitle);
                bundle.putString("columnFullName", columnFullName);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    private void initOssUpload() {
        // Both outcomes are only logged, and nothing on this screen waits for the result. The
        // callback object is cast to Boolean, so a value of any other type throws
        // ClassCastException.
        OssUploadManager.getInstance().loadUploadConfig(new ResponseCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFail(Object object) {
                logFail((Boolean) object);
            }

            @Override
            public void onSuccess(Object object) {
                logSuccess((Boolean) object);
            }

            public void logSuccess(Boolean object) {
                Logger.verbose(TAG, TAG + "-UploadOSSService-initialized-onSuccess-" + object);
            }

            public void logFail(Boolean object) {
                Logger.verbose(TAG, TAG + "-UploadOSSService-initialized-onFail-" + object);
            }
        });
    }


    @Override
    public void checkPemission() {
        // Requests storage and camera permission together and reports the outcome to the current
        // commitDialog: openAlbum(true) when granted, openAlbum(false) when denied.
        checkPermissions(new PermissionActivity.PermissionCallback() {
            @Override
            public void onGranted() {
                commitDialog.openAlbum(true);
            }

            @Override
            public void onDenied() {
                commitDialog.openAlbum(false);
            }
        }, R.string.storage, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
    }

    /**
     * Coarse header position kept by onOffsetChanged, so that the alpha resets run only when the
     * state changes and not on every scroll step.
     */
    private enum CollapseState {
        /**
         * 展开状态
         */
        EXPANDED,
        /**
         * 折叠状态
         */
        COLLAPSED,

        /**
         * 中间状态
         */
        INTERNEDIATE
    }

    /**
     * Set by setTopicDetailBaseInfo from the end time, and decides whether the bottom input is
     * shown. It keeps its previous value when the end time is null or equal to now.
     */
    private boolean isTopicOpen = false;
    /**
     * Shared by the adapter, the page callbacks, the praise and event updates and the item click
     * handler.
     */
    private ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList = new ArrayList<>();

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int percentageInt;
        float percentage, percentageReal;
        // Fades start halfway through the scroll range. With a range of 400 the midpoint is 200;
        // at verticalOffset -300, percentage = (300 - 200) / 200 = 0.5, so the info block and
        // follow button drop to alpha 0.5 and the toolbar rises to 0.5. At -400 they reach 0 and
        // 1. Integer division makes a range of 401 also give 200.
        percentageInt = appBarLayout.getTotalScrollRange() / 2;
        int offinit = Math.abs(verticalOffset);
        if (offinit >= percentageInt) {
            percentage = (float) (offinit - percentageInt) / percentageInt;
            llTopicDiscussTopInfo.setAlpha(1 - percentage);
            tvTopicIsFollow.setAlpha(1 - percentage);
            topicToolbar.setAlpha(percentage);
            Logger.verbose(TAG, TAG + "-onOffsetChanged--percentage-1--percentage," + (1 - percentage));
        } else {
            percentageReal = (float) (percentageInt - offinit) / percentageInt;
        }

        // The state thresholds differ from the fade midpoint: offset 0 is EXPANDED, at least half
        // the range minus CommonUtils.dpToPx(mContext, 20) is COLLAPSED, and anything between is
        // INTERNEDIATE.
        if (verticalOffset == 0) {
            //展开状态
            if (appBarState != CollapseState.EXPANDED) {
                appBarState = CollapseState.EXPANDED;
                // Offset 0 is below the fade midpoint, where the fade code above changes nothing,
                // so the exact end values are set here.
                llTopicDiscussTopInfo.setAlpha(1f);
                tvTopicIsFollow.setAlpha(1f);
                topicToolbar.setAlpha(0f);
            }
        } else if (Math.abs(verticalOffset) >= (appBarLayout.getTotalScrollRange() / 2 - CommonUtils.dpToPx(mContext, 20))) {
            //折叠状态
            if (appBarState != CollapseState.COLLAPSED) {
                appBarState = CollapseState.COLLAPSED;
            }
        } else {
            //中间状态
            if (appBarState != CollapseState.INTERNEDIATE) {
                // Coming back from COLLAPSED, the info block and follow button jump to full
                // opacity; the toolbar alpha is left as it was.
                if (appBarState == CollapseState.COLLAPSED) {
                    llTopicDiscussTopInfo.setAlpha(1f);
                    tvTopicIsFollow.setAlpha(1f);
                }
                appBarState = CollapseState.INTERNEDIATE;//修改状态标记为中间

            }
        }
    }

    /**
     * View渐变消失或者显示动画
     */
    public static void startAlphaAnimation(View view, long duration, int visibility) {
        // Any visibility other than View.VISIBLE fades out from 1 to 0. setFillAfter keeps the
        // final alpha after the animation ends, but the view's visibility property is not changed.
        AlphaAnimation alphaAnimation;
        if (visibility == View.VISIBLE) {
            alphaAnimation = new AlphaAnimation(0f, 1f);
        } else {
            alphaAnimation = new AlphaAnimation(1f, 0f);
        }
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        view.startAnimation(alphaAnimation);
    }


    /**
     * The loading and error callbacks are left empty, so these states produce no visible change on
     * this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String s) {

    }

    public void showException(String s) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes accountUid on each return to the screen, so later load-more and follow
        // requests use the account currently signed in. It stays unchanged when no account is
        // present.
        if (getAccountInfo() != null) {
            accountUid = getAccountInfo().getUid() + "";
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A comment sheet still open when the activity pauses is reset; commitDialog is null if
        // the input was never tapped.
        if (commitDialog != null) {
            if (commitDialog.isSheetShowing()) {
                commitDialog.resetSheet();
            }
        }
        Logger.verbose(TAG, TAG + "--AAAA--onPause-");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.verbose(TAG, TAG + "--AAAA--onStop-");
    }

    private String accountUid;

    @Override
    public void followResult(String response, int isfollow) {
        // response must be JSON with a boolean success key. A missing key or malformed JSON lands
        // in the catch and shows the failure toast, and isFollowRequesting is cleared in every
        // case.
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                tvTopicIsFollow.setText(isfollow == 1 ? getResources().getString(R.string.topic_followed) : getResources().getString(R.string.topic_follow));
                ToastUtils.showShort(mContext,
                        isfollow == 1 ? getResources().getString(R.string.topic_follow_success, topicDetail.getConfig().getAttention())
                                : getResources().getString(R.string.topic_un_follow_success, topicDetail.getConfig().getAttention()));
                Logger.verbose(TAG, TAG + "--AAAA--followResult-follows-0-" + topicDetail.getInterestCount());
                // The count is adjusted locally by one instead of being reloaded: 41 becomes 42 on
                // follow and 40 on unfollow.
                topicDetail.setInterestCount(isfollow == 1 ? topicDetail.getInterestCount() + 1 : topicDetail.getInterestCount() - 1);
                Logger.verbose(TAG, TAG + "--AAAA--followResult-follows-1-" + topicDetail.getInterestCount());
                tvTopicFollowCount.setText(topicDetail.getInterestCount() + topicDetail.getConfig().getAttention());
                isFollowed = isfollow == 1;
                // Sets a follow-list cache flag and posts a sticky FlagTextCodeResult. This
                // activity's own UpdateMyDiscuss receives it and reloads when its success field is
                // true, and the sticky copy stays for subscribers that register later.
                mCache.put("is_update_my_topic_follows_list", "1");
                AppSession.FlagTextCodeResult flag = new AppSession.FlagTextCodeResult(true, newsId, isfollow);
                EventBus.getDefault().postSticky(flag);
            } else {
                ToastUtils.showShort(mContext,
                        isfollow == 1 ? getResources().getString(R.string.topic_follow_fail, topicDetail.getConfig().getAttention())
                                : getResources().getString(R.string.topic_un_follow_fail, topicDetail.getConfig().getAttention()));
            }

        } catch (Exception e) {
            ToastUtils.showShort(mContext,
                    isfollow == 1 ? getResources().getString(R.string.topic_follow_fail, topicDetail.getConfig().getAttention())
                            : getResources().getString(R.string.topic_un_follow_fail, topicDetail.getConfig().getAttention()));
        }
        isFollowRequesting = false;
    }

    private TopicDetailMainInfoResponse topicDetail;

    @Override
    public void setTopicDetailBaseInfo(TopicDetailMainInfoResponse bean) {
        // A null bean is ignored and any earlier header stays. The loaded bean is kept in
        // topicDetail, which the follow, post and item-click handlers require.
        if (bean != null) {
            topicDetail = bean;
            tvTopicDetailTitle.setText(bean.getTitle());
            tvTopicToolbarTitle.setText(bean.getTitle());
            tvTopicDetailTitleDes.setText(bean.getDescription());
            // Shows the config's hasAttention text when isFollow is 1 and its attention text
            // otherwise.
            tvTopicIsFollow.setText(bean.getIsFollow() == 1 ? bean.getConfig().getHasAttention() : bean.getConfig().getAttention());
            // Counts above 9999 are capped: 12000 shows "9999+" then the label, 42 shows "42" then
            // the label. The label is the config's attention text, or the topic_follow string when
            // the config or that text is null or empty.
            if (bean.getInterestCount() > 9999) {
                tvTopicFollowCount.setText("9999+"
                        + (bean.getConfig() != null && bean.getConfig().getAttention() != null && !bean.getConfig().getAttention().equals("") ?
                        bean.getConfig().getAttention() : GTServiceManager.context.getResources().getString(R.string.topic_follow))
                        + "" + "");
            } else {
                tvTopicFollowCount.setText(bean.getInterestCount()
                        + (bean.getConfig() != null && bean.getConfig().getAttention() != null && !bean.getConfig().getAttention().equals("") ?
                        bean.getConfig().getAttention() : GTServiceManager.context.getResources().getString(R.string.topic_follow)) + "" + "");
            }

            edtTopicInputTopic.setText(bean.getConfig().getTalkAbout());
            //话题状态
            Date now = DateUtils.parseDate(DateUtils.currentDateTime(), "yyyy-MM-dd HH:mm:ss");
            Date endTime = DateUtils.parseDate(bean.getEndTime(), "yyyy-MM-dd HH:mm:ss");
            if (endTime != null)
                if (now.before(endTime)) {
                    // Before the end, the remaining-time text is shown if formatTimeAfterShort
                    // returns any, and the topic counts as open. After the end, the closed text is
                    // shown and posting is off.
                    String surplusTime = DateUtils.formatTimeAfterShort(now, endTime);
                    if (!StringUtils.isEmpty(surplusTime)) {
                        tvTopicStartEndTime.setText(getResources().getString(R.string.topic_end_time, surplusTime));
                    }
                    isTopicOpen = true;
                } else if (now.after(endTime)) { //已经结束
                    String finishTime = DateUtils.formatTimeAfter(now, endTime);
                    tvTopicStartEndTime.setText(getResources().getString(R.string.topic_info_close));
                    isTopicOpen = false;
                }
            // Only the post-a-topic input can appear, and only while the topic is open. isFollowed
            // is synced with the server's isFollow here.
            edtTopicDiscussInputComment.setVisibility(View.GONE);
            edtTopicInputTopic.setVisibility(isTopicOpen ? View.VISIBLE : View.GONE);
            isFollowed = bean.getIsFollow() == 1;
        }

    }

    /**
     * pageIndex is the next page to request; hasMore records that the last page was non-empty and
     * gates load-more; isRefreshing makes the next result replace the list.
     */
    private boolean isRefreshing = false;
    private boolean hasMore = false;
    private boolean allowLoadMore = true;
    private int pageIndex = 0;

    @Override
    public void setTopicDetailDiscussListData(TopicDetailDiscussListResponse responseNowComments) {

        // After a reset, page 0 is requested. A non-empty page raises pageIndex to 1, clears the
        // list because isRefreshing is set, appends the items and sets hasMore. The next load-more
        // asks for page 1; an empty result calls setNoMore(true) because hasMore was true, then
        // clears hasMore so no further page is requested.
        ArrayList<TopicDetailDiscussListResponse.ListEntity> listEntities = (ArrayList<TopicDetailDiscussListResponse.ListEntity>) responseNowComments.getList();

        if (listEntities != null && listEntities.size() > 0) {
            pageIndex++;
            if (isRefreshing) {
                discussList.clear();
            }
            if (hasMore) {
                lvTopicDiscussList.z();
            }
            Logger.verbose(TAG, TAG + "-getAskBarPlusQuestionListData-0-");
            discussList.addAll(listEntities);
            hasMore = true;
        } else {

            if (hasMore) {
                lvTopicDiscussList.setNoMore(true);
            }
            hasMore = false;
            Logger.verbose(TAG, TAG + "-getAskBarPlusQuestionListData-1-");
        }
        // isRefreshing is cleared after every result, so only the first page after a reset
        // replaces the list.
        if (isRefreshing) {
            lvTopicDiscussList.B();
        }
        discussAdapter.notifyDataSetChanged();
        isRefreshing = false;
    }

    @Override
    public void isUpdateTopicList(boolean b) {
        lvTopicDiscussList.A();
    }

    //分享
    public void shareShowTopicPlus() {
        // Nothing is shared when newsTitle is empty. setShareParams is called before showShare on
        // the same ShareManager instance.
        String newsShareUrl = BaseUrlManager.getInstance().getBaseUrl() + "/topicColumn/" + getResources().getString(R.string.post_sid) + "/" + newsId;
        if (!StringUtils.isEmpty(newsTitle) && !StringUtils.isEmpty(newsShareUrl)) {
            ShareManager.getInstance(mContext).setShareParams(columnFullName, newsId + "", "0", "3");
            //构造路径 baseurl/topicColumn/siteSid/newsID
            ShareManager.getInstance(mContext).showShare("", newsTitle, "", "", newsShareUrl, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList photos = null;
        // Request code 200 with data carries the chosen images under "dataList". The sheet is
        // shown again and the images go to the current commitDialog; other results are ignored.
        if (requestCode == 200 && data != null) {
            photos = (ArrayList) data.getExtras().getSerializable("dataList");
            Logger.verbose(TAG, TAG + ",photos:" + photos.toString());
            commitDialog.showSheet();
            commitDialog.setDiscussImages(photos);
        }
    }

    private boolean isDiscussLoading = false;

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateTopicData(AppSession.ThreeIntEvent event) {
        Logger.verbose(TAG, TAG + "-updateTopicData-1");
        // event.first is a discussion ID, second its praise count and third its comment count.
        // Only the first matching item is updated, and IDs of 0 or less skip the update.
        if (event.first > 0) {
            for (TopicDetailDiscussListResponse.ListEntity bean : discussList) {
                if (bean.getDiscussID() == event.first) {
                    bean.setPraiseCount(event.second);
                    bean.setCommentCount(event.third);
                    break;
                }
            }
            if (discussAdapter != null) {
                discussAdapter.notifyDataSetChanged();
            }
        }
        // Removed after handling, whether or not an item matched, so the same sticky event is not
        // delivered again on a later registration.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Uses the default thread mode, so it runs on the posting thread. The event is not removed
     * here, so it is delivered again whenever this class registers while it is still sticky.
     */
    @Subscribe(sticky = true)
    public void UpdateMyDiscuss(AppSession.FlagTextCodeResult updateMyDiscuss) {
        if (updateMyDiscuss != null) {
            Logger.verbose(TAG, TAG + "CCCCCCCCCc-2");
            updateMyFollow(updateMyDiscuss.success);
        }
    }


    public void updateMyFollow(boolean isPostMyFollow) {
        // A false flag does nothing. True restarts paging at 0 with isRefreshing set, so the
        // reloaded first page replaces discussList; hasMore is left as it was.
        if (isPostMyFollow) {
            isRefreshing = true;
            pageIndex = 0;
            discussPresenter.loadTopicDetail(newsId, getAccountInfo() != null ? getAccountInfo().getUid() + "" : "", pageIndex + "");
        }
    }

    @Override
    public void priaseResult(String response) {
        // An empty response is ignored. JSON without praiseCount or discussID falls into the empty
        // catch and leaves the list unchanged; otherwise the matching discussion takes the
        // server's count, so discussID 17 with praiseCount 5 sets that item to 5.
        if (StringUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(response);
            int praiseCount = jsonObj.getInt("praiseCount");
            int discussId = jsonObj.getInt("discussID");
            Logger.verbose("prise-onSuccess", "prise-onSuccess:" + praiseCount);
            for (TopicDetailDiscussListResponse.ListEntity bean : discussList) {
                if (bean.getDiscussID() == discussId) {
                    bean.setPraiseCount(praiseCount);

                    break;
                }
            }
            discussAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
        }
    }

    /**
     * isFollowed mirrors the server state and picks follow or unfollow on the next click;
     * isFollowRequesting blocks follow clicks while it is true.
     */
    private boolean isFollowed = false;
    private boolean allowFollowToggle = true;
    private boolean isFollowRequesting = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the destroyed activity stops receiving
        // events; only the follow presenter is detached here.
        EventBus.getDefault().unregister(this);
        followPresenter.detachView();
    }
}
