/*
 * Hosts an article detail screen and a minimal companion Service that the screen starts in
 * initView and stops in onDestroy; the service only logs its start commands. The nested activity
 * asks NewsDetailPresenter for the article, then loads a local HTML template into an X5 WebView in
 * refreshView, and its WebViewClient turns custom URLs from the page into native actions: images,
 * video, login, downloads, comments, linked articles, audio and text-to-speech. For speech,
 * injected JavaScript sends the page's paragraph text back through the tts_text bridge, which
 * splits it into sentences that the synthesizer speaks one by one while each sentence is
 * highlighted in the page. Article audio is shared with AudioService through its static fields and
 * sticky EventBus events, and its state is pushed into the page through audioContrl. The font size
 * is kept in mCache under "detailFontSize" and changed by a two-finger pinch.
 */
package com.galvovex.jingjiribao.newsdetail;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.activity.VideoViewActivity;
import com.galvovex.jingjiribao.base.BaseActivity;
import com.galvovex.jingjiribao.comment.ui.CommentActivity;
import com.galvovex.jingjiribao.common.AnalyticsManager;
import com.galvovex.jingjiribao.common.BaseWebViewClient;
import com.galvovex.jingjiribao.common.FileChooserClient;
import com.galvovex.jingjiribao.common.MapValues;
import com.galvovex.jingjiribao.common.NewsNavigator;
import com.galvovex.jingjiribao.common.ReadStatusHelper;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.util.FastClickUtil;
import com.galvovex.jingjiribao.share.BaseUrlManager;
import com.galvovex.jingjiribao.share.ShareManager;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.jingjiribao.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.jingjiribao.newsdetail.bean.NewsDetailResponse;
import com.galvovex.jingjiribao.newsdetail.bean.NewsSimpleDetail;
import com.galvovex.jingjiribao.newsdetail.bean.StringPair;
import com.galvovex.jingjiribao.newsdetail.model.AudioDurationEvent;
import com.galvovex.jingjiribao.newsdetail.model.AudioMessageEvent;
import com.galvovex.jingjiribao.newsdetail.model.AudioStateEvent;
import com.galvovex.jingjiribao.newsdetail.model.CollectManager;
import com.galvovex.jingjiribao.newsdetail.model.NewsImageEvent;
import com.galvovex.jingjiribao.newsdetail.model.PraiseManager;
import com.galvovex.jingjiribao.newsdetail.presenter2.NewsDetailPresenter;
import com.galvovex.jingjiribao.newsdetail.service.AudioService;
import com.galvovex.jingjiribao.newsdetail.view.NewsDetailView;
import com.galvovex.jingjiribao.util.BackBtnAnimator;
import com.galvovex.jingjiribao.util.GsonUtils;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.NetworkUtils;
import com.galvovex.jingjiribao.util.StatusBarUtil;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.widget.TypefaceTextView;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.TbsVideo;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsDetailService extends Service {

    /**
     * Only logs the start request; START_NOT_STICKY means that if the process is killed, the
     * system does not recreate the service just to redeliver this empty start.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.verbose("NewsDetailService", "onStartCommand start id " + startId + " : " + intent);

        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Endpoint that priseOperator posts the praise event to, together with the map from
     * buildEventParams.
     */
    private static String getEventUrl() {
        return "https://h5.platform.example/api/event";
    }

    /**
     * Builds the form fields for the praise event: sid from the post_sid string resource, the
     * article id, and the fixed values type "0" and eventType "2". For example, aid "123" gives
     * {sid: <post_sid>, id: "123", type: "0", eventType: "2"}.
     */
    private static HashMap buildEventParams(String aid) {
        HashMap<String, String> params = new HashMap<>();
        // The method is static and has no Context, so the resources are taken from the application
        // singleton.
        params.put("sid", ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
        params.put("id", aid);
        params.put("type", "0");
        params.put("eventType", "2");
        return params;
    }

    /**
     * 新闻详情页
     */
    @MLinkRouter(keys = "newaircloud1")
    @SuppressLint("SetJavaScriptEnabled")
    public static class NewsDetailActivity extends BaseActivity implements NewsDetailView, View.OnTouchListener{
        /**
         * Article type codes. refreshView compares articleType with FoodArticleType to pick
         * food_template.html and with ScoreArticleType to pick content_template_gift.html.
         * collectOperator stores CommonArticleType as the type of every collection it saves.
         */
        public static final String ActivityArticleType ="64";

        public static final String CommonArticleType ="63";

        //食物
        public static final String FoodArticleType ="65";

        // 投票
        public static  final String VoteArticleType ="69";

        // 打分
        public static final  String ScoreArticleType ="70";

        /**
         * 模板地址
         */
        private static String templateUrl = "";
        public static int fontSizeZoomRange = 5;
        private String newsTitle;
        private String newsAbstract;
        private String leftImageUrl;
        private String shareExtra;
        /**
         * Read from PraiseManager in initData and set again by priseOperator. It decides which of
         * the two praise buttons is visible, and a tap on img_detail_praise calls priseOperator
         * only while it is false.
         */
        private boolean isPraised = false;
        private int praiseCount = 0;
        private int commentCount = 0;
        /**
         * A value of 1 hides the comment button and comment count in initView and disables the
         * left-swipe into comments; any other value, including the default 0 when the extra is
         * missing, leaves comments open.
         */
        private int discussClosed = 0;
        /**
         * Set when the WebView reports a load error with a code other than -1, and cleared when
         * the user taps the error layout to retry.
         */
        private boolean loadFailed = false;
        private boolean reloadPending = false;
        private String articleVersion = "";
        /**
         * The column id from the extras. It is passed to the presenter, added to the template URL
         * as cid, used in analytics and forwarded to articles opened from this page.
         */
        public int columnID;

        /**
         * Compared only with FoodArticleType and ScoreArticleType in refreshView; when it is empty
         * or any other value, the generic news_detail.html template is used.
         */
        public String articleType;
        public String columnFullName;

        private String columnUrl;
        private int newsId;
        /**
         * Map that describes the article AudioService is currently playing. It is filled from
         * AudioDurationEvent.curNewsDetailInfo, or built from AudioService.curNews when the
         * voice-bar title is tapped, and then handed to onClickArticleTitle.
         */
        private HashMap<String, String> nextArticleInfo;
        /**
         * Pixel distance between the two fingers at the start and at the end of a pinch;
         * dispatchTouchEvent compares their difference with plus or minus 100.
         */
        private double fingerStartDistance = 0;
        private double fingerEndDistance = 0;
        /**
         * Parallel arrays indexed 0 to 3 by the value stored under "detailFontSize": the code
         * ("sm", "md", "lg", "hg") goes to the page's zoomFont and the label at the same index is
         * shown in the toast. For example, index 2 sends "lg".
         */
        private String[] fontSizeLabels = {"小", "中", "大", "超大"};
        private String[] fontSizeCodes = {"sm", "md", "lg", "hg"};
        /**
         * Created lazily by loadData on its first call and detached in onDestroy.
         */
        private NewsDetailPresenter newsPresenter;
        @Bind(R.id.lldetail_back)
        public LinearLayout backBtn;
        @Bind(R.id.img_btn_comment_publish)
        public ImageButton commontBtn;
        @Bind(R.id.img_detail_praise)
        public ImageButton praiseBtn;
        @Bind(R.id.img_detail_praise_cancle)
        public ImageButton praiseCancleBtn;
        @Bind(R.id.img_btn_detail_collect)
        public ImageButton collectBtn;
        @Bind(R.id.img_btn_detail_collect_cancle)
        public ImageButton collectCancleBtn;
        @Bind(R.id.img_btn_detail_share)
        public ImageButton shareBtn;
        @Bind(R.id.img_btn_commont_viewer)
        ImageButton imgBtnCommontViewer;
        @Bind(R.id.voice_tv_acticletitle)
        public TypefaceTextView voiceArticleTitle;
        @Bind(R.id.layout_voice)
        LinearLayout layoutVoice;
        @Bind(R.id.tv_detail_tts_play_pause_resume)
        TextView tvDetailTTSPlayPauseResume;
        @Bind(R.id.icon_iv_voice)
        ImageView iconVoice;
        @Bind(R.id.voice_btn_play_pause)
        ImageView voiceBtnPlayPause;
        /**
         * Taken from iconVoice's drawable again before each start or stop, so it always refers to
         * the drawable currently on that view.
         */
        AnimationDrawable voiceAnimation;
        /**
         * 加载错误
         */
        @Bind(R.id.layout_error)
        public LinearLayout layoutError;
        @Bind(R.id.layout_detail_bottom)
        public RelativeLayout layoutBottom;
        @Bind(2131755877)
        AVLoadingIndicatorView nfProgressBar;

        @Bind(R.id.ll_detail_tts)
        LinearLayout llDetailTTS;
        @Bind(R.id.fl_newsdetail_webview_contaner)
        FrameLayout flNewsDetailWebViewContaner;
        @Bind(R.id.layout_newdetail)
        FrameLayout mLayoutNewDetal;
        @Bind(R.id.tv_detail_comment_num)
        public TypefaceTextView commentNumTV;
        @Bind(R.id.tv_detail_praise_num)
        public TypefaceTextView praiseNumTV;
        /**
         * Built in code in initView rather than taken from the layout, added to
         * flNewsDetailWebViewContaner, and destroyed and set to null in onDestroy.
         */
        public WebView mWebView;
        /**
         * Starts as true, so the first play/pause tap in audio mode takes the stop branch and
         * posts an isStop event.
         */
        private boolean isAudioPlaying = true;
        /**
         * The article audio URL from the "article_audiourl" extra. When it equals
         * AudioService.audioUrl, a clientplayaudio request toggles the playback already running
         * instead of starting new playback.
         */
        private String audioUrl;
        /**
         * Posted 2000 ms after the page finishes, and only while the first-run tips are still
         * unseen; hideFirstTips removes it.
         */
        Runnable hideTipsRunnable;
        @Bind(R.id.audioProgressBar)
        ProgressBar audioProgressBar;
        //当前音频播放位置
        int audioPosition;
        /**
         * Title of the article AudioService is playing, taken from an AudioDurationEvent. Tapping
         * the voice-bar title does nothing when it matches newsTitle.
         */
        String nextArticleTitle;
        /**
         * Found only after the ViewStub is inflated, which happens when cache key "1" does not yet
         * hold "1".
         */
        public RelativeLayout layout_firsttips;
        /**
         * 弹出第一次提示语的layout布局
         */
        @Bind(R.id.layout_firstshow)
        public ViewStub firtshowTipsLayout;
        //请求返回的新闻的具体信息数据源
        private NewsDetailResponse newsDetail;
        /**
         * Kept only by setNewsSimpleDetail, which also takes title, image, id and praise count
         * from it.
         */
        private NewsSimpleDetail newsSimpleDetail;
        private ArrayList<HashMap<String, String>> paragraphHistory = new ArrayList<>();
        /**
         * Bound to the thread that builds the activity; used only for the delayed hide of the
         * first-run tips.
         */
        private Handler uiHandler = new Handler();
        /**
         * True only when the isShowSpeechTSS string resource is exactly "1". When false,
         * speechSynthesizer stays null and prepareTtsContent skips text extraction.
         */
        private boolean ttsEnabled = false;
        /**
         * Created in initView only when ttsEnabled is true. Every later use checks it for null,
         * except configureTtsParams, which runs only right after it is created.
         */
        private SpeechSynthesizer speechSynthesizer;
        //语音合成参数
        private SharedPreferences ttsPreferences;
        /**
         * True between onSpeakBegin or onSpeakResumed and a pause or stop. Together with
         * isSpeaking it lets ttsPlayController choose between pause, resume and a fresh start.
         */
        private boolean isTtsPlaying = false;
        /**
         * True from onSpeakBegin until a sentence completes or stopTts runs; a fresh start from
         * ttsPlayController happens only while it is false.
         */
        private boolean isSpeaking;
        /**
         * The default is replaced by the tts_voice_name resource in initView and then by
         * "voice_name_preference" in configureTtsParams, if that preference is set.
         */
        private String voiceName = "vixm";
        private int ttsBufferPercent = 0;
        private int ttsSpeakPercent = 0;
        /**
         * Fixed to "cloud", so configureTtsParams always takes the cloud branch and applies the
         * stored voice, speed, pitch and volume.
         */
        private String ttsEngineType = "cloud";
        /**
         * Paragraph texts that highlightCurrentSentence searches to locate the sentence being
         * spoken. prepareTtsContent replaces the list with the split article content, and the
         * bridge callback later appends each raw page paragraph to it.
         */
        private List<String> ttsSourceSentences = new ArrayList<>();
        /**
         * Parallel lists filled by the bridge: the same index holds a sentence's text and a pair
         * of (paragraph index as a string, that text). Both are cleared on every bridge call.
         */
        private List<String> ttsSegmentTexts = new ArrayList<>();
        private List<StringPair> ttsSegments = new ArrayList<>();
        private String currentTtsText = null;
        /**
         * Position in ttsSegmentTexts of the sentence being spoken. ttsPlayController and stopTts
         * reset it to 1 and onCompleted moves it forward, so playback begins at index 1 and the
         * entry at index 0 is not passed to speakText.
         */
        private int ttsIndex = 1;
        //高亮段落下标
        private int highlightParagraphIndex = 1;
        private int pendingIndex = 0;
        //文段游标
        private int sourceParagraphCursor = 1;
        //播放分段文段游标
        private int segmentCursor = 1;
        private boolean ttsInterrupted = false;
        private int playbackIndex = 0;
        private int progressMax = 100;
        //是否可用
        private boolean ttsReady;
        private int ttsStartOffset = 0;
        //音频服务是否已经开启
        private boolean audioStarted = false;
        /**
         * True while the voice bar controls AudioService playback and false while it controls
         * speech synthesis. It selects the click branches and keeps audioProgressRunnable polling.
         */
        private boolean hasAudio;//是否为文章音频标识
        /**
         * Flipped by each clientplayaudio request while this page's audio is the one loaded: true
         * stops playback, false plays it again.
         */
        private boolean audioToggleFlag = false;
        /**
         * The "isactive" extra, passed to the news_detail.html template as isactive.
         */
        private int isActive;

        @Override
        protected boolean isToolbarVisible() {
            return false;
        }

        @Override
        protected String getToolbarTitle() {
            return null;
        }

        /**
         * Swipe gesture handled by BaseActivity: opens the comment list without the input box,
         * unless discussion is closed for this article.
         */
        @Override
        public void leftMoveEvent() {
            if(discussClosed != 1)
                gotoCommentActivity(false);
        }

        @Override
        public void rightMoveEvent() {
            finish();
        }

        @Override
        protected boolean isStatusBarTranslucent() {
            return false;
        }

        @Override
        protected boolean isFullScreen() {
            return false;
        }

        /**
         * After inflating the layout, colours the status bar with theme_color at full alpha (255)
         * on API levels above KitKat.
         */
        @Override
        public void setContentView(int layoutResID) {
            super.setContentView(layoutResID);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.theme_color), 255);
            }
        }

        @Override
        @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
        protected void initView() {
            // Starts the companion service so that it runs for the lifetime of this screen;
            // onDestroy stops it with an intent built the same way.
            Intent bindIntent = new Intent(this, NewsDetailService.class);
            startService(bindIntent);

            // Depends on discussClosed already holding the value from initBundleExtras.
            if (discussClosed == 1) {
                commontBtn.setVisibility(View.INVISIBLE);
                commentNumTV.setVisibility(View.INVISIBLE);
            } else {
                commontBtn.setVisibility(View.VISIBLE);
                // The comment count is shown only when the isShowDiscussCount resource is "1";
                // otherwise it is GONE and takes no space in the bar.
                if ("1".equals(getResources().getString(R.string.isShowDiscussCount))) {
                    commentNumTV.setVisibility(View.VISIBLE);
                } else {
                    commentNumTV.setVisibility(View.GONE);
                }
            }
            String ttsSwitch = mContext.getString(R.string.isShowSpeechTSS);
            // Empty, missing or any value other than "1" leaves speech disabled.
            if (StringUtils.isEmpty(ttsSwitch) || !ttsSwitch.equals("1")) {
                ttsEnabled = false;
            } else {
                ttsEnabled = true;
            }
            layoutVoice.setVisibility(View.GONE);
            // Registering here lets the sticky audio events posted by AudioService or by earlier
            // pages reach the @Subscribe methods at once; onDestroy unregisters.
            EventBus.getDefault().register(this);

            //初始化webview
            mWebView = new WebView(mContext);
            mWebView.setScrollbarFadingEnabled(false);
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.setHorizontalScrollBarEnabled(false);
            // The X5 extension can be absent, so scrollbar fading on it is turned off only when it
            // exists.
            if (mWebView.getX5WebViewExtension() != null) {
                mWebView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
            }
            mWebView.setOnTouchListener(this);
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int mDensity = metrics.densityDpi;
            WebSettings.ZoomDensity zoomDensity;
            // Maps screen density to a default zoom: 120 dpi to CLOSE, 160 to MEDIUM, 240 to FAR.
            // Any other density, such as 320 or 480, falls back to MEDIUM.
            switch (mDensity) {
                case 120:
                    zoomDensity = WebSettings.ZoomDensity.CLOSE;
                    break;
                case 160:
                    zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                    break;
                case 240:
                    zoomDensity = WebSettings.ZoomDensity.FAR;
                    break;
                default:
                    zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                    break;
            }
            WebSettings settings = mWebView.getSettings();
            // JavaScript must be on, because font zoom, audio state, user info, text extraction
            // and highlighting are all done by injected scripts.
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setDomStorageEnabled(true);
            settings.setDefaultZoom(zoomDensity);
            settings.setAllowFileAccess(true);
            settings.setAllowContentAccess(true);
            // Pages loaded from file URLs may not read other files or cross-origin content.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                settings.setAllowFileAccessFromFileURLs(false);
                settings.setAllowUniversalAccessFromFileURLs(false);
            }
            // The cached copy is used when one exists, even if expired, and the network only when
            // there is none.
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            settings.setDomStorageEnabled(true);
            mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setDatabaseEnabled(true);
            // The web database and the app cache share one directory under the app's private files
            // dir.
            String dir = getFilesDir().getAbsolutePath() + "/webcache";
            Log.i("cachePath", dir);
            mWebView.getSettings().setDatabasePath(dir);
            mWebView.getSettings().setAppCachePath(dir);

            mWebView.getSettings().setAppCacheEnabled(true);

            String ua = mWebView.getSettings().getUserAgentString();
            // Pages see " xkyApp" appended to the WebView's default user agent.
            mWebView.getSettings().setUserAgentString(ua + " xkyApp");
            Logger.verbose(TAG, TAG + ",UserAgen:" + mWebView.getSettings().getUserAgentString());
            Log.i("databasepath", mWebView.getSettings().getDatabasePath());
            mWebView.setScrollbarFadingEnabled(false);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            }
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            settings.setUseWideViewPort(true);
            settings.setSaveFormData(true);
            //下载功能
            mWebView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    Uri mUri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
                    startActivity(intent);
                }
            });
            //加载进度
            mWebView.setWebChromeClient(new FileChooserClient(this) {
                @Override
                public void onProgressChanged(WebView webView, int i) {
                    super.onProgressChanged(webView, i);
                    // Runs only at 100 percent, when the template's zoomFont function exists, and
                    // applies the stored font size.
                    if (i == 100) {
                        Logger.verbose(TAG, TAG + "-onProgressChanged-");
                        String tempFontSize = mCache.getAsString("detailFontSize");
                        Logger.info("init data ", tempFontSize + "");
                        // A stored index of 5 is clamped to 3 and sends "hg". A missing or
                        // non-numeric value sends "md" and stores "1" as the new default.
                        if (StringUtils.isNumeric(tempFontSize)) {
                            int fontSize_current = Integer.parseInt(tempFontSize);
                            if (fontSize_current >= fontSizeCodes.length) {
                                fontSize_current = fontSizeCodes.length - 1;
                            }
                            applyFontSize(fontSizeCodes[fontSize_current]);
                        } else {
                            applyFontSize(fontSizeCodes[1]);
                            mCache.put("detailFontSize", "1");
                        }
                    }
                }

            });

            //加载内容的错误处理
            mWebView.setWebViewClient(new BaseWebViewClient(ReaderApplication.getInstace().getApplicationContext()) {
                @Override
                public void onReceivedError(WebView webView, int i, String s, String s1) {
                    Logger.verbose(TAG, TAG + "-onReceivedError-errorCode:" + i);
                    Logger.verbose(TAG, TAG + "-onReceivedError-description:" + s);
                    Logger.verbose(TAG, TAG + "-onReceivedError-failingUrl:" + s1);
                    // Error code -1 goes to BaseWebViewClient's handling; any other code shows the
                    // error layout and hides the WebView and the content frame.
                    if(i != -1) {
                        loadFailed = true;
                        layoutError.setVisibility(View.VISIBLE);
                        mWebView.setVisibility(View.GONE);
                        mLayoutNewDetal.setVisibility(View.GONE);
                    }else {
                        super.onReceivedError(webView, i, s, s1);
                    }
                }

                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView, url);
                    // A finished page is the point where the content becomes visible: bottom bar
                    // shown, error layout hidden, content frame shown, loading indicator removed.
                    layoutBottom.setVisibility(View.VISIBLE);
                    layoutError.setVisibility(View.GONE);
                    showContentLayout(true);
                    setLoading(false);
                    mWebView.setVisibility(View.VISIBLE);
                    Logger.verbose(TAG, TAG + "-onPageFinished-url-" + url);
                    commitDataShowAnalysis(columnFullName, columnID + "");

                    //加载完整的HTML页面后，检查TTS功能是否开启，并准备
                    prepareTtsContent();

                    // The first-run tips hide on their own after 2000 ms until they are marked as
                    // seen under cache key "1".
                    if (!"1".equals(mCache.getAsString("1"))) {
                        hideTipsRunnable = new Runnable() {
                            @Override
                            public void run() {
                                hideFirstTips();
                            }
                        };

                        uiHandler.postDelayed(hideTipsRunnable, 2000);
                    }

                    // Any audio loaded in AudioService, even from another article, makes the voice
                    // bar visible here and syncs the page's player with it.
                    if (null != AudioService.audioUrl && !"".equalsIgnoreCase(AudioService.audioUrl)) {
                        //同步正在播放的音频状态
                        Logger.info("layoutVoice visible", "onPageFinished" + AudioService.audioUrl + "A");
                        hasAudio = true;
                        layoutVoice.setVisibility(View.VISIBLE);
                        voiceAnimation = ((AnimationDrawable) iconVoice.getDrawable());
                        voiceAnimation.start();
                        AudioDurationEvent durationMessage = new AudioDurationEvent();
                        durationMessage.flag = 1;
                        // Titles are compared ignoring case. On a match the page is told the audio
                        // is playing, with AudioService.curDuration; otherwise it is told not
                        // playing, with duration "0".
                        if (newsTitle != null && newsTitle.equalsIgnoreCase(AudioService.curTitle)) {
                            durationMessage.isCurPlaying = true;
                            durationMessage.duration = AudioService.curDuration;
                        } else {
                            durationMessage.isCurPlaying = false;
                            durationMessage.duration = "0";
                        }
                        pushAudioStateToWebView(durationMessage);

                        // Prefers the playing article's 音频标题 when it is not empty, and otherwise
                        // uses AudioService.curTitle.
                        if (AudioService.curNews != null) {
                            if (!StringUtils.isEmpty(AudioService.curNews.音频标题)) {
                                voiceArticleTitle.setText(AudioService.curNews.音频标题);
                            } else {
                                voiceArticleTitle.setText(AudioService.curTitle);
                            }
                        } else {
                            voiceArticleTitle.setText(AudioService.curTitle);
                        }


                        // The bar's maximum becomes the player's duration and polling starts.
                        // MediaPlayer.getDuration can throw when the player is in the wrong state,
                        // so the error is only logged.
                        if (AudioService.mediaPlayer != null) {
                            try {
                                hasAudio = true;
                                int audioMaxDuration = AudioService.mediaPlayer.getDuration();

                                Logger.info("audioMaxDuration", audioMaxDuration + "");
                                audioProgressBar.setMax(audioMaxDuration);
                                audioHandler.post(audioProgressRunnable);
                            } catch (Exception e) {
                                Logger.info("onPageFinished: ", "error");
                                e.printStackTrace();
                            }
                        }


                    }
                }

                // Dispatches on substrings of the URL and the first matching branch wins. The only
                // return is true, so the WebView never follows a link by itself; a page is shown
                // in place only through the explicit loadUrl for xky_newpage=0.
                @Override
                public boolean shouldOverrideUrlLoading(final WebView webView, String url) {
                    super.shouldOverrideUrlLoading(webView, url);
                    Logger.info(TAG, TAG + "-shouldOverrideUrlLoading-url-" + url.toString());
                    //WEB HTML 页跳转到图片浏览界面
                    if (url.contains("image") && url.contains("index")) {
                        if (!FastClickUtil.isFastClick()) {
                            // Splits on "=" and parses the second piece as the image position. For
                            // example, "...image?index=3" gives 3; that piece must be a plain
                            // integer.
                            String imageArry[] = url.split("=");
                            if (imageArry != null && imageArry.length >= 2) {
                                String imageIndex = imageArry[1];
                                Intent imageIntent = new Intent();
                                // Posted as a sticky event, so ImageViewActivity receives it after
                                // it starts and registers.
                                EventBus.getDefault().postSticky(new NewsImageEvent(newsId, columnID, false, newsTitle, Integer.parseInt(imageIndex), null));
                                imageIntent.setClass(mContext, ImageViewActivity.class);
                                mContext.startActivity(imageIntent);
                            }
                        }
                    } else if (url.contains("video") && url.contains("url=")) { //视频
                        if (!FastClickUtil.isFastClick()) {
                            String[] videoArry = url.split("=");
                            if (videoArry != null && videoArry.length >= 2) {
                                String videoUrl = videoArry[1];//视频链接地址
                                Logger.info("video", videoUrl);

                                Logger.info("video", videoUrl.substring(Math.max(0, videoUrl.indexOf("http"))));
                                try {
                                    // The TBS player receives videoUrl as split.
                                    // VideoViewActivity, used when TBS is unavailable or throws,
                                    // receives the copy trimmed to start at "http".
                                    if (TbsVideo.canUseTbsPlayer(NewsDetailActivity.this.mContext)) {
                                        TbsVideo.openVideo(NewsDetailActivity.this.mContext, videoUrl);
                                    } else {
                                        Intent videoIntent = new Intent();
                                        videoIntent.setClass(mContext, VideoViewActivity.class);
                                        videoIntent.putExtra("url", videoUrl.substring(Math.max(0, videoUrl.indexOf("http"))));
                                        NewsDetailActivity.this.startActivity(videoIntent);
                                    }
                                } catch (Exception e) {
                                    Intent videoIntent = new Intent();
                                    videoIntent.setClass(mContext, VideoViewActivity.class);
                                    videoIntent.putExtra("url", videoUrl.substring(Math.max(0, videoUrl.indexOf("http"))));
                                    NewsDetailActivity.this.startActivity(videoIntent);
                                }
                            }
                        }
                    } else if (url.contains("checkUserLogin") && url.contains("url=")) { //检查登录
                        // A logged-out user is sent to login with isdetail set.
                        // pushUserInfoToWebView runs in both cases and does nothing while no
                        // account is available.
                        if (!readApp.isLogins) {
                            Intent url_intent = new Intent(mContext, NewLoginActivity.class);
                            Bundle bundle_url = new Bundle();
                            bundle_url.putBoolean("isdetail", true);
                            url_intent.putExtras(bundle_url);
                            NewsDetailActivity.this.startActivity(url_intent);//转到登录界面
                        }
                        pushUserInfoToWebView();

                    } else if (url.contains("downfile")) {
                        //下载
                        if (!FastClickUtil.isFastClick()) {
                            String[] urlArry = url.split("http:");
                            if (urlArry != null && urlArry.length >= 2) {
                                String downUrl = urlArry[1];//下载地址
                                Logger.info("downfile", "downfile：" + downUrl);
                                try {
                                    Uri uri = Uri.parse("http:" + downUrl);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                } catch (Exception e) {
                                }

                            } else if (urlArry != null && urlArry.length < 2) {
                                String[] urlArry_sslg = url.split("https:");
                                if (urlArry_sslg != null && urlArry_sslg.length >= 2) {
                                    String downUrl = urlArry_sslg[1];//下载地址
                                    Logger.info("downfile", "downfile：" + downUrl);
                                    try {
                                        Uri uri = Uri.parse("https:" + downUrl);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    } else if (url.contains("clientplayvoice")) {
                        // Switches the voice bar into speech mode: hasAudio false, progress
                        // maximum 0, and the title taken from 音频标题 or newsTitle.
                        voiceAnimation = ((AnimationDrawable) iconVoice.getDrawable());
                        voiceAnimation.start();
                        if (!StringUtils.isEmpty(newsDetail.音频标题)) {
                            voiceArticleTitle.setText(newsDetail.音频标题);
                        } else {
                            voiceArticleTitle.setText(newsTitle);
                        }
                        hasAudio = false;
                        Logger.info("clientplayvoice", "clientplayvoice");

                        try {
                            audioProgressBar.setMax(0);
                        } catch (Exception ignore) {

                        }


                        if (!FastClickUtil.isFastClick()) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    layoutVoice.setVisibility(View.VISIBLE);
                                }
                            });

                            // Starts speech only when it is not already playing. A running
                            // AudioService first gets a sticky isKill event so the two sources do
                            // not play at once, and clearing isSpeaking makes ttsPlayController
                            // take its start branch.
                            if (!isTtsPlaying) {
                                //TTS加载时，停止音频服务
                                if (AudioService.isServiceRunning(NewsDetailActivity.this.mContext)) {
                                    AudioStateEvent audioState = new AudioStateEvent();
                                    audioState.isKill = true;
                                    EventBus.getDefault().postSticky(audioState);
                                }
                                // 触发TTS播放
                                isSpeaking = false;
                                ttsPlayController();
                            }
                            layoutVoice.setVisibility(View.VISIBLE);
                        }
                    } else if (url.contains("clientplayaudio")) {
                        // If this article's audio is already the one loaded in AudioService, the
                        // request toggles it. Otherwise it starts this article's audio in the else
                        // branch.
                        if (audioUrl != null && audioUrl.equals(AudioService.audioUrl)) {
                            // For example, the first request after the page opens sets the flag to
                            // true and stops playback, and the next one sets it to false and plays
                            // again.
                            audioToggleFlag = !audioToggleFlag;
                            if (audioToggleFlag) {
                                voiceAnimation = ((AnimationDrawable) iconVoice.getDrawable());
                                voiceAnimation.stop();
                                isAudioPlaying = false;
                                AudioStateEvent audioState = new AudioStateEvent();
                                audioState.isStop = true;
                                EventBus.getDefault().postSticky(audioState);
                                AudioDurationEvent durationMessage = new AudioDurationEvent();
                                durationMessage.flag = 1;
                                durationMessage.isCurPlaying = false;
                                // A different title playing in AudioService means this page
                                // reports duration "0".
                                if ((newsTitle != null && !newsTitle.equalsIgnoreCase(AudioService.curTitle))) {
                                    durationMessage.duration = "0";
                                } else {
                                    durationMessage.duration = AudioService.curDuration;
                                }
                                pushAudioStateToWebView(durationMessage);
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                            } else {
                                voiceAnimation = ((AnimationDrawable) iconVoice.getDrawable());
                                voiceAnimation.start();
                                isAudioPlaying = true;
                                AudioStateEvent audioState = new AudioStateEvent();
                                audioState.isPlaying = true;
                                EventBus.getDefault().postSticky(audioState);
                                AudioDurationEvent durationMessage = new AudioDurationEvent();
                                durationMessage.flag = 1;

                                if (newsTitle != null && !newsTitle.equalsIgnoreCase(AudioService.curTitle)) {
                                    durationMessage.isCurPlaying = false;
                                    durationMessage.duration = "0";
                                } else {
                                    durationMessage.isCurPlaying = true;
                                    durationMessage.duration = AudioService.curDuration;
                                }
                                pushAudioStateToWebView(durationMessage);
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                            }
                            Logger.info("====isSameVideo2=====", audioToggleFlag + "");
                        } else {
                            voiceAnimation = ((AnimationDrawable) iconVoice.getDrawable());
                            voiceAnimation.start();

                            hasAudio = true;
                            layoutVoice.setVisibility(View.VISIBLE);
                            audioProgressBar.setProgress(0);
                            if (newsDetail != null) {
                                if (!StringUtils.isEmpty(newsDetail.音频标题)) {
                                    voiceArticleTitle.setText(newsDetail.音频标题);
                                } else {
                                    voiceArticleTitle.setText(newsTitle);
                                }
                            } else {
                                voiceArticleTitle.setText(newsTitle);
                            }
                            // Marks that this page started audio for onDestroy, and stops any
                            // speech so the two do not overlap.
                            audioStarted = true;
                            stopTts();
                            String newsAudioFile = newsDetail.音频文件;
                            Logger.info("imgTran", "load start");

                            if (newsAudioFile != null) {
                                AudioDurationEvent durationMessage = new AudioDurationEvent();
                                durationMessage.flag = 1;
                                durationMessage.isCurPlaying = true;
                                pushAudioStateToWebView(durationMessage);
                            }

                            Logger.info("imgTran", "load start");
                            // A rapid second request only shows the quick-click toast; the audio
                            // is not started.
                            if (FastClickUtil.isFastClick()) {
                                //如果连续点击就给个提示
                                ToastUtils.showShort(NewsDetailActivity.this, NewsDetailActivity.this.getResources().getString((R.string.quick_click_tips)));
                            } else {
                                // Only a non-empty file URL that is not the literal "null" is
                                // handed over. The service is started if needed, then a sticky
                                // event carries the URL and article data to it.
                                if (newsAudioFile != null && newsAudioFile.length() > 0 && !"null".equalsIgnoreCase(newsAudioFile)) {
                                    AudioService.audioUrl = newsAudioFile;
                                    //开启音频服务
                                    Intent service = new Intent();
                                    service.setClass(NewsDetailActivity.this, AudioService.class);
                                    if (!AudioService.isServiceRunning(NewsDetailActivity.this.mContext)) {
                                        startService(service);
                                    }
                                    AudioStateEvent audioState = new AudioStateEvent();
                                    audioState.audioUrl = newsAudioFile;
                                    audioState.isAudioCompletion = true;
                                    audioState.newsDetailResponse = newsDetail;
                                    EventBus.getDefault().postSticky(audioState);
                                }
                                // Starts the 100 ms progress polling, which keeps going only while
                                // hasAudio and the player are set.
                                audioHandler.post(audioProgressRunnable);
                            }
                        }
                    } else if (url.contains("showCommentPage")) {
                        gotoCommentActivity(false);
                    } else if (!FastClickUtil.isFastClick()) {
                        HashMap<String, String>  params = StringUtils.parseUrlParams(url);
                        Logger.verbose(TAG, TAG + "-0000000-");

                        if (url.contains("news_detail")) {
                            Logger.verbose(TAG, TAG + "-1111111-");
                            // The id comes from "aid", or else from the part of "newsid" before
                            // "_". For example, "123_abc" gives 123; a parse failure gives 0, and
                            // 0 opens nothing.
                            if (!StringUtils.isEmpty(params.get("aid"))) {
                                newsId = MapValues.getInt(params, "aid");
                            } else if (!StringUtils.isEmpty(params.get("newsid"))) {
                                try {
                                    String[] aidTemp = MapValues.getString(params, "newsid").split("_");
                                    newsId = Integer.valueOf(aidTemp[0]);
                                } catch (Exception e) {
                                    newsId = 0;
                                }
                            }
                            // Overwrites this page's newsId and the presenter's contentUrl and
                            // newsType before a new detail activity is opened for the linked
                            // article.
                            newsPresenter.contentUrl = "";
                            newsPresenter.newsType = newsId;
                            if (newsPresenter.newsType != 0) {
                                Logger.verbose(TAG, TAG + "-newsID-" + newsId);
                                Intent newsIntent = new Intent();
                                Bundle bundle = new Bundle();
                                newsIntent.setClass(NewsDetailActivity.this, NewsDetailActivity.class);
                                bundle.putInt("news_id", newsId);
                                bundle.putInt("column_id", columnID);
                                newsIntent.putExtras(bundle);
                                NewsDetailActivity.this.startActivity(newsIntent);
                            }
                        } else if (url.contains("adv_detail")) {
                            // Overwrites this page's id, image and title with the link's values
                            // before opening the link detail screen with them.
                            newsId = MapValues.getInt(params, "aid");
                            leftImageUrl = MapValues.getString(params, "imgUrl");
                            newsTitle = MapValues.getString(params, "title");
                            openLinkAdvDetail();
                        } else if (!url.contains("xkyapp://appShare?")) {
                            Logger.verbose(TAG, TAG + "-2222222-");

                            if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                                // 如果是0代表是内部打开，其他则是外部打开
                                if (url.contains("xky_newpage=0")) {
                                    mWebView.loadUrl(url);
                                } else {
                                    Logger.verbose(TAG, TAG + "-3333333-");

                                    Intent intent = new Intent(NewsDetailActivity.this, LinkWebViewActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", url);
                                    bundle.putString("title", newsTitle);
                                    intent.putExtras(bundle);
                                    NewsDetailActivity.this.startActivity(intent);
                                }
                            }
                        }
                    }

                    return true;
                }

            });
            // Inflates the first-run tips; tapping them hides them and marks them as seen, which
            // also stops them from appearing on later pages.
            if (!"1".equals(mCache.getAsString("1"))) {
                firtshowTipsLayout.inflate();
                layout_firsttips = (RelativeLayout) findViewById(R.id.layout_firsttips);
                layout_firsttips.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layout_firsttips.setVisibility(View.GONE);
                        mCache.put("1", "1");
                    }
                });
            }
            //TTS语音组件
            ttsPreferences = getSharedPreferences("tts_setting", MODE_PRIVATE);
            voiceName = getResources().getString(R.string.tts_voice_name);
            if (ttsEnabled) {
                tvDetailTTSPlayPauseResume.setAlpha(0.8f);
                //获取语音合成对象
                speechSynthesizer = SpeechSynthesizer.createSynthesizer(mContext, ttsInitListener);
                // Must come after ttsPreferences and voiceName are set, because it reads both.
                configureTtsParams();
            }
            //TTS：javaScript bridge接口
            mWebView.addJavascriptInterface(new TtsJsBridge(), "tts_text");
            //放进网页视图容器。
            flNewsDetailWebViewContaner.addView(mWebView);
        }

        /**
         * Receives the page's paragraph text from JavaScript. The work is posted to the UI thread,
         * so the sentence lists change only on the main thread.
         */
        public class TtsJsBridge {
            //js调用该方法
            @JavascriptInterface
            public void getTTSText(final String ttsText) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.verbose(TAG, TAG + "-get Js TTS Text-" + ttsText);

                        // Paragraphs are separated by "&&", and each one is split after ; 。 ？ ！ ?
                        // and !. The matcher finds the delimiters in order and adds each one back
                        // to its piece, so "A。B？C" becomes "A。", "B？", "C".
                        String Sdivider = "[;。？！?!]";
                        Pattern pattern = Pattern.compile(Sdivider);
                        ttsSegmentTexts.clear();
                        ttsSegments.clear();
                        String[] strTtsPArray = ttsText.split("&&");

                        for (int index = 0; index < strTtsPArray.length; index++) {
                            String strttsP = strTtsPArray[index];
                            Matcher m = pattern.matcher(strttsP);
                            String[] strttsPSingle = pattern.split(strttsP);

                            // 把分隔符补回到每个分句末尾
                            if (strttsPSingle.length > 0) {
                                for (int indexP = 0; indexP < strttsPSingle.length; indexP++) {

                                    if (m.find()) {
                                        strttsPSingle[indexP] = strttsPSingle[indexP] + m.group();
                                    }
                                }
                            }

                            for (int indexP = 0; indexP < strttsPSingle.length; indexP++) {
                                String strttsSingle = null;
                                if (strttsPSingle[indexP] != null) {
                                    strttsSingle = strttsPSingle[indexP].trim();
                                }

                                // Blank pieces are skipped, so every stored sentence is non-empty
                                // after trimming.
                                if (strttsSingle == null || StringUtils.isEmpty(strttsSingle.trim())) {
                                    continue;
                                } else {
                                    Logger.verbose(TAG, TAG + "-strttsSingle:" + strttsSingle);

                                    // The first value is the paragraph's position in the "&&"
                                    // list. For example, a sentence from the third paragraph gets
                                    // "2", which later selects the third <p> on the page.
                                    StringPair pairs = new StringPair("" + index, strttsSingle);
                                    ttsSegmentTexts.add(strttsSingle);
                                    ttsSegments.add(pairs);
                                }
                            }
                            Logger.verbose(TAG, TAG + "-strtts:" + strttsP);

                            // Appends the raw paragraph to the list that prepareTtsContent
                            // replaced, after the sentences split from the article content.
                            ttsSourceSentences.add(strttsP);
                        }
                    }
                });
            }
        }

        //TTS：读取网页段落文本
        private void injectTtsTextExtractor() {
            // Collects the innerText of every <p>, joins them with "&&" and passes the result to
            // tts_text.getTTSText. evaluateJavascript is used from KitKat on, and a javascript:
            // URL on older versions.
            String js = "function doGetTTSText(){\n" +
                    "var pTextArr = new Array();\n"
                    + "var paras = document.getElementsByTagName('p');for (var i=0;i<"
                    + " paras.length;i++){var pText = paras[i].innerText;if(pText != null){pTextArr.push(pText);}}\n"
                    + "var wer = pTextArr.join('&&');\n" + "tts_text.getTTSText(wer)\n}doGetTTSText()";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript(js, null);
            } else {
                mWebView.loadUrl("javascript:" + js);
            }
        }

        //TTS：准备文章朗读内容
        private void prepareTtsContent() {
            // Extraction is asynchronous: the bridge fills the sentence lists later, while
            // ttsReady is already true at the end of this method. In both branches the TTS bar
            // stays hidden.
            ttsReady = false;
            if (speechSynthesizer != null && ttsEnabled) {
                llDetailTTS.setVisibility(View.GONE);
                injectTtsTextExtractor();
                if (newsDetail != null && newsDetail.content != null && !newsDetail.content.equalsIgnoreCase("null")) {
                    //分割正文，用于查找关键字
                    ttsSourceSentences = StringUtils.splitByDelimiter(Html.fromHtml(newsDetail.content).toString(), null);
                }
            } else {
                llDetailTTS.setVisibility(View.GONE);
            }
            ttsReady = true;
        }

        private InitListener ttsInitListener = new InitListener() {
            /*方法描述：初始化回调
            @param code 错误码
            */
            @Override
            public void onInit(int code) {
                Log.d(TAG, "InitListener init() code = " + code);
                // Code 0 means the synthesizer initialised; any other code is shown in a toast.
                if (code != 0) {
                    ToastUtils.showShort(mContext, getResources().getString(R.string.live_init_error) + code);
                }
            }
        };

        //语音合成监听器
        private SynthesizerListener ttsSynthesizerListener = new SynthesizerListener() {

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }

            @Override
            public void onSpeakBegin() {
                Logger.verbose(TAG, TAG + "--tts - start - play-mTtsListener");
                // Speech has started, so both flags become true and the button offers pause.
                isSpeaking = true;
                isTtsPlaying = true;
                setPlayPauseLabel(getResources().getString(R.string.detail_pause));
            }

            @Override
            //当播放器暂停播放语音合成时的回调。
            public void onSpeakPaused() {
                Logger.verbose(TAG, TAG + "--tts - start - pause-mTtsListener");
                isTtsPlaying = false;
                setPlayPauseLabel(getResources().getString(R.string.detail_going));
            }

            @Override
            //当播放器从暂停状态重新开始播放语音合成数据时的回调。
            public void onSpeakResumed() {
                Logger.verbose(TAG, TAG + "--tts - start - resume-mTtsListener");
                isTtsPlaying = true;
                setPlayPauseLabel(getResources().getString(R.string.detail_pause));
            }

            @Override
            //缓冲进度回调
            public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
                ttsBufferPercent = percent;
            }

            @Override
            //播放进度回调
            public void onSpeakProgress(int percent, int beginPos, int endPos) {
                ttsSpeakPercent = percent;
                Logger.verbose(TAG, TAG + "--tts -onSpeakProgress,percent:" + percent + ",beginPos:" + beginPos + ",endPos:" + endPos);
            }

            @Override
            //播放完成时触发
            public void onCompleted(SpeechError error) {
                // On success, clears the highlight and moves to the next sentence. With 4
                // sentences, indices 1, 2 and 3 are spoken; after 3 the index becomes 4, which is
                // past the end, so the cursors and the label are reset. On error a toast is shown
                // and no next sentence starts.
                if (error == null) {
                    Logger.verbose(TAG, TAG + ",onCompleted-currentIndexP:" + ttsIndex + " ,sum: " + (ttsSourceSentences.size() - 1));

                    clearTtsHighlight();
                    ttsIndex++;
                    if (ttsIndex <= ttsSegmentTexts.size() - 1) {
                        playNextSegment();
                    } else {
                        isSpeaking = false;
                        sourceParagraphCursor = 1;
                        segmentCursor = 1;
                        setPlayPauseLabel(getResources().getString(R.string.detail_playing));
                    }
                } else if (error != null) {
                    ToastUtils.showShort(mContext, error.getPlainDescription(true));
                }
                // isSpeaking becomes false after every completion; onSpeakBegin of the next
                // sentence sets it true again.
                isSpeaking = false;
            }
        };

        //刷新音频播放进度条
        Handler audioHandler = new Handler();
        /**
         * Re-posts itself every 100 ms while AudioService has a URL and a player and hasAudio is
         * true; when any of these fails, the loop ends. A failed position read is logged and
         * polling continues.
         */
        Runnable audioProgressRunnable = new Runnable() {
            @Override
            public void run() {
                if (AudioService.audioUrl != null && AudioService.mediaPlayer != null && hasAudio) {
                    try {
                        audioPosition = AudioService.mediaPlayer.getCurrentPosition();
                        audioProgressBar.setProgress(audioPosition);
                    } catch (Exception ignored) {
                        try {
                            Logger.info("updateThread", "updateThread");
                        } catch (Exception e) {
                            Logger.info("seekBar1", "error");
                            return;
                        }
                    }
                    try {
                        audioHandler.postDelayed(audioProgressRunnable, 100);
                    } catch (Exception ignored) {
                        Logger.info("seekBar1", "error");
                    }
                }
            }
        };
        /**
         * Key of the question start time; onClickArticleTitle checks it to decide how to open type
         * "4".
         */
        private String timeKey = "提问开始时间";

        /**
         * Marks the tips as seen under cache key "1" and cancels the pending auto-hide;
         * layout_firsttips exists only when the tips were inflated.
         */
        public void hideFirstTips() {
            layout_firsttips.setVisibility(View.GONE);
            mCache.put("1", "1");
            uiHandler.removeCallbacks(hideTipsRunnable);
        }

        @Override
        protected void initData() {
            // The indicator shows and the content stays hidden until onPageFinished reveals them.
            setLoading(true);
            showContentLayout(false);
            //恢复收藏、点赞标记
            showCollectBtn(CollectManager.getInstance().isCollected(newsId + ""));
            isPraised = PraiseManager.getInstance().isPraised(newsId + "");
            showPriseBtn(isPraised);
            // The extras count does not include this user's praise. For example, countPraise 10
            // shows "11" when this article is already praised locally.
            praiseNumTV.setText(isPraised ? (praiseCount + 1) + "" : praiseCount + "");
            if (commentCount > 0) {
                commentNumTV.setText(commentCount + "");
            }
            commitJifenUserBehavior(newsId);

            markArticleRead();
            loadData();
        }

        //页面暂停时暂停正在进行的朗读
        @Override
        protected void onPause() {
            super.onPause();
            // Pauses only when speech is both active and audible; paused or stopped speech is left
            // as it is.
            if (isSpeaking) {
                if (isTtsPlaying) {
                    pauseTts();
                }
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.activity_newdetail;
        }

        //传值方法
        @Override
        protected void initBundleExtras(Bundle bundle) {
            // Missing int extras become 0 and missing strings null.
            if (bundle != null) {
                columnID = bundle.getInt("column_id");
                columnUrl = bundle.getString("column_url");
                newsId = bundle.getInt("news_id");
                newsTitle = bundle.getString("news_title");
                newsAbstract = bundle.getString("news_abstract");
                leftImageUrl = bundle.getString("leftImageUrl");
                praiseCount = bundle.getInt("countPraise");
                commentCount = bundle.getInt("countComment");
                discussClosed = bundle.getInt("discussClosed");
                articleVersion = bundle.getString("article_version");
                isActive = bundle.getInt("isactive");
                audioUrl = bundle.getString("article_audiourl");
                columnFullName = bundle.getString("columnFullName");
            }
            String magic_window_id = getIntent().getStringExtra("magic_window_id");

            // A non-empty "magic_window_id" extra that is not "null" replaces newsId and must be
            // numeric for parseInt.
            if (magic_window_id != null && !magic_window_id.equalsIgnoreCase("null") && magic_window_id.length() > 0) {
                newsId = Integer.parseInt(magic_window_id);
            }
        }

        @Override
        protected boolean isSwipeBackEnabled() {
            return false;
        }

        //字号设置
        private void applyFontSize(String size) {
            // Calls the template's zoomFont with a code from fontSizeCodes; it does nothing once
            // the WebView has been destroyed.
            String url = "javascript:zoomFont('" + size + "')";
            if (mWebView != null) {
                mWebView.loadUrl(url);
            }
        }

        @OnClick({R.id.img_btn_comment_publish,
                R.id.img_btn_commont_viewer, R.id.img_detail_praise, R.id.img_detail_praise_cancle, R.id.tv_detail_tts_play_pause_resume, R.id.icon_iv_voice,
                R.id.voice_tv_acticletitle, R.id.layout_error, R.id.voice_layout_controller,
                R.id.lldetail_back, R.id.voice_layout_controller_play_pause, R.id.img_btn_detail_share, R.id.img_btn_detail_collect,
                R.id.img_btn_detail_collect_cancle})
        public void onClick(View v) {
            // Every case runs only when FastClickUtil reports the tap is not a rapid repeat.
            switch (v.getId()) {
                case R.id.tv_detail_tts_play_pause_resume:
                    if (!FastClickUtil.isFastClick()) {
                        ttsPlayController();
                        BackBtnAnimator.showBackBtn(layoutVoice);
                    }
                    break;
                case R.id.lldetail_back:
                    if (!FastClickUtil.isFastClick()) {
                        finish();
                    }
                    break;
                case R.id.img_btn_detail_share:
                    if (!FastClickUtil.isFastClick()) {
                        shareShow();
                    }
                    break;
                case R.id.img_btn_comment_publish:
                    if (!FastClickUtil.isFastClick()) {
                        gotoCommentActivity(true);
                    }
                    break;
                case R.id.img_btn_commont_viewer:
                    if (!FastClickUtil.isFastClick()) {
                        gotoCommentActivity(false);
                    }
                    break;
                case R.id.img_detail_praise:
                    if (!FastClickUtil.isFastClick()) {
                        if (!isPraised) {
                            priseOperator(true);
                        }
                    }
                    break;
                case R.id.img_detail_praise_cancle:
                    // priseOperator(false) only shows the already-praised toast; there is no path
                    // that removes a praise.
                    if (!FastClickUtil.isFastClick()) {
                        priseOperator(false);
                    }
                    break;
                case R.id.img_btn_detail_collect:
                    if (!FastClickUtil.isFastClick()) {
                        collectOperator(true);
                    }
                    break;
                case R.id.img_btn_detail_collect_cancle:
                    if (!FastClickUtil.isFastClick()) {
                        collectOperator(false);
                    }
                    break;
                case R.id.layout_error:
                    // Retry clears the failure flag, hides the error layout and requests the
                    // article again.
                    if (!FastClickUtil.isFastClick()) {
                        setLoading(true);
                        loadFailed = false;
                        layoutError.setVisibility(View.GONE);
                        loadData();
                    }
                    break;
                case R.id.icon_iv_voice:
                    if (!FastClickUtil.isFastClick()) {
                        // In audio mode the tap toggles AudioService through sticky isStop or
                        // isPlaying events and updates the page player and the button image; in
                        // speech mode it goes to ttsPlayController.
                        if (hasAudio) {
                            if (isAudioPlaying) {
                                voiceAnimation = ((AnimationDrawable) iconVoice.getDrawable());
                                voiceAnimation.stop();
                                isAudioPlaying = false;
                                AudioStateEvent audioState = new AudioStateEvent();
                                audioState.isStop = true;
                                EventBus.getDefault().postSticky(audioState);
                                AudioDurationEvent durationMessage = new AudioDurationEvent();
                                durationMessage.flag = 1;
                                durationMessage.isCurPlaying = false;
                                //不是当前播放的文章则进度置0
                                if ((newsTitle != null && !newsTitle.equalsIgnoreCase(AudioService.curTitle))) {
                                    durationMessage.duration = "0";
                                } else {
                                    durationMessage.duration = AudioService.curDuration;
                                }

                                pushAudioStateToWebView(durationMessage);
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                            } else {
                                voiceAnimation = ((AnimationDrawable) iconVoice.getDrawable());
                                voiceAnimation.start();
                                isAudioPlaying = true;
                                AudioStateEvent audioState = new AudioStateEvent();
                                audioState.isPlaying = true;
                                EventBus.getDefault().postSticky(audioState);
                                AudioDurationEvent durationMessage = new AudioDurationEvent();
                                durationMessage.flag = 1;

                                if (newsTitle != null && !newsTitle.equalsIgnoreCase(AudioService.curTitle)) {
                                    durationMessage.isCurPlaying = false;
                                    durationMessage.duration = "0";
                                } else {
                                    durationMessage.isCurPlaying = true;
                                    durationMessage.duration = AudioService.curDuration;
                                }
                                pushAudioStateToWebView(durationMessage);
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                            }
                        } else {
                            // The speech icon animation flips only while a sentence is active;
                            // ttsPlayController then pauses, resumes or starts.
                            if (newsDetail != null && ttsReady) {
                                if (isSpeaking) {
                                    if (isTtsPlaying) {
                                        voiceAnimation = ((AnimationDrawable) iconVoice.getDrawable());
                                        voiceAnimation.stop();
                                    } else {
                                        voiceAnimation = ((AnimationDrawable) iconVoice.getDrawable());
                                        voiceAnimation.start();
                                    }
                                }
                            }
                            ttsPlayController();
                        }
                    }
                    break;
                case R.id.voice_tv_acticletitle:
                    // Opens the playing article unless it is this page, meaning its title equals
                    // nextArticleTitle or AudioService.curTitle, ignoring case. A null newsTitle
                    // always passes.
                    if (!FastClickUtil.isFastClick() && (newsTitle == null || (!newsTitle.equalsIgnoreCase(nextArticleTitle) && !newsTitle.equalsIgnoreCase(AudioService.curTitle)))) {
                        Logger.info("voiceArticleClick ", newsTitle + " : " + nextArticleTitle + " : " + AudioService.curTitle);
                        // Without a map from an AudioDurationEvent, one is built from
                        // AudioService.curNews. "articleType" is set to "0" only when getRelated
                        // is non-null; otherwise the key is absent.
                        if (nextArticleInfo == null && AudioService.curNews != null) {
                            nextArticleInfo = new HashMap<>();
                            nextArticleInfo.put("countPraise", AudioService.curNews.countPraise + "");
                            nextArticleInfo.put("fileID", AudioService.curNews.fileId + "");
                            nextArticleInfo.put("title", AudioService.curNews.title + "");
                            nextArticleInfo.put("abstract", AudioService.curNews.attAbstract + "");
                            nextArticleInfo.put("version", AudioService.curNews.version + "");
                            nextArticleInfo.put("countPraise", AudioService.curNews.countPraise + "");
                            nextArticleInfo.put("countPraise", AudioService.curNews.countPraise + "");
                            nextArticleInfo.put("音频文件", AudioService.curNews.音频文件 + "");
                            nextArticleInfo.put("voiceTitle", AudioService.curNews.音频标题 + "");
                            if (AudioService.curNews.getRelated() != null) {
                                nextArticleInfo.put("articleType", "0");
                            }

                        }
                        onClickArticleTitle(nextArticleInfo);

                    }
                    break;
                case R.id.voice_layout_controller_play_pause:
                    if (!FastClickUtil.isFastClick()) {
                        // Same toggle as the icon: in audio mode it stops or plays AudioService,
                        // and in speech mode it goes to ttsPlayController.
                        if (hasAudio) {
                            if (isAudioPlaying) {
                                voiceAnimation = ((AnimationDrawable) iconVoice.getDrawable());
                                voiceAnimation.stop();
                                isAudioPlaying = false;
                                AudioStateEvent audioState = new AudioStateEvent();
                                audioState.isStop = true;
                                EventBus.getDefault().postSticky(audioState);
                                AudioDurationEvent durationMessage = new AudioDurationEvent();
                                durationMessage.flag = 1;
                                durationMessage.isCurPlaying = false;
                                //不是当前播放的文章则进度置0

                                if ((newsTitle != null && !newsTitle.equalsIgnoreCase(AudioService.curTitle))) {
                                    durationMessage.duration = "0";
                                } else {
                                    durationMessage.duration = AudioService.curDuration;
                                }
                                pushAudioStateToWebView(durationMessage);
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                            } else {
                                voiceAnimation = ((AnimationDrawable) iconVoice.getDrawable());
                                voiceAnimation.start();
                                isAudioPlaying = true;
                                AudioStateEvent audioState = new AudioStateEvent();
                                audioState.isPlaying = true;
                                EventBus.getDefault().postSticky(audioState);
                                AudioDurationEvent durationMessage = new AudioDurationEvent();
                                durationMessage.flag = 1;

                                if (newsTitle != null && !newsTitle.equalsIgnoreCase(AudioService.curTitle)) {
                                    durationMessage.isCurPlaying = false;
                                    durationMessage.duration = "0";
                                } else {
                                    durationMessage.isCurPlaying = true;
                                    durationMessage.duration = AudioService.curDuration;
                                }
                                pushAudioStateToWebView(durationMessage);
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                            }
                        } else {
                            if (newsDetail != null && ttsReady) {
                                if (isSpeaking) {
                                    if (isTtsPlaying) {
                                        voiceAnimation = ((AnimationDrawable) iconVoice.getDrawable());
                                        voiceAnimation.stop();
                                    } else {
                                        voiceAnimation = ((AnimationDrawable) iconVoice.getDrawable());
                                        voiceAnimation.start();
                                    }
                                }
                            }
                            ttsPlayController();
                        }
                    }
                    break;
                case R.id.voice_layout_controller:
                    if (!FastClickUtil.isFastClick()) {
                        // In audio mode the bar closes and the service is killed; in speech mode
                        // the bar closes and speech stops.
                        if (hasAudio) {
                            hideVoicePlayer();
                            hasAudio = false;
                        } else {
                            layoutVoice.setVisibility(View.GONE);
                            stopTts();
                        }
                    }
                    break;

                default:
                    break;
            }
        }

        public void onClickArticleTitle(final HashMap<String, String> map) {//item点击事件
            // Routes by "articleType": "4" with a non-empty start time opens the question detail,
            // "0", "2" and "7" open news detail, "1" the image viewer, "3" a special, "6" a live
            // detail, and "4" otherwise or "8" open by type. Any other value opens nothing.
            String type = MapValues.getString(map, "articleType");
            if (map != null) {
                int columnId = columnID;// 当前用户点击的栏目id
                String startTime = map.get(timeKey);
                if (type.equalsIgnoreCase("4") && startTime != null && !"null".equalsIgnoreCase(startTime) && startTime.length() > 0) {
                    NewsNavigator.openAskDetail(mContext, map);
                } else if (type.equalsIgnoreCase("0") || type.equalsIgnoreCase("2")) {
                    NewsNavigator.openNewsDetail(mContext, map, columnId);
                } else if (type.equalsIgnoreCase("1")) {
                    NewsNavigator.openImageView(mContext, map, columnId);
                } else if (type.equalsIgnoreCase("3")) {
                    NewsNavigator.openSpecialNews(mContext, map, false);
                } else if (type.equalsIgnoreCase("4")) {

                    NewsNavigator.openArticleByType(mContext, map, type);
                } else if (type.equalsIgnoreCase("6")) {

                    NewsNavigator.openLivingDetail(mContext, map);

                } else if (type.equals("7")) {

                    NewsNavigator.openNewsDetail(mContext, map, columnId);

                } else if (type.equals("8")) {
                    NewsNavigator.openArticleByType(mContext, map, type);
                }


            }
        }

        /**
         * Asks the service to quit through a sticky isKill event only when it is running;
         * isAudioPlaying is cleared only in that case.
         */
        private void hideVoicePlayer() {
            layoutVoice.setVisibility(View.GONE);
            if (AudioService.isServiceRunning(mContext)) {
                AudioStateEvent audioState = new AudioStateEvent();
                audioState.isKill = true;
                EventBus.getDefault().postSticky(audioState);
                isAudioPlaying = false;
            }
        }

        /**
         * Returning true consumes touches on the voice bar, so they do not reach the article
         * underneath.
         */
        @OnTouch(R.id.layout_voice)
        public boolean onTouchEvent(View v) {
            return true;
        }

        /**
         * Needs loaded article data and finished preparation. It pauses when speech is active and
         * playing, resumes when active and paused, and otherwise starts from index 1. With only
         * one sentence the size check passes, but playNextSegment finds index 1 past the end and
         * shows the no-content toast.
         */
        public void ttsPlayController() {
            if (newsDetail != null && ttsReady) {
                if (isSpeaking) {
                    if (isTtsPlaying) {
                        Logger.verbose(TAG, TAG + "--tts - pause");
                        pauseTts();
                    } else {
                        Logger.verbose(TAG, TAG + "--tts - resume");
                        resumeTts();
                    }
                } else {
                    Logger.verbose(TAG, TAG + "--tts - start paly");
                    ttsIndex = 1;//播放下标
                    if (ttsIndex <= ttsSegmentTexts.size() && ttsSegmentTexts.size() > 0) {
                        Logger.verbose(TAG, TAG + ",currentTTSContent:" + currentTtsText);
                        playNextSegment();
                    } else {
                        ToastUtils.showShort(mContext, getResources().getString(R.string.detail_nothave_playcontent));
                    }

                }
            }
        }

        private void speakText(String text) {

            if (null != speechSynthesizer) {
                // HTML entities are turned into plain text before speaking. The sentence is
                // highlighted only when startSpeaking returns 0; any other code is ignored here.
                int code = speechSynthesizer.startSpeaking(Html.fromHtml(text).toString(), ttsSynthesizerListener);
                if (code == 0) {
                    highlightCurrentSentence();
                }
            } else {
                ToastUtils.showShort(mContext, getResources().getString(R.string.detail_notsuccess_playvoice));
            }
        }

        /**
         * Skips blank entries by moving the index and calling itself again. An index past the last
         * entry shows the no-content toast instead of speaking.
         */
        private void playNextSegment() {

            if (ttsIndex <= ttsSegmentTexts.size() - 1) {
                currentTtsText = ttsSegmentTexts.get(ttsIndex);

                if (currentTtsText != null && StringUtils.isEmpty(currentTtsText.trim())) {
                    //判断空文段，使用下一个
                    ttsIndex++;
                    playNextSegment();
                } else {
                    Logger.verbose(TAG, TAG + "-TTS-Play-Text:" + currentTtsText);
                    speakText(currentTtsText);
                }
            } else {
                ToastUtils.showShort(mContext, getResources().getString(R.string.detail_nothave_playcontent));
            }
        }

        //停止播放
        private void stopTts() {
            // Resets every index and cursor and clears the highlight even when there is no
            // synthesizer; the synthesizer is stopped and the label reset only when it exists.
            isSpeaking = false;
            ttsIndex = 1;
            highlightParagraphIndex = 1;
            sourceParagraphCursor = 1;
            segmentCursor = 1;
            clearTtsHighlight();
            if (null != speechSynthesizer) {
                speechSynthesizer.stopSpeaking();
                isTtsPlaying = false;
                setPlayPauseLabel(getResources().getString(R.string.detail_playing));
            }
        }

        //暂停朗读
        private void pauseTts() {
            if (null != speechSynthesizer) {
                speechSynthesizer.pauseSpeaking();
                isTtsPlaying = false;
                setPlayPauseLabel(getResources().getString(R.string.detail_going));
            }
        }

        //继续朗读
        private void resumeTts() {
            if (null != speechSynthesizer) {
                speechSynthesizer.resumeSpeaking();
                isTtsPlaying = true;
                setPlayPauseLabel(getResources().getString(R.string.detail_pause));
            }
        }

        private void setPlayPauseLabel(final String label) {

            // Posted to the UI thread, so it can be called from synthesizer callbacks as well as
            // from the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvDetailTTSPlayPauseResume.setText(label);
                }
            });
        }

        //设置参数
        private void configureTtsParams() {
            // Clears earlier parameters before setting new ones. In the cloud branch, voice,
            // speed, pitch and volume come from preferences, with "50" as the default for the last
            // three.
            speechSynthesizer.setParameter("params", null);
            if (ttsEngineType.equals("cloud")) {
                speechSynthesizer.setParameter("engine_type", "cloud");
                voiceName = ttsPreferences.getString("voice_name_preference", voiceName);
                Logger.verbose(TAG, TAG + "-voicer:" + voiceName);
                //设置合成发音人
                speechSynthesizer.setParameter("voice_name", voiceName);
                //设置语速
                speechSynthesizer.setParameter("speed", ttsPreferences.getString("speed_preference", "50"));
                //设置音调
                speechSynthesizer.setParameter("pitch", ttsPreferences.getString("pitch_preference", "50"));
                //设置音量
                speechSynthesizer.setParameter("volume", ttsPreferences.getString("volume_preference", "50"));
            } else {
                speechSynthesizer.setParameter("engine_type", "local");
                speechSynthesizer.setParameter("voice_name", "");
            }

            // The stream type defaults to "3". Audio focus is requested, and synthesized audio is
            // written as WAV to msc/tts.wav on external storage.
            speechSynthesizer.setParameter("stream_type", ttsPreferences.getString("stream_preference", "3"));
            speechSynthesizer.setParameter("request_audio_focus", "true");
            //设置合成音频格式和保存路径
            speechSynthesizer.setParameter("audio_format", "wav");
            speechSynthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
        }

        //取消正文中的高亮
        private void clearTtsHighlight() {
            // Strips every opening and closing <span> tag from #doc-content-div, which removes the
            // speakingSpan highlight along with any other span in the content.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript("function doClearTTSText(){\n"
                        + "var contentElement = document.getElementById('doc-content-div');\n"
                        + "var contentHTML = contentElement.innerHTML;\n"
                        + "contentElement.innerHTML = contentHTML.replace(/<\\/?span[^>]*>/gi,''"
                        + ")};\n" + "doClearTTSText()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Logger.verbose(TAG, TAG + ",changeWebViewFontColor:" + s);
                    }
                });
            } else {
                mWebView.loadUrl("javascript:"
                        + "function doClearTTSText(){\n"
                        + "var contentElement = document.getElementById('doc-content-div');\n"
                        + "var contentHTML = contentElement.innerHTML;\n"
                        + "contentElement.innerHTML = contentHTML.replace(/<\\/?span[^>]*>/gi,''"
                        + ")};\n" + "doClearTTSText()");
            }
        }

        //当前播放语句正文添加背景色
        private void highlightCurrentSentence() {
            //css涂色开始结束位置
            int start = 0;
            int end = 0;
            boolean foundSentence = false;
            // Walks the sentences from segmentCursor until one equals the trimmed current text,
            // then takes its paragraph index. For that sentence it searches the paragraph texts
            // from sourceParagraphCursor for the first one containing it. Both cursors move only
            // on a match.
            for (int i = segmentCursor; i < ttsSegmentTexts.size(); i++) {
                //对应朗读合成的段落的正文段落游标
                StringPair currentTTSContentBean = ttsSegments.get(i);
                Logger.verbose(TAG, TAG + ",changeWebViewFontColor-TTSContentBean,currentContent:" + currentTtsText);
                Logger.verbose(TAG, TAG + ",changeWebViewFontColor-TTSContentBean,currentIndexP:" + (currentTTSContentBean.getFirst()) + ",content:" + currentTTSContentBean.getSecond());

                String indexPStr = null;
                if (this.currentTtsText != null && currentTTSContentBean != null) {
                    if (currentTTSContentBean.getSecond().equals(this.currentTtsText.trim())) {
                        //对应原网页的段落号
                        indexPStr = (currentTTSContentBean.getFirst());
                    } else {
                        indexPStr = "";
                    }
                }
                Logger.verbose(TAG, TAG + ",changeWebViewFontColor-indexPStr:" + indexPStr);

                if (!StringUtils.isEmpty(indexPStr) && ttsSourceSentences != null) {
                    String currentPStr = null;
                    for (int j = sourceParagraphCursor; j < ttsSourceSentences.size(); j++) {
                        if (ttsSourceSentences.get(j) != null) {
                            currentPStr = ttsSourceSentences.get(j).trim();
                        }

                        //段落包含文段
                        if (!StringUtils.isEmpty(currentPStr) && currentPStr.indexOf(currentTtsText) != -1 && !foundSentence) {
                            highlightParagraphIndex = Integer.valueOf(indexPStr);
                            Logger.verbose(TAG, TAG + ",changeWebViewFontColor-currentIndexPTemp-after:" + highlightParagraphIndex
                                    + ",currentIndexP:" + ttsIndex);
                            Logger.verbose(TAG, TAG + ",changeWebViewFontColor-currentIndexPTemp-currentPStr:" + currentPStr);
                            Logger.verbose(TAG, TAG + ",changeWebViewFontColor-currentIndexPTemp-currentTTSContent:" + currentTtsText);

                            // Offsets are character positions in the matched paragraph text. For
                            // example, in "Hello. World." the sentence "World." gives start 7 and
                            // end 13. With no match they stay 0 and the previous paragraph index
                            // is used.
                            start = currentPStr.indexOf(currentTtsText);
                            if (currentTtsText != null) {
                                end = start + currentTtsText.length();
                            }
                            sourceParagraphCursor = j;
                            segmentCursor = i;
                            Logger.verbose(TAG, TAG + ",changeWebViewFontColor-start-end:" + start + ",end:" + end);
                            foundSentence = true;
                            break;
                        }
                    }
                }

                if (foundSentence) {
                    break;
                }
            }

            Logger.verbose(TAG, TAG + ",changeWebViewFontColor-start:" + start + ",end:" + end);

            // Takes the plain innerText of the selected <p>, wraps the first occurrence of the
            // text between the offsets in a span with id speakingSpan and a background colour, and
            // writes the result back as innerHTML.
            String javaScript =
                    "function doChangeTTSText(){\n" + "                            var textEle = document"
                            + ".getElementsByTagName('p')[" + highlightParagraphIndex
                            + "];\n" + "                            var text = textEle.innerText;\n"
                            + "                            var befText = text.substring(" + start + ", " + end
                            + ");\n"
                            + "                            var aftText ='<span id=\\\"speakingSpan\\\" style = \\\"background:#8ef6ea;padding-top:4px;padding-bottom:4px;\\\">'+befText+'</span>';\n"
                            + "                            textEle.innerHTML = text.replace(befText, aftText);}\n"
                            + "                            doChangeTTSText()";
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript(javaScript, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Logger.verbose(TAG, TAG + ",changeWebViewFontColor:" + s);
                    }
                });
            } else {
                mWebView.loadUrl(("javascript:" + javaScript));
            }

            // Scrolls after the span exists, because the scroll script looks it up by its id.
            scrollToHighlight();
        }

        //webview 滚动到朗读位置
        private void scrollToHighlight() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Uses jQuery from the page to animate the scroll, over 1000 ms, to 30 px above
                // the highlighted span.
                mWebView.evaluateJavascript("function webviewAutoScroll(){\n"
                        + "                    $('html, body').animate({\n"
                        + "                     scrollTop: $('#speakingSpan').offset().top - 30\n"
                        + "                     },1000);\n"
                        + "                     }\n"
                        + "                     webviewAutoScroll()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Logger.verbose(TAG, TAG + ",webViewAutoScroll:" + s);
                    }
                });
            } else {
                mWebView.loadUrl("javascript:" + "function webviewAutoScroll(){\n"
                        + "                    $('html, body').animate({\n"
                        + "                     scrollTop: $('#speakingSpan').offset().top - 30\n"
                        + "                     },1000);\n" + "                     }\n"
                        + "                     webviewAutoScroll()");
            }
        }

        /**
         * 加载新闻主方法
         */
        public void loadData() {

            // The presenter gets this activity as its view, so results return through the
            // NewsDetailView methods below. Later calls, such as a retry, reuse it.
            if (newsPresenter == null) {
                newsPresenter = new NewsDetailPresenter(columnID, newsId, columnUrl, articleVersion);
                newsPresenter.setView(this);
            }

            newsPresenter.checkTemplate();

            newsPresenter.loadArticleStat(String.valueOf(newsId));

        }

        @Override
        public void setLoading(final boolean isLoading) {
            // Posted to the UI thread, so the presenter can call it from any thread.
            NewsDetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nfProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
                }
            });
        }

        @Override
        public void showError(final boolean isError, Throwable e) {
            NewsDetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    layoutError.setVisibility(isError ? View.VISIBLE : View.GONE);
                }
            });
        }

        @Override
        public void showContentLayout(final boolean show) {
            NewsDetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLayoutNewDetal.setVisibility(show ? View.VISIBLE : View.GONE);

                }
            });
        }

        //加载完成datasource不为空
        @Override
        public void refreshView(Object dataSource) {
            // A null result keeps any earlier detail. The abstract, title and comment count are
            // filled only while the abstract is still empty.
            if (dataSource != null) {
                //获取源数据
                newsDetail = (NewsDetailResponse) dataSource;
            }
            //新闻摘要为空时从详情数据中补全
            if (StringUtils.isEmpty(newsAbstract) && newsDetail != null) {
                newsAbstract = newsDetail.attAbstract;
                if (newsAbstract == null || newsAbstract.toString().equals("")) {
                    newsAbstract = getResources().getString(R.string.share_left_text) + getResources().getString(R.string.app_name)
                            + getResources().getString(R.string.share_right_text);
                }
                newsAbstract = "";
                newsTitle = newsDetail.title;
                // The count from the detail is shown only when it is present and is neither "null"
                // nor "0".
                if (newsDetail.countDiscuss != null && !"null".equals(newsDetail.countDiscuss) && !"0".equals(newsDetail.countDiscuss)) {
                    commentNumTV.setText(newsDetail.countDiscuss + "");
                }

                Logger.info("refreshView 1 newsTitle ", newsTitle);
            }

            // Templates are local files under the app's files dir; isLocalTemplatePage accepts
            // pages under this same prefix.
            String tempUrl = "file://" + getApplicationContext().getFilesDir() + "/FounderReader/localClientTemplate/";
            if (!StringUtils.isEmpty(articleType) && articleType.equals(FoodArticleType)) {
                templateUrl = tempUrl + "food_template.html";
            } else if(!StringUtils.isEmpty(articleType) && articleType.equals(ScoreArticleType)) {
                templateUrl = tempUrl + "content_template_gift.html";
            } else {
                // The generic template receives the sid resource, cid, isactive, showvoice and
                // netStatus ("WIFI" or "no"), plus uid and uname when an account exists. For
                // example:
                // news_detail.html?<sid>&cid=12&isactive=0&showvoice=1&netStatus=WIFI&uid=5&uname=Li.
                String requestUserInfoParams = "";
                String netStatus = "no";
                Account account = getAccountInfo();
                if(account != null) {
                    String screenName = StringUtils.isEmpty(account.getFullName()) ? "" : account.getFullName();
                    requestUserInfoParams = "&uid=" + account.getUid() + "&uname=" + screenName;
                }
                if(NetworkUtils.isWifiConnected(mContext))
                    netStatus = "WIFI";
                templateUrl = tempUrl
                        + "news_detail.html?" + ReaderApplication.getInstace().getResources().getString(R.string.sid) +"&cid=" + columnID
                        + "&isactive=" + isActive + "&showvoice=" + mContext.getString(R.string.isShowSpeechTSS) + "&netStatus=" + netStatus + requestUserInfoParams;
            }
            Logger.info("TEMPLATE_URL", templateUrl + "");

            if (mWebView != null && !StringUtils.isEmpty(templateUrl)) {
                // Posted to the WebView, so the load runs on its thread after work already queued
                // there.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(templateUrl);
                    }
                });
            }
        }

        @Override
        public void getArticleStatCount(ArticalStatCountBean data) {
            if (data != null) {
                // Server counts replace the values from the extras and from initData.
                commentNumTV.setText(String.valueOf(data.getCountDiscuss()));
                praiseNumTV.setText(String.valueOf(data.getCountPraise()));
            }
        }


        public void onItemClick(View container) {
        }

        @Override
        public void showToast(final String msg) {
            NewsDetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort(NewsDetailActivity.this.mContext, msg);
                }
            });
        }

        /**
         * 进入评论页
         */
        public void gotoCommentActivity(boolean isInput) {
            Intent intent = new Intent();
            // A logged-in account with uType above 0, no mobile number and isMustBingPhone "1" is
            // sent to phone binding. Other logged-in users open comments, and logged-out users
            // open login. An activity is started in every case.
            if (readApp.isLogins) {
                if(this.getAccountInfo().getuType() > 0 && StringUtils.isEmpty(this.getAccountInfo().getMobile())
                        && getResources().getString(R.string.isMustBingPhone).equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    intent.putExtras(bundle);
                    intent.setClass(mContext, NewRegisterActivity2.class);
                    ToastUtils.showShort(mContext, getResources().getString(R.string.please_bing_phone_msg));
                } else {
                    intent.setClass(mContext, CommentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isInput", isInput);
                    bundle.putInt("newsid", newsId);
                    bundle.putString("topic", newsTitle);
                    bundle.putInt("sourceType", 0);
                    bundle.putInt("articleType", 0);

                    bundle.putString("columnFullName", columnFullName);
                    intent.putExtras(bundle);
                }
            } else {
                intent.setClass(mContext, NewLoginActivity.class);
                ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.please_login));
            }
            startActivity(intent);
        }

        /**
         * 收藏操作
         *
         * @param isCollection
         */
        public void collectOperator(boolean isCollection) {
            if (isCollection) {
                // The button state and toast follow the result of the insert, but the collect
                // analytics is sent whether the insert succeeded or not.
                boolean isSuccess = CollectManager.getInstance().insertCollect(newsTitle, leftImageUrl, newsId + "", CommonArticleType);
                showCollectBtn(isSuccess);

                ToastUtils.showShort(mContext, isSuccess ? getResources().getString(R.string.collect_success) : getResources().getString(R.string.collect_fail));
                AnalyticsManager.getInstance().commitCollectAnalysis(columnFullName, newsId + "");

            } else {
                // After a successful delete the "collect" button shows again.
                showCollectBtn(!CollectManager.getInstance().deleteCollect(newsId + ""));
                ToastUtils.showShort(mContext, getResources().getString(R.string.collect_cancle));
            }
        }

        /**
         * 新闻收藏展现操作
         *
         * @param isCollection true 为已经收藏
         */
        public void showCollectBtn(boolean isCollection) {
            // Exactly one of the two collect buttons is visible at any time.
            collectBtn.setVisibility(isCollection ? View.GONE : View.VISIBLE);
            collectCancleBtn.setVisibility(isCollection ? View.VISIBLE : View.GONE);
        }

        /**
         * 新闻点赞操作
         *
         * @param isPrise
         */
        public void priseOperator(boolean isPrise) {
            if (isPrise) {
                // Saves locally, raises the shown count by one (10 becomes "11"), and posts the
                // praise event with a null callback.
                isPraised = PraiseManager.getInstance().savePraise(newsId + "");
                showPriseBtn(isPraised);
                ToastUtils.showShort(mContext, getResources().getString(R.string.prise_sucess));
                praiseNumTV.setText((++praiseCount) + "");
                RequestHelper.getInstance().postWithParams(getEventUrl(), buildEventParams(String.valueOf(newsId)), null);
            } else {
                ToastUtils.showShort(mContext, getResources().getString(R.string.had_prise));
            }

        }

        /**
         * 新闻点赞展现操作
         *
         * @param isPrise true 为已经点赞
         */
        public void showPriseBtn(boolean isPrise) {
            praiseBtn.setVisibility(isPrise ? View.GONE : View.VISIBLE);
            praiseCancleBtn.setVisibility(isPrise ? View.VISIBLE : View.GONE);
        }

        /**
         * 功能：弹出分享框
         */
        public void shareShow() {
            // For example, id 123 gives "<base>/news_detail?newsid=123_<post_sid>", which is the
            // same newsid format the link handler reads back by splitting on "_".
            String shareUrl = BaseUrlManager.getInstance().getBaseUrl() + "/news_detail?newsid=" + newsId + "_"
                    + getResources().getString(R.string.post_sid);
            Logger.info("NewsDetailShareShow", newsTitle + shareExtra);

            // Sharing is offered only when a title is known; the abstract, image and WebView go
            // along with it.
            if (newsTitle != null && !newsTitle.equals("") && shareUrl != null && !shareUrl.equals("")) {
                //设置分享参数
                ShareManager.getInstance(ReaderApplication.getInstace().getApplicationContext()).setShareParams(columnFullName,newsId+"","0","3");
                ShareManager.getInstance(ReaderApplication.getInstace().getApplicationContext())
                        .showShare(newsAbstract, newsTitle, "", leftImageUrl, shareUrl, mWebView);
            }
        }

        //标记已读
        private void markArticleRead() {
            // Marks the article read only when the read-mark setting is on; the read-back result
            // is only logged.
            if (ReadStatusHelper.isMarkReadEnabled(mContext)) {
                ReadStatusHelper.markNewsRead(mContext, newsId);
                boolean state = ReadStatusHelper.isNewsRead(mContext, newsId);
                Logger.verbose(TAG, TAG + "--isRead--" + state);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
        public void getData(NewsImageEvent event) {
            // A loaded image event sends the user info to the page again; this subscription is not
            // sticky.
            if (event != null && event.isLoaded) {
                pushUserInfoToWebView();
            }
        }

        /**
         * Sticky, so the last duration event arrives again after registration. When it carries the
         * playing article, the bar shows that article, and the page is told it is not playing if
         * that article is a different one.
         */
        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        public void getAudioDuration(AudioDurationEvent messageEvent) {
            audioProgressBar.setMax(messageEvent.durationInt);
            if (messageEvent != null && messageEvent.duration.length() > 0) {
                pushAudioStateToWebView(messageEvent);
            }
            if (messageEvent.curNewsDetailInfo != null) {

                nextArticleTitle = messageEvent.curNewsDetailInfo.get("title");
                Logger.info("refreshView 2 nextNewsTitle ", nextArticleTitle);
                nextArticleInfo = messageEvent.curNewsDetailInfo;
                if (newsDetail != null && !StringUtils.isEmpty(newsDetail.音频标题)) {
                    voiceArticleTitle.setText(newsDetail.音频标题);
                } else {
                    voiceArticleTitle.setText(nextArticleTitle);
                }
                layoutVoice.setVisibility(View.VISIBLE);
                Logger.info("layoutVoice visible", "getAudioDuration");

                if (newsTitle != null && !newsTitle.equalsIgnoreCase(nextArticleTitle)) {
                    AudioDurationEvent audioDurationEvent = new AudioDurationEvent();
                    audioDurationEvent.flag = 1;
                    audioDurationEvent.isCurPlaying = false;
                    audioDurationEvent.duration = messageEvent.duration;
                    pushAudioStateToWebView(audioDurationEvent);
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        public void closeCurPageAudioController(AudioMessageEvent audioMessage) {
            // Fires only when playback completes for the URL currently held by AudioService: the
            // page player is reset to "0" and the bar hidden.
            if (audioMessage != null && audioMessage.isAudioCompletion && audioMessage.audioUrl != null && audioMessage.audioUrl.equalsIgnoreCase(AudioService.audioUrl)) {
                AudioDurationEvent durationMessage = new AudioDurationEvent();
                durationMessage.duration = "0";
                durationMessage.flag = 1;
                durationMessage.isCurPlaying = false;
                pushAudioStateToWebView(durationMessage);
                layoutVoice.setVisibility(View.GONE);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        public void closeCurPageAudioController(AudioStateEvent audioState) {
            // An isNext event resets the progress bar to 0. isKill, including the one this page
            // posts from hideVoicePlayer, hides the bar and leaves audio mode.
            if (audioState != null && audioState.isNext) {
                audioProgressBar.setProgress(0);
            }
            if (audioState != null && audioState.isKill) {
                layoutVoice.setVisibility(View.GONE);
                hasAudio = false;
            }
        }

        public void setNewsSimpleDetail(final NewsSimpleDetail detail) {
            // Replaces title, image and id with the simple detail's values; the praise count is
            // posted to the text view so it is set on the UI thread.
            newsSimpleDetail = detail;
            if (detail != null) {
                newsTitle = detail.title;
                leftImageUrl = detail.pic1;
                newsId = detail.fileID;
                if (praiseNumTV != null) {
                    praiseNumTV.post(new Runnable() {
                        @Override
                        public void run() {
                                praiseNumTV.setText(detail.countPraise + "");
                        }
                    });
                }
            }
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();

            Logger.info("newsDetailService", "newsDetailService" + ":" + audioStarted);
            // If this page started audio, a sticky event carries the article data, and columnID in
            // its progress field, to whoever subscribes next.
            if (audioStarted) {
                AudioMessageEvent audioPlayState = new AudioMessageEvent();
                audioPlayState.isNewDetail = true;
                audioPlayState.isPlaying = true;
                audioPlayState.newsDetailResponse = newsDetail;
                audioPlayState.progress = columnID;
                EventBus.getDefault().postSticky(audioPlayState);
                Logger.info("newsDetailService", "newsDetailService" + " postSticky");
            }

            //解除mvp绑定
            if (newsPresenter != null) {
                newsPresenter.detach();
            }
            // The WebView is removed from its container before being destroyed; the reference is
            // then cleared, which the user-info push checks for.
            if (flNewsDetailWebViewContaner != null) {
                flNewsDetailWebViewContaner.removeView(mWebView);
            }
            if (mWebView != null) {
                mWebView.removeAllViews();
                mWebView.destroy();
                mWebView = null;
            }
            // Stops and releases the synthesizer; errors during release are ignored so the rest of
            // the teardown still runs.
            if (null != speechSynthesizer) {
                try {
                    speechSynthesizer.stopSpeaking();
                    // 退出时释放连接
                    speechSynthesizer.destroy();
                } catch (Exception ignored) {
                }
            }
            commitDataBackAnalysis(columnFullName, columnID + "");
            EventBus.getDefault().unregister(this);

            // Stops the companion service that initView started.
            Intent bindIntent = new Intent(this, NewsDetailService.class);
            stopService(bindIntent);
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();

            // Deletes android/article.js from the local template folder on each back press, then
            // finishes the activity.
            String folderName = ReaderApplication.getInstace().getFilesDir() + File.separator + "FounderReader" + File.separator + "localClientTemplate/android";
            Logger.info("folderName: ", folderName + "/article.js");
            try {
                File scriptFile = new File(folderName + "/article.js");
                boolean isDeleted = scriptFile.delete();
                Logger.info("delete", isDeleted + "");
            } catch (Exception e) {
            }

            finish();
        }


        /**
         * 打开广告页
         */
        private void openLinkAdvDetail() {
            // Opens the link detail screen as article type "8" with comments open (discussClosed
            // 0).
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("news_title", newsTitle);
            bundle.putString("article_type", String.valueOf(8));
            bundle.putInt("news_id", newsId);
            bundle.putString("leftImageUrl", leftImageUrl);
            bundle.putInt("discussClosed", 0);
            intent.putExtras(bundle);
            intent.setClass(mContext, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            mContext.startActivity(intent);
        }
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Returning false lets the WebView handle its own touches; pinch handling is done in
            // dispatchTouchEvent instead.
            return false;
        }

        //双指缩放调整字号
        @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
            // Sees every touch before child views and always passes it on. When the second finger
            // goes down, the distance is recorded. When one of two fingers lifts, a spread of more
            // than 100 px raises the size one step (at most 3) and a squeeze of more than 100 px
            // lowers it one step (at least 0). For example, 200 px to 350 px moves "md" to "lg".
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (ev.getPointerCount() == 2) {
                        //获得第一个触点、第二个触点间的距离
                        fingerStartDistance = fingerDistance(ev);

                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    if (ev.getPointerCount() == 2) {
                        //获得第一个触点、第二个触点间的距离
                        fingerEndDistance = fingerDistance(ev);
                        Logger.info("ACTION_POINTER_UP", fingerStartDistance + " : " + fingerEndDistance + " :" + (fingerEndDistance - fingerStartDistance));
                        String tempFontSize = mCache.getAsString("detailFontSize");
                        String tempFontSizeTmp = "1";
                        if (StringUtils.isNumeric(tempFontSize)) {
                            tempFontSizeTmp = tempFontSize;
                        }
                        // A missing or non-numeric stored value is treated as 1 ("md").
                        int fontSize_current = Integer.parseInt(tempFontSizeTmp);
                        if ((fingerEndDistance - fingerStartDistance) > 100) {
                            if (fontSize_current < 3) {
                                fontSize_current++;
                                applyFontSize(fontSizeCodes[fontSize_current]);
                                ToastUtils.showShort(this, getResources().getString(R.string.detail_cur_fontsize) + fontSizeLabels[fontSize_current]);
                                mCache.put("detailFontSize", fontSize_current + "");
                            } else if (fontSize_current == 3) {
                                ToastUtils.showShort(this, getResources().getString(R.string.detail_cur_fontsize_big));
                            }
                        } else if ((fingerEndDistance - fingerStartDistance) < -100) {
                            if (fontSize_current > 0) {
                                fontSize_current--;
                                applyFontSize(fontSizeCodes[fontSize_current]);
                                ToastUtils.showShort(this, getResources().getString(R.string.detail_cur_fontsize) + fontSizeLabels[fontSize_current]);
                                mCache.put("detailFontSize", fontSize_current + "");
                            } else if (fontSize_current == 0) {
                                ToastUtils.showShort(this, getResources().getString(R.string.detail_cur_fontsize_smaill));
                            }
                        }
                    }
                    break;
            }
            return super.dispatchTouchEvent(ev);
        }

        /**
         * 获取两个触点间的距离
         */
        private double fingerDistance(MotionEvent ev) {
            // Straight-line distance between the first two pointers; for example, dx 30 and dy 40
            // give 50.
            float x = ev.getX(0) - ev.getX(1);
            float y = ev.getY(0) - ev.getY(1);
            return Math.sqrt(x * x + y * y);
        }

        //转义后放入js单引号字符串
        private static String escapeJsString(String value) {
            // Backslashes are doubled before quotes are escaped, so the added backslashes are not
            // doubled again. For example, a'b\c becomes a\'b\\c. Null returns null, which string
            // concatenation turns into "null".
            return value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'");
        }

        private void pushUserInfoToWebView() {
            // 推送用户信息
            final Account account = getAccountInfo();

            // No account means nothing is sent to the page.
            if(account == null)
                return;

            Logger.info("newsdetail loadHtmlActiveAlertDialog:", GsonUtils.toJson(account));

            final String screenName = StringUtils.isEmpty(account.getFullName()) ? "" : account.getFullName();
            final String mobile = account.getMobile();
            final int uid = account.getUid();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.info("newsdetail runOnUiThread:", screenName + " : " + mobile + " : " + uid);
                    // Each posted task first checks that the WebView still exists and shows the
                    // local template, then calls clientCallHtml with the escaped name, the escaped
                    // mobile and the uid.
                    if (NewsDetailActivity.this.mWebView == null || !isLocalTemplatePage(NewsDetailActivity.this.mWebView.getUrl())) {
                        return;
                    }
                    NewsDetailActivity.this.mWebView.loadUrl("javascript: clientCallHtml('" + escapeJsString(screenName) + "','" + escapeJsString(mobile) + "','" +
                            uid + "')");
                }
            });
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebView webView = NewsDetailActivity.this.mWebView;
                    if (webView == null || !isLocalTemplatePage(webView.getUrl())) {
                        return;
                    }
                    SharedPreferences userInfo = getSharedPreferences("user_info", 0);
                    // Reads "password" from user_info, defaulting to "0", and loads the script
                    // that Account builds from it and the account.
                    String password = userInfo.getString("password", "0");
                    webView.loadUrl(Account.getPostUserInfoScript(account, password));
                }
            });
        }


        //当前页面是否为本地文章模板
        private boolean isLocalTemplatePage(String url) {
            // True only for a file: URL that starts with the local template folder and has no ".."
            // in its path. For example, ".../localClientTemplate/news_detail.html?cid=1" passes,
            // while an https page or ".../localClientTemplate/../x" fails.
            if (url == null) {
                return false;
            }
            String base = "file://" + getApplicationContext().getFilesDir() + "/FounderReader/localClientTemplate/";
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            return url.startsWith(base) && "file".equalsIgnoreCase(uri.getScheme())
                    && path != null && !path.contains("..");
        }

        private void pushAudioStateToWebView(final AudioDurationEvent event) {
            // The event is serialized with objectToString and passed unescaped inside single
            // quotes to the page's audioContrl, on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.info("loadHtmlAudioTime", "load start");
                    NewsDetailActivity.this.mWebView.loadUrl("javascript: audioContrl('" + AudioDurationEvent.objectToString(event) + "')");
                    Logger.info("loadHtmlAudioTime", "load end");
                }
            });
        }
    }

}
