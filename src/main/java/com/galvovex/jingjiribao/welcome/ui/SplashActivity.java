/*
 * Runs the launch screen. After an optional privacy step it sets up push, asking for storage and
 * phone-state permissions when needed. It then has a presenter fetch the app config and may show a
 * timed welcome ad before moving on to login or home. Progress moves through messages to uiHandler
 * on the main thread: 206 shows an ad and may start a countdown, and 207 tries to leave. The
 * static flags skipRequested, permissionsChecked and isExiting, together with mainLaunched, decide
 * whether a 207 opens the next screen, so both the permission step and the ad path must have set
 * their flags first. On leaving, the config and any tapped ad go to home in the extras bundle, and
 * a deep link in the intent can lead to a routed screen instead.
 */
package com.galvovex.jingjiribao.welcome.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.base.ActivityStack;
import com.galvovex.jingjiribao.base.BaseActivity;
import com.galvovex.jingjiribao.base.PermissionActivity;
import com.galvovex.jingjiribao.common.AnalyticsManager;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.home.ui.HomeActivity;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.push.GeTuiIntentService;
import com.galvovex.jingjiribao.push.GeTuiPushService;
import com.galvovex.jingjiribao.util.CommonUtils;
import com.galvovex.jingjiribao.util.DateUtils;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.NetworkUtils;
import com.galvovex.jingjiribao.util.RouterManager;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.view.VideoView;
import com.galvovex.jingjiribao.welcome.beans.ConfigResponse;
import com.galvovex.jingjiribao.welcome.presenter.SplashPresenter;
import com.galvovex.jingjiribao.welcome.presenter.SplashPresenterImpl;
import com.galvovex.jingjiribao.welcome.splash.SplashView;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.zxinsight.MLink;
import com.zxinsight.MWConfiguration;
import com.zxinsight.MagicWindowSDK;
import com.zxinsight.mlink.MLinkCallback;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class SplashActivity extends BaseActivity implements SplashView {
    /**
     * Static, so these three flags outlive this activity and carry over to the next splash created
     * in the same process. A 207 proceeds only when skipRequested and permissionsChecked are set
     * and isExiting is not.
     */
    private static boolean isExiting = false;
    private static boolean skipRequested = false;
    private static boolean permissionsChecked = false;
    protected SharedPreferences readerPrefs;
    ConfigResponse.AdvEntity advEntity;
    int deviceWidth = 0;
    int retryCount = 0;
    /**
     * These are the arg2 values of a 206 message. handleSplashMessage starts a countdown for the
     * image and hidden types and matches the others by their literal values 6, 7 and 8.
     */
    private final int pageTypeImage = 5;
    private final int pageTypeHidden = 6;
    private final int pageTypeVideo = 7;
    private final int pageTypeCustom = 8;
    /**
     * Playback position saved in onPause; -1 means nothing has been saved yet.
     */
    private int videoPosition = -1;
    /**
     * Set only by a tap on the ad image, so that enterHome forwards the ad entity to home.
     */
    private boolean hasAdContent = false;
    private boolean isShowHelp = false;
    /**
     * Guards against launching home twice when several 207 messages arrive, such as the permission
     * step's and the countdown's.
     */
    private boolean mainLaunched = false;

    @Bind(R.id.ivSpashGif)
    GifImageView ivSpashGif;
    @Bind(R.id.ivSpash)
    public ImageView ivSpash;
    @Bind(R.id.vdoViSpash)
    VideoView vdoViSpash;
    @Bind(R.id.flSplashWebview)
    FrameLayout flSplashWebview;
    private boolean needLogin;
    private SharedPreferences checkStatePrefs;

    @Bind(R.id.btnSplashSkip)
    TextView btnSplashSkip;

    @Bind(R.id.layout_error)
    LinearLayout layoutError;
    @Bind(R.id.layout_content)
    FrameLayout layoutContent;

    public static final int PAGE_TYPE_PIC = 0;
    public static final int PAGE_TYPE_WEB = 1;

    private String imgUrl = null;

    private Bitmap splashBitmap;

    private SharedPreferences helpPrefs = null;

    /**
     * Extras of the launching intent, or null for a plain launch. enterHome adds to this same
     * bundle and openHome hands it to home.
     */
    private Bundle bundleExtras;

    private SplashPresenter presenter = null;
    private ConfigResponse configResponse = new ConfigResponse();
    /**
     * Countdown created for image and hidden ads; a tap on the ad or on skip cancels it.
     */
    private Timer splashTimer;

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected boolean isBackArrowShown() {
        return false;
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return "Splash";
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    protected void initView() {
        setSwipeBackEnable(false);
        String isNeedLoginApp = mContext.getResources().getString(R.string.is_need_login_into_app);
        // True only when the is_need_login_into_app resource is exactly "1". In that case a
        // passing 207 goes through routeAfterLogin instead of straight to home.
        needLogin = !StringUtils.isEmpty(isNeedLoginApp) && isNeedLoginApp.equals("1");
        AnalyticsManager.getInstance().init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initBundleExtras(Bundle extras) {
        Logger.verbose(TAG, TAG + "SplashActivity getBundleExtras-extras " + extras);
        bundleExtras = extras;
    }

    private void requestPermissions() {
        // Both outcomes continue the launch the same way. The step is marked done, a 207 is
        // posted, and "1" is cached under isCheckPermission so that initPush skips the prompt on
        // later launches.
        checkPermissions(new PermissionActivity.PermissionCallback() {
            @Override
            public void onGranted() {
                permissionsChecked = true;
                // This 207 opens home only if skipRequested is already set. Otherwise the ad
                // path's later 207 finds permissionsChecked true and proceeds.
                uiHandler.obtainMessage(207).sendToTarget();
                Logger.verbose(TAG, TAG + "-superPermission-");
                mCache.put("isCheckPermission", "1");
            }

            @Override
            public void onDenied() {
                Logger.verbose(TAG, TAG + "-onPermissionsDenied-");
                PushManager.getInstance().initialize(mContext.getApplicationContext(), GeTuiPushService.class);
                permissionsChecked = true;
                uiHandler.obtainMessage(207).sendToTarget();
                Logger.verbose(TAG, TAG + "-superPermission-");
                mCache.put("isCheckPermission", "1");
            }
        }, R.string.storage, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    protected void initData() {
        readerPrefs = getSharedPreferences("readerMsg", Context.MODE_PRIVATE);

        helpPrefs = getSharedPreferences("helpMsg",
                Context.MODE_PRIVATE);
        checkStatePrefs = getSharedPreferences("checkStateMsg", Context.MODE_PRIVATE);
        // pushState defaults to true, so push is set up unless false has been stored. When push is
        // off, the permission step counts as done at once.
        boolean checkPush = checkStatePrefs.getBoolean("pushState", true);
        Logger.verbose(TAG, TAG + "-initData-pushState-" + checkPush);
        String isCheckPrivacy = mCache.getAsString("check_user_privacy");
        // If the privacy resource is "1" and the cache lacks "yes" under check_user_privacy, only
        // the privacy screen opens. No push setup, permission flag or presenter start happens in
        // that branch.
        if ("1".equals(getResources().getString(R.string.isShowCheckUserPrivacy)) && !"yes".equals(isCheckPrivacy)) {
            Intent intent = new Intent(SplashActivity.this, PrivacyActivity.class);
            startActivity(intent);
        } else {
            if (checkPush) {
                initPush();
            } else {
                permissionsChecked = true;
            }
            layoutError.setVisibility(View.GONE);
            // Created once and reused, so the retry in onClick restarts this same presenter.
            if (presenter == null) {
                presenter = new SplashPresenterImpl(ReaderApplication.getInstace().getApplicationContext(), SplashActivity.this);
            }
            presenter.start();
        }
    }

    private void initPush() {
        // Reads push meta-data only to log it; nothing it reads is used further.
        loadPushMetaData();

        PackageManager localPackageManager = getPackageManager();
        boolean hasPermissionStorage = localPackageManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;
        boolean hasPermissionPhone = localPackageManager.checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

        // && binds tighter than ||. A missing phone-state permission therefore leads here on any
        // SDK level, while a missing storage permission does only from M on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasPermissionStorage || !hasPermissionPhone) {
            // No stored value, or "0", means the prompt has not run yet. Any other value means it
            // ran before, so the launch goes on without asking and push starts with whatever
            // permissions exist.
            if (StringUtils.isEmpty(mCache.getAsString("isCheckPermission")) || mCache.getAsString("isCheckPermission").equals("0")) {
                requestPermissions();
            } else {
                permissionsChecked = true;
                uiHandler.obtainMessage(207).sendToTarget();
                PushManager.getInstance().initialize(getApplicationContext(), GeTuiPushService.class);
            }
        } else {
            permissionsChecked = true;
            uiHandler.obtainMessage(207).sendToTarget();
            PushManager.getInstance().initialize(getApplicationContext(), GeTuiPushService.class);
        }

        // Reached on every path through this method, whether or not permissions were requested.
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), GeTuiIntentService.class);
    }

    private void loadPushMetaData() {
        String packageName = getApplicationContext().getPackageName();
        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                String appid = appInfo.metaData.getString("PUSH_APPID");
                String appsecret = appInfo.metaData.getString("PUSH_APPSECRET");
                String appkey = appInfo.metaData.getString("PUSH_APPKEY");
                // The secret is logged only as *** when present, or as null.
                Logger.verbose(TAG, TAG + "-initData-pushState,appid:" + appid + ",appsecret:" + (appsecret != null ? "***" : null) + ",appkey:" + appkey);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.ivSpash, R.id.btnSplashSkip, R.id.layout_error})
    public void onClick(final View v) {
        // Taps reach this through the debounced listeners on the ad image, the skip button and the
        // error layout.
        switch (v.getId()) {
            case R.id.ivSpash:
                // A tap counts only when the chosen ad has a content URL. It then acts like skip,
                // and also sets hasAdContent so home receives the ad.
                if (advEntity != null && !StringUtils.isEmpty(advEntity.getContentUrl())) {
                    btnSplashSkip.setVisibility(View.GONE);
                    if(splashTimer != null){
                        splashTimer.cancel();
                    }
                    skipRequested = true;
                    hasAdContent = true;
                    uiHandler.obtainMessage(207).sendToTarget();
                }
                break;
            case R.id.btnSplashSkip:
                btnSplashSkip.setVisibility(View.GONE);
                // As for a tap on the ad: a countdown left running would set the static skip flag
                // after home has opened, and the next splash of the process would lead on at once.
                if(splashTimer != null){
                    splashTimer.cancel();
                }
                // 设置 跳过标记位
                skipRequested = true;
                uiHandler.obtainMessage(207).sendToTarget();
                break;
            // Retry after showError: restores the content area, hides the error layout and asks
            // the presenter to load again.
            case R.id.layout_error:
                layoutContent.setVisibility(View.VISIBLE);
                layoutError.setVisibility(View.GONE);
                presenter.start();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // isExiting makes the 207 gate refuse any further launch; System.exit then ends the
        // process.
        isExiting = true;
        finish();
        System.exit(0);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Sets up the MagicWindow SDK. The default MLink callback only logs link parameters, and
        // the actual deep-link routing is read from the intent data in enterHome.
        MWConfiguration config = new MWConfiguration(this);
        config.setDebugModel(false).setPageTrackWithFragment(true)
                .setSharePlatform(1);
        MagicWindowSDK.initSDK(config);
        MLink.getInstance(ReaderApplication.getInstace().getApplicationContext())
                .registerDefault(new MLinkCallback() {

                    @Override
                    public void execute(Map<String, String> parameters, Uri arg1, Context arg2) {
                        Logger.verbose(TAG, TAG + "-MLink-execute-map-" + parameters);
                    }
                });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only a saved position above zero resumes playback, so the -1 start value and a pause at
        // position 0 do nothing here.
        if (videoPosition > 0) {
            vdoViSpash.seekTo(videoPosition);
            vdoViSpash.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        vdoViSpash.pause();
        // Read after pausing, so the stored position is where playback stopped.
        videoPosition = vdoViSpash.getCurrentPosition();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        vdoViSpash.destroyDrawingCache();
        if (flSplashWebview != null) {
            flSplashWebview.removeAllViews();
        }
        // cancel() is declared on SplashPresenterImpl, the only type ever assigned to presenter in
        // this class, which is why the cast holds.
        if (presenter != null) {
            ((SplashPresenterImpl) presenter).cancel();
        }
        // Recycles only a bitmap not already recycled, freeing its pixels once.
        if (splashBitmap != null && !splashBitmap.isRecycled()) {
            splashBitmap.recycle();
        }

        System.gc();
    }

    @Override
    public void showLoading() {
        Logger.verbose(TAG, TAG + "开始加载配置文件");
    }

    public void showException(String msg) {

    }

    @Override
    public void showError(String msg) {
        Logger.verbose(TAG, TAG + "-showError-" + msg);
        // Swaps the content area for the error layout, whose tap retries the load through onClick.
        layoutContent.setVisibility(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetError() {
        Logger.verbose(TAG, TAG + "-showNetError-");
        // Network failures share the same error layout, passing an empty message.
        showError("");
    }

    @Override
    public void hideLoading() {
        Logger.verbose(TAG, TAG + "配置文件加载完成");
    }

    @Override
    public void loadSplashData(ConfigResponse result) {
        // Stored even when null, because enterHome passes configResponse to home under
        // "configresponse".
        configResponse = result;
        //关于我们、用户协议等H5页面的地址: config的webUrl
        if (result != null) readApp.configUrl = result.webUrl;
        // The official icon is cached only when non-empty, so an empty value leaves an earlier
        // cached icon in place.
        if(result != null &&!StringUtils.isEmpty(result.getOfficialIcon())){
            mCache.put("officialicon",result.getOfficialIcon());
        }
        // Three fallbacks follow: no eligible ad, a pageTime of 1 or less, or a blank image URL.
        // Each sets skipRequested and posts 207 at once, so the launch goes on as soon as
        // permissions allow.
        ConfigResponse.AdvEntity entity = getAppWelComeAd(result);
        Logger.verbose(TAG, TAG + "-loadSplashData-ConfigResponse-" + new Gson().toJson(entity));
        if (entity != null) {
            advEntity = entity;
            Message msg = uiHandler.obtainMessage(206);
            Logger.verbose(TAG, TAG + "-advEntity-" + new Gson().toJson(entity));
            // Example: pageTime 5 with a non-blank imgUrl sends 206 with arg1 5 and arg2 5
            // (pageTypeImage). handleSplashMessage turns that into a 5000 ms countdown.
            int time = entity.getPageTime();
            // 1.请求网络图片
            imgUrl = entity.getImgUrl();
            if (time > 1) {
                if (!StringUtils.isBlank(imgUrl)) {
                    msg.arg1 = time; // 显示时间
                    msg.arg2 = pageTypeImage; // 类型
                    // 发消息
                    msg.sendToTarget();
                } else {
                    skipRequested = true;
                    uiHandler.obtainMessage(207).sendToTarget();
                }
            } else {
                skipRequested = true;
                uiHandler.obtainMessage(207).sendToTarget();
            }
        } else {
            skipRequested = true;
            uiHandler.obtainMessage(207).sendToTarget();
        }
    }

    private void loadSplashImage(String imgUrl) {
        // The last path segment names the cache entry. A URL ending in pic.jpg@!lg is stored under
        // pic.jpg@!lg, so the two size suffixes are cached separately.
        final String[] split = imgUrl.split("/");
        final String filename = split[split.length - 1];

        // A GIF is recognised only by a lowercase or uppercase .gif ending. Such URLs arrive
        // without a size suffix, so the check still matches.
        Boolean isGIF = imgUrl.endsWith(".gif");
        Boolean isGIFBig = imgUrl.endsWith(".GIF");

        if (!isGIF && !isGIFBig) {
            // A cached bitmap that has been recycled cannot be drawn, so it is treated as a miss
            // and fetched again.
            splashBitmap = mCache.getAsBitmap(filename);
            if (splashBitmap == null || splashBitmap.isRecycled()) {
                Logger.verbose(TAG, TAG + "-splashBitmap-mCache-0");
                // 走网络
                RequestHelper.getInstance().loadBitmap(imgUrl, filename, new ResponseCallback<Object>() {
                    @Override
                    public void onFail(Object msg) {
                        // On failure nothing is shown and the skip button stays hidden; the
                        // countdown still leads on to home.
                        Logger.verbose(TAG, TAG + "-downloadSplashImg-onFail:" + msg);
                    }

                    @Override
                    public void onSuccess(Object datas) {
                        Logger.verbose(TAG, TAG + "-downloadSplashImg-onSuccess:");
                        // runOnUiThread keeps the view changes on the main thread, whichever
                        // thread the callback arrives on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                splashBitmap = (Bitmap) datas;
                                Animation buttonShowAnim = new AlphaAnimation(0.0f, 1.0f);
                                buttonShowAnim.setDuration(500);
                                btnSplashSkip.setVisibility(View.VISIBLE);
                                // One fade-in animation serves both the skip button and the image.
                                btnSplashSkip.setAnimation(buttonShowAnim);

                                ivSpashGif.setVisibility(View.GONE);

                                ivSpash.setVisibility(View.VISIBLE);
                                ivSpash.setImageBitmap(splashBitmap);
                                ivSpash.startAnimation(buttonShowAnim);
                            }
                        });
                    }

                    @Override
                    public void onStart() {

                    }
                });
            } else {
                Logger.verbose(TAG, TAG + "-splashBitmap-mCache-1");
                // 启动动画
                Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(500);
                ivSpash.setImageBitmap(splashBitmap);
                ivSpash.startAnimation(alphaAnimation);

                btnSplashSkip.setVisibility(View.VISIBLE);
                btnSplashSkip.setAnimation(alphaAnimation);
            }
        } else {
            // The GIF cache holds a local file path, not the image, under the file name plus
            // "gif". An empty entry means the file must be downloaded.
            String gifPath = mCache.getAsString(filename + "gif");
            if (StringUtils.isEmpty(gifPath)) {
                RequestHelper.getInstance().downloadFileChecked(imgUrl, filename, new ResponseCallback() {

                    @Override
                    public void onFail(Object msg) {
                        clearGifCache((String) msg);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        showDownloadedGif((String) result);
                    }

                    @Override
                    public void onStart() {

                    }

                    public void showDownloadedGif(String path) {
                        Logger.verbose(TAG, TAG + "-download-splash-path-result:" + path);
                        // An empty or null path is neither cached nor shown.
                        if (path == null || path.equals("")) {
                            return;
                        }
                        // The path is cached with a lifetime of 24*60*60, so later launches open
                        // the downloaded file without fetching it again.
                        mCache.put(filename + "gif", path, 24 * 60 * 60);

                        SplashActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // 启动动画
                                    Animation buttonShowAnim = new AlphaAnimation(0.0f, 1.0f);
                                    buttonShowAnim.setDuration(500);
                                    btnSplashSkip.setVisibility(View.VISIBLE);
                                    btnSplashSkip.setAnimation(buttonShowAnim);

                                    ivSpashGif.setVisibility(View.VISIBLE);
                                    // If the file cannot be read as a GIF, the IOException branch
                                    // drops the cache entry so the next launch downloads it again.
                                    ivSpashGif.setImageDrawable(new GifDrawable(path));
                                } catch (IOException e) {
                                    mCache.remove(filename + "gif");
                                }
                            }
                        });
                    }

                    public void clearGifCache(String msg) {
                        // A failed download also clears the entry, so a later launch does not read
                        // a stale path.
                        mCache.remove(filename + "gif");
                    }
                });
            } else {
                // A cached path is shown directly; a read failure drops the entry just as in the
                // download path.
                try {
                    // 启动动画
                    Animation buttonShowAnim = new AlphaAnimation(0.0f, 1.0f);
                    buttonShowAnim.setDuration(500);
                    btnSplashSkip.setVisibility(View.VISIBLE);
                    btnSplashSkip.setAnimation(buttonShowAnim);

                    ivSpashGif.setVisibility(View.VISIBLE);
                    ivSpashGif.setImageDrawable(new GifDrawable(gifPath));
                } catch (IOException e) {
                    mCache.remove(filename + "gif");
                }
            }
        }
    }

    private ConfigResponse.AdvEntity getAppWelComeAd(ConfigResponse configResponse) {
        // Every ad is compared against this one moment, which is parsed again for each ad below.
        String time = DateUtils.currentDateTime();
        ConfigResponse.AdvEntity advEntity = null;
        if (configResponse != null) {
            if (configResponse.getAdv() != null && configResponse.getAdv().size() > 0) {
                List<ConfigResponse.AdvEntity> welcomeAdsList = new ArrayList<>();
                for (int i = 0; i < configResponse.getAdv().size(); i++) {
                    final ConfigResponse.AdvEntity entity = configResponse.getAdv().get(i);
                    final Timestamp start = DateUtils.parseTimestamp(entity.getStartTime());
                    final Timestamp end = DateUtils.parseTimestamp(entity.getEndTime());
                    final Timestamp current = DateUtils.parseTimestamp(time);
                    final long timeDiff1 = DateUtils.secondsBetween(start, current);
                    final long timeDiff2 = DateUtils.secondsBetween(current, end);
                    // An ad qualifies only when the start-to-now and now-to-end gaps from
                    // secondsBetween are both positive, and its pageTime is above 1.
                    if (timeDiff1 > 0 && timeDiff2 > 0) {
                        if (entity.getPageTime() > 1) {
                            welcomeAdsList.add(entity);
                        }
                    }
                }
                if (welcomeAdsList.size() > 0) {
                    // One qualifying ad is picked at random. With two qualifying ads, nextInt(2)
                    // yields index 0 or 1.
                    int postion = new Random().nextInt(welcomeAdsList.size());
                    Logger.debug(TAG, TAG + "-getAppWelComeAd-position-" + postion);

                    advEntity = welcomeAdsList.get(postion);
                }
            }
        }
        // Null when the config is null, its ad list is empty, or every ad fails the checks.
        return advEntity;
    }

    private void routeAfterLogin() {
        // Without stored account info, the login screen opens with need_login_into_app set and
        // this activity finishes. Otherwise home opens as usual.
        if (getAccountInfo() == null) {
            Intent intent = new Intent();
            intent.setClass(SplashActivity.this, NewLoginActivity.class);
            Bundle bundleExtras = new Bundle();
            bundleExtras.putBoolean("need_login_into_app", true);
            intent.putExtras(bundleExtras);
            startActivity(intent);
            finish();
        } else {
            enterHome();
        }
    }

    private void enterHome() {
        mainLaunched = true;
        isShowHelp = CommonUtils.shouldShowHelp(mContext, true);
        Logger.verbose(TAG, TAG + "-isShowHelp-:" + isShowHelp);
        // A start without extras (the launcher's) has no bundleExtras yet.
        if (bundleExtras == null) {
            bundleExtras = new Bundle();
        }
        // Only a tapped ad is forwarded, under isHasAdArticalContent and AdArticalContent.
        if (hasAdContent) {
            bundleExtras.putBoolean("isHasAdArticalContent", hasAdContent);
            bundleExtras.putSerializable("AdArticalContent", advEntity);
        }
        bundleExtras.putSerializable("configresponse", configResponse);
        isShowHelp = false;
        if (!isShowHelp) {
            // A launch with intent data is treated as a deep link carrying id and type query
            // parameters.
            if (getIntent().getData() != null) {

                // 第一步，通过Intent获取数据
                Uri data = getIntent().getData();
                String id = data.getQueryParameter("id");
                String type = data.getQueryParameter("type");
                Logger.info("magic splashActivity getparams ", id + " : " + type);
                Logger.info("magic splashActivity getparams ", data.toString());

                // When home is already in the activity stack, the link is resolved to a screen
                // through the route map. Otherwise home opens with the link's type and id so it
                // can handle them itself.
                if (ActivityStack.getInstance().hasActivity("HomeActivity")) {
                    HashMap<String, String> routerMap = RouterManager.getInstance(
                            ReaderApplication.getInstace().getApplicationContext()).getRouteMap();
                    Logger.info("magic splashActivity routermap ", routerMap.toString());
                    if (routerMap != null && routerMap.size() > 0) {
                        try {
                            String arg = getResources().getString(R.string.mLinkRouterKey);
                            // The lookup key joins routerPrefix, the mLinkRouterKey resource and
                            // the link type; a missing key gives an empty name and falls back to
                            // home.
                            String activityName = routerMap.get(RouterManager.routerPrefix + arg + type);
                            Logger.verbose(TAG, TAG + ",magic-activityName:" + activityName);
                            if (!StringUtils.isEmpty(activityName)) {
                                // This route passes only magic_window_id. The config and ad extras
                                // reach a screen only through openHome.
                                Intent intent = new Intent();
                                intent.putExtra("magic_window_id", id);
                                // An unknown class name makes forName throw; the catch below then
                                // falls back to home.
                                Class classes = Class.forName(activityName);
                                if (classes != null) {
                                    intent.setClass(SplashActivity.this, classes);
                                } else {
                                    intent.setClass(SplashActivity.this, HomeActivity.class);
                                }
                                startActivity(intent);
                                finish();
                            } else {
                                openHome("", "");
                            }
                        } catch (Exception e) {
                            Logger.verbose(TAG, TAG + "-magic allRouterMap-Exception:" + e.getMessage());
                            openHome("", "");
                        }
                    } else {
                        openHome("", "");
                    }
                } else {
                    openHome(type, id);
                }
            } else {
                openHome("", "");
            }
        }
    }

    private void openHome(String type, String id) {
        Intent intent = new Intent();
        intent.setClass(getApplication().getApplicationContext(),
                HomeActivity.class);
        if (bundleExtras == null) {
            bundleExtras = new Bundle();
        }

        // Deep-link extras are added only when both values are non-empty, so openHome("", "")
        // sends none.
        if (!"".equals(id) && !"".equals(type)) {
            bundleExtras.putString("magic_window_id", id);
            bundleExtras.putString("magic_window_type", type);
            bundleExtras.putBoolean("magic_window_flag", true);
        }
        intent.putExtras(bundleExtras);
        startActivity(intent);
        finish();
    }

    /**
     * Created during construction on the main thread. Its messages, including those posted from
     * the timer thread, are therefore handled there.
     */
    private final SplashHandler uiHandler = new SplashHandler(this);

    private class SplashHandler extends Handler {
        /**
         * Holds the activity weakly; handleMessage returns early once it has been collected.
         */
        WeakReference<Activity> activityRef = null;

        SplashHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // 显示启动页
                case 206:
                    handleSplashMessage(msg);
                    break;
                // 进入首页
                case 207:
                    // Whichever of the permission step and the ad path finishes last sends the 207
                    // that passes. An earlier 207 is dropped, but the flag it found already set
                    // stays set for the later one.
                    if (skipRequested && !isExiting && !mainLaunched && permissionsChecked) {
                        // Cleared before leaving, so the same request cannot trigger a second
                        // launch.
                        skipRequested = false;
                        if (needLogin) {
                            routeAfterLogin();
                        } else {
                            enterHome();
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    private void handleSplashMessage(Message msg) {
        // Without a network no ad is shown, and the launch skips straight to the 207 step.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            long time = 0;
            if (msg.arg2 == pageTypeImage || msg.arg2 == pageTypeHidden) {
                // arg1 is in seconds: arg1 5 gives 5000 ms before the timer sets skipRequested and
                // posts 207.
                time = msg.arg1 * 1000L;
                splashTimer = new Timer();
                splashTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        skipRequested = true;
                        uiHandler.obtainMessage(207).sendToTarget();
                    }
                }, time);
            }
            switch (msg.arg2) {
                case pageTypeImage:// 图片
                    vdoViSpash.setVisibility(View.GONE);
                    ivSpash.setVisibility(View.VISIBLE);
                    // GIF URLs are loaded as given. Other images get a suffix chosen by
                    // deviceWidth and Wi-Fi: @!hg when the width is at least 1080 on Wi-Fi, and
                    // @!lg otherwise.
                    if(imgUrl.endsWith(".gif")||imgUrl.endsWith(".GIF")){
                        loadSplashImage(imgUrl);
                    }else {
                        String url;
                        if (deviceWidth >= 1080 && NetworkUtils.isWifiConnected(mContext)) {
                            url = imgUrl + "@!hg";
                        } else {
                            url = imgUrl + "@!lg";
                        }
                        Logger.verbose(TAG, TAG + "-download splash image:" + url);
                        loadSplashImage(url);
                    }
                    break;
                case 6:// 隐藏页
                    // The hidden type shows neither image nor video; only its countdown ends the
                    // page.
                    ivSpash.setVisibility(View.GONE);
                    vdoViSpash.setVisibility(View.GONE);
                    break;
                case 7:// 视频
                    ivSpash.setVisibility(View.GONE);
                    vdoViSpash.setVisibility(View.VISIBLE);
                    // The video fills the screen size stored on the application, and msg.obj
                    // carries the video file path.
                    vdoViSpash.setLayoutParams(new FrameLayout.LayoutParams(readApp.screenWidth, readApp.screenHeight));

                    vdoViSpash.destroyDrawingCache();
                    File file = new File(msg.obj.toString());

                    vdoViSpash.setVideoPath(file.getAbsolutePath());
                    Logger.verbose(TAG, "videoView.setVideoPath(filePath):--->");
                    vdoViSpash.start();
                    Logger.verbose(TAG, "videoView.start():--->");

                    // Completion only sets skipRequested; home opens at the next 207 that passes
                    // the gate.
                    vdoViSpash.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            skipRequested = true;
                        }
                    });
                    break;

                case 8:// 自定义页面
                    // The custom type hides the image and reads msg.obj as a String.
                    ivSpash.setVisibility(View.GONE);
                    final String pic = (String) msg.obj;
                    break;
            }
        } else {
            skipRequested = true;
            uiHandler.obtainMessage(207).sendToTarget();
        }
    }
}
