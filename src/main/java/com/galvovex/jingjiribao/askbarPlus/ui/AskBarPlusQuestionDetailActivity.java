/*
 * Shows one ask-bar question, with its answer in a list header and the question's comments below
 * it, and lets the user praise the answer, comment on the question or reply to a comment. The
 * detail presenter delivers the question through getAskBarPlusQuestionDetail, which fills the
 * header, creates the comment adapter and sets up praising. The comment presenter delivers hot and
 * normal comments through two separate callbacks. The shared flags hotLoaded, normalLoaded,
 * refreshing, loadingMore and firstLoad pair those two callbacks so that whichever arrives second
 * merges the lists into the adapter. The top image comes from a per-ask-bar cache or from Glide,
 * and is then blurred on an EventBus background thread.
 */
package com.galvovex.jingjiribao.askbarPlus.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.askbarPlus.presenter.AskBarQuestionDetailPresenter;
import com.galvovex.jingjiribao.askbarPlus.adapter.DetailAskBarPlusQuestionCommentListAdapter;
import com.galvovex.jingjiribao.askbarPlus.view.AskBarPlusDetailView;
import com.galvovex.jingjiribao.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.galvovex.jingjiribao.askbarPlus.bean.AskBarQuestionDetailBean;
import com.galvovex.jingjiribao.base.AskBarBaseActivity;
import com.galvovex.jingjiribao.comment.presenter.CommentListPresenter;
import com.galvovex.jingjiribao.comment.presenter.CommitCommentPresenter;
import com.galvovex.jingjiribao.comment.bean.NewsComment;
import com.galvovex.jingjiribao.comment.view.CommentListView;
import com.galvovex.jingjiribao.common.AppSession;
import com.galvovex.jingjiribao.common.BlurUtil;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.home.crypto.SignUtils;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.jingjiribao.provider.NewsCommentDao;
import com.galvovex.jingjiribao.util.CommonUtils;
import com.galvovex.jingjiribao.util.DateUtils;
import com.galvovex.jingjiribao.util.CommonUtils;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.view.CircleImageView;
import com.galvovex.jingjiribao.widget.FooterView;
import com.galvovex.jingjiribao.widget.ListViewOfNews;
import com.galvovex.jingjiribao.widget.TypefaceTextViewInCircle;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the comment adapter, as the view for the question detail
 * presenter and as the view for the comment list presenter.
 */
public class AskBarPlusQuestionDetailActivity extends AskBarBaseActivity
        implements DetailAskBarPlusQuestionCommentListAdapter.ItemClickListener, AskBarPlusDetailView, CommentListView {

    /**
     * Read from the launch extras in initBundleExtras. questionId must parse as an int there and
     * is reused as the comment root id in every request URL.
     */
    private String questionTitle;
    private String questionId;
    /**
     * Set from the detail response and used only when the blurred top image is not already cached.
     */
    private String topImageUrl;

    @Bind(R.id.img_askbar_plus_detail_top_img)
    ImageView imgAskbarPlusDetailTopImg;
    @Bind(R.id.tv_askbar_plus_title)
    TextView tvAskbarPlusTitle;
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.lldetail_back)
    LinearLayout lldetailBack;
    /**
     * Tapping this opens the comment bottom sheet; text is not typed into it in place.
     */
    @Bind(R.id.edt_askbar_plus_input_comment)
    TextView edtAskbarPlusInputComment;
    @Bind(R.id.img_btn_detail_share)
    ImageButton imgBtnDetailShare;
    @Bind(R.id.ll_btn_detail_share)
    LinearLayout llBtnDetailShare;
    @Bind(R.id.av_loading_indicator_view)
    AVLoadingIndicatorView avLoadingIndicatorView;
    @Bind(R.id.lv_askbar_question_comment)
    ListViewOfNews lvAskbarQuestionComment;
    /**
     * Hidden in initView, so only the comment entry is shown at the bottom.
     */
    @Bind(R.id.edt_askbar_plus_input_ask)
    TypefaceTextViewInCircle edtAskbarPlusInputAsk;
    @Bind(R.id.ll_askbar_plus_detail_bottom)
    LinearLayout llAskbarPlusDetailBottom;
    @Bind(R.id.content_botom)
    LinearLayout contentBotom;

    /*********问题内容**********/
    CircleImageView askFaceImage;

    /**
     * The header views below live in the separately inflated header layout, not the activity
     * layout, so initView looks them up by hand instead of binding them.
     */
    TextView askNameText;

    TextView askDateText;

    TypefaceTextViewInCircle askContentText;
    /*********回复内容**********/
    CircleImageView answerFaceImage;

    TextView answerNameText;

    TextView answerDateText;

    /**
     * Holds the praise count shown to the user. initPraise sets it from the local record if one
     * exists, otherwise from the server value.
     */
    TypefaceTextViewInCircle praiseCountText;

    /**
     * A floating label that is visible only while the praise animation runs.
     */
    TypefaceTextViewInCircle praiseAnimText;

    ImageView praiseImage;

    /**
     * The click handler treats this icon's visibility as the "already praised" state, so its
     * visibility has to stay in step with the local praise record.
     */
    ImageView cancelPraiseImage;

    LinearLayout answerPraiseLayout;

    LinearLayout answerLayout;

    TypefaceTextViewInCircle answerContentText;

    View headerLine;

    /********头部内容**********/
    private View headerView;

    /**
     * Shown only when the merged comment list comes back empty.
     */
    TextView noDataText;

    /**
     * The merged list handed to the adapter. mergeComments replaces the whole object, so the
     * adapter only sees it through replaceComments or through construction.
     */
    private ArrayList<NewsComment.ListEntity> commentList;
    /**
     * The raw hot and normal pages. Normal pages accumulate across load-more calls until a refresh
     * or the first load clears them.
     */
    private ArrayList<NewsComment.ListEntity> hotComments;
    private ArrayList<NewsComment.ListEntity> normalComments;
    private DetailAskBarPlusQuestionCommentListAdapter commentAdapter;
    private CommentListPresenter commentLoader = null;
    private AskBarQuestionDetailPresenter questionPresenter;
    private FooterView footerView;
    /**
     * Local store of questions this device has already praised, looked up by qid.
     */
    private NewsCommentDao questionProvider;
    /**
     * Stays null until the detail response arrives. initPraise and the praise click both
     * dereference it.
     */
    private AskBarPlusQuestListResponse.ListEntity question;
    /**
     * Each flag is set true by its own callback and reset by mergeComments and refreshCommentList.
     * The second callback to arrive sees the other flag set and does the merge.
     */
    private boolean hotLoaded = false;
    private boolean normalLoaded = false;
    /**
     * Set by the presenter through setHasMoretData. Reaching the bottom of the list loads more
     * only while this is true.
     */
    private boolean hasMore = false;
    /**
     * Paging cursor sent as lastFileID. loadData resets it to "0" to reload from the first page.
     */
    private String lastFileId = "0";
    /**
     * True during a full reload: it makes the callbacks clear old lists and end the
     * pull-to-refresh, and it keeps the centre spinner hidden.
     */
    private boolean refreshing = false;
    /**
     * True during a bottom-of-list load, which makes the normal callback append the page instead
     * of merging.
     */
    private boolean loadingMore = false;

    /**
     * The list view stays as laid out until the first merge makes it visible, after which this
     * becomes false.
     */
    private boolean firstLoad = true;
    /**
     * The most hot comments placed at the head of the list. mergeComments lowers it to the hot
     * list size and nothing raises it again.
     */
    private int hotCount = 3;
    /**
     * Set to normalComments.size() before each load-more request; for example, 10 loaded comments
     * give an offset of 10.
     */
    private int commentOffset = 0;

    /**
     * Passed as the second argument to both URL builders.
     */
    private int rowNumber = 4;
    /**
     * Pixel height of the top image (status bar plus toolbar) and the height used in the crop URL.
     * It stays 0 below KitKat.
     */
    private int topImageHeight = 0;

    private int topImageHeightPx = 0;
    private int answerId;

    /**
     * Creates the three lists up front so that the callbacks and the adapter never see null lists,
     * even if comments arrive before the detail response.
     */
    public AskBarPlusQuestionDetailActivity() {
        commentList = new ArrayList<>();
        hotComments = new ArrayList<>();
        normalComments = new ArrayList<>();
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    /**
     * Returns false here, but setContentView still makes the status bar translucent on KitKat and
     * later.
     */
    @Override
    protected boolean isStatusBarTranslucent() {
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void setupCommitBundle(Bundle readExtras) {

    }

    /**
     * Copies the launch extras into commitBundle, which holds the values used when a comment is
     * submitted. Integer.valueOf throws NumberFormatException if "askbar_question_qid" is missing
     * or not numeric, so a caller must always supply a numeric id.
     */
    @Override
    protected void initBundleExtras(Bundle bundle) {
        setupCommitBundle(bundle);
        commitBundle = bundle;
        questionTitle = commitBundle.getString("askbar_title");
        questionId = commitBundle.getString("askbar_question_qid");
        commitBundle.putInt("sourceType", 4);
        commitBundle.putInt("articleType", 101);
        commitBundle.putInt("newsid", Integer.valueOf(questionId));
        commitBundle.putString("topic", questionTitle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_askbar_plus_question_detail;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            ViewGroup.LayoutParams layoutParams = imgAskbarPlusDetailTopImg.getLayoutParams();
            // For example, a 60 px status bar and a 168 px toolbar dimension give a top image 228
            // px high, so the image extends behind the translucent status bar.
            topImageHeight = getStatusBarHeight() + getResources().getDimensionPixelOffset(R.dimen.toolbar_height_askbar);
            layoutParams.height = topImageHeight;
            // CommonUtils.dpToPx is applied to a value that is already in pixels;
            // topImageHeightPx is only logged.
            topImageHeightPx = CommonUtils.dpToPx(mContext, topImageHeight);

            imgAskbarPlusDetailTopImg.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void initView() {
        // Registers early so that a bitmap posted during loading reaches FastBlur. onResume checks
        // isRegistered, so this does not lead to a second registration.
        EventBus.getDefault().register(this);

        // Inflated with a null parent, so the list supplies the header's layout params when it is
        // added.
        headerView = LayoutInflater.from(mContext
        ).inflate(R.layout.activity_askbar_plus_detail_question_top, null);
        initFooterView();
        askFaceImage = (CircleImageView) ButterKnife.findById(headerView, R.id.img_askbar_plus_ask_face);
        askNameText = (TextView) ButterKnife.findById(headerView, R.id.tv_askbar_plus_ask_name);
        askDateText = (TextView) ButterKnife.findById(headerView, R.id.tv_askbar_plus_ask_date);
        askContentText = (TypefaceTextViewInCircle) ButterKnife.findById(headerView, R.id.tv_askbar_plus_ask_content);
        answerFaceImage = (CircleImageView) ButterKnife.findById(headerView, R.id.img_askbar_plus_answer_face);
        answerNameText = (TextView) ButterKnife.findById(headerView, R.id.tv_askbar_plus_answer_name);
        answerDateText = (TextView) ButterKnife.findById(headerView, R.id.tv_askbar_plus_answer_date);
        answerPraiseLayout = (LinearLayout) ButterKnife.findById(headerView, R.id.ll_askbar_plus_answer_great);
        praiseCountText = (TypefaceTextViewInCircle) ButterKnife.findById(headerView, R.id.tv_askbar_plus_answer_great_count);
        praiseAnimText = (TypefaceTextViewInCircle) ButterKnife.findById(headerView, R.id.tv_askbar_anwser_dianzan_1);
        praiseImage = (ImageView) ButterKnife.findById(headerView, R.id.img_askbar_anwser_great_image);
        cancelPraiseImage = (ImageView) ButterKnife.findById(headerView, R.id.img_askbar_anwser_cancel_image);
        answerContentText = (TypefaceTextViewInCircle) ButterKnife.findById(headerView, R.id.tv_askbar_plus_answer_content);
        headerLine = ButterKnife.findById(headerView, R.id.view_askbar_plus_line);
        answerLayout = (LinearLayout) ButterKnife.findById(headerView, R.id.ll_askbar_plus_answer);
        noDataText = (TextView) ButterKnife.findById(headerView, R.id.tv_no_data);

        // The header is added here, before getAskBarPlusQuestionDetail sets the adapter.
        lvAskbarQuestionComment.addHeaderView(headerView);

        // Only the comment entry is offered on this screen; the ask entry and the share buttons
        // are hidden.
        edtAskbarPlusInputAsk.setVisibility(View.GONE);
        edtAskbarPlusInputComment.setVisibility(View.VISIBLE);

        imgBtnDetailShare.setVisibility(View.GONE);
        llBtnDetailShare.setVisibility(View.GONE);
    }

    /**
     * Starts the detail request first, then creates the comment presenters and listeners, and
     * finally requests the first comment page. The adapter is created only when the detail
     * response arrives.
     */
    @Override
    protected void initData() {
        questionPresenter = new AskBarQuestionDetailPresenter(this);
        questionPresenter.loadDetail(questionId);
        //评论提交presenter初始化
        commitCommentPresenterIml = new CommitCommentPresenter(this);
        //详情页评论列表
        commentLoader = new CommentListPresenter(this);

        lldetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        edtAskbarPlusInputComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // A user who is not logged in is sent to login. A logged-in user with uType above
                // 0 and no mobile number is sent to phone binding when the isMustBingPhone
                // resource is "1". Everyone else gets the comment sheet.
                if (readApp.isLogins) {
                    if (getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && getResources().getString(R.string.isMustBingPhone).equals("1")) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone", true);
                        bundle.putBoolean("isChangePhone", false);
                        intent.putExtras(bundle);
                        intent.setClass(AskBarPlusQuestionDetailActivity.this, NewRegisterActivity2.class);
                        startActivity(intent);
                        ToastUtils.showShort(AskBarPlusQuestionDetailActivity.this, getResources().getString(R.string.please_bing_phone_msg));
                    } else {
                        // Zero ids and an empty topic make this a top-level comment on the
                        // question rather than a reply.
                        setCommitData(0, 0, "", mContext.getResources().getString(R.string.speak_more));
                        showCommentComit(false);
                        mMyBottomSheetDialog.show();
                    }
                } else {
                    intent.setClass(AskBarPlusQuestionDetailActivity.this, NewLoginActivity.class);
                    startActivity(intent);
                    ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.please_login));
                }
            }
        });
        imgAskbarPlusDetailTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lvAskbarQuestionComment != null) {
                    lvAskbarQuestionComment.scrollToTop();
                }
            }
        });

        // Clears both loaded flags so that a pending half of an earlier load does not trigger a
        // merge against the new one.
        lvAskbarQuestionComment.setOnRefreshListener(new ListViewOfNews.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                loadingMore = false;
                normalLoaded = false;
                hotLoaded = false;
                loadData();
            }
        });

        // A bottom load asks only for normal comments, so hotLoaded stays false.
        // getNomalCommentsData therefore appends the page instead of merging.
        lvAskbarQuestionComment.setOnGetBottomListener(new ListViewOfNews.OnGetBottomListener() {
            @Override
            public void onGetBottom() {
                refreshing = false;
                loadingMore = true;
                normalLoaded = false;
                hotLoaded = false;
                // When hasMore is false, no request is made and loadingMore stays true until the
                // next refresh or reload.
                if (hasMore) {
                    commentOffset = normalComments.size();
                    loadNormalComments();
                }
            }
        });
        loadData();
    }

    /**
     * Re-registers after onPause unregistered, so top image events that arrive while paused are
     * not delivered.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts a reply to a tapped comment, with a hint that combines the reply prefix and the
     * commenter's masked name. showCommentComit(true) switches the sheet to reply mode.
     */
    @Override
    public void onItemClick(Object object) {
        NewsComment.ListEntity data = (NewsComment.ListEntity) object;
        String commentContent = getResources().getString(R.string.base_replay) + CommonUtils.maskPhoneNumber(data.getUserName());
        setCommitData(data.getCommentID(), Integer.valueOf(questionId), askbarTitle, commentContent);
        showCommentComit(true);
        mMyBottomSheetDialog.show();
    }

    /**
     * Decides the praise state from the local record: if this question is stored, the praised icon
     * and the stored count are shown; otherwise the server count is shown. The click handler then
     * keeps this state, the local record and the server in step.
     */
    private void initPraise() {
        questionProvider = new NewsCommentDao(mContext);
        AskBarPlusQuestListResponse.ListEntity queryResult = questionProvider.queryComment(question.getQid());
        int currentPraiseCount = 0;
        if (queryResult != null) {
            //点过赞
            praiseImage.setVisibility(View.GONE);
            cancelPraiseImage.setVisibility(View.VISIBLE);
            currentPraiseCount = queryResult.getPraiseCount();
        } else {
            //没点过赞
            praiseImage.setVisibility(View.VISIBLE);
            cancelPraiseImage.setVisibility(View.GONE);
            currentPraiseCount = question.getPraiseCount();

        }

        praiseCountText.setText(String.valueOf(currentPraiseCount));
        praiseAnimText.setVisibility(View.GONE);

        answerPraiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap only shows a message; nothing is sent and the count is not changed.
                if (cancelPraiseImage.getVisibility() == View.VISIBLE) {
                    Toast.makeText(mContext, mContext.getString(R.string.comment_dianzan_des), Toast.LENGTH_SHORT)
                            .show();
                } else{
                    if (praiseCountText != null) {
                        praiseImage.setVisibility(View.GONE);
                        cancelPraiseImage.setVisibility(View.VISIBLE);
                        Animation dianzan = AnimationUtils.loadAnimation(mContext, R.anim.dianzan);
                        dianzan.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                // This runs when the animation first draws, after the increment
                                // below has already run, so it shows the new count.
                                praiseCountText.setText(String.valueOf(question.getPraiseCount()));
                                praiseAnimText.setVisibility(View.VISIBLE);
                            }
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                praiseAnimText.setVisibility(View.GONE);
                                praiseAnimText.clearAnimation();
                            }
                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        praiseAnimText.startAnimation(dianzan);

                    }
                    // Stores the incremented question locally, so a later initPraise for this qid
                    // shows it as praised with the new count. If the request fails, the local
                    // record and the count are kept.
                    question.setPraiseCount(question.getPraiseCount() +1);
                    questionProvider.insertComment(question);
                    RequestHelper.getInstance().postWithParams(getSubmitPraiseUrl(),
                            sendComment(""+questionId), new ResponseCallback() {
                        @Override
                        public void onFail(Object params) {
                            handleFail((String) params);
                        }
                        @Override
                        public void onSuccess(Object params) {
                            handleSuccess((String) params);
                        }
                        @Override
                        public void onStart() {
                        }

                        // Only parses praiseCount and logs it; the displayed count is not updated
                        // from the response.
                        public void handleSuccess(String requestName) {
                            Logger.verbose("AAA", "prise-onSuccess:" + requestName);
                            if (!StringUtils.isEmpty(requestName)) {
                                try {
                                    JSONObject jsonObj = new JSONObject(requestName);
                                    int prise = jsonObj.getInt("praiseCount");
                                    if (prise > 0) {
                                        Logger.verbose("prise-onSuccess", "prise-onSuccess:" + prise);
                                    }
                                } catch (JSONException e) {

                                }
                            }

                        }

                        public void handleFail(String requestName) {
                            Logger.verbose("AAA", "prise-onFail-0:" + requestName);
                            Toast.makeText(mContext, mContext.getString(R.string.base_operator_fail), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    });
                }

            }
        });
    }

    /**
     * Replaces the hot list only when the page is non-empty and this is a refresh or the first
     * load, so an empty response keeps the previous hot comments. The merge waits for the normal
     * comments to arrive.
     */
    @Override
    public void getHotCommentsData(List<NewsComment.ListEntity> entities) {
        hotLoaded = true;
        if (entities != null && entities.size() > 0) {
            if (refreshing || firstLoad) {
                hotComments.clear();
                commentList.clear();
            }
            hotComments.addAll(entities);
        }
        if (normalLoaded) {
            Logger.verbose(TAG, TAG + "AAA-getHotCommentsData-0-" + commentList.size());
            commentList = mergeComments(hotComments, normalComments);
            Logger.verbose(TAG, TAG + "AAA-getHotCommentsData-1-" + commentList.size());
            refreshCommentList();
        }
    }

    /**
     * On load-more, the page is added both to commentList and to the adapter directly. For
     * example, with 10 comments shown, a 10-item page makes 20, and because hotLoaded is false no
     * merge follows.
     */
    @Override
    public void getNomalCommentsData(List<NewsComment.ListEntity> entities) {
        normalLoaded = true;
        if (entities != null && entities.size() > 0) {
            if (refreshing || firstLoad) {
                normalComments.clear();
                commentList.clear();
            }
            normalComments.addAll(entities);
            if (loadingMore) {
                Logger.verbose(TAG, TAG + "AAA-getNomalCommentsData-isGetBottom-" + loadingMore);
                loadingMore = false;
                commentList.addAll(entities);
                commentAdapter.appendComments(entities);
            }
        }
        // Ends the pull-to-refresh as soon as normal comments arrive, even if the hot comments are
        // still pending.
        if (refreshing) {
            lvAskbarQuestionComment.onRefreshComplete();
        }
        if (hotLoaded) {
            Logger.verbose(TAG, TAG + "AAA-getNomalCommentsData-0-" + commentList.size());
            commentList = mergeComments(hotComments, normalComments);
            Logger.verbose(TAG, TAG + "AAA-getNomalCommentsData-1-" + commentList.size());
            refreshCommentList();
        }
    }

    /**
     * Records the presenter's cursor for the next page and shows or removes the loading footer to
     * match.
     */
    @Override
    public void setHasMoretData(boolean hasMore, String lastFileID) {
        Logger.verbose(TAG, TAG + "AAA-setHasMoretData-hasMore-" + hasMore + "，lastFileId：" + lastFileId);
        this.hasMore = hasMore;
        this.lastFileId = lastFileID;
        addFootViewForListView(hasMore);
    }

    /**
     * Puts up to hotCount hot comments, each flagged as hot, in front of all normal comments. For
     * example, with hotCount 3, 5 hot and 8 normal give 3 + 8 = 11 entries; 2 hot and 8 normal
     * lower hotCount to 2 and give 10. No hot comments set hotCount to 0. The method also hides
     * the spinner, reveals the list on the first load and ends any pull-to-refresh.
     */
    private ArrayList<NewsComment.ListEntity> mergeComments(ArrayList<NewsComment.ListEntity> hotDatas, ArrayList<NewsComment.ListEntity> normalDatas) {
        Logger.verbose(TAG, TAG + "AAA-getCommentData-0-" + commentList.size());
        normalLoaded = false;
        hotLoaded = false;
        avLoadingIndicatorView.setVisibility(View.GONE);
        if (firstLoad) {
            lvAskbarQuestionComment.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
        if (refreshing) {
            lvAskbarQuestionComment.onRefreshComplete();
        }

        ArrayList<NewsComment.ListEntity> commentEntities = new ArrayList<>();
        if (hotDatas != null && hotDatas.size() > 0) {
            hotCount = hotCount > hotDatas.size() ? hotDatas.size() : hotCount;
            for (int i = 0; i < hotCount; i++) {
                hotDatas.get(i).setIsHotComment(true);
                commentEntities.add(hotDatas.get(i));
            }
        } else {
            hotCount = 0;
        }
        if (normalDatas != null && normalDatas.size() > 0) {
            commentEntities.addAll(normalDatas);
        }
        return commentEntities;
    }

    /**
     * Pushes the merged list to the adapter along with hotCount, so the adapter knows how many
     * leading entries are hot. If the adapter does not exist yet, the push is skipped and the
     * adapter later starts from whatever commentList holds when it is built.
     */
    private void refreshCommentList() {
        normalLoaded = false;
        hotLoaded = false;
        refreshing = false;
        if (commentList.size() > 0) {
            Logger.verbose(TAG, TAG + ":mCommentData:" + commentList.size());
            // 无评论，空白提示语
            noDataText.setVisibility(View.GONE);
            // Shows the loading footer once the merged list holds at least 10 entries, whatever
            // setHasMoretData reported.
            if (commentList.size() >= 10) {
                addFootViewForListView(true);
            }
            if (commentAdapter != null) {
                commentAdapter.replaceComments(commentList, hotCount);
            }
        } else {
            addFootViewForListView(false);
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads from the first page by resetting the cursor and offset and requesting hot and normal
     * comments together. The two callbacks then pair up through the loaded flags.
     */
    public void loadData() {
        refreshing = true;
        loadingMore = false;
        lastFileId = "0";
        commentOffset = 0;

        this.loadHotComments();
        this.loadNormalComments();
    }

    private void loadHotComments() {
        // rowNumber is passed as the second argument, which the builder writes as the sourceType
        // query value.
        commentLoader.loadHotComments(getHotCommentDataUrl(questionId, rowNumber));
    }

    private void loadNormalComments() {
        commentLoader.loadNormalComments(getGeneralCommentDataUrl(questionId, rowNumber, lastFileId, commentOffset));
    }

    /**
     * Builds the hot-comment query from the sid resource string, the question id and the second
     * argument, which goes out as sourceType.
     */
    public String getHotCommentDataUrl(String rootId, int sourceType) {
        String sid = getResources().getString(R.string.sid);
        return "https://news-api.example/api/getHotComments?" + "&" + sid + "&rootID=" + rootId + "&sourceType=" + sourceType;
    }

    /**
     * loadNormalComments passes rowNumber (4) as sourceType and commentOffset as rowNumber. For
     * example, a load-more after 10 comments sends rowNumber=10 together with the lastFileID from
     * setHasMoretData.
     */
    public String getGeneralCommentDataUrl(String rootId, int sourceType, String lastFileID, int rowNumber) {
        String sid = getResources().getString(R.string.sid);
        StringBuilder path = new StringBuilder("https://news-api.example/api/getComments?"
                + "&" + sid
                + "&rootID="
                + rootId
                + "&sourceType="
                + sourceType
                + "&lastFileID="
                + lastFileID
                + "&rowNumber="
                + rowNumber);
        return path.toString();
    }

    private String getSubmitPraiseUrl() {
        return "https://news-api.example/api/submitAskPlusQuestionEvent";
    }
    /**
     * Builds the praise form fields: sid, qid and a signature over the post sid followed by the
     * id. If signing throws, the exception is swallowed and the map is returned empty.
     */
    private HashMap sendComment(String commentID) {

        HashMap<String, String> hashMap = new HashMap<String, String>();
        try {
            String sign = SignUtils.sign("YOUR_SIGN_KEY", ReaderApplication.getInstace().getResources().getString(R.string.post_sid) + commentID);
            hashMap.put("sid", mContext.getResources().getString(R.string.post_sid));
            hashMap.put("qid", "" + commentID);
            hashMap.put("sign", sign);

        } catch (Exception e) {

        }
        return hashMap;
    }

    /**
     * Runs on an EventBus background thread, so the blur stays off the UI thread and each image
     * update is posted back with runOnUiThread. The raw image is shown first and then replaced by
     * the blurred one.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void FastBlur(final AppSession.TitleIconEntry body) {
        /***************top image**************/
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imgAskbarPlusDetailTopImg.setImageBitmap((body.icon));
            }
        });
        final Bitmap bitmap = body.icon;
        final Bitmap bitmap1 = BlurUtil.blur(bitmap, 10, true);
        // This key matches the lookup in getAskBarPlusQuestionDetail, so the next opening for the
        // same aid uses the blurred bitmap and skips the download.
        mCache.put("askbar_top_img_bitmap_" + aid, bitmap1);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imgAskbarPlusDetailTopImg.setImageBitmap(bitmap1);
            }
        });
    }

    /**
     * Hides the keyboard after any submit. On success it reloads from the first page so that the
     * new comment appears.
     */
    @Override
    protected void onCommitResult(boolean success) {
        if (softInputManagerComment != null) {
            softInputManagerComment.hide();
        }
        if (success) {
            loadData();
        }
    }

    /**
     * Must run before addFootViewForListView; initView calls it before any load is started.
     */
    public void initFooterView() {
        footerView = new FooterView(mContext);
        footerView.setTextView(mContext.getString(R.string.newslist_more_loading_text));
        footerView.setGravity(Gravity.CENTER);
    }

    /**
     * Adds the footer only when the list does not already have one footer, so repeated hasMore
     * signals add it once. Removing a footer that is not attached leaves the list unchanged.
     */
    public void addFootViewForListView(boolean hasMore) {
        if (hasMore) {
            footerView.setTextView(mContext.getString(R.string.newslist_more_loading_text));
            if (lvAskbarQuestionComment.getFooterViewsCount() != 1) {
                lvAskbarQuestionComment.addFooterView(footerView);
            }
        } else {
            lvAskbarQuestionComment.removeFooterView(footerView);
        }
    }

    /**
     * Resets the paging flags and detaches the detail presenter. The EventBus subscription was
     * already removed in onPause.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.hotLoaded = false;
        this.normalLoaded = false;
        this.hasMore = false;
        this.lastFileId = "0";
        this.refreshing = false;
        this.loadingMore = false;
        this.firstLoad = true;
        if (questionPresenter != null) {
            questionPresenter.detach();
            questionPresenter = null;
        }
        EventBus.getDefault().postSticky(new AppSession.StatusFlags(true, false, 0));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (softInputManagerAskBar != null) {
            softInputManagerAskBar.hide();
        }
    }

    /**
     * During a pull-to-refresh the centre spinner stays hidden. mergeComments hides it again once
     * a merge completes.
     */
    @Override
    public void showLoading() {
        if (!refreshing) {
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {

    }

    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {

    }

    /**
     * A null response is ignored, so the header and the adapter stay empty. Setting question
     * before initPraise is required, because initPraise reads it.
     */
    @Override
    public void getAskBarPlusQuestionDetail(AskBarPlusQuestListResponse.ListEntity entity, AskBarQuestionDetailBean response) {
        if (response != null) {
            question = entity;
            topImageUrl = response.getImgUrl();
            aid = ""+response.getAskbarID();
            answerId = response.getAnswerID();
            // The adapter is created only here, so comment merges that arrive earlier only change
            // commentList.
            commentAdapter = new DetailAskBarPlusQuestionCommentListAdapter(
                    mContext,
                    commentList,
                    hotCount,
                    entity.getQid(),
                    answerId,
                    AskBarPlusQuestionDetailActivity.this);
            lvAskbarQuestionComment.setAdapter(commentAdapter);
            if (!StringUtils.isEmpty(questionTitle)) {
                tvAskbarPlusTitle.setText(questionTitle);
            }
            askNameText.setText(entity.getAskUserName());
            String askDate = entity.getCreateTime();
            String answerDate = entity.getAnswerTime();
            if (!StringUtils.isEmpty(askDate)) {
                askDateText.setText(DateUtils.formatPublishTime(askDate));
            }
            if (!StringUtils.isEmpty(answerDate)) {
                answerDateText.setText(DateUtils.formatPublishTime(answerDate));
            }
            if (!StringUtils.isEmpty(entity.getContent())) {
                askContentText.setText(entity.getContent());
            }
            if (!StringUtils.isEmpty(entity.getAnswerName())) {
                answerNameText.setText(entity.getAnswerName());
            }
            if (!StringUtils.isEmpty(entity.getAnswerContent())) {
                answerLayout.setVisibility(View.VISIBLE);
                answerContentText.setVisibility(View.VISIBLE);
                answerContentText.setText(entity.getAnswerContent());
            } else {
                answerLayout.setVisibility(View.GONE);
                answerContentText.setVisibility(View.GONE);
            }
            // A face image is loaded only when its URL is non-empty and valid; otherwise the
            // layout's default stays.
            if (!StringUtils.isEmpty(entity.getAskFaceUrl()) && StringUtils.isValidUrl(entity.getAskFaceUrl())) {
                com.bumptech.glide.Glide.with(mContext).load(entity.getAskFaceUrl())
                        .asBitmap()
                        .into(askFaceImage);
            }
            if (!StringUtils.isEmpty(entity.getAnswerFaceUrl()) && StringUtils.isValidUrl(entity.getAnswerFaceUrl())) {
                com.bumptech.glide.Glide.with(mContext).load(entity.getAnswerFaceUrl())
                        .asBitmap()
                        .into(answerFaceImage);
            }
            // initPraise overwrites this text with the locally stored count when the question was
            // praised before.
            praiseCountText.setText(String.valueOf(entity.getPraiseCount()));
            // The blurred bitmap cached by FastBlur is used first; the network image is fetched
            // only when the cache has nothing for this aid.
            Bitmap aidImg = mCache.getAsBitmap("askbar_top_img_bitmap_" + aid);
            if (aidImg != null) {
                imgAskbarPlusDetailTopImg.setImageDrawable(new BitmapDrawable(getResources(), aidImg));
            } else if (!StringUtils.isEmpty(topImageUrl) && StringUtils.isValidUrl(topImageUrl)) {
                // Appends image-processing crop parameters that use topImageHeight as the height
                // value; below KitKat that height is 0.
                String imgUrl = topImageUrl + "?x-oss-process=image/crop,x_0,y_0,w_0,h_" + topImageHeight + ",g_se";
                Logger.verbose(TAG, TAG + ",topImageHeight:" + topImageHeight);
                Logger.verbose(TAG, TAG + ",topImageHeightPx:" + topImageHeightPx);
                Logger.verbose(TAG, TAG + ",imgUrl:" + imgUrl);
                com.bumptech.glide.Glide.with(mContext)
                        .load(imgUrl)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imgAskbarPlusDetailTopImg) {
                            // Overrides the target without calling super, so Glide does not set
                            // the image itself; the posted event makes FastBlur show and blur it.
                            @Override
                            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
                                EventBus.getDefault().post(new AppSession.TitleIconEntry(null, true, resource));
                            }
                        });
            }
            // Runs last, after question has been set and the praise count text filled in.
            initPraise();
        }
    }
}
