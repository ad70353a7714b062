/*
 * Shows a news photo gallery in a ViewPager, with a caption, a page counter and a bottom bar for
 * comments, praise, sharing, collecting and saving the current image. initBundleExtras takes the
 * article ids from the launch extras. initView registers with EventBus and creates the
 * ArticlePresenter, which initData needs. The presenter's results come back through
 * getImageViewData and getArticleStatCount. A sticky NewsImageEvent can also supply images already
 * held by the sender, and initData then builds the page list from them. The images list is shared
 * by the pager adapter and the page callbacks. The currentImageUrl they keep up to date is what
 * share, collect and download use.
 */
package com.galvovex.jingjiribao.newsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.base.BaseActivity;
import com.galvovex.jingjiribao.bean.AdvBean;
import com.galvovex.jingjiribao.comment.ui.CommentActivity;
import com.galvovex.jingjiribao.common.AnalyticsManager;
import com.galvovex.jingjiribao.common.ReaderHelper;
import com.galvovex.jingjiribao.common.ReadStatusHelper;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.jingjiribao.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.jingjiribao.newsdetail.bean.ImageViewDetailResponse;
import com.galvovex.jingjiribao.newsdetail.bean.NewsDetailResponse;
import com.galvovex.jingjiribao.newsdetail.fragments.ImageViewerFragment;
import com.galvovex.jingjiribao.newsdetail.model.CollectManager;
import com.galvovex.jingjiribao.newsdetail.model.NewsImageEvent;
import com.galvovex.jingjiribao.newsdetail.model.PraiseManager;
import com.galvovex.jingjiribao.newsdetail.model.UserBehaviorReporter;
import com.galvovex.jingjiribao.newsdetail.presenter.ArticlePresenter;
import com.galvovex.jingjiribao.newsdetail.view2.ArticleView;
import com.galvovex.jingjiribao.share.BaseUrlManager;
import com.galvovex.jingjiribao.share.ShareManager;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.MediaScannerHelper;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.widget.ImageViewPager;
import com.galvovex.jingjiribao.widget.TypefaceTextView;
import com.google.gson.Gson;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * The MLinkRouter annotation registers this activity under the key "newaircloud2". Launches
 * through that route can carry the magic_window_id extra that initBundleExtras reads.
 */
@MLinkRouter(keys = {"newaircloud2"})
public class ImageViewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ArticleView {

    // Missing int extras read as 0 and missing strings as null, so praiseCount, commentCount and
    // discussClosed default to 0 and the comment controls stay enabled. A null args leaves every
    // field at its initial value.
    @Override
    protected void initBundleExtras(Bundle args) {
        if (args != null) {
            columnId = args.getInt("column_id");
            newsId = args.getInt("news_id");
            newsTitle = args.getString("news_title");
            newsAbstract = args.getString("news_abstract");
            fullNodeName = args.getString("fullNodeName");
            parentColumnId = args.getInt("theParentColumnId");
            praiseCount = args.getInt("countPraise");
            contentUrl = args.getString("contentUrl");
            discussClosed = args.getInt("discussClosed");
            commentCount = args.getInt("countComment");
            columnFullName = args.getString("columnFullName");
        }
        // Reset here so that the count of last-page scroll events, which leads to the comment
        // screen, starts from zero for each launch.
        swipeCount = 0;

        String magicID = getIntent().getStringExtra("magic_window_id");
        // The text "null" is rejected along with null and "", so only a real value replaces the
        // news_id extra. For example, "1024" sets newsId to 1024. Integer.parseInt throws on a
        // value that is not numeric.
        if (magicID != null && !magicID.equalsIgnoreCase("null") && magicID.length() > 0) {
            newsId = Integer.parseInt(magicID);
        }
    }

    @Bind(R.id.text_image_scrollview)
    ScrollView textImageScrollview;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(2131756136)
    View layoutError;
    @Bind(R.id.image_viewpager)
    ImageViewPager imageViewpager;
    @Bind(R.id.lldetail_back)
    LinearLayout llDetailBack;
    @Bind(R.id.tv_img_detail_title_ad)
    TextView tvImgDetailTitleAd;
    @Bind(R.id.tv_img_detail_title)
    TypefaceTextView tvImgDetailTitle;
    @Bind(R.id.tv_img_detail_content)
    TypefaceTextView tvImgDetailContent;
    @Bind(R.id.tv_page_header)
    TypefaceTextView tvPageHeade;

    @Bind(R.id.content_botom)
    LinearLayout contentBotom;
    @Bind(R.id.ll_detail_bottom)
    LinearLayout llDetailBottom;
    @Bind(R.id.layout_detail_download_image)
    RelativeLayout layoutDetailDownloadImage;

    @Bind(R.id.img_btn_detail_photo_download_news)
    ImageButton imgBtnDetailPhotoDownload;

    @Bind(R.id.tv_page_header_single)
    TypefaceTextView tvPageHeaderSingle;
    @Bind(R.id.tv_page_header_sum)
    TypefaceTextView tvPageHeaderSum;
    @Bind(R.id.img_detail_praise)
    ImageButton imgDetailPraise;
    @Bind(R.id.img_btn_commont_viewer)
    ImageButton imgBtnCommontViewer;
    @Bind(R.id.img_detail_praise_cancle)
    ImageButton imgDetailPraiseCancle;
    @Bind(R.id.tv_detail_praise_num)
    TypefaceTextView tvDetailPraiseNum;
    @Bind(R.id.img_btn_detail_share)
    ImageButton imgBtnDetailShare;
    @Bind(R.id.img_btn_detail_collect)
    ImageButton imgBtnDetailCollect;
    @Bind(R.id.img_btn_detail_collect_cancle)
    ImageButton imgBtnDetailCollectCancle;
    @Bind(R.id.tv_detail_comment_num)
    // 评论数
    public TypefaceTextView commentNumTV;
    @Bind(R.id.img_btn_comment_publish)
    ImageButton imgBtnCommentPublish;

    // These animations are rebuilt by initAnimations on every bar toggle, so they stay null until
    // the first toggle.
    private Animation slideInFromTop;
    private Animation slideOutToTop;
    private Animation slideInFromBottom;
    private Animation slideOutToBottom;

    // columnId and newsId together select the article URL that the presenter loads. The sticky
    // event can replace both of them.
    private int columnId;
    private int newsId;
    private String newsTitle;
    private String newsAbstract;
    private String fullNodeName;
    private int parentColumnId;
    // This is the praise count from the launch extras. refreshPraiseState adds one for display
    // when the user has already praised the article locally.
    private int praiseCount;
    private String contentUrl;
    private String eventUrl;
    // Passed to analytics, to the share parameters and to CommentActivity, but not to the comment
    // screen opened by swiping past the last page.
    public String columnFullName;

    // Created in initView. initData calls it without a null check, so initView must run before
    // initData.
    private ArticlePresenter presenter;
    private String tagName = "ImageViewActivity";
    // Tracks whether the caption, page header and bottom bar are on screen. setButtonBarInvisible
    // flips it on each call.
    private boolean barsVisible = true;
    private boolean praised = false;
    // Set only by the sticky NewsImageEvent. When true, initData builds the pages from imageArray.
    private boolean dataLoaded = false;
    // This list backs the pager adapter, the page header and the page callbacks. It stays null
    // until data arrives, which is why onPageScrolled checks for null.
    private ArrayList<ImageViewDetailResponse.ImagesEntity> images;
    // Set only when a response contains article images. Share shows nothing while it is null.
    private ImageViewDetailResponse detailResponse;
    private ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> imageArray;
    private ImagePagerAdapter pagerAdapter;
    private Call requestCall;
    // The URL of the image on screen. It is updated on page selection and pager setup, and read by
    // share, collect and download.
    private String currentImageUrl;
    // A value of 1 hides the comment button and count in showLoading, and stops the
    // swipe-to-comments jump.
    private int discussClosed = 0;
    // The starting page index from the sticky event's type value. It is used only when it is
    // non-zero and inside the list.
    private int current = 0;
    private int commentCount = 0;
    private int swipeCount;

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.tuji);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_view_activity;
    }

    @Override
    public void leftMoveEvent() {
    }

    @Override
    public void rightMoveEvent() {
    }

    // The first id in this list is numeric, while the other views are matched through R.id
    // constants. The clicks arrive through the debouncing listeners set in the binder.
    @OnClick({2131756136,
            R.id.lldetail_back,
            R.id.img_btn_detail_share,
            R.id.img_btn_comment_publish,
            R.id.img_btn_commont_viewer,
            R.id.img_detail_praise,
            R.id.img_detail_praise_cancle,
            R.id.img_btn_detail_collect,
            R.id.img_btn_detail_collect_cancle,
            R.id.img_btn_detail_photo_download_news})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lldetail_back:
                finish();
                break;
            case R.id.img_btn_detail_share:
                shareShow();
                break;
            case R.id.img_btn_comment_publish:
                Intent commentIntent = new Intent();
                // Three outcomes share the one startActivity call below. A user who is not logged
                // in goes to login. A logged-in user without a mobile number, whose uType is above
                // 0, goes to phone binding, but only when the isMustBingPhone resource is "1". Any
                // other user opens CommentActivity in input mode.
                if (readApp.isLogins) {
                    if (getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile())
                            && getResources().getString(R.string.isMustBingPhone).equals("1")) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone", true);
                        bundle.putBoolean("isChangePhone", false);
                        commentIntent.putExtras(bundle);
                        commentIntent.setClass(mContext, NewRegisterActivity2.class);
                        ToastUtils.showShort(mContext, getResources().getString(R.string.please_bing_phone_msg));
                    } else {
                        commentIntent.setClass(mContext, CommentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isInput", true);
                        bundle.putInt("newsid", newsId);
                        bundle.putString("topic", newsTitle);
                        bundle.putInt("sourceType", 0);
                        bundle.putInt("articleType", 1);
                        bundle.putString("columnFullName", columnFullName);
                        commentIntent.putExtras(bundle);
                    }
                } else {
                    commentIntent.setClass(mContext, NewLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    bundle.putBoolean("isRedirectLogin", true);
                    commentIntent.putExtras(bundle);
                    ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.please_login));
                }
                startActivity(commentIntent);
                break;
            // Opening the comment list checks getAccountInfo() for null, while posting a comment
            // checks readApp.isLogins. The two entry points can therefore disagree about whether
            // the user is logged in.
            case R.id.img_btn_commont_viewer:
                if (getAccountInfo() != null) {
                    Intent intent = new Intent(mContext, CommentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isInput", false);
                    bundle.putInt("newsid", newsId);
                    bundle.putString("topic", newsTitle);
                    bundle.putInt("sourceType", 0);
                    bundle.putInt("articleType", 1);
                    bundle.putString("columnFullName", columnFullName);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, NewLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    bundle.putBoolean("isRedirectLogin", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.please_login));
                }
                break;
            // Both praise buttons call the same method. praise() itself refuses a second praise
            // and shows the "already praised" message instead.
            case R.id.img_detail_praise:
                praise();
                break;
            case R.id.img_detail_praise_cancle:
                praise();
                break;
            // The argument picks insert or delete. The pair of collect buttons shows which of the
            // two clicks makes sense.
            case R.id.img_btn_detail_collect:
                toggleCollect(true);
                break;
            case R.id.img_btn_detail_collect_cancle:
                toggleCollect(false);
                break;
            case R.id.img_btn_detail_photo_download_news:
                downloadImage();
                break;
            // This id is the retry path: tapping the error layout runs the whole initData sequence
            // again.
            case R.id.layout_error:
                initData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        // Registering here also delivers any sticky NewsImageEvent straight away. This sets
        // newsId, dataLoaded and imageArray before initData reads them.
        EventBus.getDefault().register(this);
        presenter = new ArticlePresenter(this);
    }

    // Only the progress bar is shown. The bottom bars, the error layout and the download bar are
    // hidden until getImageViewData shows them again. The comment count appears only when comments
    // are open and the isShowDiscussCount resource is "1".
    @Override
    public void showLoading() {
        setProgressVisible(View.VISIBLE);
        contentBotom.setVisibility(View.GONE);
        llDetailBottom.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        layoutDetailDownloadImage.setVisibility(View.GONE);
        if (discussClosed == 1) {
            imgBtnCommentPublish.setVisibility(View.INVISIBLE);
            commentNumTV.setVisibility(View.INVISIBLE);
        } else {
            imgBtnCommentPublish.setVisibility(View.VISIBLE);
            if ("1".equals(getResources().getString(R.string.isShowDiscussCount))) {
                commentNumTV.setVisibility(View.VISIBLE);
            } else {
                commentNumTV.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void hideLoading() {
        setProgressVisible(View.GONE);
    }

    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    // The error layout stays visible until a click on it retries through initData, or until a
    // later response hides it.
    @Override
    public void showError(String msg) {
        setProgressVisible(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        Logger.verbose(TAG, TAG + "-getNewDetailImgData-initData" + dataLoaded);
        presenter.loadArticle(presenter.buildArticleUrl(newsId, columnId));
        presenter.loadStat(String.valueOf(newsId));
        // When the sticky event reported the images as already loaded, the pages are also built
        // here from its imageArray, starting at page current.
        if (!dataLoaded) {
            presenter.loadArticle(presenter.buildArticleUrl(newsId, columnId));
        } else {
            setProgressVisible(View.GONE);
            images = new ArrayList<>();
            if (imageArray != null && imageArray.size() > 0) {
                for (int i = 0; i < imageArray.size(); i++) {
                    NewsDetailResponse.ImagesBean.ImagearrayBean bean = imageArray.get(i);
                    Logger.verbose(TAG, TAG + "-detail-img-" + new Gson().toJson(bean));
                    ImageViewDetailResponse.ImagesEntity imgEntity = new ImageViewDetailResponse.ImagesEntity();
                    String imageUrl = imageArray.get(i).imageUrl;
                    String summary = imageArray.get(i).summary;
                    // An entry with an empty URL is still added, just without URL or summary, so
                    // the page count always equals imageArray.size(). For example, three entries
                    // with the middle URL missing give three pages, one of them blank. A summary
                    // is copied only when the URL is present.
                    if (imageUrl != null && !imageUrl.equals("")) {
                        imgEntity.setImageUrl(imageUrl);

                        if (summary != null && !summary.equals("")) {
                            imgEntity.setSummary(summary);
                        }
                    }
                    images.add(imgEntity);
                }
            }

            setupTextImagePager(current);
        }
        // These steps run on every initData call, including retries: local collect and praise
        // state, the points report, the read mark and the behaviour report.
        refreshCollectState();
        refreshPraiseState();
        commitJifenUserBehavior(newsId);
        markArticleRead();
        UserBehaviorReporter.getInstance().reportEvent(newsId + "", "0", "0", "0");
        // A zero count leaves the text as it is, until getArticleStatCount sets the server value.
        if (commentCount > 0) {
            commentNumTV.setText(commentCount + "");
        }
    }

    // Does nothing when read-marking is switched off. Otherwise the news id is stored as read, and
    // the state is read back only so that it can be logged.
    private void markArticleRead() {
        if (!ReadStatusHelper.isMarkReadEnabled(mContext))
            return;
        ReadStatusHelper.markNewsRead(mContext, newsId);
        boolean isRead = ReadStatusHelper.isNewsRead(mContext, newsId);
        Logger.verbose(TAG, TAG + "--isRead--" + isRead);
    }

    // There are three cases. A response with article images becomes the page list, plus at most
    // one ad page. A response with only ads becomes ad pages added to any existing list. Anything
    // else only hides the error layout. The analytics call at the end runs in every case.
    @Override
    public void getImageViewData(ImageViewDetailResponse response) {
        swipeCount = 0;
        if (response != null && response.getImages() != null && response.getImages().size() > 0) {
            detailResponse = response;
            images = (ArrayList<ImageViewDetailResponse.ImagesEntity>) response.getImages();

            if (response.adv != null && response.adv.size() > 0) {
                // The loop stops at the first ad for which ReaderHelper.isExpired(endTime) returns
                // true. That ad is appended after the article images as a page with imageType 1
                // and its own title.
                for (AdvBean advBean : response.adv) {
                    if (ReaderHelper.isExpired(advBean.endTime)) {
                        ImageViewDetailResponse.ImagesEntity imgEntity = new ImageViewDetailResponse.ImagesEntity();
                        imgEntity.setImageUrl(advBean.imgUrl);
                        imgEntity.advTitle = advBean.title;
                        imgEntity.imageType = 1;
                        images.add(imgEntity);
                        break;
                    }
                }
            }

            // The event's page index is used only when it is non-zero and in range. Otherwise the
            // gallery opens on page 0. For example, current = 4 with three images opens page 0.
            if (current != 0 && images.size() > current) {
                currentImageUrl = images.get(current).getImageUrl();
                setupImagePager(current);
            } else {
                currentImageUrl = images.get(0).getImageUrl();
                setupImagePager(0);
            }
            setProgressVisible(View.GONE);
            layoutError.setVisibility(View.GONE);
            contentBotom.setVisibility(View.VISIBLE);
            llDetailBottom.setVisibility(View.VISIBLE);
            layoutDetailDownloadImage.setVisibility(View.GONE);
        } else if (response != null && response.adv != null && response.adv.size() > 0) {
            //只有广告图
            if (images == null) {
                images = new ArrayList<>();
            }
            if (response.adv != null && response.adv.size() > 0) {
                for (AdvBean advBean : response.adv) {
                    if (ReaderHelper.isExpired(advBean.endTime)) {
                        ImageViewDetailResponse.ImagesEntity imgEntity = new ImageViewDetailResponse.ImagesEntity();
                        imgEntity.setImageUrl(advBean.imgUrl);
                        imgEntity.advTitle = advBean.title;
                        imgEntity.imageType = 1;
                        images.add(imgEntity);
                        break;
                    }
                }
            }

            if (current != 0 && images.size() > current) {
                currentImageUrl = images.get(current).getImageUrl();
                setupImagePager(current);
            } else {
                currentImageUrl = images.get(0).getImageUrl();
                setupImagePager(0);
            }
            setProgressVisible(View.GONE);
            layoutError.setVisibility(View.GONE);
            contentBotom.setVisibility(View.VISIBLE);
            llDetailBottom.setVisibility(View.VISIBLE);
            layoutDetailDownloadImage.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
        }
        commitDataShowAnalysis(columnFullName, newsId + "");
    }


    // The server's discussion count replaces whatever the launch extras put in the comment count
    // text.
    @Override
    public void getArticleStatCount(ArticalStatCountBean articleBean) {
        if (articleBean != null) {
            commentNumTV.setText(String.valueOf(articleBean.getCountDiscuss()));
        }
    }

    // Runs on the main thread, and because the event is sticky it is delivered at registration
    // even if it was posted before this activity existed. The type and index values are used as
    // the start page and column id, and the title is kept as eventUrl.
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getNewDetailImgData(NewsImageEvent event) {
        Logger.verbose(TAG, TAG + "-getNewDetailImgData-" + event.id);
        newsId = event.getId();
        dataLoaded = event.isLoaded();
        eventUrl = event.getTitle();
        current = event.getType();
        imageArray = event.getImages();
        columnId = event.index;
        // Removing the sticky event means a later gallery screen does not receive the same images
        // and page again.
        EventBus.getDefault().removeStickyEvent(event);
    }

    // A fresh adapter is created on every call. Setting the offscreen limit to the page count
    // keeps every page's fragment alive, so swiping back never reloads an image. The page header
    // is 1-based: selecting index 2 of 5 images shows "3/5", with "3/" and "5" in the split
    // header.
    private void setupImagePager(int seletcted) {
        pagerAdapter = new ImagePagerAdapter();
        imageViewpager.setAdapter(pagerAdapter);
        imageViewpager.setOffscreenPageLimit(images.size());
        imageViewpager.addOnPageChangeListener(this);
        imageViewpager.setCurrentItem(seletcted);
        tvImgDetailContent.setText(images.get(0).getSummary());

        String page_header = "1/";
        if (seletcted == 0) {
            ImageViewDetailResponse.ImagesEntity imagesEntity = images.get(0);
            tvImgDetailContent.setText(imagesEntity.getSummary());
            if (imagesEntity.imageType == 1 && StringUtils.isNotEmpty(imagesEntity.advTitle)) {
                tvImgDetailTitleAd.setVisibility(View.VISIBLE);
                tvImgDetailTitle.setText(imagesEntity.advTitle);
            } else {
                // This path reads detailResponse without a fallback to newsTitle, so it needs a
                // response that contains article images.
                tvImgDetailTitle.setText(detailResponse.getTitle());
                tvImgDetailTitleAd.setVisibility(View.GONE);
            }
            page_header = "1/";
        } else {
            page_header = (seletcted + 1) + "/";
            ImageViewDetailResponse.ImagesEntity imagesEntity = images.get(seletcted);
            tvImgDetailContent.setText(imagesEntity.getSummary());
            if (imagesEntity.imageType == 1 && StringUtils.isNotEmpty(imagesEntity.advTitle)) {
                tvImgDetailTitleAd.setVisibility(View.VISIBLE);
                tvImgDetailTitle.setText(imagesEntity.advTitle);
            } else {
                tvImgDetailTitle.setText(detailResponse.getTitle());
                tvImgDetailTitleAd.setVisibility(View.GONE);
            }
        }

        tvPageHeade.setText(page_header + images.size());
        tvPageHeaderSingle.setText(page_header + "");
        tvPageHeaderSum.setText(images.size() + "");
        // Reset so that the last-page swipe count starts over for the new pager.
        swipeCount = 0;
    }

    // This variant is used for the images taken from the sticky event. The title falls back to
    // newsTitle when no response has arrived yet. The offscreen limit is raised only when
    // imageArray has entries.
    private void setupTextImagePager(int seletcted) {
        pagerAdapter = new ImagePagerAdapter();
        imageViewpager.setAdapter(pagerAdapter);
        if (imageArray != null && imageArray.size() > 0)
            imageViewpager.setOffscreenPageLimit(imageArray.size());
        imageViewpager.addOnPageChangeListener(this);
        imageViewpager.setCurrentItem(seletcted);
        // Scrolls the caption back to the top, so that a long caption from an earlier page does
        // not stay scrolled down.
        textImageScrollview.scrollTo(1, 1);
        if (images != null && images.size() > 0) {
            ImageViewDetailResponse.ImagesEntity imagesEntity = images.get(0);
            tvImgDetailContent.setText(imagesEntity.getSummary());
            if (imagesEntity.imageType == 1 && StringUtils.isNotEmpty(imagesEntity.advTitle)) {
                tvImgDetailTitleAd.setVisibility(View.VISIBLE);
                tvImgDetailTitle.setText(imagesEntity.advTitle);
            } else {
                tvImgDetailTitle.setText(detailResponse != null ? detailResponse.getTitle() : newsTitle);
                tvImgDetailTitleAd.setVisibility(View.GONE);
            }
            // Unlike setupImagePager and onPageSelected, this header uses the raw index current,
            // not current + 1.
            tvPageHeade.setText(current + "/" + images.size());
        }
        tvPageHeaderSingle.setText(current + "");
        swipeCount = 0;
    }

    public void setProgressVisible(int visible) {
        contentInitProgressbar.setVisibility(visible);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        Logger.info("onPageScrollStateChanged", arg0 + "" + " :  : " + "");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.info("onPageScrolled", position + "" + " : " + positionOffset + " : " + positionOffsetPixels + "");
        // The pager can call back before any data arrives, and images is still null at that point.
        if (images == null)
            return;
        // onPageScrolled fires many times during a single drag, so swipeCount counts scroll
        // callbacks on the last page rather than whole gestures. Each pager setup also resets it
        // to 0.
        if (position == images.size() - 1) {
            // 在最后一张图继续滑动三次后进入评论页
            swipeCount++;
            // Comments closed (discussClosed == 1) disables this jump; swipeCount is reset after
            // the comment page is started.
            if (swipeCount >= 3 && discussClosed != 1) {
                // The extras match the comment-list button except for sourceType 1 instead of 0,
                // and columnFullName is not passed.
                Intent intent = new Intent(mContext, CommentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isInput", false);
                bundle.putInt("newsid", newsId);
                bundle.putString("topic", newsTitle);
                bundle.putInt("sourceType", 1);
                bundle.putInt("articleType", 1);
                intent.putExtras(bundle);
                startActivity(intent);
                swipeCount = 0;

            }
        }
    }

    // The link is the base URL plus newsId, an underscore and the post_sid resource. For example,
    // newsId 1024 gives ".../news_detail?newsid=1024_<sid>". Nothing is shown until detailResponse
    // exists. The share image is the page currently on screen.
    public void shareShow() {
        String shareUrl = BaseUrlManager.getInstance().getBaseUrl() + "/news_detail?newsid=" + newsId + "_" + getResources().getString(R.string.post_sid);
        if (detailResponse != null) {

            ShareManager.getInstance(this).setShareParams(columnFullName, newsId + "", "0", "3");
            if (newsAbstract == null || newsAbstract.toString().equals(""))
                newsAbstract = getResources().getString(R.string.share_left_text) + getResources().getString(R.string.app_name) + getResources().getString(R.string.share_right_text);
            newsAbstract = "";
            ShareManager.getInstance(this).showShare(newsAbstract, detailResponse.getTitle(), "", currentImageUrl, shareUrl, null);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Any request still running is cancelled and the field cleared. The presenter is then
        // detached, after the back-analytics report.
        if (requestCall != null) {
            requestCall.cancel();
            requestCall = null;
        }
        commitDataBackAnalysis(columnFullName, newsId + "");
        if (presenter != null) {
            presenter.detach();
        }
    }

    // A FragmentStatePagerAdapter keeps saved state rather than live fragments for pages outside
    // the offscreen limit. getCount reads images on every call, so images must be set before an
    // adapter is attached.
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ImagePagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new ImageViewerFragment whose argument is the entity under
            // "imgEntity". The cast throws if the entity type is not Serializable.
            ImageViewerFragment imageViewerFragment = new ImageViewerFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("imgEntity", (Serializable) images.get(position));
            imageViewerFragment.setArguments(bundle);
            return imageViewerFragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for attached fragments makes the pager drop and rebuild them
            // whenever the data set changes, instead of keeping pages built from old entries.
            return ((android.support.v4.app.Fragment) object).isAdded() ? POSITION_NONE : super.getItemPosition(object);
        }
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return false;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    // This keeps the header, caption, title and currentImageUrl in step with the visible page, so
    // share, collect and download act on the image being shown. For example, position 0 of 4 shows
    // "1/4" and "1/".
    @Override
    public void onPageSelected(int position) {
        tvPageHeade.setText((position + 1) + "/" + images.size());
        tvPageHeaderSingle.setText((position + 1) + "/");
        ImageViewDetailResponse.ImagesEntity imagesEntity = images.get(position);
        tvImgDetailContent.setText(imagesEntity.getSummary());

        if (imagesEntity.imageType == 1 && StringUtils.isNotEmpty(imagesEntity.advTitle)) {
            tvImgDetailTitleAd.setVisibility(View.VISIBLE);
            tvImgDetailTitle.setText(imagesEntity.advTitle);
        } else {
            tvImgDetailTitle.setText(detailResponse != null ? detailResponse.getTitle() : newsTitle);
            tvImgDetailTitleAd.setVisibility(View.GONE);
        }
        currentImageUrl = images.get(position).getImageUrl();
        textImageScrollview.scrollTo(1, 1);

    }


    // Each call flips barsVisible. Hiding moves the header up and the caption and bottom bar down,
    // and brings the download bar in from below. Showing reverses this. clearAnimation first stops
    // any slide still running from a quick earlier tap. llDetailBottom changes visibility without
    // an animation.
    public void setButtonBarInvisible() {
        initAnimations();
        tvPageHeade.clearAnimation();
        contentBotom.clearAnimation();
        layoutDetailDownloadImage.clearAnimation();
        textImageScrollview.clearAnimation();
        if (barsVisible) {
            tvPageHeade.setVisibility(View.GONE);
            textImageScrollview.setVisibility(View.INVISIBLE);
            contentBotom.setVisibility(View.GONE);
            llDetailBottom.setVisibility(View.GONE);
            layoutDetailDownloadImage.setVisibility(View.VISIBLE);
            barsVisible = false;
            contentBotom.setAnimation(slideOutToBottom);
            layoutDetailDownloadImage.setAnimation(slideInFromBottom);
            textImageScrollview.setAnimation(slideOutToBottom);
            tvPageHeade.setAnimation(slideOutToTop);
        } else {
            tvPageHeade.setVisibility(View.VISIBLE);
            textImageScrollview.setVisibility(View.VISIBLE);
            contentBotom.setVisibility(View.VISIBLE);
            llDetailBottom.setVisibility(View.VISIBLE);
            layoutDetailDownloadImage.setVisibility(View.GONE);
            barsVisible = true;
            contentBotom.setAnimation(slideInFromBottom);
            layoutDetailDownloadImage.setAnimation(slideOutToBottom);
            textImageScrollview.setAnimation(slideInFromBottom);
            tvPageHeade.setAnimation(slideInFromTop);
        }
    }

    // The count shown adds one for the user's own local praise. For example, countPraise 10 with a
    // saved praise shows "11", and without one shows "10".
    private void refreshPraiseState() {
        praised = PraiseManager.getInstance().isPraised(newsId + "");
        showPriseBtn(praised);
        if (praised) {
            tvDetailPraiseNum.setText((praiseCount + 1) + "");
        } else {
            tvDetailPraiseNum.setText(praiseCount + "");
        }
    }

    private void refreshCollectState() {
        boolean isCollect = CollectManager.getInstance().isCollected(newsId + "");
        showCollectBtn(isCollect);
    }

    // Exactly one button of each pair is visible at a time, so the visible button also shows the
    // current state.
    public void showPriseBtn(boolean isPraise) {
        imgDetailPraise.setVisibility(!isPraise ? View.VISIBLE : View.GONE);
        imgDetailPraiseCancle.setVisibility(!isPraise ? View.GONE : View.VISIBLE);
    }

    public void showCollectBtn(boolean isCollect) {
        imgBtnDetailCollect.setVisibility(!isCollect ? View.VISIBLE : View.GONE);
        imgBtnDetailCollectCancle.setVisibility(!isCollect ? View.GONE : View.VISIBLE);
    }

    // Sends the praise as a PUT with the sid, id, type and eventType parameters only when this
    // article has not been praised locally. The praised flag takes the value that
    // PraiseManager.savePraise returns.
    private void praise() {
        if (!praised) {
            RequestHelper.getInstance().putWithParams(getPraiseUrl(), buildPraiseParams(newsId + ""), new ResponseCallback() {
                @Override
                public void onFail(Object result) {
                    onPraiseFail((String) result);
                }

                @Override
                public void onSuccess(Object result) {
                    onPraiseSuccess((String) result);
                }

                @Override
                public void onStart() {

                }

                public void onPraiseSuccess(String result) {
                    Logger.verbose("AAA", "prise-onSuccess:" + result);
                    praised = PraiseManager.getInstance().savePraise(newsId + "");
                    showPriseBtn(praised);
                    ToastUtils.showShort(mContext, getResources().getString(R.string.prise_sucess));

                    // A count in the server reply wins. For example, {"countPraise":12} shows
                    // "12". An empty or unparsable reply increments the local count, so 10 shows
                    // "11". The parsed value is a local variable, so the praiseCount field keeps
                    // its old value in that path.
                    if (result != null && !result.equals("")) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            int praiseCount = obj.getInt("countPraise");
                            tvDetailPraiseNum.setText(praiseCount + "");
                        } catch (JSONException e) {
                            praiseCount++;
                            tvDetailPraiseNum.setText(praiseCount + "");
                        }
                    } else {
                        praiseCount++;
                        tvDetailPraiseNum.setText(praiseCount + "");
                    }
                }

                public void onPraiseFail(String result) {
                    Logger.verbose(TAG, TAG + "-dealPrise-onFail:" + result);
                    praised = PraiseManager.getInstance().savePraise(newsId + "");
                    showPriseBtn(praised);
                    ToastUtils.showShort(mContext, getResources().getString(R.string.prise_sucess));
                    praiseCount++;
                    tvDetailPraiseNum.setText(praiseCount + "");
                }
            });
        } else {
            ToastUtils.showShort(mContext, getResources().getString(R.string.had_prise));

        }
    }

    // Collecting falls back to the article's first image when no image has been seen yet, and
    // stores the title, the image URL and the file id. The collected buttons appear only if the
    // insert succeeds. Cancelling deletes by newsId and leaves the collected buttons visible if
    // the delete fails.
    private void toggleCollect(boolean isCollect) {
        boolean isSuccess = false;
        if (isCollect) {
            if ((currentImageUrl == null || currentImageUrl.length() <= 0) && detailResponse != null && detailResponse.getImages() != null && detailResponse.getImages().size() > 0) {

                if (detailResponse.getImages() != null && detailResponse.getImages().size() > 0) {
                    currentImageUrl = detailResponse.getImages().get(0).getImageUrl();
                }
            }
            isSuccess = CollectManager.getInstance().insertCollect(detailResponse.getTitle(), currentImageUrl, detailResponse.getFileID() + "", "1");
            showCollectBtn(isSuccess);
            ToastUtils.showShort(mContext, isSuccess ? getResources().getString(R.string.base_save_success) : getResources().getString(R.string.base_save_fail));
            AnalyticsManager.getInstance().commitCollectAnalysis(columnFullName, newsId + "");
        } else {
            isSuccess = CollectManager.getInstance().deleteCollect(newsId + "");
            showCollectBtn(!isSuccess);
            ToastUtils.showShort(mContext, getResources().getString(R.string.base_save_cancle));
        }

    }

    private void downloadImage() {
        Logger.verbose(TAG, TAG + "-downloadImage-imageUrl:" + currentImageUrl);
        if (currentImageUrl == null || currentImageUrl.equals("")) {
            return;
        }

        ToastUtils.showShort(mContext, getResources().getString(R.string.setting_down));
        // The file name is the last path segment of the URL. For example, ".../a/pic.jpg" gives
        // "pic.jpg". String.split drops trailing empty parts, so a URL ending in "/" gives the
        // segment before it, and any query string stays part of the name.
        String[] nameArray = currentImageUrl.split("/");
        String fileName = nameArray[nameArray.length - 1];
        RequestHelper.getInstance().downloadFileChecked(currentImageUrl, fileName, new ResponseCallback() {
            @Override
            public void onFail(Object result) {
                onDownloadFail((String) result);
            }

            @Override
            public void onSuccess(Object result) {
                onDownloadSuccess((String) result);
            }

            @Override
            public void onStart() {

            }

            // An empty result ends the success path with no message. Otherwise the returned string
            // goes to MediaScannerHelper.scanFile, and a success message is shown. Both callbacks
            // post to the UI thread through runOnUiThread before touching views or showing a
            // message.
            public void onDownloadSuccess(final String result) {
                Logger.verbose(TAG, TAG + "-downloadImage-result:" + result);
                if (result == null || result.equals(""))
                    return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MediaScannerHelper.scanFile(mContext, result);
                        ToastUtils.showShort(mContext, getResources().getString(R.string.setting_down_success));

                    }
                });

            }

            public void onDownloadFail(String result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(mContext, getResources().getString(R.string.down_fail_2));

                    }
                });
            }
        });

    }

    // The method is static, so it takes the sid resource from the ReaderApplication instance
    // rather than from this activity. newsid is passed in already converted to a string by the
    // caller.
    private static HashMap buildPraiseParams(String newsid) {
        ReaderApplication readApp = ReaderApplication.getInstace();
        HashMap map = new HashMap();
        map.put("sid", readApp.getResources().getString(R.string.post_sid));
        map.put("id", newsid);
        map.put("type", "0");
        map.put("eventType", "2");
        return map;
    }

    private String getPraiseUrl() {
        return "https://h5.newsplatform.example/api/event";
    }

    // RELATIVE_TO_SELF values are multiples of each view's own height. For example, slideInFromTop
    // starts one full height above the view's place (-1) and ends at it (0). The bottom animations
    // use +1, meaning one height below. Each slide lasts 300 ms.
    private void initAnimations() {
        slideInFromTop = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                -1, Animation.RELATIVE_TO_SELF, 0);
        slideInFromTop.setDuration(300);
        slideOutToTop = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1);
        slideOutToTop.setDuration(300);
        slideInFromBottom = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                1, Animation.RELATIVE_TO_SELF, 0);
        slideInFromBottom.setDuration(300);
        slideOutToBottom = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        slideOutToBottom.setDuration(300);
    }

}
