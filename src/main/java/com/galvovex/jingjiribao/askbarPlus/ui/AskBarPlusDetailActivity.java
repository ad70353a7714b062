/*
 * Shows one ask-bar column: a header image, a collapsing app bar, an author header above a paged
 * question list, a follow button and an entry point for asking a question. setupCommitBundle
 * supplies the column id and image URLs. initView wires the list, and initData loads images,
 * creates the presenter and requests page 0. The presenter answers through getAskBarPlusBaseInfo,
 * getAskBarPlusQuestionListData, followResult and priaseResult. These share the paging flags
 * refreshing, hasMore and pageIndex and the cached mainInfo. EventBus events deliver a header
 * bitmap to blur and status flags that trigger a redraw or a full reload.
 */
package com.galvovex.jingjiribao.askbarPlus.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.askbarPlus.adapter.DetailAskBarPlusQuestionRVListAdapter;
import com.galvovex.jingjiribao.askbarPlus.bean.AskBarPlusMainInfoResponse;
import com.galvovex.jingjiribao.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.galvovex.jingjiribao.askbarPlus.presenter.AskBarPlusPresenter;
import com.galvovex.jingjiribao.base.AskBarBaseActivity;
import com.galvovex.jingjiribao.common.AppSession;
import com.galvovex.jingjiribao.common.BlurUtil;
import com.galvovex.jingjiribao.common.PraiseCallback;
import com.galvovex.jingjiribao.digital.util.FastClickUtil;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.jingjiribao.newsdetail.view2.AskBarView;
import com.galvovex.jingjiribao.share.BaseUrlManager;
import com.galvovex.jingjiribao.share.ShareManager;
import com.galvovex.jingjiribao.util.DateUtils;
import com.galvovex.jingjiribao.util.CommonUtils;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.view.CircleImageView;
import com.galvovex.jingjiribao.view.SelfadaptionImageView;
import com.galvovex.jingjiribao.widget.ExpandableTextView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AskBarPlusDetailActivity extends AskBarBaseActivity implements AppBarLayout.OnOffsetChangedListener, PraiseCallback, AskBarView {
    @Bind(R.id.appbar_layout_askbar_plus)
    AppBarLayout appbarLayoutAskbarPlus;
    @Bind(R.id.askbar_plus_toolbar)
    Toolbar askbarPlusToolbar;
    @Bind(R.id.collapsing_askbar_plus)
    CollapsingToolbarLayout collapsingAskbarPlus;
    @Bind(R.id.img_askbar_plus_detail_top_img)
    SelfadaptionImageView imgAskbarPlusDetailTopImg;
    @Bind(R.id.img_askbar_plus_detail_toobar_top_img)
    ImageView imgAskbarPlusDetailToobarTopImg;
    @Bind(R.id.rl_ask_bar_plus_top_info)
    RelativeLayout rlAskBarPlusTopInfo;
    @Bind(R.id.roung_img_askbar_plus_photo)
    CircleImageView roungImgAskbarPlusPhoto;
    @Bind(R.id.tv_askbar_plus_title)
    TextView tvAskBarPlusTitle;
    @Bind(R.id.tv_askbar_plus_toolbar_title)
    TextView tvAskbarPlusToolbarTitle;
    @Bind(R.id.tv_askbar_plus_follow_num)
    TextView tvAskbarPlusFollowNum;
    @Bind(R.id.tv_askbar_plus_is_follow)
    TextView tvAskbarPlusIsFollow;
    @Bind(R.id.edt_askbar_plus_input_ask)
    TextView edtAskbarPlusInputAsk;
    @Bind(R.id.lldetail_back)
    View llDetailBack;
    @Bind(R.id.img_btn_detail_share)
    View imgBtnDetailShare;
    @Bind(R.id.lv_askbar_plus_question_list)
    XRecyclerView lvAskbarPlus1uestionList;
    /**
     * The author and question-count views live in the separately inflated author layout and are
     * looked up in initView rather than bound.
     */
    TextView authorNameView;
    TextView authorJobView;
    ExpandableTextView authorDescView;
    TextView questionNumView;
    TextView questionStatusView;
    private String topImageUrl;
    private String authorImageUrl;
    private DetailAskBarPlusQuestionRVListAdapter questionAdapter;
    /**
     * The column id as a string, used in every presenter call, in the share URL, in the cache key
     * for the blurred image and in follow events.
     */
    private String newsId2;
    private String newsTitle;
    private String columnFullName;
    private String askbarTime;
    private String accountUid;
    private String authorId;
    /**
     * Set only by getAskBarPlusBaseInfo when its model is present. Until then, the ask-input tap
     * does nothing and item clicks would have no model to read.
     */
    private AskBarPlusMainInfoResponse mainInfo;
    private View authorInfoView;
    /**
     * Set to true by the reload paths so the next non-empty question page replaces questionList
     * instead of appending to it.
     */
    private boolean refreshing = false;
    /**
     * Set to true after a non-empty page and to false after an empty one. The load-more listener
     * only fetches the next page while it is true.
     */
    private boolean hasMore = false;
    /**
     * firstOffset and offsetCount together make onOffsetChanged ignore its first two callbacks.
     */
    private boolean firstOffset = true;
    private int offsetCount = 0;
    private boolean isFollowed = false;
    /**
     * The next page to request. Reset to 0 on each reload and incremented once per non-empty page
     * received.
     */
    private int pageIndex = 0;
    /**
     * When true, followResult updates the UI without showing toasts. It is used for the automatic
     * follow after a question is committed.
     */
    private boolean silentFollow = false;

    /**
     * The adapter is given this same list instance, so changes made here followed by
     * notifyDataSetChanged are what the list displays.
     */
    private ArrayList<AskBarPlusQuestListResponse.ListEntity> questionList = new ArrayList<>();
    private boolean inputEnabled = false;
    /**
     * Stays null until the first processed offset, so the first EXPANDED check always applies the
     * expanded alphas.
     */
    private CollapseState currentState;
    private boolean submitting = false;

    private enum CollapseState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    @Override
    protected boolean isFullScreen() {
        return false;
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
    protected void setupCommitBundle(Bundle data) {
        // news_id is read as an int and turned into a string, so a missing extra yields "0".
        newsId2 = data.getInt("news_id", 0) + "";
        newsTitle = data.getString("news_title");
        columnFullName = data.getString("columnFullName");
        askbarTime = data.getString("askbar_time");
        topImageUrl = data.getString("imageTopPathUrl");
        authorImageUrl = data.getString("imageAuthorPathUrl");
    }

    @Override
    protected boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_askbar_plus_detail;
    }

    @Override
    public void setContentView(int layoutResID) {
        // On Lollipop and later, the status bar is made transparent before the layout is set, so
        // the app bar image can draw behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.setContentView(layoutResID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initView already registers this activity, and EventBus rejects a second registration of
        // the same subscriber. The check lets onResume re-register after onPause without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getAccountInfo() != null) {
            // Refreshes the uid on resume, so returning from the login screen picks up the newly
            // signed-in account.
            accountUid = getAccountInfo().getUid() + "";
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void initView() {
        // Registration has to happen here, before the first resume, so sticky events are delivered
        // as soon as the view exists.
        EventBus.getDefault().register(this);
        setSwipeBackEnable(false);

        // Author info is shown as the header of the question list
        authorInfoView = LayoutInflater.from(mContext).inflate(R.layout.activity_askbar_plus_detail_author_info, null);

        authorNameView = ButterKnife.findById(authorInfoView, R.id.tv_askbar_plus_author_name);
        authorJobView = ButterKnife.findById(authorInfoView, R.id.tv_askbar_plus_author_job);
        authorDescView = ButterKnife.findById(authorInfoView, R.id.tv_askbar_plus_author_des);
        questionNumView = ButterKnife.findById(authorInfoView, R.id.tv_askbar_plus_question_num);
        questionStatusView = ButterKnife.findById(authorInfoView, R.id.tv_askbar_plus_question_status);
        lvAskbarPlus1uestionList.n(authorInfoView);

        // The same progress style code is used for both the refresh and the load-more indicators.
        lvAskbarPlus1uestionList.setRefreshProgressStyle(22);
        lvAskbarPlus1uestionList.setLoadingMoreProgressStyle(22);
        questionAdapter = new DetailAskBarPlusQuestionRVListAdapter(mContext, this, questionList);
        lvAskbarPlus1uestionList.setAdapter(questionAdapter);
        lvAskbarPlus1uestionList.setLayoutManager(new LinearLayoutManager(this));
        lvAskbarPlus1uestionList.setNestedScrollingEnabled(true);
        appbarLayoutAskbarPlus.addOnOffsetChangedListener(this);
        // The toolbar starts fully transparent. onOffsetChanged fades it in once the app bar has
        // scrolled past half of its range.
        askbarPlusToolbar.setAlpha(0);
    }

    @Override
    public void onBackPressed() {
        finish(); //返回
    }

    @Override
    protected void initData() {
        Logger.verbose(TAG, TAG + ",imageTopPath:" + topImageUrl);
        if (!StringUtils.isEmpty(topImageUrl)) {
            Glide.with(mContext).load(topImageUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imgAskbarPlusDetailTopImg);
        }

        if (!StringUtils.isEmpty(authorImageUrl)) {
            Glide.with(mContext).load(authorImageUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(roungImgAskbarPlusPhoto);
        }

        // The presenter is created here, so initView must not call it. Every later call site
        // checks it for null because onDestroy clears it.
        detailAskBarPlusPresenterIml = new AskBarPlusPresenter(this);

        // Guests send an empty uid. The page index is 0 on first load.
        detailAskBarPlusPresenterIml.loadDetail(newsId2, getAccountInfo() != null ? getAccountInfo().getUid() + "" : "",
                pageIndex + "");

        llDetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvAskbarPlusIsFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come too close together, and taps made while a follow request is
                // marked as submitting, are dropped.
                if (FastClickUtil.isFastClick()) {
                    return;
                }

                if (submitting) {
                    return;
                }

                if (ReaderApplication.getInstace().isLogins) {
                    accountUid = getAccountInfo().getUid() + "";
                    silentFollow = false;

                    // Sends 1 to follow when not yet following and 0 to unfollow. authorId is only
                    // known once getAskBarPlusBaseInfo has run.
                    if (detailAskBarPlusPresenterIml != null)
                        detailAskBarPlusPresenterIml.followAskBar(accountUid, newsId2 + ""
                                        , authorId + ""
                                , !isFollowed ? 1 : 0);
                } else {
                    Intent intent = new Intent(mContext, NewLoginActivity.class);
                    Bundle bundle = new Bundle();
                    // The login screen is told that the request came from the ask bar.
                    bundle.putBoolean("isAskBarLogin", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.please_login));
                }

            }
        });
        edtAskbarPlusInputAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (readApp.isLogins) {
                    // A signed-in user with uType above 0, no mobile number, and the
                    // isMustBingPhone resource set to "1" is sent to phone binding instead of the
                    // question dialog.
                    if ((getAccountInfo().getuType() > 0) && StringUtils.isEmpty(getAccountInfo().getMobile())
                            && getResources().getString(R.string.isMustBingPhone).equals("1")) {
                        Bundle data = new Bundle();

                        data.putBoolean("isBingPhone", true);
                        data.putBoolean("isChangePhone", false);
                        intent.putExtras(data);
                        intent.setClass(AskBarPlusDetailActivity.this, NewRegisterActivity2.class);
                        startActivity(intent);
                        ToastUtils.showShort(AskBarPlusDetailActivity.this, getResources().getString(R.string.please_bing_phone_msg));
                    } else {
                        // Before the detail has loaded, mainInfo is null and the tap is ignored.
                        if (null != mainInfo) {
                            accountUid = getAccountInfo().getUid() + "";
                            showAskBarQuestionCommit(mainInfo.getModel().getTitle(),
                                    mainInfo.getModel().getPublishStatus() + "",
                                    mainInfo.getModel().getAid() + "", accountUid, AskBarPlusDetailActivity.this);
                            mAskBarMyBottomSheetDialog.showDialog();
                        }
                    }
                } else {
                    intent.setClass(AskBarPlusDetailActivity.this, NewLoginActivity.class);
                    startActivity(intent);
                    ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.please_login));
                }

            }
        });
        lvAskbarPlus1uestionList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void a() {
                // Restarts paging. Setting refreshing makes the next page replace the list, and
                // clearing hasMore blocks the other listener method until that page arrives.
                refreshing = true;
                hasMore = false;
                pageIndex = 0;
                detailAskBarPlusPresenterIml.loadDetail(newsId2, getAccountInfo() != null ?
                        getAccountInfo().getUid() + "" : "", String.valueOf(pageIndex));
            }

            @Override
            public void b() {
                // Only asks for page pageIndex while the last response was non-empty. Reassigning
                // hasMore to true here leaves it unchanged.
                if (hasMore) {
                    refreshing = false;
                    hasMore = true;
                    detailAskBarPlusPresenterIml.loadQuestions(newsId2, accountUid, String.valueOf(pageIndex));
                }
            }
        });


        questionAdapter.setOnItemClickListener(new DetailAskBarPlusQuestionRVListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Logger.verbose(TAG, TAG + "-listEntity-0-" + "position:" + position);

                // The click position is treated as two greater than the list index, so position 2
                // maps to questionList[0].
                AskBarPlusQuestListResponse.ListEntity listEntity = questionList.get(position - 2);

                Logger.verbose(TAG, TAG + "-listEntity-1-" + "position:" + listEntity.getContent());

                // Only questions that already have an answer open the question detail screen.
                // Unanswered items ignore the tap.
                if (!StringUtils.isEmpty(listEntity.getAnswerContent())) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("askbar_aid", newsId2);
                    bundle.putSerializable("askbar_question", listEntity);
                    bundle.putInt("askbar_author_id", mainInfo.getModel().getAuthorID());
                    bundle.putString("askbar_top_img", mainInfo.getModel().getImgUrl());
                    bundle.putString("askbar_title", mainInfo.getModel().getTitle());
                    bundle.putString("askbar_question_qid", String.valueOf(listEntity.getQid()));
                    intent.putExtras(bundle);
                    intent.setClass(mContext, AskBarPlusQuestionDetailActivity.class);
                    startActivity(intent);
                }
            }
        });

        imgBtnDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareShowAskPlus();
            }
        });

        askbarPlusToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A toolbar tap scrolls the list back to the top and expands the app bar with
                // animation.
                lvAskbarPlus1uestionList.smoothScrollToPosition(0);
                appbarLayoutAskbarPlus.setExpanded(true, true);
            }
        });
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // offsetCount stops at 3 because only its reaching 2 matters, so it cannot keep growing
        // during scrolling.
        if (offsetCount < 3) {
            offsetCount++;
        }

        if (!firstOffset) {
            // Example with a total scroll range of 400, which gives a midpoint of 200. An offset
            // of -300 gives a percentage of (300-200)/200 = 0.5, so the toolbar is at alpha 0.5
            // and the top info at 0.5. An offset of -100 sets the title alpha to (200-100)/200 =
            // 0.5.
            int toolBarPositionY = appBarLayout.getTotalScrollRange() / 2;
            int absVerticalOffSet = Math.abs(verticalOffset);

            if (absVerticalOffSet >= toolBarPositionY) {
                float percentage = (float) (absVerticalOffSet - toolBarPositionY) / toolBarPositionY;
                askbarPlusToolbar.setAlpha(percentage);
                rlAskBarPlusTopInfo.setAlpha(1 - percentage);
                Logger.verbose(TAG, TAG + "-onOffsetChanged--percentage-1--percentage," + (1 - percentage));
            } else {
                float percentage = (float) (toolBarPositionY - absVerticalOffSet) / toolBarPositionY;

                tvAskBarPlusTitle.setAlpha(percentage);
            }

            // The state switch applies fixed alphas only on transitions. Fully expanded resets all
            // three views, and leaving COLLAPSED for the intermediate band restores the top info
            // and hides the title.
            if (verticalOffset == 0) {
                if (currentState != CollapseState.EXPANDED) {
                    currentState = CollapseState.EXPANDED;
                    rlAskBarPlusTopInfo.setAlpha(1);
                    tvAskBarPlusTitle.setAlpha(1);

                    askbarPlusToolbar.setAlpha(0);
                }
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() / 2
                    - CommonUtils.dpToPx(mContext, 20.0F)) {

                if (currentState != CollapseState.COLLAPSED) {
                    currentState = CollapseState.COLLAPSED;
                }
            } else {

                if (currentState != CollapseState.INTERNEDIATE) {
                    if (currentState == CollapseState.COLLAPSED) {
                        rlAskBarPlusTopInfo.setAlpha(1);
                        tvAskBarPlusTitle.setAlpha(0);
                    }

                    currentState = CollapseState.INTERNEDIATE;
                }
            }

            // Pull-to-refresh is enabled only while the app bar is fully expanded, so a downward
            // drag collapses or expands the bar instead of refreshing mid-scroll.
            if (verticalOffset >= 0) {
                lvAskbarPlus1uestionList.setPullRefreshEnabled(true);
            } else {
                lvAskbarPlus1uestionList.setPullRefreshEnabled(false);
            }
        } else {
            // The first call raises offsetCount to 1, and the second raises it to 2 and turns
            // firstOffset off. Fading therefore starts from the third callback.
            if (offsetCount == 2) {
                firstOffset = firstOffset ? false : true;
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public void showException(String msg) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showNetError() {

    }

    public void shareShowAskPlus() {
        // Builds the column URL from the base URL, newsId2 and the post_sid resource. Sharing
        // happens only when a title came in the extras.
        String shareurl = BaseUrlManager.getInstance().getBaseUrl() + "" + "/askPlusColumn?newsid=" + newsId2
                + "_" + getResources().getString(R.string.post_sid);

        if (!StringUtils.isEmpty(newsTitle) && !StringUtils.isEmpty(shareurl)) {
            ShareManager.getInstance(mContext).setShareParams(columnFullName, newsId2 + "", "0", "3");
            ShareManager.getInstance(mContext).showShare("", newsTitle, "", "", shareurl, null);
        }
    }


    @Override
    public void getAskBarPlusBaseInfo(AskBarPlusMainInfoResponse mainInfoResponse) {
        // A response without a model is ignored entirely, which leaves mainInfo, authorId and
        // isFollowed unchanged.
        if ((mainInfoResponse != null) && (mainInfoResponse.getModel() != null)) {
            mainInfo = mainInfoResponse;
            tvAskBarPlusTitle.setText(mainInfoResponse.getModel().getTitle());
            tvAskbarPlusToolbarTitle.setText(mainInfoResponse.getModel().getTitle());

            tvAskbarPlusFollowNum.setText(getResources().getString(R.string.askbar_follow_flag, mainInfoResponse.getModel().getInterestCount() + ""));

            // Each empty author field hides its view instead of showing blank text.
            if (!StringUtils.isEmpty(mainInfoResponse.getModel().getAuthorName())) {
                authorNameView.setText(mainInfoResponse.getModel().getAuthorName());
            } else {
                authorNameView.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(mainInfoResponse.getModel().getAuthorTitle())) {
                authorJobView.setText(mainInfoResponse.getModel().getAuthorTitle());
            } else {
                authorJobView.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(mainInfoResponse.getModel().getAuthorDesc())) {
                authorDescView.setText(mainInfoResponse.getModel().getAuthorDesc());
            } else {
                authorDescView.setVisibility(View.GONE);
            }

            Logger.verbose(TAG, TAG + "-getAskCount:" + mainInfoResponse.getModel().getAskCount() + "个提问");
            questionNumView.setText(getResources().getString(R.string.askbar_questions_count, mainInfoResponse.getModel().getAskCount()));

            tvAskbarPlusIsFollow.setText((mainInfoResponse.getModel().getIsFollow() == 1) ? getResources().getString(R.string.askbar_followed) :
                    getResources().getString(R.string.askbar_follow));

            Date sysTime = DateUtils.parseDate(DateUtils.currentDateTime(), "yyyy-MM-dd HH:mm:ss");
            Date beginTime = DateUtils.parseDate(mainInfoResponse.getModel().getBeginTime(), "yyyy-MM-dd HH:mm:ss");
            Date endTime = DateUtils.parseDate(mainInfoResponse.getModel().getEndTime(), "yyyy-MM-dd HH:mm:ss");

            // The input's visibility is changed only when both times parse. If the end is not
            // after the begin, inputEnabled keeps its previous value, which is false on first
            // load.
            if (beginTime != null && endTime != null) {
                if (endTime.after(beginTime)) {
                    // Example with a begin of 10:00 and an end of 12:00. At 09:00 the status is
                    // not started and the input is hidden. At 11:00 it is running and the input is
                    // visible. At 13:00 it has ended. A current time exactly equal to the begin or
                    // end matches none of these branches.
                    if (sysTime.before(beginTime)) {
                        DateUtils.formatTimeAfter(sysTime, beginTime);
                        questionStatusView.setText(getResources().getString(R.string.askbar_question_no_start)
                                + " , " + askbarTime);
                        inputEnabled = false;

                    } else {
                        if (sysTime.after(beginTime) && sysTime.before(endTime)) {
                            DateUtils.formatTimeAfter(sysTime, endTime);
                            questionStatusView.setText(getResources().getString(R.string.askbar_question_staring)
                                    + " , " + askbarTime);
                            inputEnabled = true;

                        } else if (sysTime.after(endTime)) {
                            DateUtils.formatTimeAfter(sysTime, endTime);
                            getResources().getString(R.string.askbar_question_end);
                            questionStatusView.setText(getResources().getString(R.string.askbar_question_end));
                            inputEnabled = false;
                        }
                    }
                }
                edtAskbarPlusInputAsk.setVisibility(inputEnabled ? View.VISIBLE : View.GONE);
            }
            // The follow state and author id come from the same model, and the follow button sends
            // both to the presenter.
            isFollowed = (mainInfoResponse.getModel().getIsFollow() == 1) ? true : false;
            authorId = mainInfoResponse.getModel().getAuthorID() + "";
        }
    }

    @Override
    public void getAskBarPlusQuestionListData(AskBarPlusQuestListResponse response) {
        ArrayList<AskBarPlusQuestListResponse.ListEntity> entities = response.getList();

        // For a non-empty page, the page counter advances and the list is cleared when refreshing,
        // then appended. Example: after a reload, 10 entries give pageIndex 1, and the next fetch
        // asks for page "1".
        if (entities != null && entities.size() > 0) {
            pageIndex++;
            if (refreshing) {
                questionList.clear();
            }

            if (hasMore) {
                lvAskbarPlus1uestionList.z();
            }

            Logger.verbose(TAG, TAG + "-getAskBarPlusQuestionListData-0-");

            questionList.addAll(entities);
            hasMore = true;
        } else {
            // An empty page after earlier content marks the list as having no more items. hasMore
            // then blocks further fetches until a reload.
            if (hasMore) {
                lvAskbarPlus1uestionList.setNoMore(true);
            }

            hasMore = false;

            Logger.verbose(TAG, TAG + "-getAskBarPlusQuestionListData-1-");
        }

        if (refreshing) {
            lvAskbarPlus1uestionList.B();
        }

        questionAdapter.notifyDataSetChanged();
        // refreshing is cleared after every response, so only the first page after a reload
        // replaces the list.
        refreshing = false;
    }

    @Override
    public void followResult(String result, int mFollowType) {
        try {
            JSONObject resultData = new JSONObject(result);
            // A missing "success" key or malformed JSON throws, and the exception is handled by
            // the catch below.
            boolean success = resultData.getBoolean("success");

            if (success) {
                tvAskbarPlusIsFollow.setText(mFollowType == 1 ? getResources().getString(R.string.askbar_followed) :
                        getResources().getString(R.string.askbar_follow));
                if (!silentFollow) {
                    ToastUtils.showShort(mContext, mFollowType == 1 ? getResources().getString(R.string.askbar_follow_success) :
                            getResources().getString(R.string.askbar_un_follow_success));
                }

                // The follower count is taken from interestCount in the response. optInt yields 0
                // when it is absent. The count is only updated once the detail has loaded.
                if (mainInfo != null) {
                    tvAskbarPlusFollowNum.setText(getResources().getString(R.string.askbar_follow_flag,
                            resultData.optInt("interestCount") + ""));
                }

                isFollowed = mFollowType == 1;
                // The cache flag and the sticky FlagTextCodeEvent carry the new follow state, with
                // the column id and type, to subscribers elsewhere.
                mCache.put("is_update_my_askbar_follows_list", "1");
                EventBus.getDefault().postSticky(new AppSession.FlagTextCodeEvent(true, newsId2, mFollowType));
            } else {
                if (!silentFollow) {
                    ToastUtils.showShort(mContext, mFollowType == 1 ? getResources().getString(R.string.askbar_follow_fail) :
                            getResources().getString(R.string.askbar_un_follow_fail) + resultData.getString("msg"));
                }
            }
        } catch (Exception ecp) {
            if (!silentFollow) {
                ToastUtils.showShort(mContext, mFollowType == 1 ? getResources().getString(R.string.askbar_follow_fail) :
                        getResources().getString(R.string.askbar_un_follow_fail) + ecp.getMessage());

            }
        }

        // Both flags are reset on every outcome, including exceptions.
        silentFollow = false;
        submitting = false;
    }

    @Subscribe(
            threadMode = ThreadMode.ASYNC
    )
    public void FastBlur(final AppSession.TitleIconEntry entry) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The unblurred icon is shown first, then replaced once the blur finishes.
                imgAskbarPlusDetailTopImg.setImageBitmap(entry.icon);
                imgAskbarPlusDetailToobarTopImg.setImageBitmap(entry.icon);
            }
        });

        final Bitmap bitmap = BlurUtil.blur(entry.icon, 3, true);
        // The blurred bitmap is cached under a key that includes the column id.
        mCache.put("askbar_top_img_bitmap" + newsId2, bitmap);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imgAskbarPlusDetailTopImg.setImageBitmap(bitmap);
                imgAskbarPlusDetailToobarTopImg.setImageBitmap(bitmap);
            }
        });
    }


    @Subscribe(
            threadMode = ThreadMode.MAIN,
            sticky = true
    )
    public void updateAskBarData(AppSession.StatusFlags flags) {
        if (flags.enabled) {
            questionAdapter.notifyDataSetChanged();
        }

        // verified triggers a full reload from page 0 that replaces the list.
        if (flags.verified) {
            refreshing = true;
            pageIndex = 0;
            if (detailAskBarPlusPresenterIml != null)
                detailAskBarPlusPresenterIml.loadDetail(newsId2, getAccountInfo() != null ?
                        getAccountInfo().getUid() + "" : "", pageIndex + "");
        }
    }


    @Override
    public void commitAnswerSucess() {
        // After a question is committed, paging restarts. When the user is not yet following, a
        // silent follow with type 1 is sent first, and then the detail is reloaded.
        refreshing = true;
        pageIndex = 0;
        silentFollow = true;

        if (!isFollowed) {
            accountUid = getAccountInfo().getUid() + "";
            if (detailAskBarPlusPresenterIml != null)
                detailAskBarPlusPresenterIml.followAskBar(accountUid, newsId2 + ""
                                , authorId + ""
                        , !isFollowed ? 1 : 0);
        }

        if (detailAskBarPlusPresenterIml != null)
            detailAskBarPlusPresenterIml.loadDetail(newsId2, getAccountInfo() != null ?
                    getAccountInfo().getUid() + "" : "", pageIndex + "");
    }

    @Override
    protected void onCommitResult(boolean isSubmit) {

    }

    @Override
    public void priaseResult(String result) {
        // An empty result is ignored. Malformed JSON or missing keys are swallowed by the catch,
        // leaving the list unchanged.
        if (StringUtils.isEmpty(result)) {
            return;
        }

        try {
            JSONObject resultData = new JSONObject(result);
            int count = resultData.getInt("praiseCount");
            int qid = resultData.getInt("qid");
            Logger.verbose("prise-onSuccess", "prise-onSuccess:" + count);
            // Only the first entry whose qid matches is updated. If no entry matches, the loop
            // changes nothing and the list is still redrawn.
            for (AskBarPlusQuestListResponse.ListEntity info : questionList) {
                if (info.getQid() == qid) {
                    info.setPraiseCount(count);
                    break;
                }
            }

            questionAdapter.notifyDataSetChanged();
        } catch (JSONException e) {

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled and the presenter is cleared. The null checks in the
        // handlers then skip calls after this point.
        if (detailAskBarPlusPresenterIml != null) {
            detailAskBarPlusPresenterIml.cancelRequests();
            detailAskBarPlusPresenterIml = null;
        }
    }
}
