/*
 * Shows one topic discussion post with a list of comments under it. The post's author, text,
 * pictures and praise control are in a list header, and the comments fill the list body. loadData
 * starts three independent requests: the post content, the hot comments and the first page of
 * general comments. The two comment callbacks each set a loaded flag, and whichever arrives second
 * merges up to hotCommentLimit hot comments, marked as hot, ahead of all general comments and
 * resets the adapter. Later pages use the lastFileId cursor from setHasMoretData together with
 * rowOffset and are appended directly. Commenting, replying, praising and sharing also start here,
 * and onDestroy broadcasts the praise and comment counts if either may have changed.
 */
package com.galvovex.jingjiribao.topicPlus.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.CommentBaseActivity;
import com.galvovex.jingjiribao.comment.bean.NewsComment;
import com.galvovex.jingjiribao.comment.presenter.CommentListPresenter;
import com.galvovex.jingjiribao.comment.presenter.CommitCommentPresenter;
import com.galvovex.jingjiribao.comment.view.CommentListView;
import com.galvovex.jingjiribao.common.AppSession.ThreeIntEvent;
import com.galvovex.jingjiribao.common.OssImageInfoCommon.OssImageInfoBean;
import com.galvovex.jingjiribao.common.OssImageInfoCommon.OssImageInfoCallback;
import com.galvovex.jingjiribao.common.OssImageInfoCommon.OssImageInfoLoader;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.home.crypto.SignUtils;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.jingjiribao.provider.CommentPraiseDao;
import com.galvovex.jingjiribao.share.BaseUrlManager;
import com.galvovex.jingjiribao.share.ShareManager;
import com.galvovex.jingjiribao.topicPlus.adapter.DetailTopicDiscussCommentListAdapter;
import com.galvovex.jingjiribao.topicPlus.adapter.DetailTopicImagesDiscussRVAdapter;
import com.galvovex.jingjiribao.topicPlus.bean.TopicDiscussContentResponse;
import com.galvovex.jingjiribao.topicPlus.presenter.TopicDetailPresenter;
import com.galvovex.jingjiribao.topicPlus.view.TopicDiscussContentView;
import com.galvovex.jingjiribao.util.DateUtils;
import com.galvovex.jingjiribao.util.CommonUtils;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.CommonUtils;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.view.CircleImageView;
import com.galvovex.jingjiribao.widget.FooterView;
import com.galvovex.jingjiribao.widget.GridDividerDecoration;
import com.galvovex.jingjiribao.widget.ListViewOfNews;
import com.galvovex.jingjiribao.widget.MyRecycelView;
import com.galvovex.jingjiribao.widget.TypefaceTextView;
import com.galvovex.jingjiribao.widget.TypefaceTextViewInCircle;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The comment form and the commitBundle it sends come from CommentBaseActivity; this class fills
 * in that data and reacts to the results through the presenter view callbacks it implements.
 */
public class TopicDiscussDetailActivity extends CommentBaseActivity implements CommentListView, OssImageInfoCallback, DetailTopicDiscussCommentListAdapter.OnItemClickListener, TopicDiscussContentView {

    @Bind(R.id.appbar_layout_topic)
    AppBarLayout appbarLayoutTopic;
    @Bind(R.id.img_topic_discuss_detail_top_img)
    ImageView imgTopicDiscussDetailTopImg;
    @Bind(R.id.tv_topic_dicuss_detail_title)
    TextView tvTopicDicussDetailTitle;
    @Bind(R.id.lv_topic_discuss_content)
    ListViewOfNews lvTopicDiscussContent;
    @Bind(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    @Bind(R.id.ll_topic_detail_back)
    LinearLayout llTopicDetailBack;
    @Bind(R.id.topic_toolbar)
    Toolbar topicToolbar;
    @Bind(R.id.edt_topic_input_topic)
    TextView edtTopicInputTopic;
    @Bind(R.id.edt_topic_discuss_input_comment)
    TextView edtTopicDiscussInputComment;
    @Bind(R.id.ll_btn_detail_share)
    LinearLayout llBtnDetailShare;
    @Bind(R.id.img_btn_detail_share)
    View imgBtnDetailShare;

    /**
     * Header view shown when the merged comment list is empty, and hidden again when comments
     * arrive.
     */
    TypefaceTextView noDataTextView;

    /**
     * Carried to other screens by the EventBus message in onDestroy; a successful praise request
     * can overwrite praiseCount.
     */
    private int praiseCount;
    private int commentCount;

    CircleImageView faceImageView;
    TextView nameTextView;
    TextView dateTextView;
    LinearLayout itemLayout;
    TypefaceTextViewInCircle contentTextView;
    ImageView onePicImageView;
    MyRecycelView picRecyclerView;
    TypefaceTextViewInCircle greatCountTextView;
    TypefaceTextViewInCircle greatAnimTextView;
    LinearLayout greatLayout;
    ImageView greatImageView;
    ImageView cancelImageView;

    private DetailTopicDiscussCommentListAdapter commentListAdapter;
    private DetailTopicImagesDiscussRVAdapter topicImagesAdapter;
    /**
     * Stops a second GridDividerDecoration from being added when setTopicDiscussContent runs again
     * after a refresh. Without it, the spacing between grid cells would grow on every reload.
     */
    private boolean picDividerAdded = false;

    /**
     * Merged list that is shown: hot comments first, then general ones. mergeComments replaces
     * this field with a new list, so the adapter receives changes through resetComments or
     * addComments.
     */
    private ArrayList<NewsComment.ListEntity> hotComments = new ArrayList<>();
    /**
     * Hot comments exactly as received from the server; only the first hotCommentLimit of them are
     * shown.
     */
    private ArrayList<NewsComment.ListEntity> rawHotComments = new ArrayList<>();
    /**
     * All general comments loaded so far, across pages; its size becomes the row offset for the
     * next page.
     */
    private ArrayList<NewsComment.ListEntity> rawGeneralComments = new ArrayList<>();
    /**
     * Handshake for the two comment requests started in parallel. Each callback sets its own flag
     * and merges only when the other flag is already set; mergeComments and refreshCommentList
     * clear both flags afterwards.
     */
    private boolean hotLoaded = false;
    private boolean generalLoaded = false;

    /**
     * Set by setHasMoretData; when false, reaching the bottom of the list requests nothing.
     */
    private boolean hasMore = false;
    /**
     * Paging cursor sent as lastFileID. It is "0" for the first page and afterwards holds the
     * value that the presenter passes to setHasMoretData.
     */
    private String lastFileId = "0";
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    private boolean isFirstLoad = true;
    /**
     * Upper bound on the number of hot comments shown. mergeComments lowers it to the number of
     * hot comments received, or to 0 when none arrive, and the lowered value is kept for later
     * merges.
     */
    private int hotCommentLimit = 3;
    /**
     * Sent as rowNumber; 0 on a full reload, otherwise the number of general comments already
     * held.
     */
    private int rowOffset = 0;
    private int sourceType = 5;
    private int screenWidth;
    private int screenHeight;
    private int discussId;
    private String topicTitle;//话题标题
    private CommentPraiseDao commentPraiseDao;
    private CommentListPresenter commentListPresenter = null;
    private TopicDetailPresenter topicPresenter;

    /**
     * Status bar height plus the toolbar dimension, in pixels; also used as the height of the top
     * image.
     */
    private int topBarHeight = 0;
    private int topImageHeightPx = 0;
    private String topImageUrl;
    private TopicDiscussContentResponse topicDiscussContent;
    private String topicId;//分享的时候用
    private String newsTitle;//分享的时候用
    private String columnFullName;//分享的时候用

    private View headerView;
    private FooterView footerView;

    private boolean isFromTopicDetail = false;//是否从话题详情进入

    /**
     * Set after a successful praise request or a successful comment commit, and checked in
     * onDestroy to decide whether to post the counts event.
     */
    private boolean hasPraiseChanged = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_discuss_detail;
    }

    /**
     * Left empty; initBundleExtras fills commitBundle instead.
     */
    @Override
    protected void setupCommitBundle(Bundle bundle) {

    }

    /**
     * Uses the incoming extras bundle itself as commitBundle, so the four puts below write into
     * that same bundle. The discussion id goes in as "newsid" and the title as "topic" for the
     * comment commit. When no "newsTitle" extra is given, the share title falls back to the topic
     * title.
     */
    @Override
    protected void initBundleExtras(Bundle bundle) {
        commitBundle = bundle;

        topicTitle = bundle.getString("topicTitle");
        discussId = bundle.getInt("discussID");

        commitBundle.putInt("sourceType", sourceType);
        commitBundle.putInt("articleType", 102);
        commitBundle.putInt("newsid", discussId);
        commitBundle.putString("topic", topicTitle);

        topicId = bundle.getString("topicID");
        newsTitle = bundle.getString("newsTitle") == null ? topicTitle : bundle.getString("newsTitle");
        columnFullName = bundle.getString("columnFullName");

        isFromTopicDetail = bundle.getBoolean("isFromTopicDetail");
    }

    @Override
    protected boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    /**
     * On API 21 and later, the status bar is made transparent and the window draws behind it
     * before the layout is set. The top image is then resized to cover the status bar and the
     * toolbar together.
     */
    @Override
    public void setContentView(int layoutResID) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.setContentView(layoutResID);

        // Reads the header image's layout params, so this must come after super.setContentView has
        // installed the layout.
        ViewGroup.LayoutParams params = imgTopicDiscussDetailTopImg.getLayoutParams();
        topBarHeight = getStatusBarHeight() + getResources().getDimensionPixelOffset(R.dimen.toolbar_height_askbar);
        params.height = topBarHeight;
        // This value is only written to the log in setTopicDiscussContent.
        topImageHeightPx = CommonUtils.pxToDp(mContext, topBarHeight);

        imgTopicDiscussDetailTopImg.setLayoutParams(params);
    }

    /**
     * Until setTopicDiscussContent receives a non-null response, only the loading spinner is
     * visible. The header must exist before the adapter is set in initData, because it is added
     * with addHeaderView.
     */
    @Override
    protected void initView() {
        appbarLayoutTopic.setVisibility(View.GONE);
        avloadingprogressbar.setVisibility(View.VISIBLE);
        lvTopicDiscussContent.setVisibility(View.GONE);

        initHeaderViews();

        edtTopicDiscussInputComment.setVisibility(View.VISIBLE);
        edtTopicInputTopic.setVisibility(View.GONE);

        initFooterView();
    }

    /**
     * The three presenters must be created before loadData, which calls all of them at once.
     */
    @Override
    protected void initData() {
        commitCommentPresenterIml = new CommitCommentPresenter(this);
        commentListPresenter = new CommentListPresenter(this);
        topicPresenter = new TopicDetailPresenter(this);

        loadData();

        llTopicDetailBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();// 结束这个Activity
            }
        });
        edtTopicDiscussInputComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent();
                // Not logged in: opens the login screen. Logged in: may be sent to phone binding
                // first; see the next condition.
                if (readApp.isLogins) {
                    // Phone binding is forced only when all three hold: uType is greater than 0,
                    // the account has no mobile number, and the isMustBingPhone resource is "1".
                    // Otherwise the comment sheet opens.
                    if (getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) &&
                            getResources().getString(R.string.isMustBingPhone).equals("1")) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone", true);
                        bundle.putBoolean("isChangePhone", false);
                        intent.putExtras(bundle);
                        intent.setClass(TopicDiscussDetailActivity.this, NewRegisterActivity2.class);
                        startActivity(intent);
                        ToastUtils.showShort(TopicDiscussDetailActivity.this, getResources().getString(R.string.please_bing_phone_msg));
                    } else {
                        // Parent comment id 0 makes this a comment on the discussion itself,
                        // unlike the reply set up in onItemClick.
                        setCommitData(0, discussId, topicTitle, "评论一下");
                        showCommentComit(false);
                        mMyBottomSheetDialog.show();
                    }
                } else {
                    intent.setClass(TopicDiscussDetailActivity.this, NewLoginActivity.class);
                    startActivity(intent);
                    ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.please_login));
                }
            }
        });

        appbarLayoutTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lvTopicDiscussContent.scrollToTop();
            }
        });

        imgTopicDiscussDetailTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lvTopicDiscussContent.scrollToTop();
            }
        });
        // Pull to refresh reloads the post and both comment lists from the first page.
        lvTopicDiscussContent.setOnRefreshListener(new ListViewOfNews.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefreshing = true;
                isLoadingMore = false;
                //两个请求都要做
                generalLoaded = false;
                hotLoaded = false;
                loadData();
            }
        });
        // Only general comments are requested here. Both loaded flags are cleared, so
        // getNomalCommentsData skips its merge branch and appends the new page through its
        // isLoadingMore branch instead. For example, with 20 general comments held, the next
        // request is sent with rowNumber 20 and the current lastFileId.
        lvTopicDiscussContent.setOnGetBottomListener(new ListViewOfNews.OnGetBottomListener() {
            @Override
            public void onGetBottom() {
                isRefreshing = false;
                isLoadingMore = true;
                generalLoaded = false;
                hotLoaded = false;
                if (hasMore) {
                    rowOffset = rawGeneralComments.size();
                    loadGeneralComments();
                }
            }
        });

        // The adapter is set only after loadData has been called. The callbacks reach
        // commentListAdapter, so the requests are expected to complete later, on the main thread.
        commentListAdapter = new DetailTopicDiscussCommentListAdapter(mContext, hotComments, hotCommentLimit, this);
        lvTopicDiscussContent.setAdapter(commentListAdapter);
        imgBtnDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareShowTopicPlus();
            }
        });
    }

    /**
     * Builds the share URL from the base URL, the post_sid resource and topicId. The URL always
     * contains the literal path segment, so it is never empty and sharing depends only on
     * newsTitle being non-empty.
     */
    public void shareShowTopicPlus() {
        String url = BaseUrlManager.getInstance().getBaseUrl() + "/topicColumn/" + getResources().getString(R.string.post_sid) + "/" + topicId;
        if (!StringUtils.isEmpty(newsTitle) && !StringUtils.isEmpty(url)) {
            ShareManager.getInstance(mContext).setShareParams(columnFullName,
                    topicId + "", "0", "3");
            ShareManager.getInstance(mContext).showShare("", newsTitle, "", "", url, null);
        }
    }

    /**
     * Header views live in a separately inflated layout, so they are looked up by hand here rather
     * than bound with the activity fields. Passing the list as parent with attachToRoot false lets
     * the layout params resolve before the header is added.
     */
    private void initHeaderViews() {
        headerView = LayoutInflater.from(mContext).inflate(R.layout.activity_topic_discuss_detail_top, lvTopicDiscussContent, false);
        noDataTextView = (TypefaceTextView) ButterKnife.findById(headerView, R.id.tv_no_data);
        faceImageView = (CircleImageView) ButterKnife.findById(headerView, R.id.img_topic_discuss_face);
        nameTextView = (TextView) ButterKnife.findById(headerView, R.id.tv_topic_discuss_name);
        dateTextView = (TextView) ButterKnife.findById(headerView, R.id.tv_topic_discuss_date);
        itemLayout = (LinearLayout) ButterKnife.findById(headerView, R.id.ll_topic_discuss_item);
        contentTextView = (TypefaceTextViewInCircle) ButterKnife.findById(headerView, R.id.tv_topic_discuss_content);
        onePicImageView = (ImageView) ButterKnife.findById(headerView, R.id.img_topic_discuss_one_pic);
        picRecyclerView = (MyRecycelView) ButterKnife.findById(headerView, R.id.rv_topic_discuss_image);
        greatCountTextView = (TypefaceTextViewInCircle) ButterKnife.findById(headerView, R.id.tv_topic_discuss_great_count);
        greatAnimTextView = (TypefaceTextViewInCircle) ButterKnife.findById(headerView, R.id.tv_topic_discuss_dianzan_1);
        greatImageView = (ImageView) ButterKnife.findById(headerView, R.id.img_topic_discuss_great_image);
        cancelImageView = (ImageView) ButterKnife.findById(headerView, R.id.img_topic_discuss_cancel_image);
        greatLayout = (LinearLayout) ButterKnife.findById(headerView, R.id.ll_topic_discuss_great);

        lvTopicDiscussContent.addHeaderView(headerView);
    }

    //显示话题内容数据
    @Override
    public void setTopicDiscussContent(final TopicDiscussContentResponse response) {
        // A null response changes nothing, so the spinner stays visible and the list stays hidden.
        if (response != null) {
            topicDiscussContent = response;
            praiseCount = response.getPraiseCount();
            commentCount = response.getCommentCount();

            // Started first so the size of a single picture can arrive while the rest of the
            // header is filled in; getOssImageInfo sizes onePicImageView when the answer comes
            // back.
            requestImageInfo();
            bindPraiseView();
            // The server title replaces the one from the intent and is used for the toolbar text
            // and for later comment commits.
            topicTitle = response.getTitle();
            topImageUrl = response.getImgUrl();

            commentListAdapter.setConfig(response.getConfig());
            if (!StringUtils.isEmpty(topImageUrl)) {
                String imgUrl = topImageUrl;
                Logger.verbose(TAG, TAG + ",topImageHeight:" + topBarHeight);
                Logger.verbose(TAG, TAG + ",topImageHeightPx:" + topImageHeightPx);
                Logger.verbose(TAG, TAG + ",imgUrl:" + imgUrl);
                com.bumptech.glide.Glide.with(mContext)
                        .load(imgUrl)
                        .asBitmap()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imgTopicDiscussDetailTopImg);
            }

            // Opened from the topic detail screen: the toolbar and the status bar get the theme
            // colour and a fixed title. Otherwise the title is the topic title.
            if (isFromTopicDetail){
                //设置 topic 的彩色顶部Toolbar
                topicToolbar.setBackgroundColor(getResources().getColor(R.color.theme_color));
                tvTopicDicussDetailTitle.setText("详情");
                //设置 topic 的彩色状态栏
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {    // 21
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(getResources().getColor(R.color.theme_color));
                }
            }else{
                tvTopicDicussDetailTitle.setText(topicTitle);
            }


            if (!StringUtils.isEmpty(response.getFaceUrl())) {
                com.bumptech.glide.Glide.with(mContext)
                        .load(response.getFaceUrl() + "@!sm11")
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.me_icon_head)
                        .into(faceImageView);
            } else {
                faceImageView.setImageResource(R.drawable.me_icon_head);
            }

            nameTextView.setText(response.getNickName());
            if (!StringUtils.isEmpty(response.getCreateTime())) {
                dateTextView.setText(DateUtils.formatPublishTime(response.getCreateTime()));
            }
            contentTextView.setText(response.getContent());

            // Picture layout depends on the count. With none, both views are hidden. With one, a
            // single ImageView is used, sized by setOnePicSize. With two or more, a three-column
            // grid is used. A null attachment or picture list is treated like none.
            if (response.getAttUrls() != null && response.getAttUrls().getPics() != null) {
                if (response.getAttUrls().getPics().size() == 0) {
                    onePicImageView.setVisibility(View.GONE);
                    picRecyclerView.setVisibility(View.GONE);
                } else if (response.getAttUrls().getPics().size() == 1) {
                    com.bumptech.glide.Glide.with(mContext).load(response.getAttUrls().getPics().get(0).getUrl() + "@!lg")
                            .crossFade().centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(onePicImageView);
                    onePicImageView.setVisibility(View.VISIBLE);
                    picRecyclerView.setVisibility(View.GONE);
                    // Opens the image viewer with a one-item list at index 0, using the plain URL
                    // without the style suffix used for display.
                    onePicImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ArrayList<String> dataList = new ArrayList<>();
                            dataList.add(response.getAttUrls().getPics().get(0).getUrl());

                            Intent imageShowIntent = new Intent(mContext, TopicDiscussImageShowActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("topic_discuss_images_list", dataList);
                            bundle.putInt("current_image_positon", 0);
                            imageShowIntent.putExtras(bundle);
                            mContext.startActivity(imageShowIntent);
                        }
                    });
                } else {
                    onePicImageView.setVisibility(View.GONE);
                    picRecyclerView.setVisibility(View.VISIBLE);
                    ArrayList<String> dataList = new ArrayList<>();
                    for (TopicDiscussContentResponse.AttUrlsEntity.PicsEntity picsEntity : response.getAttUrls().getPics()) {
                        dataList.add(picsEntity.getUrl());
                    }
                    topicImagesAdapter = new DetailTopicImagesDiscussRVAdapter(mContext, dataList);
                    // A new adapter and layout manager are set on each call; only the divider is
                    // guarded against being added twice.
                    picRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                    if (!picDividerAdded) {
                        picRecyclerView.addItemDecoration(new GridDividerDecoration(mContext,
                                getResources().getDrawable(R.drawable.topic_discuss_image_show_divider)));
                        picDividerAdded = true;
                    }
                    picRecyclerView.setAdapter(topicImagesAdapter);
                    Logger.verbose(TAG, TAG + "-rvTopicDiscussImage.getWidth():" + picRecyclerView.getWidth());
                    // The list of URLs is rebuilt from the response on each click, and the clicked
                    // position is passed as the starting image.
                    topicImagesAdapter.setOnItemClickListener(new DetailTopicImagesDiscussRVAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            ArrayList<String> dataList = new ArrayList<>();
                            for (TopicDiscussContentResponse.AttUrlsEntity.PicsEntity picsEntity : response.getAttUrls().getPics()) {
                                dataList.add(picsEntity.getUrl());
                            }

                            Intent imageShowIntent = new Intent(mContext, TopicDiscussImageShowActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("topic_discuss_images_list", dataList);
                            bundle.putInt("current_image_positon", position);
                            imageShowIntent.putExtras(bundle);
                            mContext.startActivity(imageShowIntent);
                        }
                    });
                }
            } else {
                onePicImageView.setVisibility(View.GONE);
                picRecyclerView.setVisibility(View.GONE);
            }

            // Reveals the content only after the header is filled, replacing the spinner shown by
            // initView.
            appbarLayoutTopic.setVisibility(View.VISIBLE);
            avloadingprogressbar.setVisibility(View.GONE);
            lvTopicDiscussContent.setVisibility(View.VISIBLE);
        }
    }

    //获取一张图的图片信息
    @Override
    public void getOssImageInfo(OssImageInfoBean ossImageInfoBean) {
        setOnePicSize(ossImageInfoBean.getImageWidth().getValue(), ossImageInfoBean.getImageHeight().getValue());
    }

    //获取图片信息
    private void requestImageInfo() {
        if (topicDiscussContent.getAttUrls() != null && topicDiscussContent.getAttUrls().getPics() != null
                && topicDiscussContent.getAttUrls().getPics().size() > 0) {
            String imgUrl = topicDiscussContent.getAttUrls().getPics().get(0).getUrl();
            if (topicDiscussContent.getAttUrls().getPics().size() == 1 && !StringUtils.isEmpty(imgUrl)) {
                OssImageInfoLoader ossImageInfoLoader = new OssImageInfoLoader(this);
                ossImageInfoLoader.load(imgUrl);
            }
        }
    }

    //设定一张图的尺寸大小
    private void setOnePicSize(String imgWidthStr, String imgHeightStr) {
        // 通过WindowManager获取
        WindowManager wm = getWindowManager();
        Point point = new Point();
        Display display = wm.getDefaultDisplay();
        display.getSize(point);
        screenWidth = point.x;
        screenHeight = point.y;
        Logger.verbose(TAG, TAG + "-listThreeImageWithPx-" + screenWidth);
        Logger.verbose(TAG, TAG + "-listThreeImageHeightPx-" + screenHeight);

        double imgShowWithDouble = 0;
        double imgShowHeightDouble = 0;
        int imgRealWithInt = 0;
        int imgRealHeightInt = 0;

        // A value that is not a number throws here; width is then 0, so the default box below is
        // used.
        try {
            imgRealWithInt = Integer.valueOf(imgWidthStr);
            imgRealHeightInt = Integer.valueOf(imgHeightStr);
        } catch (Exception e) {
            imgRealWithInt = 0;
        }
        if (imgRealWithInt > 0 && imgRealHeightInt > 0) {
            float radio = (float) imgRealWithInt / imgRealHeightInt;
            Logger.verbose(TAG, TAG + "-CCC-0,radio:" + radio);
            // Very tall pictures, narrower than 0.56, are capped at a fixed box 1.78 times taller
            // than wide. The next range keeps the real ratio at a width of a quarter of the screen
            // height.
            if (radio > 0.0 && radio < 0.56) {
                imgShowWithDouble = screenHeight / 4;
                imgShowHeightDouble = imgShowWithDouble * 1.78;
                Logger.verbose(TAG, TAG + "-CCC-0,imgShowWithInt:" + imgShowWithDouble + ",imgShowHeightInt:" + imgShowHeightDouble);
            } else if (radio >= 0.56 && radio < 1.0) {
                imgShowWithDouble = screenHeight / 4;
                imgShowHeightDouble = imgShowWithDouble / radio;
                Logger.verbose(TAG, TAG + "-CCC-1,imgShowWithInt:" + imgShowWithDouble + ",imgShowHeightInt:" + imgShowHeightDouble);
            } else if (radio == 1.0) {
                imgShowWithDouble = screenHeight / 4;
                imgShowHeightDouble = imgShowWithDouble;
                Logger.verbose(TAG, TAG + "-CCC-2,imgShowWithInt:" + imgShowHeightDouble + ",imgShowHeightInt:" + imgShowHeightDouble);
            } else if (radio > 1.0 && radio <= 1.78) {
                imgShowHeightDouble = screenHeight / 3.5;
                imgShowWithDouble = radio * imgShowHeightDouble;
                Logger.verbose(TAG, TAG + "-CCC-3,imgShowWithInt:" + imgShowWithDouble + ",imgShowHeightInt:" + imgShowHeightDouble);
            } else if (radio > 1.78) {
                imgShowHeightDouble = screenHeight / 3.5;
                imgShowWithDouble = 1.78 * imgShowHeightDouble;
                Logger.verbose(TAG, TAG + "-CCC-4,imgShowWithInt:" + imgShowWithDouble + ",imgShowHeightInt:" + imgShowHeightDouble);
            }
        } else {
            // Missing or non-positive dimensions fall back to the same tall box as the narrowest
            // range.
            imgShowWithDouble = screenHeight / 4;
            imgShowHeightDouble = imgShowWithDouble * 1.78;
        }

        LinearLayout.LayoutParams onePicParams = new LinearLayout.LayoutParams((int) imgShowWithDouble, (int) imgShowHeightDouble);
        onePicImageView.setLayoutParams(onePicParams);
    }

    //加载数据
    public void loadData() {
        isRefreshing = true;
        isLoadingMore = false;
        //第一次请求评论，置0
        lastFileId = "0";
        rowOffset = 0;

        loadTopicContent();
        loadHotComments();
        loadGeneralComments();
    }

    private void loadTopicContent() {
        //加载话题内容
        topicPresenter.loadDiscussContent(String.valueOf(discussId));
    }

    private void loadHotComments() {
        //加载评论内容
        commentListPresenter.loadHotComments(getHotCommentDataUrl(String.valueOf(discussId), sourceType));
    }

    private void loadGeneralComments() {
        commentListPresenter.loadNormalComments(getGeneralCommentDataUrl(String.valueOf(discussId), sourceType, lastFileId, rowOffset));
    }

    /**
     * The local praise table decides the initial icon: a stored count above 0 for this discussion
     * shows the praised state. A new DAO is created on each call.
     */
    private void bindPraiseView() {
        // 点赞
        commentPraiseDao = new CommentPraiseDao(mContext);
        if (commentPraiseDao.getCommentPraiseCount(topicDiscussContent.getDiscussID()) > 0) {//已点赞
            greatImageView.setVisibility(View.GONE);
            cancelImageView.setVisibility(View.VISIBLE);
        } else {//点赞  需要动画
            greatImageView.setVisibility(View.VISIBLE);
            cancelImageView.setVisibility(View.GONE);
        }
        greatCountTextView.setText(String.valueOf(topicDiscussContent.getPraiseCount()));
        greatAnimTextView.setVisibility(View.GONE);

        greatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An already praised post only shows a toast; a post can be praised once per the
                // local record.
                if (cancelImageView.getVisibility() == View.VISIBLE) {//已点赞
                    Toast.makeText(mContext, mContext.getString(R.string.comment_dianzan_des),
                            Toast.LENGTH_SHORT).show();
                } else {//点赞  需要动画
                    if (greatCountTextView != null) {
                        greatImageView.setVisibility(View.GONE);
                        cancelImageView.setVisibility(View.VISIBLE);

                        Animation greatOne = AnimationUtils.loadAnimation(mContext,
                                R.anim.dianzan);
                        greatOne.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                // This listener runs when the animation starts drawing, which is
                                // after the count is incremented below, so the label shows the new
                                // count.
                                greatCountTextView.setText(String.valueOf(
                                        topicDiscussContent.getPraiseCount()));
                                greatAnimTextView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                greatAnimTextView.setVisibility(View.GONE);
                                greatAnimTextView.clearAnimation();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        greatAnimTextView.startAnimation(greatOne);
                    }

                    // The count is incremented and stored locally before the network request, so
                    // the praised state stays even if the request fails.
                    topicDiscussContent.setPraiseCount(topicDiscussContent.getPraiseCount() + 1);//点赞数
                    commentPraiseDao.addCommentPraise(topicDiscussContent.getDiscussID(),
                            topicDiscussContent.getPraiseCount());//本地数据库点赞标记

                    RequestHelper.getInstance().getWithParams(getPraiseUrl(), createPraiseParams("" + topicDiscussContent.getDiscussID()), new ResponseCallback() {
                        @Override
                        public void onFail(Object obj) {
                            handlePraiseFail((String) obj);
                        }

                        @Override
                        public void onSuccess(Object obj) {
                            handlePraiseSuccess((String) obj);
                        }

                        @Override
                        public void onStart() {

                        }

                        // Only a positive praiseCount from the server replaces the field and marks
                        // the counts as changed. An empty body or invalid JSON is ignored, which
                        // leaves praiseCount at the value loaded with the content.
                        public void handlePraiseSuccess(String response) {
                            Logger.verbose("AAA", "prise-onSuccess:" + response);
                            if (!StringUtils.isEmpty(response)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    int praiseCountResult = jsonObject.getInt("praiseCount");
                                    if(praiseCountResult > 0) {
                                        praiseCount = praiseCountResult;
                                        hasPraiseChanged = true;
                                        Logger.verbose("prise-onSuccess", "prise-onSuccess:" + praiseCountResult);
                                    }
                                } catch (JSONException e) {

                                }
                            }
                        }

                        // Failure only shows a toast; the local increment, the stored praise and
                        // the icon are not rolled back.
                        public void handlePraiseFail(final String error) {
                            Logger.verbose("AAA", "prise-onFail-0:" + error);
                            //点赞请求失败不影响点赞动画效果
                            Toast.makeText(mContext, mContext.getString(R.string.base_operator_fail),
                                    Toast.LENGTH_SHORT).show();
                        }


                    });
                }
            }
        });
    }

    /**
     * Drops the "api/" segment from the base string and appends the discussion praise path.
     */
    private String getPraiseUrl() {
        String api = "https://h5.portal.example/api/";
        api = api.replace("api/", "");
        api = api + "topicApi/discussPraise";
        return api;
    }

    /**
     * The signature is SignUtils.sign over the post_sid resource followed directly by the
     * discussion id. Any exception while building it makes this method return null instead of a
     * partial map.
     */
    private HashMap createPraiseParams(String rootId) {
        HashMap params = null;
        try {
            params = new HashMap();
            String signKey = "YOUR_SIGN_KEY";
            String sid = mContext.getResources().getString(R.string.post_sid);
            String signSimple = sid + rootId;
            String sign = SignUtils.sign(signKey, signSimple);

            params.put("sid", mContext.getResources().getString(R.string.post_sid));
            params.put("discussID", rootId);
            params.put("sign", sign);
        } catch (Exception e) {
            params = null;
        }
        return params;
    }

    /**
     * Replies to the clicked comment: its commentID becomes the parent id, and the hint is the
     * reply label followed by the commenter's name passed through maskPhoneNumber.
     */
    @Override
    public void onItemClick(Object object) {
        String comment_item_hot_userName = ((NewsComment.ListEntity) object).getUserName();
        String replyHint = getResources().getString(R.string.base_replay) + CommonUtils.maskPhoneNumber(comment_item_hot_userName);

        setCommitData(((NewsComment.ListEntity) object).getCommentID(), discussId, topicTitle, replyHint);
        showCommentComit(true);
        mMyBottomSheetDialog.show();
    }

    /**
     * Hides the keyboard whatever the result. A successful commit reloads everything and sets
     * hasPraiseChanged, so onDestroy still posts the counts event.
     */
    @Override
    protected void onCommitResult(boolean isSuccessed) {
        if (softInputManagerComment != null) {
            softInputManagerComment.hide();
        }
        if(isSuccessed) {
            hasPraiseChanged = true;
            loadData();
        }
    }

    /**
     * Clears old hot data only when the new response is non-empty during a refresh or the first
     * load, so an empty response keeps the previous hot comments. Merges only if the general
     * comments have already arrived.
     */
    @Override
    public void getHotCommentsData(List<NewsComment.ListEntity> comments) {
        hotLoaded = true;

        if (comments != null && comments.size() > 0) {
            if (isRefreshing || isFirstLoad) {
                rawHotComments.clear();
                hotComments.clear();
            }
            rawHotComments.addAll(comments);
        }

        if (generalLoaded) {
            Logger.verbose(TAG, TAG + "AAA-getHotCommentsData-0-" + hotComments.size());
            hotComments = mergeComments(rawHotComments, rawGeneralComments);
            Logger.verbose(TAG, TAG + "AAA-getHotCommentsData-1-" + hotComments.size());
            refreshCommentList();
        }
    }

    /**
     * During a refresh or the first load a non-empty page replaces the held general comments. When
     * loading more, the page is appended to both the shown list and the adapter directly, because
     * hotLoaded was cleared and no hot request was sent.
     */
    @Override
    public void getNomalCommentsData(List<NewsComment.ListEntity> comments) {
        generalLoaded = true;

        if (comments != null && comments.size() > 0) {
            if (isRefreshing ||isFirstLoad) {
                rawGeneralComments.clear();
                hotComments.clear();
            }
            rawGeneralComments.addAll(comments);

            if (isLoadingMore) {
                Logger.verbose(TAG, TAG + "AAA-getNomalCommentsData-isGetBottom-" + isLoadingMore);
                isLoadingMore = false;
                hotComments.addAll(comments);
                commentListAdapter.addComments(comments);
            }
        }

        // Ends the pull-to-refresh indicator as soon as general comments answer, even if the hot
        // comments are still pending.
        if (isRefreshing){
            lvTopicDiscussContent.onRefreshComplete();
        }

        // When both answers are in, rebuilds the whole shown list from the raw lists and resets
        // the adapter.
        if (hotLoaded) {
            Logger.verbose(TAG, TAG + "AAA-getNomalCommentsData-0-" + hotComments.size());
            hotComments = mergeComments(rawHotComments, rawGeneralComments);
            Logger.verbose(TAG, TAG + "AAA-getNomalCommentsData-1-" + hotComments.size());
            refreshCommentList();
        }
    }

    /**
     * The log line prints the previous cursor, because the field is assigned after it. The footer
     * is shown or removed to match hasMore.
     */
    @Override
    public void setHasMoretData(boolean hasMore, String lastFileId) {
        Logger.verbose(TAG, TAG + "AAA-setHasMoretData-hasMore-" + hasMore +
                "，lastFileId：" + this.lastFileId);

        this.hasMore = hasMore;
        this.lastFileId = lastFileId;

        addFootViewForListView(hasMore);
    }

    @Override
    public void showNetError() {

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

    /**
     * Resets both loaded flags and ends the first-load state. Example: with a limit of 3, five hot
     * comments and 10 general ones give the first three hot comments, each marked as hot, followed
     * by all 10 general ones, 13 in total. With two hot comments, the limit drops to 2 and stays
     * there.
     */
    private ArrayList<NewsComment.ListEntity> mergeComments(ArrayList<NewsComment.ListEntity>
                                                                    hotCommentsList, ArrayList<NewsComment.ListEntity> generalCommentsList) {
        Logger.verbose(TAG, TAG + "AAA-getCommentData-0-" + hotComments.size());

        hotLoaded = false;
        generalLoaded = false;

        if (isFirstLoad) {
            isFirstLoad = false;
        }

        ArrayList<NewsComment.ListEntity> comments = new ArrayList<>();

        if (hotCommentsList != null && hotCommentsList.size() > 0) {
            hotCommentLimit = hotCommentLimit <= hotCommentsList.size() ?
                    hotCommentLimit : hotCommentsList.size();
            for (int i = 0; i < hotCommentLimit; i++) {
                hotCommentsList.get(i).setIsHotComment(true);
                comments.add(hotCommentsList.get(i));
            }
        } else {
            hotCommentLimit = 0;
        }

        //将普通评论也添加进来
        if (generalCommentsList != null && generalCommentsList.size() > 0) {
            comments.addAll(generalCommentsList);
        }

        return comments;
    }

    /**
     * Also clears isRefreshing, so later callbacks do not clear the lists again. Ten or more
     * comments add the loading footer; an empty list removes it and shows the no-data view.
     */
    private void refreshCommentList() {
        hotLoaded = false;
        generalLoaded = false;
        isRefreshing = false;

        if (hotComments.size() > 0) {
            Logger.verbose(TAG, TAG + ":mCommentData:" + hotComments.size());
            noDataTextView.setVisibility(View.GONE);
            if (hotComments.size() >= 10) {
                addFootViewForListView(true);
            }
            commentListAdapter.resetComments(hotComments, hotCommentLimit);
        } else {
            addFootViewForListView(false);
            noDataTextView.setVisibility(View.VISIBLE);
        }

    }

    public void initFooterView() {
        footerView = new FooterView(mContext);
        footerView.setTextView(mContext.getString(R.string.newslist_more_loading_text));
        footerView.setGravity(Gravity.CENTER);
    }

    /**
     * Adds the footer only when the list does not already report one footer, so repeated calls do
     * not stack copies. The false branch removes it.
     */
    public void addFootViewForListView(boolean whetherAddFooter) {
        if (whetherAddFooter) {
            footerView.setTextView(mContext.getString(R.string.newslist_more_loading_text));
            if (lvTopicDiscussContent.getFooterViewsCount() != 1) {
                lvTopicDiscussContent.addFooterView(footerView);
            }
        } else {
            lvTopicDiscussContent.removeFooterView(footerView);
        }
    }

    /**
     * 获取精选评论的url
     */
    public String getHotCommentDataUrl(String rootID, int sourceType) {
        return "https://h5.portal.example/api/getHotComments?&" +
                getResources().getString(R.string.sid)
                + "&rootID=" + rootID + "&sourceType=" + sourceType;
    }

    /**
     * 获取非精选评论的url
     */
    public String getGeneralCommentDataUrl(String rootID, int sourceType, String lastFileID, int rowNumber) {
        return "https://h5.portal.example/api/getComments?&" +
                getResources().getString(R.string.sid)
                + "&rootID=" + rootID + "&sourceType=" + sourceType +
                "&lastFileID=" + lastFileID + "&rowNumber=" + rowNumber;
    }

    /**
     * Sends the discussion id with the praise and comment counts only if praise or a comment
     * commit succeeded and the content was loaded; otherwise nothing is posted.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(hasPraiseChanged && topicDiscussContent != null) {
            EventBus.getDefault().post(new ThreeIntEvent(discussId,
                    praiseCount, commentCount));// 发送EventBus消息
        }
    }
}
