/*
 * Runs an e-paper article screen: an Android Service with no work of its own, which the nested
 * activity starts in initView and stops in onDestroy. The activity takes the article id from saved
 * state or a deep-link extra. initData builds the article URL and asks the presenter for the
 * article and its counts; refreshView then loads a local HTML template into the WebView. When the
 * page finishes, injected JavaScript sends paragraph text back through the tts_text bridge, which
 * splits it into sentences that the speech synthesizer reads one at a time, highlighting and
 * scrolling to each. The activity also routes links clicked in the page, sizes fonts by pinch, and
 * handles praise, collect, share and comment actions.
 */
package com.galvovex.jingjiribao.digital.epaper.ui;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.activity.VideoViewActivity;
import com.galvovex.jingjiribao.base.BaseActivity;
import com.galvovex.jingjiribao.comment.ui.CommentActivity;
import com.galvovex.jingjiribao.common.BaseWebViewClient;
import com.galvovex.jingjiribao.common.FileChooserClient;
import com.galvovex.jingjiribao.common.MapValues;
import com.galvovex.jingjiribao.common.ReadStatusHelper;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.digital.epaper.presenter.EpaperNewsDetailPresenter;
import com.galvovex.jingjiribao.digital.util.FastClickUtil;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.jingjiribao.newsdetail.ImageViewActivity;
import com.galvovex.jingjiribao.newsdetail.LinkAndAdvDetailService;
import com.galvovex.jingjiribao.newsdetail.LinkWebViewActivity;
import com.galvovex.jingjiribao.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.jingjiribao.newsdetail.bean.NewsDetailResponse;
import com.galvovex.jingjiribao.newsdetail.bean.StringPair;
import com.galvovex.jingjiribao.newsdetail.model.CollectManager;
import com.galvovex.jingjiribao.newsdetail.model.NewsImageEvent;
import com.galvovex.jingjiribao.newsdetail.model.PraiseManager;
import com.galvovex.jingjiribao.newsdetail.model.UserBehaviorReporter;
import com.galvovex.jingjiribao.newsdetail.view.NewsDetailView;
import com.galvovex.jingjiribao.share.BaseUrlManager;
import com.galvovex.jingjiribao.share.ShareManager;
import com.galvovex.jingjiribao.util.CommonUtils;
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
import com.tencent.smtt.sdk.TbsVideo;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its lifecycle follows the activity below, which starts it when views are set up and stops it on
 * destroy; it holds no state and does no work in any callback.
 */
public class EpaperNewsDetailService extends Service {

    /**
     * Returning null means clients cannot bind; the service only exists through startService.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Endpoint for the praise PUT request sent by priseOperator together with buildEventParams.
     */
    private static String getEventUrl() {
        return "https://h5.events.example/api/event";
    }

    /**
     * Each call builds a new raw map holding the app's post_sid resource string, the article id as
     * given, a fixed type of "0" and the event type the existing comment describes.
     */
    private static HashMap buildEventParams(String id) {
        HashMap params = new HashMap();
        params.put("sid", ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
        params.put("id", id);//文章id
        params.put("type", "0");
        params.put("eventType", "2");// 类型为“点赞”
        return params;
    }

    /**
     * START_NOT_STICKY tells the system not to recreate the service after it kills the process,
     * unless intents are still pending; the activity starts it again on its next launch.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.verbose("NewsDetailService", "onStartCommand start id " + startId + " : " + intent);
        return START_NOT_STICKY;
    }

    /**
     * 第一次启用Service时，会调用onCreat()，多次启动时，onCreat()不会被再次调用
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * 在Service结束时调用
     */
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

    /**
     * The mlink router annotation maps the given key to this activity so a deep link can open it;
     * initBundleExtras then reads a magic_window_id extra to pick the article.
     */
    @MLinkRouter(keys = "newaircloud7")
    public static class EpapaerNewsDetailActivity extends BaseActivity implements View.OnTouchListener, NewsDetailView {

        /**
         * Article type codes. In this class only FoodArticleType and ScoreArticleType select a
         * special template in refreshView; CommonArticleType is the type saved with a collected
         * item.
         */
        public static final String CommonArticleType = "99";
        public static final String ActivityArticleType = "64";
        public static final String FoodArticleType = "65";
        public static final String VoteArticleType = "69";
        public static final String ScoreArticleType = "70";
        /**
         * Static, so the value is shared by every instance of the activity; refreshView overwrites
         * it and a Runnable posted to the WebView reads it when it runs.
         */
        private static String templateUrl = "";
        public static int fontSizeZoomRange = 5;
        /**
         * prepareTtsText sets this false at its start and true at its end. Together with a
         * non-null newsDetail it gates every playback request.
         */
        private boolean pageReady; // 模板是否加载完成,是否准备好播放语音
        /**
         * True from onSpeakBegin until a sentence completes or stopSpeaking runs;
         * ttsPlayController uses it to choose between starting fresh and pausing or resuming.
         */
        private boolean ttsSpeaking; // 语音合成是否已经开启

        @Bind(R.id.layout_newdetail)
        FrameLayout mLayoutNewDetal;
        @Bind(R.id.nf_progress_bar)
        public AVLoadingIndicatorView nfProgressBar;
        @Bind(R.id.btn_error)
        public LinearLayout layoutError;
        @Bind(R.id.lldetail_back)
        public LinearLayout backBtn;
        @Bind(R.id.img_btn_detail_share)
        public ImageButton shareBtn;
        @Bind(R.id.img_btn_detail_collect)
        public ImageButton collectBtn;
        @Bind(R.id.img_btn_detail_collect_cancle)
        public ImageButton collectCancleBtn;
        @Bind(R.id.img_btn_comment_publish)
        public ImageButton commontBtn;
        @Bind(R.id.img_btn_commont_viewer)
        ImageButton imgBtnCommontViewer;
        @Bind(R.id.img_detail_praise)
        public ImageButton praiseBtn;
        @Bind(R.id.img_detail_praise_cancle)
        public ImageButton praiseCancleBtn;
        @Bind(R.id.tv_detail_praise_num)
        public TypefaceTextView praiseNumTV;
        @Bind(R.id.layout_detail_bottom)
        public RelativeLayout layoutBottom;
        @Bind(R.id.layout_firstshow)
        public ViewStub firtshowTipsLayout;
        public RelativeLayout layout_firsttips;
        @Bind(R.id.webview_detail)
        public WebView mWebView;
        @Bind(R.id.ll_detail_tts)
        LinearLayout llDetailTTS;
        @Bind(R.id.tv_detail_tts_play_pause_resume)
        TextView tvDetailTTSPlayPauseResume;
        @Bind(R.id.layout_voice)
        LinearLayout layoutVoice;
        @Bind(R.id.icon_iv_voice)
        ImageView iconVoice;
        @Bind(R.id.voice_tv_acticletitle)
        public TypefaceTextView voiceArticleTitle;
        @Bind(R.id.tv_detail_comment_num)
        public TypefaceTextView commentNumTV;
        /**
         * Created lazily by loadData and reused for later retries, so it keeps the ids it was
         * built with.
         */
        EpaperNewsDetailPresenter presenter;
        private ArrayList<HashMap<String, String>> historyItems = new ArrayList<HashMap<String, String>>();
        private NewsDetailResponse newsDetail;
        AnimationDrawable voiceAnimation;
        private String newsTitle, newsUrl, imageUrl, newsAbstract, columnUrl, articleVersion;
        /**
         * praiseCount comes from saved state; when the article is praised locally, initData shows
         * it plus one.
         */
        private int newsId, columnId, praiseCount, discussClosed;
        public String articleType;
        private boolean isPraised = false;
        /**
         * Set when a page link asks to check login; syncUserInfoToWeb clears it once user info has
         * been posted to the page.
         */
        public boolean isLoginReturn = false;

        /**
         * Distances in pixels between the first two touch points, taken at the second finger down
         * and at one finger up; dispatchTouchEvent compares them.
         */
        private double pinchStartDistance = 0, pinchEndDistance = 0;
        /**
         * fontSizeTexts and fontSizes are parallel arrays indexed 0 to 3; the index, not the code,
         * is stored under detailFontSize in mCache.
         */
        private String[] fontSizeTexts = new String[]{"小", "中", "大", "超大"};
        private String[] fontSizes = new String[]{"sm", "md", "lg", "hg"};
        /**
         * Created with the activity, so it posts to the main thread; used for the delayed hiding
         * of the first-show tips.
         */
        private Handler handler = new Handler();
        Runnable hideTipsTask;
        private InitListener ttsInitListener;
        private SynthesizerListener ttsListener;
        private boolean ttsEnabled = false; // 是否开启语音播报功能
        private boolean ttsPlaying = false; // 语音是否正在播放
        /**
         * Overwritten in initView from the tts_voice_name resource, then in configureSynthesizer
         * by any saved voice preference.
         */
        private String voiceName = "vixm";
        private SpeechSynthesizer synthesizer;
        private SharedPreferences ttsPrefs;// 缓存音色信息
        private int bufferPercent = 0;// 缓冲的进度百分比
        private int speakPercent = 0;// 播放的进度百分比
        /**
         * configureSynthesizer reads this to pick cloud or local engine parameters; here it starts
         * as "cloud".
         */
        private String engineType = "cloud";
        /**
         * Filled in two ways: prepareTtsText replaces it with paragraphs from the server content,
         * and the JavaScript bridge appends the page's paragraph texts after that.
         * highlightCurrentSentence searches it for the sentence being spoken.
         */
        private List<String> articleParagraphs = new ArrayList<>(); // 网页被js加载完成后获取文章段落文本

        /**
         * ttsSentences and ttsSentenceBeans are built together in the bridge, in the same order
         * and length; each bean pairs the DOM paragraph index, as a string, with the same sentence
         * text.
         */
        private List<String> ttsSentences = new ArrayList<>(); // 文本分句List
        private List<StringPair> ttsSentenceBeans = new ArrayList<>(); // 文本分句List
        private String currentTtsText = null;
        /**
         * Playback requests reset this to 1, so the sentence at index 0 is not spoken; onCompleted
         * advances it by one after each sentence.
         */
        private int currentSentenceIndex = 1; // 默认从1开始
        private int currentParagraphIndex = 1;
        private int ttsStartOffset = 0;
        /**
         * These two search starts only move forward during one reading, so repeated text matches a
         * later paragraph rather than an earlier one; stopSpeaking and the final onCompleted reset
         * both to 1.
         */
        private int paragraphSearchStart = 1; // 文本起始位置，方便优化搜索方式
        private int sentenceSearchStart = 1; // 文本起始位置，方便优化搜索方式

        public void onItemClick(View view) {

        }

        /**
         * Exposed to page JavaScript under the name tts_text in initView; the script built in
         * injectTtsTextScript calls getTTSText with all paragraph texts joined by "&&".
         */
        public class TtsTextBridge {

            @JavascriptInterface
            public void getTTSText(final String html) {
                // JavascriptInterface calls do not arrive on the UI thread, so the parsing is
                // posted there, where the lists are also read by the playback code.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.verbose(TAG, TAG + "-get Js TTS Text-" + html);
                        // Sentence ends: semicolon plus full-width and ASCII question and
                        // exclamation marks, and the full-width full stop.
                        Pattern pattern = Pattern.compile("[;。？！?!]");
                        // Only the sentence lists are cleared; articleParagraphs keeps what it
                        // holds and this pass appends to it.
                        ttsSentences.clear();
                        ttsSentenceBeans.clear();

                        // Splitting on "&&" undoes the join in the injected script, so index i is
                        // the position of the paragraph among the page's p elements; a paragraph
                        // containing "&&" itself would become two entries.
                        String[] articles = html.split("&&");
                        for (int i = 0; i < articles.length; i++) {
                            String tempArticle = articles[i];
                            // Pattern.split drops the delimiters, so the matcher finds them again
                            // in order and glues the nth one onto the nth piece. For "a。。b" the
                            // split gives "a", "" and "b", the matcher finds two "。", and the
                            // result is "a。", "。" and "b"; an empty piece still takes one
                            // delimiter, which keeps the pieces and delimiters aligned.
                            Matcher matcher = pattern.matcher(tempArticle);
                            String strArr[] = pattern.split(tempArticle);
                            if (strArr.length > 0) {
                                for (int n = 0; n < strArr.length; n++) {
                                    if (matcher.find()) {
                                        strArr[n] = strArr[n] + matcher.group();
                                    }
                                }
                            }
                            // Each piece is trimmed and blank pieces are dropped, so only
                            // sentences with visible text reach the two lists.
                            for (int n = 0; n < strArr.length; n++) {
                                String ttsSingle = null;
                                if (strArr[n] != null) {
                                    ttsSingle = strArr[n].trim();
                                }

                                if (ttsSingle != null && !StringUtils.isEmpty(ttsSingle.trim())) {
                                    Logger.verbose(TAG, TAG + "-strttsSingle:" + ttsSingle);
                                    // 分句的内容需要记住所在段落序列
                                    StringPair contentBean = new StringPair("" + i, ttsSingle);
                                    ttsSentences.add(ttsSingle);
                                    ttsSentenceBeans.add(contentBean);
                                }
                            }
                            Logger.verbose(TAG, TAG + "-strtts:" + tempArticle);
                            // The raw paragraph text is appended untrimmed;
                            // highlightCurrentSentence trims when it compares.
                            articleParagraphs.add(tempArticle);
                        }
                    }
                });
            }
        }

        /**
         * The base activity's toolbar is hidden here, so no title is needed.
         */
        @Override
        protected String getToolbarTitle() {
            return null;
        }

        @Override
        protected boolean isToolbarVisible() {
            return false;
        }

        /**
         * A left swipe opens the comment list without the input box; a right swipe closes the
         * activity.
         */
        @Override
        public void leftMoveEvent() {
            //向左滑动跳到评论页面
            gotoCommentActivity(false);
        }

        @Override
        public void rightMoveEvent() {
            finish();
        }

        /**
         * The status bar is tinted right after the layout is set, and only on API levels above
         * KitKat.
         */
        @Override
        public void setContentView(int layoutResID) {
            super.setContentView(layoutResID);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                StatusBarUtil.setStatusBarColor(this, this.getResources().getColor(R.color.theme_color), 0xFF);
            }
        }

        /**
         * The service is started and EventBus registration made here; onDestroy undoes both, in
         * the reverse pairing.
         */
        @Override
        protected void initView() {
            Intent serviceIntent = new Intent(this, EpaperNewsDetailService.class);
            startService(serviceIntent);
            EventBus.getDefault().register(this);

            mWebView.setOnTouchListener(this);
            mWebView.setHorizontalScrollBarEnabled(false);
            // High-density screens get FAR and low-density screens CLOSE; every other density
            // keeps the MEDIUM default.
            int densityDpi = getResources().getDisplayMetrics().densityDpi;
            WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
            switch (densityDpi) {
                case DisplayMetrics.DENSITY_HIGH:
                    zoomDensity = WebSettings.ZoomDensity.FAR;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                    break;
                case DisplayMetrics.DENSITY_LOW:
                    zoomDensity = WebSettings.ZoomDensity.CLOSE;
                    break;
            }

            WebSettings webSettings = mWebView.getSettings();

            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许JS弹窗
            webSettings.setDomStorageEnabled(true);
            webSettings.setDefaultZoom(zoomDensity);
            webSettings.setAllowFileAccess(true); //设置可以访问文件
            webSettings.setAllowContentAccess(true);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                // Pages loaded from file URLs may not read other files or cross-origin content.
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
            }

            //设置缓存，提高网页加载速度
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

            webSettings.setDomStorageEnabled(true);
            //设置WebView的优先级，提升响应速度
            mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);


            //设置数据库使用
            mWebView.getSettings().setDatabaseEnabled(true);
            // One directory inside the app's private files area serves as both the database path
            // and the application cache path.
            String cacheDirPath = getFilesDir().getAbsolutePath() + "/webcache";
            Log.i("cachePath", cacheDirPath);
            //设置数据库缓存路径
            mWebView.getSettings().setDatabasePath(cacheDirPath);
            //设置Application Caches缓存目录
            mWebView.getSettings().setAppCachePath(cacheDirPath);
            //开启Application Cache功能
            mWebView.getSettings().setAppCacheEnabled(true);

            // The token is appended to the platform's user agent rather than replacing it, so the
            // default identifiers stay in the string pages see.
            String userAgent = mWebView.getSettings().getUserAgentString();
            userAgent += " xkyApp";
            mWebView.getSettings().setUserAgentString(userAgent);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 不允许混合内容
                mWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }

            Log.i("databasepath", mWebView.getSettings().getDatabasePath());
            mWebView.setScrollbarFadingEnabled(false);

            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

            /**
             * 用于设置webview加载的界面和WEBview本身的宽度一致，即不会出现左右晃动的问题。
             */
            webSettings.setUseWideViewPort(true);

            webSettings.setSaveFormData(true);
            // At 100 percent progress the saved font size is applied; this can fire more than once
            // per load and applyFontSize simply reapplies the same size.
            mWebView.setWebChromeClient(new FileChooserClient(this) {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);

                    if (newProgress == 100) {
                        Logger.verbose(EpapaerNewsDetailActivity.TAG, EpapaerNewsDetailActivity.TAG + "-onProgressChanged-");
                        applyFontSize();
                    }
                }


            });


            // onPageFinished is where the page is treated as ready: the bottom bar appears, the
            // spinner hides, the content shows, and TTS text is collected.
            mWebView.setWebViewClient(new BaseWebViewClient(ReaderApplication.getInstace().getApplicationContext()) {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    layoutBottom.setVisibility(View.VISIBLE);
                    // 页面面加载完成后，需要获取页面文字段落列表
                    setLoading(false);
                    showContentLayout(true);
                    Logger.verbose(EpapaerNewsDetailActivity.TAG, EpapaerNewsDetailActivity.TAG + "-onPageFinished-");
                    // The paragraph-reading script needs the template's p elements, so it can only
                    // run once the page has finished loading.
                    prepareTtsText();

                    if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                        mWebView.getSettings().setLoadsImagesAutomatically(true);
                    }
                    // The auto-hide is scheduled only while the tips are still shown, matching the
                    // condition under which initView inflated them; hideFirstTips runs after 2000
                    // ms.
                    if (!"1".equals(mCache.getAsString("1"))) {

                        hideTipsTask = new Runnable() {
                            @Override
                            public void run() {
                                hideFirstTips();
                            }
                        };
                        handler.postDelayed(hideTipsTask, 2000);
                    }
                }

                // Returns true for every URL, so the WebView never navigates on its own; in-page
                // loads happen only through explicit loadUrl calls below. The branches are tested
                // in order, so a URL containing both "image" and "index" is treated as a gallery
                // even if it also mentions video.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    super.shouldOverrideUrlLoading(view, url);
                    Logger.info(EpapaerNewsDetailActivity.TAG, EpapaerNewsDetailActivity.TAG + "-shouldOverrideUrlLoading-url-" + url);

                    if (url.contains("image") && url.contains("index")) {//点击图集
                        if (!FastClickUtil.isFastClick()) {
                            // The text between the first and second "=" is the gallery start
                            // index; for a URL ending "index=3" it is "3". It must be a plain
                            // integer for parseInt.
                            String[] ss = url.split("=");
                            if (ss != null && ss.length >= 2) {
                                String temp = ss[1];
                                Intent intent = new Intent();
                                // The event is posted sticky before ImageViewActivity starts, so
                                // that activity can still receive it after it registers.
                                EventBus.getDefault().postSticky(new NewsImageEvent(newsId, 0, false, newsTitle, Integer.parseInt(temp), null));
                                intent.setClass(EpapaerNewsDetailActivity.this.mContext, ImageViewActivity.class);
                                EpapaerNewsDetailActivity.this.mContext.startActivity(intent);
                            }
                        }
                    } else if (url.contains("video") && url.contains("url=")) {//视频
                        if (!FastClickUtil.isFastClick()) {
                            String[] ss = url.split("=");
                            if (ss != null && ss.length >= 2) {
                                String temp = ss[1];
                                Logger.info("video", temp);
                                Logger.info("video", temp.substring(Math.max(0, temp.indexOf("http"))));
                                try {
                                    // The Tencent player gets the raw segment when it can be used;
                                    // otherwise, or when it throws, VideoViewActivity is started
                                    // with the trimmed URL.
                                    if (TbsVideo.canUseTbsPlayer(EpapaerNewsDetailActivity.this.mContext)) {
                                        TbsVideo.openVideo(EpapaerNewsDetailActivity.this.mContext, temp);
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setClass(EpapaerNewsDetailActivity.this.mContext, VideoViewActivity.class);
                                        intent.putExtra("url", temp.substring(Math.max(0, temp.indexOf("http"))));
                                        startActivity(intent);
                                    }
                                } catch (Exception e) {
                                    Intent intent = new Intent();
                                    intent.setClass(EpapaerNewsDetailActivity.this.mContext, VideoViewActivity.class);
                                    intent.putExtra("url", temp.substring(Math.max(0, temp.indexOf("http"))));
                                    startActivity(intent);
                                }

                            }
                        }
                    } else if (url.contains("clientplayvoice")) {// 点击播放语音

                        // The title and animation start before the fast-click check, so even a
                        // rapid repeat tap restarts the animation.
                        voiceArticleTitle.setText(newsTitle);
                        voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                        voiceAnimation.start();
                        if (!FastClickUtil.isFastClick()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    layoutVoice.setVisibility(View.VISIBLE);
                                }
                            });
                            // Clearing ttsSpeaking first sends ttsPlayController into its start
                            // branch, so this link always begins from sentence 1 when nothing is
                            // playing, even if a reading was paused midway.
                            if (!ttsPlaying) {
                                ttsSpeaking = false;
                                ttsPlayController();
                            }
                        }
                    } else if (url.toLowerCase().contains("checkuserlogin")) {//检查登录
                        if (getAccountInfo() == null) {
                            isLoginReturn = true;
                            //未登录状态，跳转到登录界面
                            Intent intent = new Intent();
                            intent.setClass(EpapaerNewsDetailActivity.this, NewLoginActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            isLoginReturn = true;
                            Account info = getAccountInfo();
                            newsUrl += "&uid=" + info.getUid();
                            mWebView.loadUrl(newsUrl);
                            // Posts the user info to the page through syncUserInfoToWeb, which
                            // skips it if the WebView is showing another host.
                            syncUserInfoToWeb();

                        }
                    } else if (!FastClickUtil.isFastClick()) {
                        HashMap<String, String> paramMap = StringUtils.parseUrlParams(url);
                        // An advert link overwrites this activity's newsId, imageUrl and newsTitle
                        // before opening the advert screen, so later praise, collect and share
                        // actions use the advert's values.
                        if (url.contains("adv_detail")) {
                            newsId = MapValues.getInt(paramMap, "aid");
                            imageUrl = MapValues.getString(paramMap, "imgUrl");
                            newsTitle = MapValues.getString(paramMap, "title");
                            openLinkAdvDetail();
                        } else if (!url.contains("xkyapp://appShare?") && (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url))) {
                            if (url.contains("xky_newpage=0")) {//在当前页打开
                                mWebView.loadUrl(url);
                            } else {//在新页面打开
                                Intent intent = new Intent(EpapaerNewsDetailActivity.this, LinkWebViewActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("url", url);
                                bundle.putString("title", newsTitle);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    }
                    return true;
                }
            });

            // The first-show tips are inflated until the cache key "1" holds "1"; a tap on them,
            // or the timer set in onPageFinished, writes that value so they are not shown again.
            if (!"1".equals(mCache.getAsString("1"))) {
                firtshowTipsLayout.inflate();
                layout_firsttips = (RelativeLayout) findViewById(R.id.layout_firsttips);

                layout_firsttips.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        layout_firsttips.setVisibility(View.GONE);
                        mCache.put("1", "1");
                    }
                });
            }

            // Speech reading is turned on only when the isShowSpeechTSS resource is exactly "1".
            String strEnableTTS = mContext.getString(R.string.isShowSpeechTSS);
            if (!StringUtils.isEmpty(strEnableTTS) && strEnableTTS.equals("1")) {
                ttsEnabled = true;
            } else {
                ttsEnabled = false;
            }
            // 初始化合成对象
            ttsPrefs = getSharedPreferences("tts_setting", Context.MODE_PRIVATE);
            voiceName = getResources().getString(R.string.tts_voice_name);

            // The synthesizer is only created when reading is enabled, so every later use checks
            // it for null. A non-zero init code shows a toast with the code.
            if (ttsEnabled) {
                tvDetailTTSPlayPauseResume.setAlpha(0.8f);
                ttsInitListener = new InitListener() {
                    @Override
                    public void onInit(int code) {
                        Log.d(TAG, "InitListener init() code = " + code);
                        if (code != 0) {
                            ToastUtils.showShort(mContext, "初始化失败,错误码：" + code);
                        }
                    }
                };
                // configureSynthesizer runs right after creation because it dereferences
                // synthesizer and ttsPrefs without checks.
                synthesizer = SpeechSynthesizer.createSynthesizer(mContext, ttsInitListener);
                configureSynthesizer();
            }

            // The listener is built even when reading is disabled; only speakText passes it to the
            // synthesizer.
            ttsListener = new SynthesizerListener() {

                @Override
                public void onSpeakBegin() {
                    Logger.verbose(TAG, TAG + "--tts - start - play-mTtsListener");
                    ttsSpeaking = true;
                    ttsPlaying = true;
                    setTtsButtonText(getResources().getString(R.string.detail_pause));

                }

                @Override
                public void onSpeakPaused() {
                    Logger.verbose(TAG, TAG + "--tts - start - pause-mTtsListener");
                    ttsPlaying = false;
                    // tts开启中，暂停播放语音，并且显示 继续播放
                    setTtsButtonText(getResources().getString(R.string.detail_going));
                }

                @Override
                public void onSpeakResumed() {
                    Logger.verbose(TAG, TAG + "--tts - start - resume-mTtsListener");
                    ttsPlaying = true;

                    setTtsButtonText(getResources().getString(R.string.detail_pause));
                }

                @Override
                public void onBufferProgress(int percent, int beginPos, int endPos,
                                             String info) {
                    // 合成进度
                    bufferPercent = percent;
                }

                @Override
                public void onSpeakProgress(int percent, int beginPos, int endPos) {
                    speakPercent = percent;
                    Logger.verbose(TAG, TAG + "--tts -onSpeakProgress,percent:" + percent + ",beginPos:" + beginPos + ",endPos:" + endPos);
                }

                // On success the highlight is cleared and the index advanced; the next sentence
                // plays while the index is within the list, otherwise reading ends and the search
                // starts are reset. With five sentences, completing index 4 makes it 5, 5 <= 4
                // fails, and the button returns to its play text. An error only shows its
                // description.
                @Override
                public void onCompleted(SpeechError error) {

                    if (error == null) {
                        Logger.verbose(TAG, TAG + ",onCompleted-currentIndexP:" + currentSentenceIndex + " ,sum: " + (articleParagraphs.size() - 1));
                        clearTtsHighlight();
                        currentSentenceIndex += 1;

                        if (currentSentenceIndex <= ttsSentences.size() - 1) {
                            playNextSentence();
                        } else {
                            ttsSpeaking = false;
                            paragraphSearchStart = 1;
                            sentenceSearchStart = 1;
                            setTtsButtonText(getResources().getString(R.string.detail_playing));
                        }
                    } else if (error != null) {
                        // 出现错误时，显示提示
                        ToastUtils.showShort(mContext, error.getPlainDescription(true));
                    }
                    // This runs after every completion, including one that has just started the
                    // next sentence, so until that sentence's onSpeakBegin sets it true again a
                    // play request takes the start branch.
                    ttsSpeaking = false;
                }

                @Override
                public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
                }

            };
            // The bridge name must match the tts_text object the injected script calls.
            mWebView.addJavascriptInterface(new TtsTextBridge(), "tts_text");
        }

        /**
         * Speaks the sentence at currentSentenceIndex. A non-null but blank sentence is skipped by
         * recursing with the next index, so depth is bounded by the list size; an index past the
         * end shows the nothing-to-play toast.
         */
        private void playNextSentence() {
            if (currentSentenceIndex <= ttsSentences.size() - 1) {
                currentTtsText = ttsSentences.get(currentSentenceIndex);
                if (currentTtsText != null && StringUtils.isEmpty(currentTtsText.trim())) {
                    currentSentenceIndex++;
                    playNextSentence();
                } else {
                    Logger.verbose(TAG, TAG + "-TTS-Play-Text:" + currentTtsText);
                    speakText(currentTtsText);
                }

            } else {
                ToastUtils.showShort(mContext, getResources().getString(R.string.detail_nothave_playcontent));
            }
        }

        /**
         * Html.fromHtml strips tags and decodes entities before speaking. The sentence is
         * highlighted only when startSpeaking returns 0; highlightCurrentSentence reads the
         * currentTtsText field, which holds the same text as this parameter.
         */
        private void speakText(final String currentTtsText) {
            if (synthesizer != null) {
                int code = synthesizer.startSpeaking(Html.fromHtml(currentTtsText).toString(), ttsListener);
                if (code == 0) {
                    highlightCurrentSentence();
                }
            } else {
                ToastUtils.showShort(mContext, getResources().getString(R.string.detail_notsuccess_playvoice));

            }

        }

        /**
         * Resets the reading position and the search starts to 1 and clears the page highlight
         * even without a synthesizer; ttsPlaying and the button text change only when one exists.
         */
        private void stopSpeaking() {
            ttsSpeaking = false;
            currentSentenceIndex = 1;
            currentParagraphIndex = 1;
            paragraphSearchStart = 1;
            sentenceSearchStart = 1;
            clearTtsHighlight();// 清除高亮
            if (null != synthesizer) {
                synthesizer.stopSpeaking();
                ttsPlaying = false;
                setTtsButtonText(getResources().getString(R.string.detail_playing));
            }
        }

        /**
         * The button text set here is replaced by the listener's onSpeakPaused, which sets its own
         * text when it runs.
         */
        private void pauseSpeaking() {
            if (null != synthesizer) {
                synthesizer.pauseSpeaking();
                ttsPlaying = false;
                setTtsButtonText(getResources().getString(R.string.detail_playing));
            }
        }

        private void resumeSpeaking() {
            if (null != synthesizer) {
                synthesizer.resumeSpeaking();
                ttsPlaying = true;
                setTtsButtonText(getResources().getString(R.string.detail_pause));
            }
        }

        /**
         * Posts to the UI thread so the synthesizer listener callbacks can call it whatever thread
         * they run on.
         */
        private void setTtsButtonText(final String text) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvDetailTTSPlayPauseResume.setText(text);
                }
            });
        }

        /**
         * Setting "params" to null first resets earlier parameters. For the cloud engine the voice
         * comes from preferences, falling back to voiceName, and speed, pitch and volume default
         * to "50"; the stream type defaults to "3". Audio is saved as WAV to msc/tts.wav on
         * external storage.
         */
        private void configureSynthesizer() {
            synthesizer.setParameter("params", null);
            if (engineType.equals("cloud")) {
                synthesizer.setParameter("engine_type", engineType);
                voiceName = ttsPrefs.getString("voice_name_preference", voiceName);
                Logger.verbose(TAG, TAG + "-voicer:" + voiceName);
                synthesizer.setParameter("voice_name", voiceName);
                synthesizer.setParameter("speed", ttsPrefs.getString("speed_preference", "50"));
                synthesizer.setParameter("pitch", ttsPrefs.getString("pitch_preference", "50"));
                synthesizer.setParameter("volume", ttsPrefs.getString("volume_preference", "50"));
            } else {
                synthesizer.setParameter("engine_type", "local");
                // 设置本地合成发音人 voicer为空，默认通过语音+界面指定发音人。
                synthesizer.setParameter("voice_name", "");
            }
            // 设置播放器音频流类型
            synthesizer.setParameter("stream_type", ttsPrefs.getString("stream_preference", "3"));
            // 请求音频焦点，打断音乐播放
            synthesizer.setParameter("request_audio_focus", "true");
            // 设置音频格式和保存路径
            synthesizer.setParameter("audio_format", "wav");
            synthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
        }

        /**
         * Does nothing without an account. Otherwise, on the UI thread, it clears isLoginReturn
         * and, only when the WebView's current URL has the same host as newsUrl, runs the script
         * built from the account and the stored password, which defaults to "0".
         */
        private void syncUserInfoToWeb() {
            final Account account = getAccountInfo();
            if (account != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isLoginReturn = false;
                        if (!CommonUtils.isSameHost(mWebView.getUrl(), newsUrl)) {
                            return;
                        }
                        SharedPreferences sharedPreferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
                        String password = sharedPreferences.getString("password", "0");
                        mWebView.loadUrl(Account.getPostUserInfoScript(account, password));
                    }
                });
            }
        }


        /**
         * Acts as a three-state toggle: not started means start at sentence 1, started and playing
         * means pause, started and paused means resume. With one sentence the size check passes,
         * but playNextSentence finds 1 <= 0 false and shows the nothing-to-play toast.
         */
        public void ttsPlayController() {

            if (newsDetail != null && pageReady) {
                if (ttsSpeaking) {
                    if (ttsPlaying) {
                        Logger.verbose(TAG, TAG + "--tts - pause");
                        pauseSpeaking();
                    } else {
                        Logger.verbose(TAG, TAG + "--tts - resume");
                        resumeSpeaking();
                    }
                } else {
                    Logger.verbose(TAG, TAG + "--tts - start paly");
                    currentSentenceIndex = 1;
                    if (currentSentenceIndex > ttsSentences.size() || ttsSentences.size() <= 0) {
                        ToastUtils.showShort(mContext, getResources().getString(R.string.detail_nothave_playcontent));
                    } else {
                        Logger.verbose(TAG, TAG + ",currentTTSContent:" + currentTtsText);
                        playNextSentence();
                    }
                }
            }
        }

        /**
         * 4.4及以上用evaluateJavascript，以下用loadUrl
         */
        private void injectTtsTextScript() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The script reads innerText of every p element in DOM order, joins them with "&&"
                // and passes the result to the bridge; that order defines the paragraph indices
                // later used to address the same p elements.
                String jsGet = "function doGetTTSText(){\n" +
                        "var pTextArr = new Array();\n" +
                        "var paras = document.getElementsByTagName('p');" +
                        "for (var i=0;i< paras.length;i++){" +
                        "var pText = paras[i].innerText;" +
                        "if(pText != null){" +
                        "pTextArr.push(pText);" +
                        "}" +
                        "}\n" +
                        "var wer = pTextArr.join('&&');\n" +
                        "tts_text.getTTSText(wer)\n" +
                        "}" +
                        "doGetTTSText()";
                mWebView.evaluateJavascript(jsGet, null);
            } else {
                mWebView.loadUrl("javascript:" +
                        "function doGetTTSText(){\n" +
                        "var pTextArr = new Array();\n" +
                        "var paras = document.getElementsByTagName('p');" +
                        "for (var i=0;i< paras.length;i++){" +
                        "var pText = paras[i].innerText;" +
                        "if(pText != null){" +
                        "pTextArr.push(pText);" +
                        "}" +
                        "}\n" +
                        "var wer = pTextArr.join('&&');\n" +
                        "tts_text.getTTSText(wer)\n" +
                        "}" +
                        "doGetTTSText()");
            }
        }

        /**
         * pageReady goes false and back to true within this one call, so it is true before the
         * bridge delivers any sentences; a play request in that gap finds an empty list and shows
         * a toast.
         */
        private void prepareTtsText() {

            pageReady = false;
            if (null != synthesizer && ttsEnabled) {
                // The TTS bar is hidden in both branches.
                llDetailTTS.setVisibility(View.GONE);
                injectTtsTextScript();
                if (newsDetail != null &&newsDetail.content !=null &&!newsDetail.content.equalsIgnoreCase("null")) {
                    // Runs on the UI thread before the bridge's posted parsing can run, so the
                    // bridge's appends always land after these server-derived paragraphs. A null
                    // content, or the literal text "null", leaves the list as it was.
                    articleParagraphs = StringUtils.splitByDelimiter(Html.fromHtml(newsDetail.content).toString(), null);
                }
            } else {
                llDetailTTS.setVisibility(View.GONE);
            }
            pageReady = true;
        }


        /**
         * Rewrites the innerHTML of the doc-content-div element with every span open and close tag
         * removed, so any span in the article is stripped, not only the highlight.
         */
        private void clearTtsHighlight() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String jsClear = "function doClearTTSText(){\n" +
                        "var contentElement = document.getElementById('doc-content-div');\n" +
                        "var contentHTML = contentElement.innerHTML;\n" +
                        "contentElement.innerHTML = contentHTML.replace(/<\\/?span[^>]*>/gi,'')};\n" +
                        "doClearTTSText()";
                mWebView.evaluateJavascript(jsClear, new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object value) {
                        logResult((String) value);
                    }

                    public void logResult(String result) {
                        Logger.verbose(TAG, TAG + ",changeWebViewFontColor:" + result);
                    }
                });
            } else {
                mWebView.loadUrl("javascript:" +
                        "function doClearTTSText(){\n" +
                        "var contentElement = document.getElementById('doc-content-div');\n" +
                        "var contentHTML = contentElement.innerHTML;\n" +
                        "contentElement.innerHTML = contentHTML.replace(/<\\/?span[^>]*>/gi,'')};\n" +
                        "doClearTTSText()");
            }
        }

        /**
         * Searches the beans from sentenceSearchStart for one whose text equals the trimmed
         * sentence, then the stored paragraphs from paragraphSearchStart for the first one that
         * contains it, and takes the offsets there. For the paragraph "今天晴。明天雨。" and the sentence
         * "明天雨。", start is 4 and end is 8. The offsets come from the trimmed stored text and are
         * applied to the live innerText, so they line up only when both begin alike.
         */
        private void highlightCurrentSentence() {
            int start = 0, end = 0;
            boolean isFindP = false;
            for (int n = sentenceSearchStart; n < ttsSentences.size(); n++) {
                StringPair contentBean = ttsSentenceBeans.get(n); //获取当前序列段落
                String indexPStr = null;
                String currentPStr = null;
                Logger.verbose(TAG, TAG + ",changeWebViewFontColor-TTSContentBean,currentContent:" + currentTtsText);
                Logger.verbose(TAG, TAG + ",changeWebViewFontColor-TTSContentBean,currentIndexP:" + contentBean.getFirst() + ",content:" + contentBean.getSecond());
                if (currentTtsText != null && contentBean != null) {
                    if (contentBean.getSecond().equals(currentTtsText.trim())) {
                        indexPStr = contentBean.getFirst();
                    }
                }
                Logger.verbose(TAG, TAG + ",changeWebViewFontColor-indexPStr:" + indexPStr);
                // indexPStr is set only when this bean's text matches the spoken sentence; other
                // beans skip the paragraph scan.
                if (!StringUtils.isEmpty(indexPStr)) {
                    if (articleParagraphs != null) {
                        for (int i = paragraphSearchStart; i < articleParagraphs.size(); i++) {
                            if (articleParagraphs.get(i) != null) {//取出段落文本，进行匹配
                                currentPStr = articleParagraphs.get(i).trim();
                            }

                            if (!StringUtils.isEmpty(currentPStr)) {
                                if (currentPStr.indexOf(currentTtsText) != -1) {
                                    if (!isFindP) {
                                        currentParagraphIndex = Integer.valueOf(indexPStr);
                                        Logger.verbose(TAG, TAG + ",changeWebViewFontColor-currentIndexPTemp-after:" + currentParagraphIndex +
                                                ",currentIndexP:" + currentSentenceIndex);

                                        Logger.verbose(TAG, TAG + ",changeWebViewFontColor-currentIndexPTemp-currentPStr:" + currentPStr);
                                        Logger.verbose(TAG, TAG + ",changeWebViewFontColor-currentIndexPTemp-currentTTSContent:" + currentTtsText);
                                        start = currentPStr.indexOf(currentTtsText); // 找到文字位置
                                        end = start + currentTtsText.length();
                                        // Moving both search starts here means the next sentence
                                        // is looked for from this paragraph and bean onward.
                                        paragraphSearchStart = i; // 更新搜索起始位置
                                        sentenceSearchStart = n; // 更新搜索起始位置
                                        Logger.verbose(TAG, TAG + ",changeWebViewFontColor-start-end:" + start + ",end:" + end);
                                        isFindP = true;
                                        break;
                                    }
                                }
                            }

                        }
                    }
                }
                // When nothing matches, start and end stay 0 and currentParagraphIndex keeps its
                // last value, so the script wraps an empty string at the front of that earlier
                // paragraph.
                if (isFindP) break;
            }
            Logger.verbose(TAG, TAG + ",changeWebViewFontColor-start:" + start + ",end:" + end);

            // The script sets innerHTML from the paragraph's plain innerText with the first
            // occurrence of the sentence wrapped in a span with id speakingSpan, which drops any
            // other markup inside that paragraph.
            String jsChange = "function doChangeTTSText(){\n" +
                    "                            var textEle = document.getElementsByTagName('p')[" + currentParagraphIndex + "];\n" +
                    "                            var text = textEle.innerText;\n" +
                    "                            var befText = text.substring(" + start + ", " + end + ");\n" +
                    "                            var aftText ='<span id=\\\"speakingSpan\\\" style = \\\"background:#0de9d7;padding-top:4px;padding-bottom:4px;\\\">'+befText+'</span>';\n" +
                    "                            textEle.innerHTML = text.replace(befText, aftText);}\n" +
                    "                            doChangeTTSText()";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript(jsChange, new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object value) {
                        logResult((String) value);
                    }

                    public void logResult(String result) {
                        Logger.verbose(TAG, TAG + ",changeWebViewFontColor:" + result);
                    }
                });
            } else {
                mWebView.loadUrl("javascript:" + jsChange);
            }
            // The scroll runs after the highlight script so it can find the speakingSpan element.
            autoScrollToHighlight();


        }

        /**
         * Animates the page so the highlighted span sits 30 pixels below the top, over 1000 ms;
         * this needs the template page to provide the $ function.
         */
        private void autoScrollToHighlight() {
            // 页面自动滚动到高亮句子
            String jsScroll = "function webviewAutoScroll(){\n" +
                    "                    $('html, body').animate({\n" +
                    "                     scrollTop: $('#speakingSpan').offset().top - 30\n" +
                    "                     },1000);\n" +
                    "                     }\n" +
                    "                     webviewAutoScroll()";

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript(jsScroll, new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object value) {
                        logResult((String) value);
                    }

                    public void logResult(String result) {
                        Logger.verbose(TAG, TAG + ",webViewAutoScroll:" + result);
                    }
                });
            } else {
                mWebView.loadUrl("javascript:" + jsScroll);
            }
        }

        /**
         * Persists "1" so the tips are not inflated again, and removes any pending timer task. It
         * uses layout_firsttips, which exists only if initView inflated the tips.
         */
        public void hideFirstTips() {
            layout_firsttips.setVisibility(View.GONE);
            mCache.put("1", "1");
            handler.removeCallbacks(hideTipsTask);
        }

        /**
         * Spinner on and content hidden until the page finishes. Collect and praise buttons come
         * from local records; if praised locally, a saved count of 10 shows "11". The article is
         * then marked read, the view event reported, newsUrl built and loading started.
         */
        @Override
        protected void initData() {
            setLoading(true);
            showContentLayout(false);
            showCollectBtn(CollectManager.getInstance().isCollected(newsId + ""));

            isPraised = PraiseManager.getInstance().isPraised("" + newsId);
            showPriseBtn(isPraised);
            praiseNumTV.setText(isPraised ? "" + (this.praiseCount + 1) : "" + this.praiseCount);
            recordArticleView();
            UserBehaviorReporter.getInstance().reportEvent("" + newsId, "3", "0", "0");

            // The newsid parameter joins the article id and the post_sid resource with an
            // underscore, as in "newsid=123_" followed by that string.
            newsUrl = BaseUrlManager.getInstance().getBaseUrl() + "/epaper_detail?newsid=" + newsId + "_" + getResources().getString(R.string.post_sid);

            Logger.info("newsUrl", "epaperNewsDetailService: " + newsUrl);

            loadData();
        }

        @Override
        protected int getLayoutId() {
            return R.layout.activity_digital_newdetail;
        }

        /**
         * Only saved state is read for these fields, not intent extras; a non-empty
         * magic_window_id extra other than "null" then overrides newsId.
         */
        @Override
        protected void initBundleExtras(Bundle savedInstanceState) {
            if (savedInstanceState != null) {
                newsTitle = savedInstanceState.getString("news_title");
                columnId = savedInstanceState.getInt("column_id");
                newsId = savedInstanceState.getInt("news_id");
                imageUrl = savedInstanceState.getString("leftImageUrl");
                newsAbstract = savedInstanceState.getString("news_abstract");
                praiseCount = savedInstanceState.getInt("countPraise");//顶的个数
                columnUrl = savedInstanceState.getString("column_url");
                articleVersion = savedInstanceState.getString("article_version");
            }
            String magic_window_id = getIntent().getStringExtra("magic_window_id");
            if (magic_window_id != null && !magic_window_id.equalsIgnoreCase("null") && magic_window_id.length() > 0) {
                newsId = Integer.parseInt(magic_window_id);
            }
        }

        @Override
        protected boolean isSwipeBackEnabled() {
            return false;
        }

        /**
         * A stored index past the end is clamped to the last size, so "7" becomes 3 and "hg". A
         * missing or non-numeric value falls back to index 1, "md", which is also stored.
         */
        private void applyFontSize() {
            Logger.verbose(TAG, TAG + "-onProgressChanged-");
            String temp = mCache.getAsString("detailFontSize");
            Logger.info("init data ", "" + temp);
            if (StringUtils.isNumeric(temp)) {
                int currentFontSize = Integer.parseInt(temp);

                if (currentFontSize >= fontSizes.length) currentFontSize = fontSizes.length - 1;

                setFontZoom(fontSizes[currentFontSize]);
            } else {
                setFontZoom(fontSizes[1]);
                mCache.put("detailFontSize", "1");
            }
        }

        /**
         * Calls a zoomFont function the template page must define; the null check covers calls
         * after onDestroy has cleared mWebView.
         */
        private void setFontZoom(String fontSize) {
            final String script = "javascript:zoomFont('" + fontSize + "')";

            if (mWebView != null) {
                mWebView.loadUrl(script);
            }
        }

        /**
         * Most cases ignore fast repeat clicks. The TTS button repeats the toggle logic of
         * ttsPlayController. The praise-cancel button only reaches priseOperator(false), which
         * shows a toast and leaves the praise in place.
         */
        @OnClick({R.id.lldetail_back, R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle, R.id.img_detail_praise,
                R.id.img_detail_praise_cancle, R.id.img_btn_detail_share, R.id.img_btn_commont_viewer, R.id.img_btn_comment_publish,
                R.id.btn_error, R.id.icon_iv_voice, R.id.voice_layout_controller, R.id.tv_detail_tts_play_pause_resume})
        public void onClick(View v) {
            switch (v.getId()) {
                //tts语音播放、暂停、继续
                case R.id.tv_detail_tts_play_pause_resume:
                    if (newsDetail != null && pageReady) {
                        if (ttsSpeaking) {
                            if (ttsPlaying) {
                                Logger.verbose(TAG, TAG + "--tts - pause");
                                pauseSpeaking();
                            } else {
                                Logger.verbose(TAG, TAG + "--tts - resume");
                                resumeSpeaking();
                            }
                        } else {
                            Logger.verbose(TAG, TAG + "--tts - start paly");
                            currentSentenceIndex = 1;
                            if (currentSentenceIndex > ttsSentences.size() || ttsSentences.size() <= 0) {
                                ToastUtils.showShort(mContext, getResources().getString(R.string.detail_nothave_playcontent));
                            } else {
                                Logger.verbose(TAG, TAG + ",currentTTSContent:" + currentTtsText);
                                playNextSentence();
                            }
                        }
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
                case R.id.img_btn_comment_publish: //对文章发表评论
                    if (!FastClickUtil.isFastClick()) {
                        gotoCommentActivity(true);
                    }
                    break;
                case R.id.img_btn_commont_viewer://查看评论(对文章评论查看评论)
                    if (!FastClickUtil.isFastClick()) {
                        gotoCommentActivity(false);
                    }
                    break;
                case R.id.img_detail_praise:
                    if (FastClickUtil.isFastClick())
                        return;
                    if (!isPraised) {
                        //未点赞,点击点赞
                        priseOperator(true);

                    }
                    break;
                case R.id.img_detail_praise_cancle://已点赞
                    if (FastClickUtil.isFastClick())
                        return;
                    priseOperator(false);
                    break;
                case R.id.img_btn_detail_collect:
                    if (FastClickUtil.isFastClick())
                        return;
                    collectOperator(true);
                    break;
                case R.id.img_btn_detail_collect_cancle:
                    if (FastClickUtil.isFastClick())
                        return;
                    collectOperator(false);
                    break;
                case R.id.btn_error:
                    if (FastClickUtil.isFastClick())
                        return;
                    loadData();
                    break;
                // The animation is toggled from the current state, then ttsPlayController makes
                // the matching pause, resume or start.
                case R.id.icon_iv_voice:
                    if (newsDetail != null && pageReady) {
                        if (ttsSpeaking) {
                            if (ttsPlaying) {
                                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                voiceAnimation.stop();
                            } else {
                                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                voiceAnimation.start();
                            }
                        }
                    }

                    ttsPlayController();
                    break;
                // Closing the voice bar stops reading completely, so the next play starts again
                // from sentence 1.
                case R.id.voice_layout_controller:
                    if (!FastClickUtil.isFastClick()) {
                        layoutVoice.setVisibility(View.GONE);
                        stopSpeaking();
                    }
                    break;
            }

        }

        /**
         * The presenter is built once with the ids held at that time, so a retry from the error
         * button reuses them even if newsId has changed since. The article and its stat counts are
         * requested together.
         */
        public void loadData() {
            if (presenter == null) {
                presenter = new EpaperNewsDetailPresenter(columnId, newsId, columnUrl, articleVersion);

                presenter.setView(this);
            }
            presenter.loadArticle();
            presenter.loadArticleStat(String.valueOf(newsId));

        }

        @Override
        public void setLoading(boolean isLoading) {
            nfProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }

        /**
         * Only toggles the error layout; the throwable is not used.
         */
        @Override
        public void showError(boolean show, Throwable throwable) {
            layoutError.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        @Override
        public void showContentLayout(boolean show) {
            mLayoutNewDetal.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        /**
         * newsDetail may be null, in which case comment settings are skipped but a template still
         * loads. When comments are open, the count is shown only if isShowDiscussCount is "1" and
         * the count is not null, "null" or "0".
         */
        @Override
        public void refreshView(Object data) {
            //显示新闻信息(html内容)

            newsDetail = (NewsDetailResponse) data;
            if (newsDetail != null) {
                discussClosed = newsDetail.discussClosed; //是否关闭主贴评论1是关闭
                if (discussClosed == 1) {
                    commontBtn.setVisibility(View.INVISIBLE);
                    commentNumTV.setVisibility(View.INVISIBLE);
                } else {
                    commontBtn.setVisibility(View.VISIBLE);

                    if ("1".equals(getResources().getString(R.string.isShowDiscussCount))) {
                        commentNumTV.setVisibility(View.VISIBLE);
                        if (newsDetail.countDiscuss != null && !"null".equals(newsDetail.countDiscuss) && !"0".equals(newsDetail.countDiscuss)) {
                            commentNumTV.setText(""+newsDetail.countDiscuss);
                        }
                    } else {
                        commentNumTV.setVisibility(View.GONE);
                    }



                }
            }

            // Templates are read from the app's private files area; only food and gift types get a
            // special file.
            String file_path = "file://" + getApplicationContext().getFilesDir() + "/FounderReader/localClientTemplate/";
            if (articleType != null && articleType.equals(FoodArticleType)) {//食物
                templateUrl = file_path + "food_template.html";
            } else if (articleType != null && articleType.equals(ScoreArticleType)) {//礼品
                templateUrl = file_path + "content_template_gift.html";
            } else {
                Account info = getAccountInfo();
                String user = "";
                if (info != null) {
                    user = "&uid=" + info.getUid() + "&uname=" + info.getNickName();
                }

                String netStatus = NetworkUtils.isWifiConnected(mContext) ? "WIFI" : "no";
                // The news template query carries type=1, the sid resource string appended as it
                // is, the showvoice flag, netStatus as "WIFI" or "no", and the uid and nickname
                // when logged in.
                templateUrl = file_path + "news_detail.html?type=1" + "&" + ReaderApplication
                        .getInstace().getResources().getString(R.string.sid) + "&showvoice=" + mContext.getString(R.string.isShowSpeechTSS) + "&netStatus=" + netStatus + user;
            }

            Logger.verbose(TAG, TAG + "-TEMPLATE_URL-" + templateUrl);

            if (mWebView != null && !StringUtils.isEmpty(templateUrl)) {
                // Loading through post runs it after the current UI work, reading the static
                // templateUrl at that time.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(templateUrl);
                    }
                });
            }
        }

        /**
         * Server counts replace the comment and praise numbers, including the locally adjusted
         * praise count set in initData.
         */
        @Override
        public void getArticleStatCount(ArticalStatCountBean statCountBean) {
            if (statCountBean != null) {
                commentNumTV.setText(String.valueOf(statCountBean.getCountDiscuss()));
                praiseNumTV.setText(String.valueOf(statCountBean.getCountPraise()));
            }
        }

        @Override
        public void showToast(String msg) {
            ToastUtils.showShort(this, msg);
        }

        /**
         * Logged-in users of a non-zero user type without a mobile number are sent to phone
         * binding when isMustBingPhone is "1"; other logged-in users open CommentActivity with the
         * article extras; anyone logged out goes to login.
         */
        public void gotoCommentActivity(boolean isInput) {
            Intent intent = new Intent();
            if (readApp.isLogins) {
                if (getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && getResources().getString(R.string.isMustBingPhone).equals("1")) {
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
                    bundle.putInt("sourceType", 3);
                    bundle.putInt("articleType", 0);
                    intent.putExtras(bundle);
                }
            } else {
                intent.setClass(mContext, NewLoginActivity.class);
            }
            startActivity(intent);
        }

        /**
         * Adding shows the button for the stored result with a success or failure toast. Removing
         * shows the inverse of the delete result, and the cancel toast appears whatever that
         * result was.
         */
        public void collectOperator(boolean isActive) {
            boolean isColleted;
            if (isActive) {
                isColleted = CollectManager.getInstance().insertCollect(newsTitle, imageUrl, "" + newsId, CommonArticleType);
                showCollectBtn(isColleted);
                ToastUtils.showShort(mContext, isColleted ? getString(R.string.base_save_success) : getString(R.string.base_save_fail));
            } else {
                isColleted = CollectManager.getInstance().deleteCollect("" + newsId);
                showCollectBtn(!isColleted);
                ToastUtils.showShort(mContext, getString(R.string.base_save_cancle));
            }
        }

        public void showCollectBtn(boolean isColleted) {
            collectBtn.setVisibility(isColleted ? View.GONE : View.VISIBLE);
            collectCancleBtn.setVisibility(isColleted ? View.VISIBLE : View.GONE);
        }

        /**
         * Only the true path talks to the server. The Object callbacks cast to String and call the
         * String overloads, which Java picks by the argument's static type. On success a JSON
         * countPraise of 12 shows "12"; an empty or unparsable body increments the local count, 10
         * to 11. On failure the praise is still saved locally, the count incremented and the same
         * success toast shown.
         */
        public void priseOperator(boolean isPraise) {
            if (isPraise) {
                RequestHelper.getInstance().putWithParams(EpaperNewsDetailService.getEventUrl(), EpaperNewsDetailService.buildEventParams("" + newsId),
                        new ResponseCallback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onFail(Object o) {
                                onFail((String) o);
                            }

                            @Override
                            public void onSuccess(Object o) {
                                onSuccess((String) o);
                            }

                            public void onSuccess(String result) {
                                Logger.verbose("AAA", "prise-onSuccess:" + result);
                                isPraised = PraiseManager.getInstance().savePraise("" + newsId);
                                showPriseBtn(isPraised);
                                ToastUtils.showShort(mContext, getResources().getString(R.string.prise_sucess));
                                if (result != null && !result.equals("")) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        int count = jsonObject.getInt("countPraise");
                                        praiseNumTV.setText(count + "");
                                    } catch (JSONException e) {
                                        praiseNumTV.setText((++praiseCount) + "");
                                    }
                                } else {
                                    praiseNumTV.setText((++praiseCount) + "");
                                }

                            }

                            public void onFail(String error) {
                                Logger.verbose(TAG, TAG + "-dealPrise-onFail:" + error);
                                isPraised = PraiseManager.getInstance().savePraise("" + newsId);
                                showPriseBtn(isPraised);
                                praiseNumTV.setText((++praiseCount) + "");
                                ToastUtils.showShort(mContext, getResources().getString(R.string.prise_sucess));
                            }
                        });
            } else {
                ToastUtils.showShort(mContext, getString(R.string.comment_dianzan_des));
            }
        }

        public void showPriseBtn(boolean isPraised) {
            praiseBtn.setVisibility(isPraised ? View.GONE : View.VISIBLE);
            praiseCancleBtn.setVisibility(isPraised ? View.VISIBLE : View.GONE);
        }

        /**
         * The share link has the same form as the initial newsUrl, without any uid suffix.
         * newsAbstract ends as an empty string whatever it held, so showShare always gets an empty
         * summary and the field stays cleared.
         */
        public void shareShow() {
            Logger.info("EpaperDetailShareShow", newsTitle + newsUrl);
            String shareUrl = BaseUrlManager.getInstance().getBaseUrl() + "/epaper_detail?newsid=" + newsId + "_" + getResources().getString(R.string.post_sid);

            if (null == newsAbstract || newsAbstract.toString().equals("")) {
                newsAbstract = getResources().getString(R.string.share_left_text) + getResources().getString(R.string.app_name) + getResources().getString(R.string.share_right_text);
            }
            newsAbstract = "";

            ShareManager.getInstance(EpapaerNewsDetailActivity.this).
                    setShareParams("", "" + newsId, "0",
                            "3");
            ShareManager.getInstance(this).showShare(newsAbstract, newsTitle, "", imageUrl, shareUrl, mWebView);
        }

        /**
         * Marking articles read is skipped when ReadStatusHelper reports the feature off.
         */
        private void recordArticleView() {
            if (!ReadStatusHelper.isMarkReadEnabled(mContext)) {
                return;
            }
            ReadStatusHelper.markNewsRead(mContext, newsId);
        }

        /**
         * EventBus requires at least one Subscribe method on a class before it can be registered,
         * as initView does; this handler does nothing with the event.
         */
        @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
        public void getData(NewsImageEvent newsImageEvent) {

        }

        //打开广告详情页
        private void openLinkAdvDetail() {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("news_title", newsTitle);
            bundle.putString("article_type", "8");
            bundle.putInt("news_id", newsId);
            bundle.putString("leftImageUrl", imageUrl);
            bundle.putInt("discussClosed", 1);
            intent.putExtras(bundle);
            intent.setClass(mContext, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            mContext.startActivity(intent);
        }

        /**
         * The WebView is destroyed and nulled so setFontZoom skips later calls; speech is stopped
         * before the synthesizer is destroyed, then EventBus registration and the service are
         * released.
         */
        @Override
        protected void onDestroy() {
            super.onDestroy();
            if (presenter != null) {
                presenter.detachView();
            }
            if (mWebView != null) {
                mWebView.removeAllViews();
                mWebView.destroy();
                mWebView = null;
            }

            if (null != synthesizer) {
                synthesizer.stopSpeaking();
                synthesizer.destroy();
            }
            EventBus.getDefault().unregister(this);

            Intent serviceIntent = new Intent(this, EpaperNewsDetailService.class);
            stopService(serviceIntent);

        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            finish();
        }

        /**
         * Returning false leaves every touch to the WebView's own handling.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }


        /**
         * A pinch is measured only with exactly two pointers; at a pointer up the count still
         * includes the lifting finger. A spread of more than 100 pixels grows the font one step, a
         * squeeze of more than 100 shrinks it, limited to indices 0 to 3. From 200 to 350 pixels
         * the difference is 150, so "md" at index 1 becomes "lg" at 2 and "2" is stored. The event
         * always continues to super.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_POINTER_DOWN: // 当屏幕上已经有一个触点的情况下，再有一个触点按下的时候触发。
                    if (event.getPointerCount() == 2) { // 2个触点

                        pinchStartDistance = pinchDistance(event);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP: // 当屏幕上有多个触点的情况下，其中一个触点松开的时候触发。
                    if (event.getPointerCount() == 2) { // 2个触点

                        pinchEndDistance = pinchDistance(event);
                        Logger.info("ACTION_POINTER_UP", pinchStartDistance + " : " + pinchEndDistance + " :" + (pinchEndDistance - pinchStartDistance));

                        String temp = mCache.getAsString("detailFontSize");

                        if (!StringUtils.isNumeric(temp))
                            temp = "1";

                        int currentFontSize = Integer.parseInt(temp);
                        if (pinchEndDistance - pinchStartDistance > 100) {//放大
                            if (currentFontSize < 3) {
                                setFontZoom(fontSizes[++currentFontSize]);
                                ToastUtils.showShort(this, getString(R.string.base_font_size) + fontSizeTexts[currentFontSize]);
                                mCache.put("detailFontSize", currentFontSize + "");
                            } else {
                                if (currentFontSize == 3)
                                    ToastUtils.showShort(this, getString(R.string.base_font_big));
                            }
                        } else if (pinchEndDistance - pinchStartDistance < -100) {//缩小
                            if (currentFontSize > 0) {
                                setFontZoom(fontSizes[--currentFontSize]);
                                ToastUtils.showShort(this, getString(R.string.base_font_size) + fontSizeTexts[currentFontSize]);
                                mCache.put("detailFontSize", currentFontSize + "");
                            } else {
                                if (currentFontSize == 0)
                                    ToastUtils.showShortRes(this, R.string.base_font_small);
                            }
                        }
                    }

                    break;
            }
            return super.dispatchTouchEvent(event);
        }

        /**
         * Straight-line distance in pixels between the first two pointers.
         */
        private double pinchDistance(MotionEvent event) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return Math.sqrt(x * x + y * y);//计算两点之间的距离
        }

    }
}
