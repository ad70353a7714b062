/*
 * Shows one live broadcast: a video area on top that plays a live stream or a replay through
 * PLVideoTextureView, a header with a cover image, a description and a start reminder, and a pager
 * holding a live-content page and a comment page. setupCommitBundle stores the incoming arguments,
 * initView registers with EventBus and wires the video area's touch handling, and initData builds
 * the player, the two pages and the reminder button. The page's data arrives as a sticky
 * LivingResponseEvent in setHeaderInfo, which picks between error, not-started, cover-only and
 * video layouts and starts playback once. Two main-thread handlers carry the timed work:
 * progressHandler repeats message 2 every 200 ms to move the seek bar, and mainHandler repeats
 * message 1 every 500 ms to reconnect while the network is down. State such as playerStarted,
 * refreshClicked, refreshDisabled, fullScreen and playStatus is shared by the event handler, the
 * click handler and the lifecycle methods.
 */
package com.galvovex.jingjiribao.newsdetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.CommentBaseActivity;
import com.galvovex.jingjiribao.comment.presenter.CommitCommentPresenter;
import com.galvovex.jingjiribao.comment.ui.CommentListFragment;
import com.galvovex.jingjiribao.common.ReadStatusHelper;
import com.galvovex.jingjiribao.common.reminder.AlarmScheduler;
import com.galvovex.jingjiribao.common.reminder.ReminderBean;
import com.galvovex.jingjiribao.common.reminder.ReminderDbHelper;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.jingjiribao.newsdetail.bean.LivingResponse;
import com.galvovex.jingjiribao.newsdetail.bean.SeeLiving;
import com.galvovex.jingjiribao.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.jingjiribao.newsdetail.model.LivingResponseEvent;
import com.galvovex.jingjiribao.newsdetail.model.UserBehaviorReporter;
import com.galvovex.jingjiribao.share.ShareManager;
import com.galvovex.jingjiribao.share.BaseUrlManager;
import com.galvovex.jingjiribao.util.DateUtils;
import com.galvovex.jingjiribao.util.CommonUtils;
import com.galvovex.jingjiribao.util.NetworkUtils;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.NetworkUtils;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.view.RatioFrameLayout;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Subscriber;

/**
 * <p>
 * 直播内容详情页
 * </p>
 */

@MLinkRouter(keys = {"newaircloud4"})
public class LivingListItemDetailActivity extends CommentBaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {
    // Static, so one value is shared by every instance of this screen and outlives each of them.
    // True means the description toggle was last opened; setHeaderInfo fades the description out
    // on a flag 1 event only while it is true.
    public static boolean isClickShowLiveDes = true;
    @Bind(R.id.see_list_item_detail_btn_living)
    TextView seeListItemDetailBtnLiving;
    @Bind(R.id.see_list_item_detail_btn_discussing)
    TextView seeListItemDetailBtnDiscussing;
    @Bind(R.id.see_list_item_detail_fragment_content)
    FrameLayout seeListItemDetailFragmentContent;
    @Bind(R.id.viewpager_detail_fragment_content)
    ViewPager viewpagerDetailFragmentContent;
    @Bind(R.id.see_list_item_detail_back)
    ImageView seeListItemDetailBack;
    @Bind(R.id.see_list_item_detail_comment)
    ImageView seeListItemDetailComment;
    @Bind(R.id.see_list_item_detail_share)
    ImageView seeListItemDetailShare;
    @Bind(R.id.see_list_item_detail__living_fragment__header_title)
    TextView tvLiveDescription;
    @Bind(R.id.img_live_desc_show)
    ImageView img_live_desc_show;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_live_title)
    TextView tv_live_title;
    @Bind(R.id.fl_live_play)
    FrameLayout fl_live_play;
    @Bind(R.id.iv_live_play)
    ImageView iv_live_play;
    @Bind(R.id.fl_full_screen)
    FrameLayout fl_full_screen;
    @Bind(R.id.iv_full_screen)
    ImageView iv_full_screen;
    @Bind(R.id.mediacontroller_progress)
    SeekBar mediacontroller_progress;
    @Bind(R.id.rf_top_living)
    RatioFrameLayout rf_top_living;
    @Bind(R.id.see_list_item_detail_header)
    RelativeLayout seeListItemDetailHeader;
    @Bind(R.id.plVideoTextureView)
    PLVideoTextureView plVideoTextureView;
    @Bind(R.id.media_controller)
    RelativeLayout media_controller;
    @Bind(R.id.layout_live_title)
    RelativeLayout layout_live_title;
    @Bind(R.id.layout_live_time)
    LinearLayout layout_live_time;
    @Bind(R.id.tv_live_startTime)
    TextView tv_live_startTime;
    @Bind(R.id.tv_live_totalTime)
    TextView tv_live_totalTime;
    @Bind(R.id.tv_live_joinnum)
    TextView tv_live_joinnum;
    @Bind(R.id.layout_des)
    LinearLayout layout_des;
    @Bind(R.id.layout_live_refresh)
    RelativeLayout layoutLiveRefresh;
    // Column name passed on to sharing, analytics and the comment page's arguments; it is null
    // when the bundle lacks the key.
    public String columnFullName;
    // Both 500 ms fades are built in initData. The fade-out's listener hides the description when
    // it ends, so starting the fade-out is enough to close the description.
    AlphaAnimation fadeInAnimation;
    AlphaAnimation fadeOutAnimation;
    TranslateAnimation slideInAnimation;
    // Stream info from the latest event. While it is null, setHeaderInfo shows the cover image
    // instead of the video.
    LivingResponse.MainEntity.LiveStream liveStream;
    @Bind(R.id.tv_start_time)
    TextView tv_start_time;
    @Bind(R.id.tv_join_count)
    TextView tv_join_count;
    @Bind(R.id.btn_startAlert)
    TextView btn_startAlert;
    @Bind(R.id.layout_live_notstart)
    RelativeLayout layout_live_notstart;
    @Bind(R.id.layout_live_video)
    FrameLayout layout_live_video;
    @Bind(R.id.tv_refresh_alert)
    TextView tvRefreshAlert;
    @Bind(R.id.btn_refresh_start)
    TextView btnRefreshStart;
    @Bind(R.id.img_refresh_bg)
    ImageView imgRefreshBg;
    @Bind(R.id.layout_error)
    public LinearLayout layoutError;
    @Bind(R.id.layout_living_content)
    public LinearLayout layoutLivingContent;
    @Bind(R.id.see_list_item_detail__living_fragment__header_bg)
    ImageView ivLiveHeader;
    @Bind(R.id.iv_header_top)
    ImageView ivHeaderTop;
    // Buffering indicator handed to the player in initView; the code also shows and hides it
    // directly around reconnecting and refreshing.
    private View loadingView;
    private SeeLiving seeLiving;
    private DetailLivingFragment livingFragment;
    private CommentListFragment commentFragment;
    private LivingListItemDetailActivity.LivingPagerAdapter pagerAdapter;
    // The start and end times are kept as text in the yyyy-MM-dd HH:mm form that DateUtils parses,
    // and they are assigned only in setHeaderInfo.
    private String joinCount;
    private String startTime;
    private String endTime;
    // Starts as the bundle's URL and is replaced by the stream's RTMP or replay URL in
    // setHeaderInfo; mainHandler reloads whatever it holds at the moment of a retry.
    private String liveUrl;
    private String coverUrl;
    // Text for the description toggle. It is set from each event's liveTitle and written back into
    // the view when the toggle is tapped.
    private String description;
    // Set in onPause and cleared in onResume. While it is true, mainHandler ignores its retry
    // message, which ends the reconnect loop.
    private boolean activityPaused = false;
    private boolean fullScreen = false;
    // Becomes true on the player's rendering-start info and is not reset in this class. Until then
    // the full-screen button and the back-key restore do nothing.
    private boolean videoRendering = false;
    // Whether the control bar and title are hidden. The touch listener flips it, and the auto-hide
    // countdown sets it to true when it completes.
    private boolean controllerHidden = false;
    // Set once a video path has been started from an event, so later events do not restart
    // playback. The refresh and error taps clear it so that the next event starts playback again.
    private boolean playerStarted = false;
    private int retryCount = 0;
    // Lets progressHandler keep rescheduling message 2. It is set whenever playback is toggled or
    // a replay starts.
    private boolean progressTicking;
    // Copied from the stream: 0 or 1 before the broadcast, 2 while live and 3 for a replay, as the
    // branches in setHeaderInfo use it. Its default of 0 means onPause and onResume leave the
    // player alone until an event sets another status.
    private int playStatus;
    private boolean myComment = false;
    private boolean fromPush = false;
    private AlertButtonListener alertButtonListener;
    private ArrayList<Fragment> pageFragments = new ArrayList<Fragment>();
    // Which tab was last tapped, used to tell a repeat tap from a switch. onPageSelected does not
    // change it, so a swipe leaves it as it was.
    private boolean livingTabSelected = true;
    // The bundle given to setupCommitBundle. setupFragments adds keys to it and hands it to the
    // comment page, so it must be set before initData runs.
    private Bundle pageArguments;
    // Set by a tap on the refresh overlay and never cleared, so from then on setHeaderInfo skips
    // the Wi-Fi check.
    private boolean refreshClicked;
    // Set when the stream reports disabled. The refresh tap then reloads the page instead of
    // starting the reconnect loop.
    private boolean refreshDisabled = false;
    // The running countdown from isAutoHidePushMenu. Each call unsubscribes it before subscribing
    // a new one, so at most one countdown is active.
    private Subscription autoHideSubscription;
    private PLMediaPlayer.OnSeekCompleteListener seekCompleteListener = new PLMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(PLMediaPlayer plMediaPlayer) {

        }
    };
    // Set by each video size change. It chooses the aspect mode and the screen orientation on
    // entering and leaving full screen.
    private boolean portraitVideo = false;
    private PLMediaPlayer.OnBufferingUpdateListener bufferingListener = new PLMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(PLMediaPlayer mp, int percent) {
        }
    };
    // At the end of playback the pending progress tick is removed, so the seek bar stops updating.
    private PLMediaPlayer.OnCompletionListener completionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer mp) {
            if (progressHandler != null) {
                progressHandler.removeMessages(2);
            }
        }
    };
    // Every error code falls to the default case. Only when the device has no network does it show
    // the reload overlay, with the refresh button hidden and the cover image at half opacity
    // behind it; otherwise nothing changes on screen.
    private PLMediaPlayer.OnErrorListener errorListener = new PLMediaPlayer.OnErrorListener() //播放错误处理
    {
        @Override
        public boolean onError(PLMediaPlayer mp, int errorCode) {
            Logger.verbose(TAG, TAG + ",live_refresh:222222，errorCode:" + errorCode + "，mp,isPlaying：" + plVideoTextureView.isPlaying() + ",isLooping:" + plVideoTextureView.isLooping());
            switch (errorCode) {
                default:
                    // 无网络时显示重新加载的提示
                    if (!NetworkUtils.isNetworkAvailable(LivingListItemDetailActivity.this)) {
                        loadingView.setVisibility(View.GONE);
                        btnRefreshStart.setVisibility(View.GONE);
                        tvRefreshAlert.setText(getResources().getString(R.string.special_alert_reload));
                        layoutLiveRefresh.setVisibility(View.VISIBLE);
                        Glide.with(getBaseApplication().getApplicationContext()).load(coverUrl + "@!md169").asBitmap().centerCrop().into(imgRefreshBg);
                        imgRefreshBg.setAlpha(0.5f);
                    }
                    break;
            }
            return true;
        }
    };
    private PLMediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new PLMediaPlayer.OnVideoSizeChangedListener() //按视频宽高比选择显示比例
    {
        @Override
        public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height) {
            // Zero sizes are skipped, which also avoids a division by zero. A width-to-height
            // ratio of 0.6 or less counts as portrait: 720x1280 gives 0.5625 and portrait mode,
            // while 1280x720 gives about 1.78 and the wide mode.
            if (width > 0 && height > 0) {
                float radio = (float) width / height;
                Logger.verbose(TAG, TAG + "-mOnVideoSizeChangedListener,width:" + width + ",height:" + height + ",radio:" + radio);
                if (radio <= 0.6) {
                    plVideoTextureView.setDisplayAspectRatio(1);
                    portraitVideo = true;
                } else {
                    plVideoTextureView.setDisplayAspectRatio(3);
                    portraitVideo = false;
                }
            }
        }

    };
    private PLMediaPlayer.OnInfoListener infoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
            Logger.verbose(TAG, TAG + "-mOnInfoListener,what:" + what + ",extra:" + extra);
            switch (what) {
                // Code 3 is the rendering-start info, as the log text says. From then on
                // full-screen switching is allowed, because videoRendering is true.
                case 3:
                    videoRendering = true;
                    Logger.verbose(TAG, TAG + "MEDIA_INFO_VIDEO_RENDERING_START: " + extra);
                    break;
            }
            return false;
        }

    };

    // Minutes below 10 get a leading zero but hours are never padded: 9:05 today gives 今天9:05 and
    // 14:30 tomorrow gives 明天14:30. Any other distance, past days included, gives month and day,
    // with getMonth's 0-based value raised by 1, so March 5 gives 3月5日.
    public static String compressDataTime(Date pubTime) {
        // 今天、明天显示时分，其余显示月日
        String timeStrTmp = "";
        // Now is taken at minute precision, matching the yyyy-MM-dd HH:mm strings the event times
        // are parsed from.
        Date current = DateUtils.parseDate(DateUtils.currentDateTime(), "yyyy-MM-dd HH:mm");

        // The distance is counted in calendar days between the two dates at midnight, so month and
        // year boundaries are handled. For example, on Jan 31 a time on Feb 1 gives a distance of 1.
        int currentDay = current.getDate();
        int pubDay = pubTime.getDate();

        if (currentDay == 0 && pubDay == 0) {
            return timeStrTmp;
        }
        Date currentMidnight = new Date(current.getYear(), current.getMonth(), currentDay);
        Date pubMidnight = new Date(pubTime.getYear(), pubTime.getMonth(), pubDay);
        // Dividing by a day in milliseconds and rounding absorbs a 23 or 25 hour day around a
        // daylight-saving change.
        int distence = (int) Math.round((pubMidnight.getTime() - currentMidnight.getTime()) / 86400000.0);

        if (distence == 0) {
            //今天
            if (pubTime.getMinutes() < 10) {
                timeStrTmp = "今天" + pubTime.getHours() + ":" + "0" + pubTime.getMinutes();
            } else {
                timeStrTmp = "今天" + pubTime.getHours() + ":" + pubTime.getMinutes();
            }

        } else if (distence == 1) {
            if (pubTime.getMinutes() < 10) {
                timeStrTmp = "明天" + pubTime.getHours() + ":" + "0" + pubTime.getMinutes();
            } else {
                timeStrTmp = "明天" + pubTime.getHours() + ":" + pubTime.getMinutes();
            }

        } else {
            timeStrTmp = pubTime.getMonth() + 1 + "月" + pubTime.getDate() + "日";
        }
        return timeStrTmp;
    }

    // After a submission the comment page reloads whatever isResultOK is.
    @Override
    protected void onCommitResult(boolean isResultOK) {
        if (commentFragment != null) {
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
    public void showError(String error) {

    }

    public void showException(String error) {

    }

    @Override
    public void showNetError() {

    }

    // A missing seeLiving is replaced by an empty object, so later code never reads a null
    // seeLiving. initData and the reminder button still need its fileId and linkID to be numeric
    // strings, or Integer.valueOf throws.
    @Override
    protected void setupCommitBundle(Bundle bundle) {
        pageArguments = bundle;
        seeLiving = (SeeLiving) bundle.getSerializable("seeLiving");
        if (seeLiving == null) {
            seeLiving = new SeeLiving();
        }
        // A magic_window_id extra overrides both linkID and fileId. Null, the text "null" and the
        // empty string are all ignored.
        String magicWindowId = getIntent().getStringExtra("magic_window_id");
        if (magicWindowId != null && !magicWindowId.equalsIgnoreCase("null")) {
            if (magicWindowId.length() > 0) {
                seeLiving.linkID = magicWindowId;
                seeLiving.fileId = magicWindowId;
            }
        }

        // Missing keys leave both flags false and the strings null.
        myComment = bundle.getBoolean("isMyComment");
        fromPush = bundle.getBoolean("isFromGeTui");
        columnFullName = bundle.getString("columnFullName");
        liveUrl = bundle.getString("liveVidoUrl");
    }

    // Configures the player: a 90 second timeout, hardware decoding, the wide aspect mode until
    // the size callback changes it, all the listeners above, and the screen kept on during
    // playback.
    private void setupPlayer() {
        AVOptions mAVOptions = new AVOptions();
        int isLiveStreaming = getIntent().getIntExtra("liveStreaming", 1);
        // the unit of timeout is ms
        mAVOptions.setInteger("timeout", 90 * 1000);
        // 1 -> hw codec enable, 0 -> disable
        int codec = getIntent().getIntExtra("mediaCodec", getPhoneMediaDecode() ? 1 : 0);
        // An explicit mediaCodec extra wins; the media_codecs.xml probe only sets the default used
        // when the extra is absent.
        mAVOptions.setInteger("mediacodec", codec);
        plVideoTextureView.setAVOptions(mAVOptions);
        plVideoTextureView.setDisplayAspectRatio(3);
        plVideoTextureView.setOnVideoSizeChangedListener(sizeChangedListener);
        plVideoTextureView.setOnInfoListener(infoListener);
        plVideoTextureView.setOnCompletionListener(completionListener);
        plVideoTextureView.setOnErrorListener(errorListener);
        plVideoTextureView.setOnBufferingUpdateListener(bufferingListener);
        plVideoTextureView.setOnSeekCompleteListener(seekCompleteListener);
        plVideoTextureView.setScreenOnWhilePlaying(true);
        plVideoTextureView.setKeepScreenOn(true);
    }

    // Scans the system codec list and returns true when any MediaCodec entry's first attribute
    // starts with OMX. but not with OMX.google.; a name such as OMX.google.h264.decoder does not
    // count.
    public boolean getPhoneMediaDecode() {

        boolean isHWcodec = false;
        File file = new File("/system/etc/media_codecs.xml");
        FileInputStream fis = null;
        try {
            // A missing or unreadable file leaves fis null, and the method returns false without
            // parsing.
            fis = new FileInputStream(file);
        } catch (Exception e) {
        }
        if (fis != null) {
            try {
                // Any parser error ends the scan and keeps whatever was found before it.
                XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
                XmlPullParser xmlPullParser = pullParserFactory.newPullParser();
                xmlPullParser.setInput(fis, "UTF-8");
                int eventType = xmlPullParser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {

                    String nodeName = xmlPullParser.getName();
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            // 存在非google的OMX解码器即视为支持硬解
                            if ("MediaCodec".equals(nodeName)) {
                                // The first attribute is taken as the codec name. The scan
                                // continues after a match, so the result is true if any entry
                                // qualifies.
                                String mediaCodec = xmlPullParser.getAttributeValue(0);
                                Log.i("xp", mediaCodec);
                                if (mediaCodec.startsWith("OMX.") && !mediaCodec.startsWith("OMX.google.")) {
                                    isHWcodec = true;
                                }
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            break;
                    }
                    eventType = xmlPullParser.next();
                }

            } catch (Exception e) {
            }
        }
        return isHWcodec;
    }

    // Starts or restarts the reconnect loop. All pending mainHandler work is dropped, then message
    // 1 is posted for 500 ms later. mainHandler calls back here while the network stays down, so
    // the toast and loading view repeat each round.
    private void showReconnecting() {
        ToastUtils.showShort(LivingListItemDetailActivity.this, getResources().getString(R.string.live_repeat_connection));
        loadingView.setVisibility(View.VISIBLE);
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.sendMessageDelayed(mainHandler.obtainMessage(1), 500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.living_list_item_detail_activity_land;
    }

    @Override
    protected boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.special_living);
    }

    @Override
    public void leftMoveEvent() {
    }

    // rightMoveEvent closes the screen, and leftMoveEvent does nothing.
    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    // Registering with EventBus delivers any sticky LivingResponseEvent already posted to
    // setHeaderInfo. The video area and header are hidden here and become visible only when such
    // an event arrives.
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        commitCommentPresenterIml = new CommitCommentPresenter(this);
        loadingView = findViewById(R.id.LoadingView);
        // From here on the player itself shows and hides loadingView while it buffers.
        plVideoTextureView.setBufferingIndicator(loadingView);
        rf_top_living.setVisibility(View.GONE);
        seeListItemDetailHeader.setVisibility(View.GONE);
        rf_top_living.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the controls are hidden, a tap shows them only for statuses 2 and 3 and
                // starts a fresh 5 second countdown. While they are shown, any tap hides them and
                // cancels the countdown.
                if (controllerHidden) {
                    if (playStatus == 0 || playStatus == 1) {
                        //未开播时不显示控制面板

                    } else {
                        //控制面板视图显示
                        media_controller.setVisibility(View.VISIBLE);
                        layout_live_title.setVisibility(View.VISIBLE);
                        controllerHidden = false;
                        isAutoHidePushMenu(true, 5);
                    }

                } else {
                    media_controller.setVisibility(View.GONE);
                    layout_live_title.setVisibility(View.GONE);
                    isAutoHidePushMenu(false, 0);
                    controllerHidden = true;
                }
                return false;//返回false，事件继续向下传递
            }
        });
        mediacontroller_progress.setOnSeekBarChangeListener(seekBarListener);
    }

    @Override
    protected void initData() {
        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(500);

        //淡出动画
        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(500);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // Selection and visibility are reset only when the fade ends, so the text stays on
            // screen for the 500 ms of the animation.
            @Override
            public void onAnimationEnd(Animation animation) {
                img_live_desc_show.setSelected(false);
                tvLiveDescription.setVisibility(View.GONE);
            }
        });
        new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f).setDuration(500);
        slideInAnimation = new TranslateAnimation(0.0f, 0.0f, 100.0f, 20.0f);

        setupPlayer();//播放器设置

        seeListItemDetailBtnLiving.setSelected(true);//默认选中直播内容项卡
        setupFragments();//初始化item容器

        // With a limit of one page on each side and only two pages, both pages stay alive.
        viewpagerDetailFragmentContent.setOffscreenPageLimit(1);
        viewpagerDetailFragmentContent.addOnPageChangeListener(this);

        pagerAdapter = new LivingListItemDetailActivity.LivingPagerAdapter(getSupportFragmentManager());
        viewpagerDetailFragmentContent.setAdapter(pagerAdapter);

        commitJifenUserBehavior(Integer.valueOf(seeLiving.fileId));//阅读足迹记录
        recordView();
        UserBehaviorReporter.getInstance().reportEventAlways(seeLiving.fileId + "", "0", "0", "0");
        commitDataShowAnalysis(columnFullName, seeLiving.fileId);

        // startTime is still null unless an event has already arrived. setHeaderInfo supplies the
        // time later if the listener has none.
        alertButtonListener = new AlertButtonListener(btn_startAlert, startTime, seeLiving.fileId, seeLiving.title);
        btn_startAlert.setOnClickListener(alertButtonListener);
        // The button text starts from whether AlarmScheduler already holds a reminder for this
        // fileId.
        if (!AlarmScheduler.isAlarmSet(mContext, Integer.valueOf(seeLiving.fileId))) {
            btn_startAlert.setText(getResources().getString(R.string.live_start_alert));
        } else {
            btn_startAlert.setText(getResources().getString(R.string.live_started_alert));
        }

    }

    /**
     * Refreshes the playback progress every 200ms while ticking.
     */
    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Message 2 is the only one handled. After each update the next tick is scheduled only
            // while the user is not dragging and progressTicking is set. Dragging and playback
            // completion remove pending ticks, and the end of a drag restarts them after 1 s.
            switch (message.what) {
                case 2:
                    long pos = updateProgress();
                    if (!seeking && progressTicking) {
                        Message msg = obtainMessage(2);
                        sendMessageDelayed(msg, 200);
                    }
                    break;
            }
        }
    };

    /**
     * Creates the live and comment pages.
     */
    private void setupFragments() {
        // The live page gets its own small bundle with seeLiving and aid. The comment page gets
        // pageArguments, the bundle this activity received, with the news id from linkID, source
        // type 1, article type 6 and the topic added.
        livingFragment = new DetailLivingFragment();
        Bundle livingBundle = new Bundle();
        livingBundle.putSerializable("seeLiving", seeLiving);
        livingBundle.putString("aid", seeLiving.fileId);

        pageArguments.putInt("newsid", Integer.valueOf(seeLiving.linkID));
        pageArguments.putInt("sourceType", 1);
        pageArguments.putInt("articleType", 6);
        pageArguments.putString("topic", seeLiving.title);

        livingFragment.setArguments(livingBundle);
        // Order in pageFragments is the tab order: index 0 is the live page and index 1 the
        // comments, matching the positions used by the tab buttons and onPageSelected.
        pageFragments.add(livingFragment);

        commentFragment = new CommentListFragment();

        pageArguments.putBoolean("showSubmitFrame", true);
        pageArguments.putBoolean("canReply", false);
        pageArguments.putInt("newsid", Integer.valueOf(seeLiving.linkID));
        pageArguments.putInt("sourceType", 1);
        pageArguments.putInt("articleType", 6);
        pageArguments.putString("topic", seeLiving.title);
        pageArguments.putString("columnFullName", columnFullName);
        commentFragment.setArguments(pageArguments);
        pageFragments.add(commentFragment);
    }

    // Handles every view given a click listener, dispatching on the view id; the annotation lists
    // the same ids the binder wires.
    @Override
    @OnClick({R.id.fl_live_play, R.id.fl_full_screen, R.id.see_list_item_detail_btn_living,
            R.id.see_list_item_detail_btn_discussing, R.id.see_list_item_detail_back, R.id.see_list_item_detail_comment,
            R.id.see_list_item_detail_share, R.id.iv_back, R.id.img_live_desc_show, R.id.layout_live_refresh, R.id.layout_error})
    public void onClick(View view) {
        switch (view.getId()) {//详情页横竖屏切换
            case R.id.fl_live_play:
                togglePlayback();
                break;
            case R.id.fl_full_screen:
                Logger.info("iv_full_screen", "AAAAAAAAA: " + fullScreen + "，isPortrait：" + portraitVideo);
                // Full screen is ignored until the player has reported rendering start, so the box
                // is only resized once a picture exists.
                if (!videoRendering) {
                    break;
                }
                if (!fullScreen) {//进入全屏
                    fullScreen = true;
                    DisplayMetrics dm = getWindowMetric();
                    // In a portrait window of 1080x1920, a portrait video gets 1080/1920 = 0.5625
                    // and a wide video 1920/1080 ≈ 1.778. Either ratio is passed with the window
                    // height in dp.
                    float ratio= portraitVideo? (float)dm.widthPixels/dm.heightPixels :(float)dm.heightPixels/dm.widthPixels;
                    iv_full_screen.setBackgroundResource(R.drawable.icon_live_nofull_screen);//设置控制浮层页的全屏按钮图标
                    plVideoTextureView.setDisplayAspectRatio(2);
                    Logger.info("isFullScreen ", ratio + " " + dm.heightPixels + " " + dm.widthPixels);
                    rf_top_living.setRatioWithSpec(ratio, CommonUtils.pxToDp(this, dm.heightPixels));
                    // Orientation 1 is portrait and 0 is landscape in ActivityInfo, so a portrait
                    // video keeps the screen upright and a wide video turns it sideways.
                    setRequestedOrientation(portraitVideo?1:0);//设置屏幕方向
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    fullScreen = false;
                    iv_full_screen.setBackgroundResource(R.drawable.icon_live_full_screen);
                    DisplayMetrics dm = getWindowMetric();
                    Logger.info("isFullScreen ", 1.778f + " " + dm.heightPixels + " " + dm.widthPixels);
                    // Leaving full screen restores the 1.778 box, about 16:9, sized from the
                    // window width, then forces portrait and the size-based aspect mode.
                    rf_top_living.setRatioWithSpec(1.778f, CommonUtils.pxToDp(this, dm.widthPixels));
                    if (portraitVideo) {
                        plVideoTextureView.setDisplayOrientation(0);
                        plVideoTextureView.setBackgroundColor(mContext.getResources().getColor(R.color.black));
                    }
                    setRequestedOrientation(1);
                    plVideoTextureView.setDisplayAspectRatio(portraitVideo?1:3);
                }
                break;
            case R.id.see_list_item_detail_btn_living:
                switchTab(seeListItemDetailBtnLiving, seeListItemDetailBtnDiscussing, 0);
                viewpagerDetailFragmentContent.setCurrentItem(0);
                // A tap on the live tab while it is already selected scrolls the live page to its
                // top and reloads it, instead of only switching to it.
                if (livingTabSelected) {
                    // 已在直播页时再次单击，返回到顶部并刷新
                    livingFragment.scrollToTopAndRefresh();
                }
                livingTabSelected = true;
                break;
            case R.id.see_list_item_detail_btn_discussing:
                switchTab(seeListItemDetailBtnLiving, seeListItemDetailBtnDiscussing, 1);
                viewpagerDetailFragmentContent.setCurrentItem(1);
                if (!livingTabSelected) {
                    // 已在讨论页时再次单击，返回到顶部并刷新
                    commentFragment.refreshFromTop();
                }
                livingTabSelected = false;
                break;
            case R.id.see_list_item_detail_back:// 关闭
                finish();
                break;
            case R.id.see_list_item_detail_comment:// 评论
            {
                Intent intent = new Intent();
                if (readApp.isLogins) {
                    // A logged-in user with a user type above 0 and no phone number must first
                    // bind a phone when the isMustBingPhone resource is "1". That case and the
                    // logged-out case open another screen and return without showing the comment
                    // sheet.
                    if ((getAccountInfo().getuType() > 0) && (StringUtils.isEmpty(getAccountInfo().getMobile())) && (getResources().getString(R.string.isMustBingPhone).equals("1"))) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone", true);
                        bundle.putBoolean("isChangePhone", false);
                        intent.putExtras(bundle);
                        intent.setClass(this, NewRegisterActivity2.class);
                        startActivity(intent);
                        ToastUtils.showShort(this, getResources().getString(R.string.please_bing_phone_msg));
                        return;
                    } else {
                        showCommentComit(false);
                        mMyBottomSheetDialog.showDialog();
                    }
                } else {
                    intent.setClass(this, NewLoginActivity.class);
                    startActivity(intent);
                    ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.please_login));
                    return;
                }

                break;
            }
            case R.id.see_list_item_detail_share:// 分享
                shareShow();
                break;
            case R.id.iv_back:
                finish();
                break;

            case R.id.img_live_desc_show:
                // Closing sets DetailLivingFragment.isReloading, so on the next event
                // setHeaderInfo's branch for events without a start time leaves the description
                // closed.
                if (tvLiveDescription.getVisibility() == View.VISIBLE) {
                    isClickShowLiveDes = false;
                    tvLiveDescription.startAnimation(fadeOutAnimation);
                    tvLiveDescription.setText(description);
                    img_live_desc_show.setSelected(false);
                    DetailLivingFragment.isReloading = true;

                } else if (tvLiveDescription.getVisibility() == View.GONE) {
                    DetailLivingFragment.isReloading = false;
                    isClickShowLiveDes = true;
                    // onClick already runs on the main thread, so runOnUiThread runs this block at
                    // once.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            tvLiveDescription.setText(description);
                            tvLiveDescription.startAnimation(fadeInAnimation);
                            tvLiveDescription.setVisibility(View.VISIBLE);
                        }
                    });
                    img_live_desc_show.setSelected(true);
                }
                break;
            case R.id.layout_live_refresh:
                Logger.verbose(TAG, TAG + ",live_refresh:111111");
                // refreshClicked also makes later events skip the Wi-Fi warning. For a disabled
                // stream the page is reloaded and playerStarted is cleared so the next event may
                // start playback. Otherwise the page is reloaded and the reconnect loop starts,
                // which reloads liveUrl once the network is back.
                refreshClicked = true;
                loadingView.setVisibility(View.VISIBLE);
                if (refreshDisabled) {
                    if (livingFragment != null) {
                        layoutLiveRefresh.setVisibility(View.GONE);
                        playerStarted = false;
                        livingFragment.onRefresh();
                    }
                } else {
                    livingFragment.onRefresh();
                    layoutLiveRefresh.setVisibility(View.GONE);
                    showReconnecting();
                }
                break;
            case R.id.layout_error:
                Logger.verbose(TAG, TAG + ",live_refresh:000000");
                // Hides the error layout and reloads the live page, clearing playerStarted so the
                // next event starts playback again.
                layoutError.setVisibility(View.GONE);
                if (livingFragment != null) {
                    layoutLiveRefresh.setVisibility(View.GONE);
                    playerStarted = false;
                    livingFragment.onRefresh();
                }
                break;
        }
    }

    // Pausing shows the play icon and forces one progress update plus a tick, so the bar shows
    // where playback stopped. Resuming shows the pause icon and starts the 5 second auto-hide of
    // the controls.
    private void togglePlayback() {
        if (plVideoTextureView.isPlaying()) {
            plVideoTextureView.pause();
            iv_live_play.setBackgroundResource(R.drawable.icon_live_play);
            progressTicking = true;
            updateProgress();
            progressHandler.sendEmptyMessage(2);
        } else {
            isAutoHidePushMenu(true, 5);
            plVideoTextureView.start();
            iv_live_play.setBackgroundResource(R.drawable.icon_live_pause);
            progressTicking = true;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    // When the user swipes between pages, restyles the tab buttons the same way switchTab does. It
    // neither refreshes a page nor touches livingTabSelected.
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            seeListItemDetailBtnLiving.setSelected(true);
            seeListItemDetailBtnDiscussing.setSelected(false);
            seeListItemDetailBtnLiving.setBackgroundResource(R.drawable.shape_rectangle_bottom);
            seeListItemDetailBtnDiscussing.setBackgroundResource(R.drawable.md_transparent);
        } else if (position == 1) {
            seeListItemDetailBtnLiving.setSelected(false);
            seeListItemDetailBtnDiscussing.setSelected(true);
            seeListItemDetailBtnDiscussing.setBackgroundResource(R.drawable.shape_rectangle_bottom);
            seeListItemDetailBtnLiving.setBackgroundResource(R.drawable.md_transparent);
        }
    }

    /**
     * 记录浏览
     */
    private void recordView() {
        // 允许标记已读时，将该新闻标记为已读
        if (ReadStatusHelper.isMarkReadEnabled(mContext)) {
            ReadStatusHelper.markNewsRead(mContext, Integer.valueOf(seeLiving.fileId));
        }
    }

    /**
     * 根据选择的类型切换直播讨论的Tab
     *
     * @param btnLiving
     * @param btnDiscussing
     * @param selectedType
     */
    private void switchTab(TextView btnLiving, TextView btnDiscussing, int selectedType) {
        // Any selectedType other than 0 or 1 leaves both buttons unchanged.
        switch (selectedType) {
            case 0:
                btnLiving.setSelected(true);
                btnDiscussing.setSelected(false);
                btnLiving.setBackgroundResource(R.drawable.shape_rectangle_bottom);
                btnDiscussing.setBackgroundResource(R.drawable.md_transparent);
                break;
            case 1:
                btnLiving.setSelected(false);
                btnDiscussing.setSelected(true);
                btnDiscussing.setBackgroundResource(R.drawable.shape_rectangle_bottom);
                btnLiving.setBackgroundResource(R.drawable.md_transparent);
                break;

        }
    }

    // The share link is the base URL's live_detail page with newsid set to fileId, an underscore
    // and the post_sid string resource. Summary and image come from the live page and become ""
    // when empty.
    public void shareShow() {
        String shareUrl = BaseUrlManager.getInstance().getBaseUrl() + "/live_detail?newsid="
                + seeLiving.fileId + "_" + getResources().getString(R.string.post_sid);
        // 分享
        ShareManager.getInstance(this).setShareParams(columnFullName,"" + seeLiving.fileId, "0", "3");
        ShareManager.getInstance(this).showShare(
                StringUtils.isEmpty(livingFragment.getContent2()) ? "" : livingFragment.getContent2(),
                seeLiving.title, "", StringUtils.isEmpty(livingFragment.getImageUrl()) ? "" : livingFragment.getImageUrl(),
                shareUrl, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //全屏下点击Back键返回竖屏
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            // Only the first press counts, because repeats are filtered out above. Returning
            // without super.onKeyDown keeps the base class from treating the press as a back, so
            // leaving full screen does not also close the screen.
            if (fullScreen && videoRendering) {
                fullScreen = false;
                iv_full_screen.setBackgroundResource(R.drawable.icon_live_full_screen);
                DisplayMetrics dm = getWindowMetric();
                Logger.info("isFullScreen ", 1.778f + " " + dm.heightPixels + " " + dm.widthPixels);
                rf_top_living.setRatioWithSpec(1.778f, CommonUtils.pxToDp(this, dm.widthPixels));
                if (portraitVideo) {
                    plVideoTextureView.setDisplayOrientation(0);
                    plVideoTextureView.setBackgroundColor(mContext.getResources().getColor(R.color.black));
                }
                setRequestedOrientation(1);
                plVideoTextureView.setDisplayAspectRatio(portraitVideo?1:3);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // The progress ticks are removed and the EventBus registration is dropped before playback
    // stops, so neither a tick nor an event reaches the views after teardown.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressHandler.removeMessages(2);
        EventBus.getDefault().unregister(this);
        commitDataBackAnalysis(columnFullName, seeLiving.fileId + "");
        // Release View.
        plVideoTextureView.stopPlayback();
        portraitVideo = false;
    }

    // Sticky, so an event posted before this screen registered is still delivered, on the main
    // thread. A null event or flag -1 shows the error layout, flag 1 only fades the description
    // out, and display mode 0 shows the not-submitted text; any other event fills the header and
    // player. The sticky event is removed only on that last path and only if no early return cuts
    // it short.
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void setHeaderInfo(final LivingResponseEvent event) {
        rf_top_living.setVisibility(View.VISIBLE);
        seeListItemDetailHeader.setVisibility(View.VISIBLE);
        Logger.info("setHeaderInfo", isClickShowLiveDes + " : " + event.toString());

        if (event == null || event.flag == -1) {
            layoutError.setVisibility(View.VISIBLE);
            layoutLivingContent.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            layoutLivingContent.setVisibility(View.VISIBLE);
            if (event != null && event.flag == 1) {
                // Flag 1 closes the description only if the toggle was last opened; the fade-out
                // listener does the hiding.
                if (isClickShowLiveDes) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            tvLiveDescription.startAnimation(fadeOutAnimation);
                            img_live_desc_show.setSelected(false);

                        }
                    });
                }
            } else {
                if (event != null && event.displayMode == 0) {
                    ivLiveHeader.setVisibility(View.VISIBLE);//标题下面的图片显示
                    ivHeaderTop.setVisibility(View.GONE);
                    tvLiveDescription.setVisibility(View.VISIBLE);
                    layout_des.setVisibility(View.VISIBLE);
                    tvLiveDescription.setText(getResources().getString(R.string.live_no_submit));
                } else {
                    if (event != null) {
                        // Stream and cover are kept in fields because the refresh overlay, the
                        // error listener and the reconnect loop need them after this event is
                        // gone.
                        liveStream = event.liveStream;
                        coverUrl = event.headerImgUrl;
                        LivingResponse.MainEntity.ArticleInfo articleInfo = event.articleInfo;
                        if (articleInfo != null) {
                            joinCount = articleInfo.countClick + "";
                            startTime = articleInfo.直播开始时间;
                            // The reminder takes the start time only if it has none yet, so a
                            // later event does not move a reminder time already set.
                            if (alertButtonListener != null && alertButtonListener.alarmTime == null) {
                                alertButtonListener.setAlarmTime(startTime);
                            }

                            endTime = articleInfo.直播结束时间;
                            // A count that is null, empty or the text "null" leaves the join label
                            // unchanged.
                            if (tv_join_count != null && joinCount != null
                                    && joinCount.length() > 0 && !joinCount.equalsIgnoreCase("null")) {
                                tv_join_count.setText(String.format(getResources().getString(R.string.live_join_count), joinCount));
                            }
                            String startText = null;
                            if (startTime != null && !startTime.equalsIgnoreCase("null")) {
                                Date startDate = DateUtils.parseDate(startTime, "yyyy-MM-dd HH:mm");
                                startText = (startDate != null ? compressDataTime(startDate) : null);
                            }
                            String endText = null;
                            if (endTime != null && !endTime.equalsIgnoreCase("null")) {
                                Date endDates = DateUtils.parseDate(endTime, "yyyy-MM-dd HH:mm");
                                endText = (endDates != null ? compressDataTime(endDates) : null);
                            }
                            // The label is the live_alert_time text formatted with the start, then
                            // " ~ " and the end when an end time exists. For example, a start of
                            // 今天9:00 and an end of 今天11:30 come out joined by " ~ ". A missing or
                            // unparseable end leaves only the start.
                            if (tv_start_time != null && startText != null && startText.length() > 0 && !startText.equalsIgnoreCase("null")) {
                                String showTime = String.format(getResources().getString(R.string.live_alert_time), startText);
                                if (endText != null && !endText.equalsIgnoreCase("null")) {
                                    showTime += " ~ " + endText;
                                }
                                tv_start_time.setText(showTime);
                            }
                            if (tv_live_title != null) {
                                tv_live_title.setText(articleInfo.title);
                            }

                        }
                        // Without a stream the header image takes the place of the video, and the
                        // box ratio is set to 3.0; with a stream it is set to 1.778 instead.
                        if (liveStream == null) {
                            if (rf_top_living != null) {
                                rf_top_living.setRatioCusCode(3.0f);
                            }

                            // The text already shown is kept, so that an event repeating it does
                            // not replay the fade-in.
                            String showDescription = "";
                            if (tvLiveDescription != null && tvLiveDescription.getText() != null) {
                                showDescription = tvLiveDescription.getText().toString();
                            }
                            String headerImgUrl = event.headerImgUrl;
                            if (headerImgUrl != null && !headerImgUrl.equalsIgnoreCase("null")) {
                                if (mContext == null) {
                                    mContext = LivingListItemDetailActivity.this;
                                }
                                Logger.verbose(TAG, TAG + "-headerImgUrl-" + event.headerImgUrl);
                                // GIF covers load animated from their own URL; other covers get a
                                // fixed suffix appended before loading.
                                if (headerImgUrl.endsWith(".gif") || headerImgUrl.endsWith(".GIF")) {
                                    Glide.with(mContext)
                                            .load(headerImgUrl).asGif()
                                            .centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                            .placeholder(R.drawable.new_list_nomal_item_image_ad).into(ivLiveHeader);
                                } else {
                                    Glide.with(mContext)
                                            .load(headerImgUrl + "@!md31")
                                            .centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                            .placeholder(R.drawable.new_list_nomal_item_image_ad).into(ivLiveHeader);
                                }
                            }


                            Date currentDate = DateUtils.parseDate(DateUtils.currentDateTime(), "yyyy-MM-dd HH:mm");
                            Date startDate = null;
                            if (startTime != null && startTime.length() > 0) {
                                startDate = DateUtils.parseDate(startTime, "yyyy-MM-dd HH:mm");
                            }
                            // Before the start time, the not-started layout and the reminder
                            // button appear, the player stays hidden, and the description opens
                            // with the event's liveTitle.
                            if (startDate != null && currentDate.before(startDate)) {
                                // 直播尚未开始
                                layout_live_notstart.setVisibility(View.VISIBLE);
                                btn_startAlert.setVisibility(View.VISIBLE);
                                plVideoTextureView.setVisibility(View.GONE);

                                description = event.liveTitle;
                                if (description != null && !description.equalsIgnoreCase("null")
                                        && tvLiveDescription != null && description.length() > 0) {
                                    tvLiveDescription.startAnimation(fadeInAnimation);
                                    tvLiveDescription.setVisibility(View.VISIBLE);
                                    layout_des.setVisibility(View.VISIBLE);
                                    img_live_desc_show.setSelected(true);
                                    tvLiveDescription.setText(description);
                                }
                                layout_live_video.setVisibility(View.VISIBLE);
                                ivLiveHeader.setVisibility(View.VISIBLE);
                                ivHeaderTop.setVisibility(View.VISIBLE);
                            } else {
                                ivLiveHeader.setVisibility(View.VISIBLE);
                                plVideoTextureView.setVisibility(View.GONE);
                                layout_live_notstart.setVisibility(View.GONE);
                                description = event.liveTitle;
                                // With a start time already past, flag 0 opens the description
                                // when it differs from what is shown, and closes it when the new
                                // text is empty and the toggle was last opened.
                                if (startDate != null) {
                                    ivLiveHeader.setVisibility(View.VISIBLE);
                                    plVideoTextureView.setVisibility(View.GONE);
                                    layout_live_notstart.setVisibility(View.GONE);
                                    switch (event.flag) {
                                        case 1:
                                            if (isClickShowLiveDes) {
                                                tvLiveDescription.startAnimation(fadeOutAnimation);
                                                img_live_desc_show.setSelected(false);
                                            }
                                            break;
                                        case 0:
                                            layout_live_video.setVisibility(View.GONE);
                                            if (description != null && !showDescription.equals(description)
                                                    && !description.equalsIgnoreCase("null")) {
                                                tvLiveDescription.startAnimation(fadeInAnimation);
                                                tvLiveDescription.setVisibility(View.VISIBLE);
                                                layout_des.setVisibility(View.VISIBLE);
                                                img_live_desc_show.setSelected(true);
                                                tvLiveDescription.setText(description);

                                            }
                                            if ((description == null || description.length() <= 0) && isClickShowLiveDes) {
                                                tvLiveDescription.startAnimation(fadeOutAnimation);
                                                img_live_desc_show.setSelected(false);
                                            }
                                            ivLiveHeader.setVisibility(View.VISIBLE);
                                            break;
                                        default:
                                            break;
                                    }

                                } else {
                                    // With no start time, the description opens only when nothing
                                    // is shown yet and the user has not just closed it through the
                                    // toggle.
                                    if (!DetailLivingFragment.isReloading && (showDescription == null || showDescription.length() <= 0)) {
                                        layout_live_video.setVisibility(View.GONE);
                                        if (description != null && !description.equalsIgnoreCase("null")
                                                && tvLiveDescription != null && description.length() > 0) {
                                            tvLiveDescription.startAnimation(fadeInAnimation);
                                            tvLiveDescription.setVisibility(View.VISIBLE);
                                            layout_des.setVisibility(View.VISIBLE);
                                            img_live_desc_show.setSelected(true);
                                            tvLiveDescription.setText(description);

                                        }
                                        ivLiveHeader.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else {
                            // With a stream, the video box is shown at 1.778. The description
                            // changes only when the event brings different text, compared ignoring
                            // case.
                            loadingView.setVisibility(View.VISIBLE);
                            if (plVideoTextureView != null) {
                                plVideoTextureView.setVisibility(View.VISIBLE);
                            }
                            rf_top_living.setRatioCusCode(1.778f);
                            description = event.liveTitle;
                            if (description != null && !description.equalsIgnoreCase("null")
                                    && tvLiveDescription != null && description.length() > 0
                                    && tvLiveDescription.getText() != null && !description.equalsIgnoreCase(tvLiveDescription.getText().toString())) {
                                tvLiveDescription.startAnimation(fadeInAnimation);
                                tvLiveDescription.setVisibility(View.VISIBLE);
                                layout_des.setVisibility(View.VISIBLE);
                                tvLiveDescription.setText(description);

                            }
                            // These checks run only before the first start. A disabled stream
                            // shows a refresh overlay and sets refreshDisabled. Off Wi-Fi, until
                            // the user taps refresh, a warning overlay asks first. Both return
                            // early, which leaves the sticky event posted.
                            if (!playerStarted && liveStream != null) {//播放器未启动时，先检查直播状态与网络
                                if (liveStream.disabled) {
                                    loadingView.setVisibility(View.GONE);
                                    btnRefreshStart.setVisibility(View.VISIBLE);
                                    tvRefreshAlert.setText(getResources().getString(R.string.special_alert_pause));
                                    btnRefreshStart.setText(getResources().getString(R.string.live_click_refresh));
                                    layoutLiveRefresh.setVisibility(View.VISIBLE);
                                    Glide.with(mContext).load(coverUrl + "@!md169").asBitmap().centerCrop().into(imgRefreshBg);
                                    imgRefreshBg.setAlpha(0.5f);
                                    refreshDisabled = true;
                                    return;
                                } else if (!NetworkUtils.isWifiConnected(LivingListItemDetailActivity.this) && !refreshClicked) {
                                    loadingView.setVisibility(View.GONE);
                                    btnRefreshStart.setVisibility(View.VISIBLE);
                                    tvRefreshAlert.setText(getResources().getString(R.string.special_not_wifi));
                                    layoutLiveRefresh.setVisibility(View.VISIBLE);
                                    Glide.with(mContext).load(coverUrl + "@!md169").asBitmap().centerCrop().into(imgRefreshBg);
                                    imgRefreshBg.setAlpha(0.5f);
                                    return;
                                }
                                layout_live_video.setVisibility(View.VISIBLE);
                                // Status 0 or 1 keeps the controls hidden. Status 2 plays the RTMP
                                // URL with the seek bar hidden and disabled. Status 3 plays the
                                // replay URL, shows the time labels and starts the 200 ms progress
                                // ticks.
                                playStatus = liveStream.playStatus;
                                if (liveStream.playStatus == 0 || liveStream.playStatus == 1) {
                                    layout_live_time.setVisibility(View.GONE);
                                    media_controller.setVisibility(View.GONE);
                                    layout_live_title.setVisibility(View.GONE);
                                    layout_live_notstart.setVisibility(View.VISIBLE);
                                } else if (liveStream.playStatus == 2) {
                                    // 直播中
                                    img_live_desc_show.setSelected(false);
                                    tvLiveDescription.setVisibility(View.GONE);
                                    mediacontroller_progress.setVisibility(View.GONE);
                                    liveUrl = liveStream.rtmpUrl;
                                    tv_live_joinnum.setVisibility(View.VISIBLE);
                                    if (tv_live_joinnum != null && joinCount != null
                                            && joinCount.length() > 0 && !joinCount.equalsIgnoreCase("null")) {
                                        tv_live_joinnum.setText(String.format(getResources().getString(R.string.live_join_count), joinCount));
                                    }
                                    layout_live_time.setVisibility(View.GONE);
                                    layout_live_notstart.setVisibility(View.GONE);
                                    media_controller.setVisibility(View.VISIBLE);
                                    layout_live_title.setVisibility(View.VISIBLE);
                                    // An empty or missing URL leaves playerStarted false, so a
                                    // later event may still start playback.
                                    if (liveUrl != null && liveUrl.length() > 0) {
                                        iv_live_play.setBackgroundResource(R.drawable.icon_live_pause);
                                        mediacontroller_progress.setEnabled(false);
                                        plVideoTextureView.setVideoPath(liveUrl);
                                        plVideoTextureView.start();
                                        playerStarted = true;
                                    }
                                    isAutoHidePushMenu(true, 5);
                                } else if (liveStream.playStatus == 3) {
                                    // 回放
                                    img_live_desc_show.setSelected(false);
                                    tvLiveDescription.setVisibility(View.GONE);
                                    liveUrl = liveStream.playbackUrl;
                                    layout_live_time.setVisibility(View.VISIBLE);
                                    layout_live_notstart.setVisibility(View.GONE);
                                    media_controller.setVisibility(View.VISIBLE);
                                    layout_live_title.setVisibility(View.VISIBLE);
                                    if (liveUrl != null && liveUrl.length() > 0) {
                                        iv_live_play.setBackgroundResource(R.drawable.icon_live_pause);
                                        plVideoTextureView.setVideoPath(liveUrl);
                                        plVideoTextureView.start();
                                        playerStarted = true;
                                        progressTicking = true;
                                        progressHandler.sendEmptyMessage(2);
                                        updateProgress();
                                    }
                                    isAutoHidePushMenu(true, 5);
                                }
                                Logger.info("liveVideoUrl", liveUrl);
                            }


                        }
                    }

                    // 事件已处理，不再继续分发
                    EventBus.getDefault().removeStickyEvent(event);
                }
            }
        }

    }

    public void autoHideMediaController(int autoHideTimeOut) {
        final Runnable hideThread = new Runnable() {
            @Override
            public void run() {
            }

        };

        mainHandler.postDelayed(hideThread, autoHideTimeOut);

    }

    /**
     * 倒计时结束后自动隐藏播放控制栏
     *
     * @param isCountDown  是否开启倒计时
     * @param autoHideTime 倒计时时间值（秒）
     */
    public void isAutoHidePushMenu(final boolean isCountDown, final int autoHideTime) {
        if (autoHideSubscription != null) {
            autoHideSubscription.unsubscribe();
        }
        if (isCountDown) {
            // interval emits 0, 1, 2 and so on one second apart, starting at once. map turns each
            // value into the seconds left, and take(autoHideTime + 1) stops after zero. For 5 the
            // values are 5, 4, 3, 2, 1, 0, and onCompleted runs about 5 s after the call.
            autoHideSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<Long, Integer>() {
                        @Override
                        public Integer call(Long times) {
                            return autoHideTime - times.intValue();
                        }
                    })
                    .take(autoHideTime + 1)
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {
                            // The controls are hidden only if the video is still playing, but
                            // controllerHidden becomes true either way, so the next tap takes the
                            // show branch.
                            if (plVideoTextureView.isPlaying()) {
                                media_controller.setVisibility(View.GONE);
                                layout_live_title.setVisibility(View.GONE);
                            }
                            controllerHidden = true;
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Integer num) {
                            updateCountdown(num);
                        }

                        public void updateCountdown(Integer num) {
                        }
                    });
        }
    }

    // Before the broadcast starts, for statuses 0 and 1, the player is left alone. Otherwise it
    // pauses, and activityPaused stops the reconnect loop at its next message.
    @Override
    protected void onPause() {
        super.onPause();
        if (playStatus == 0 || playStatus == 1) {
            return;
        }
        plVideoTextureView.pause();
        activityPaused = true;
        Logger.info("mIsActivityPaused onPause", "" + activityPaused);
    }

    // Playback resumes on return unless the broadcast has not started. It starts even if the user
    // had paused by hand before leaving.
    @Override
    protected void onResume() {
        super.onResume();
        if (playStatus == 0 || playStatus == 1) {
            return;
        }
        activityPaused = false;
        plVideoTextureView.start();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Dragging suspends the ticks, so updateProgress does not move the thumb under the
            // finger.
            seeking = true;
            progressHandler.removeMessages(2);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // progress is in milliseconds, because updateProgress sets the max to the
                // duration. Each change replaces the pending seek, so only a position held for 200
                // ms is sought, while the elapsed label follows the thumb at once.
                final long position = progress;
                String duration = formatTime(position);
                progressHandler.removeCallbacks(seekRunnable);
                seekRunnable = new Runnable() {
                    @Override
                    public void run() {
                        plVideoTextureView.seekTo(position);
                    }
                };
                progressHandler.postDelayed(seekRunnable, 200);
                if (tv_live_startTime != null) {
                    tv_live_startTime.setText(duration);
                }
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Ticks resume after 1 s, giving the pending seek time to land before the bar reads
            // the position again.
            progressHandler.removeMessages(2);
            seeking = false;
            progressHandler.sendEmptyMessageDelayed(2, 1000);
        }
    };

    // Splits milliseconds into hours, minutes and seconds, showing hours only when nonzero:
    // 3725000 gives 01:02:05 and 65000 gives 01:05. Locale.US keeps ASCII digits whatever the
    // device locale.
    private static String formatTime(long length) {
        int minutes = (int) ((length / (1000)) / 60);
        int hours = 0;
        if (minutes >= 60) {
            hours = minutes / 60;
            minutes %= 60;
        }
        int seconds = (int) (length / 1000) % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
        }
    }

    // Reads position and duration from the player and mirrors them in the seek bar and both time
    // labels. While the user is dragging nothing is read and 0 is returned. A duration of 0 leaves
    // the bar's max and progress as they were.
    private long updateProgress() {
        long position = 0;
        long duration = 0;
        if (plVideoTextureView != null && !seeking) {

            position = plVideoTextureView.getCurrentPosition();
            duration = plVideoTextureView.getDuration();
            if (mediacontroller_progress != null) {
                if (duration > 0) {
                    int pos = (int) duration;
                    Logger.info("setProgress", position / pos + " : " + position + " : " + duration);
                    mediacontroller_progress.setMax(pos);
                    mediacontroller_progress.setProgress((int) position);
                }
                int percent = plVideoTextureView.getBufferPercentage();
                mediacontroller_progress.setSecondaryProgress(percent * 10);
            }
            this.duration = duration;
            if (tv_live_totalTime != null) {
                tv_live_totalTime.setText(formatTime(duration));
            }
            if (tv_live_startTime != null) {
                tv_live_startTime.setText(formatTime(position));
            }
        }
        return position;
    }

    // The pending debounced seek, kept so that the next change can remove it before posting its
    // own.
    Runnable seekRunnable;

    // True while the thumb is held. It blocks updateProgress and the rescheduling of ticks.
    private boolean seeking;
    private long duration;

    // Toggles a start reminder for one broadcast. A tap stores a reminder and schedules its alarm
    // two minutes before alarmTime, so a 20:00 start rings at 19:58. A tap while one is set
    // deletes and cancels it. Without a parsed time only a toast appears.
    public class AlertButtonListener implements View.OnClickListener {

        TextView alertButton;
        String fileId;
        String title;
        public Date alarmTime;

        public AlertButtonListener(TextView alertButton, String alertTime, String fileId, String title) {
            this.alertButton = alertButton;
            this.alarmTime = DateUtils.parseDate(alertTime, "yyyy-MM-dd HH:mm");
            this.fileId = fileId;
            this.title = title;
        }

        public void setAlarmTime(String timeText) {
            this.alarmTime = DateUtils.parseDate(timeText, "yyyy-MM-dd HH:mm");
        }

        @Override
        public void onClick(View view) {
            ReminderBean reminderBean = new ReminderBean();
            // fileId and linkID must be numeric, or Integer.valueOf throws before anything is
            // scheduled or stored.
            reminderBean.setFileId(Integer.valueOf(fileId));
            reminderBean.setLinkID(Integer.valueOf(seeLiving.linkID));
            reminderBean.setTitle(title);

            if (alarmTime != null) {
                reminderBean.setAlarm(alarmTime.getTime());
                if (!AlarmScheduler.isAlarmSet(mContext, Integer.valueOf(fileId))) {
                    // 开播前两分钟提醒
                    try {
                        AlarmScheduler.scheduleAt(mContext, reminderBean, alarmTime.getTime() - 1000 * 60 * 2);
                    } catch (Exception e1) {

                    }
                    ReminderDbHelper.getInstance().insertReminder(reminderBean);
                    alertButton.setText(getResources().getString(R.string.live_started_alert));
                    ToastUtils.showShort(mContext, getResources().getString(R.string.live_started_alert));
                } else {
                    ReminderDbHelper.getInstance().deleteReminder(reminderBean);
                    AlarmScheduler.cancel(mContext, reminderBean);
                    alertButton.setText(getResources().getString(R.string.live_start_alert));
                    ToastUtils.showShort(mContext, getResources().getString(R.string.special_cancle_alert));
                }
            } else {
                ToastUtils.showShort(mContext, getResources().getString(R.string.special_alert_start_no));
            }
        }
    }

    // Message 1 retries playback after a network interruption.
    protected Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Bound to the main looper, so a retry touches the player on the UI thread wherever
            // the message was posted from.
            Logger.info("mIsActivityPaused", liveUrl + " : " + LivingListItemDetailActivity.this.activityPaused + " : " + !NetworkUtils.isNetworkAvailable(LivingListItemDetailActivity.this) + " : " + !NetworkUtils.isNetworkAvailable(LivingListItemDetailActivity.this));
            // Retries only for message 1, while the screen is not paused. The context-based
            // network check decides between another 500 ms wait and reloading liveUrl.
            if (msg.what == 1 && !LivingListItemDetailActivity.this.activityPaused) {
                if (!NetworkUtils.isNetworkAvailable(LivingListItemDetailActivity.this)) {
                    showReconnecting();
                } else {
                    plVideoTextureView.setVideoPath(liveUrl);
                    plVideoTextureView.start();
                }
            }
        }
    };

    // Reads the default display's size in pixels afresh on each call, so the values match the
    // orientation at that moment.
    public DisplayMetrics getWindowMetric() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * Adapter for the viewpager
     *
     */
    private class LivingPagerAdapter extends FragmentStatePagerAdapter {
        public LivingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instances from pageFragments rather than new ones, so
            // livingFragment and commentFragment stay the same objects the pager shows.
            return pageFragments.get(position);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }
    }
}
